package com.brataren.fanyiruanjian.entity.bean.fun;

/** Baidu AI's access token. */
public class BaiduToken {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
