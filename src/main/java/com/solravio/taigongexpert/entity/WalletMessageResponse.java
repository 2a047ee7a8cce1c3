package com.solravio.taigongexpert.entity;

public class WalletMessageResponse extends BaiKeBaseResponse<WalletMessageResponse.DataBean> {

    /**
     * The user's wallet: withdrawable balance, amount waiting to settle, amount settled so far,
     * and the pay password (empty when none is set).
     */
    public static class DataBean {
        private double availableAmt;
        private double settleAmt;
        private double totalSettledAmt;
        private String payPass;

        public double getAvailableAmt() {
            return availableAmt;
        }

        public double getSettleAmt() {
            return settleAmt;
        }

        public double getTotalSettledAmt() {
            return totalSettledAmt;
        }

        public String getPayPass() {
            return payPass;
        }
    }
}
