/*
 * Models the backend's account reply: a success flag, an error code, and a nested result with
 * cards left, VIP state, mobile, nickname, avatar and VIP expiry.
 */
package com.brataren.fanyiruanjian.entity.bean.user;

/** The backend's account data. */
public class UserInfoBean {
    private boolean success;
    private String errorCode;
    private ResultBean result;

    /**
     * Named getSuccess rather than isSuccess, unlike the other reply types; NameEditActivity reads
     * it under this name.
     */
    public boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /** Translation cards left. */
        private Integer times;
        private boolean vipAccount;
        private String mobile;
        private String nickname;
        private String headImg;
        private String vipExpireTime;

        /**
         * times is a boxed Integer, so it can be null; unboxing a null value to int throws
         * NullPointerException.
         */
        public Integer getTimes() {
            return times;
        }

        public boolean isVipAccount() {
            return vipAccount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getVipExpireTime() {
            return vipExpireTime;
        }
    }
}
