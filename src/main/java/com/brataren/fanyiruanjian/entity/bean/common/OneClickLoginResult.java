package com.brataren.fanyiruanjian.entity.bean.common;

/** What the one-key login SDK hands over when the user taps login. */
public class OneClickLoginResult {
    private String token;

    public String getToken() {
        return token;
    }
}
