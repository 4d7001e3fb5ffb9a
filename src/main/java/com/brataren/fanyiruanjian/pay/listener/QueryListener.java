package com.brataren.fanyiruanjian.pay.listener;

public interface QueryListener {
    /** target: SUCCESS, FAIL or RETRY; again: this listener, to query once more. */
    void onSuccess(String target, QueryListener again);

    void onError(String error);
}
