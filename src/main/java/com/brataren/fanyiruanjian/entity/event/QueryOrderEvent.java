package com.brataren.fanyiruanjian.entity.event;

/** Posted when WeChat reports the end of a payment; errCode is WeChat's result (0 paid). */
public class QueryOrderEvent {
    public final int errCode;

    public QueryOrderEvent(int errCode) {
        this.errCode = errCode;
    }
}
