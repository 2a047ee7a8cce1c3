package com.solravio.taigongexpert.entity;

public class SingleProjectPriceResponse extends BaiKeBaseResponse<SingleProjectPriceResponse.DataBean> {

    /**
     * Price of unlocking a single project of one phase: the price id to pay with, its amount, and
     * whether the user already applied for the free trial.
     */
    public static class DataBean {
        private String id;
        private double amount;
        private boolean hasApply;

        public String getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public boolean isHasApply() {
            return hasApply;
        }
    }
}
