package com.brataren.fanyiruanjian.pay.entity;

import java.util.List;

/** The products on sale: VIP memberships (type "VIP") and translation cards (type "CARD"). */
public class ProductBean {
    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        private String productId;
        private String name;
        private String type;
        /** What is charged, in yuan. */
        private double amount;
        /** List price and sale price, in yuan. */
        private double price;
        private double discountPrice;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public double getAmount() {
            return amount;
        }

        public double getPrice() {
            return price;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }
    }
}
