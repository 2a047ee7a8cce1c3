/*
 * Maps the red bag wallet reply: BaiKeBaseResponse carries one DataBean whose only value is the
 * available balance, as a double.
 */
package com.solravio.taigongexpert.entity;

public class RedBagWalletResponse extends BaiKeBaseResponse<RedBagWalletResponse.DataBean> {

    /**
     * Red bag balance of the user.
     */
    public static class DataBean {
        private double availableAmt;

        public double getAvailableAmt() {
            return availableAmt;
        }
    }
}
