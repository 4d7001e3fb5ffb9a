/*
 * Creates payment orders at the backend and queries the status of the most recent one. One shared
 * instance keeps the id of the last order created, so createPayOrder must succeed before
 * QueryOrder can ask about that order. Both calls send the stored token in the header and report
 * to the listener they are given, either through onSuccess or, for a failed reply or a network
 * error, through onError.
 */
package com.brataren.fanyiruanjian.pay.manager;

import android.content.Context;

import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.pay.entity.OrderBean;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.Map;

/**
 * Orders at the backend, and queries of the last order created.
 */
public class PayManager {
    private static PayManager instance;
    private Context context;
    /**
     * Stays empty until a createPayOrder reply succeeds, so a QueryOrder before that sends an
     * empty id. Each later successful order replaces it.
     */
    private String orderId = "";

    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager();
        }
        // Keeps the application context instead of the caller's, so the shared instance does not
        // hold an activity. It is replaced on every getInstance call.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private ApiService.pay api() {
        return RetrofitUtils.getInstance(false).netCreate(ApiService.pay.class);
    }

    /** channel: ALIPAY or WECHAT_PAY. */
    public void createPayOrder(String productId, String channel, PayListener listener) {
        // Map.of throws NullPointerException for null values, so productId and channel must not be
        // null.
        api().CREATE_ORDER(RetrofitUtils.toBody(Map.of("productId", productId, "channel", channel)), SPUtil.getToken(context))
                .compose(RxSchedulers.<OrderBean>io_main())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        orderId = bean.getResult().getOrderId();
                        listener.onSuccess(bean.getResult().getPayInfo());
                    } else {
                        listener.onError(bean.getErrorCode());
                    }
                }, throwable -> listener.onError(throwable.getMessage()));
    }

    public void QueryOrder(QueryListener listener) {
        api().QUERY_ORDER(RetrofitUtils.toBody(Map.of("orderId", orderId)), SPUtil.getToken(context))
                .compose(RxSchedulers.<OrderBean>io_main())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        // The listener is passed back to itself, so a RETRY status can be handled
                        // by calling QueryOrder again with the same listener.
                        listener.onSuccess(bean.getResult().getStatus(), listener);
                    } else {
                        listener.onError(bean.getErrorCode());
                    }
                }, throwable -> listener.onError(throwable.getMessage()));
    }
}
