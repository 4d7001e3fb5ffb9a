package com.brataren.fanyiruanjian.entity.bean.common;

/** The backend's answer to a login: the app token and the account id. */
public class QuickLoginBean {
    private boolean success;
    private String errorCode;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String token;
        private String accountId;

        public String getToken() {
            return token;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
