package com.brataren.fanyiruanjian.entity.bean.user;

/** The backend's answer to GET_NEW_ACCOUNT: the account id now in force. */
public class NewAccountIdBean {
    private boolean success;
    private String errorCode;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getResult() {
        return result;
    }
}
