package com.brataren.fanyiruanjian.pay.listener;

public interface PayListener {
    /** target: what the pay SDK needs for the new order. */
    void onSuccess(String target);

    void onError(String error);
}
