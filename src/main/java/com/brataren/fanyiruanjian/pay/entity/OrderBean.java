package com.brataren.fanyiruanjian.pay.entity;

/** The backend's answer about an order: its id, what the pay SDK needs, and its status. */
public class OrderBean {
    private boolean success;
    private String errorCode;
    private ResultDTO result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private String orderId;
        private String payInfo;
        /** SUCCESS, FAIL or RETRY. */
        private String status;

        public String getOrderId() {
            return orderId;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public String getStatus() {
            return status;
        }
    }
}
