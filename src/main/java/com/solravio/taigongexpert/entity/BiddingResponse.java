package com.solravio.taigongexpert.entity;

/**
 * Bidding state of a shared item. currentAmount 0 means nobody has bid yet.
 */
public class BiddingResponse extends BaiKeBaseResponse<BiddingResponse.DataBean> {

    public static class DataBean {
        private double startAmount;
        private double stepAmount;
        private double currentAmount;

        public double getStartAmount() {
            return startAmount;
        }

        public double getStepAmount() {
            return stepAmount;
        }

        public double getCurrentAmount() {
            return currentAmount;
        }
    }
}
