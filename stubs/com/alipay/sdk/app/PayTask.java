package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing, not rebuilt). It answers unpaid, as when the
 * user leaves Alipay without paying (6001). Only a test may set payer, to act as the user in
 * Alipay.
 */
public class PayTask {
    public static Payer payer;

    public interface Payer {
        /** Returns Alipay's resultStatus for the order. */
        String pay(String orderInfo);
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", payer == null ? "6001" : payer.pay(orderInfo));
        return result;
    }
}
