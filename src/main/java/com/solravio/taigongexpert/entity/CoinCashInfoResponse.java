package com.solravio.taigongexpert.entity;

/**
 * The user's gold coins: current balance, coins already cashed, and whether a withdrawal was ever
 * made.
 */
public class CoinCashInfoResponse extends BaiKeBaseResponse<CoinCashInfoResponse.DataBean> {

    public static class DataBean {
        private int currentGoldNum;
        private int cashGoldNum;
        private boolean hasCash;

        public int getCurrentGoldNum() {
            return currentGoldNum;
        }

        public int getCashGoldNum() {
            return cashGoldNum;
        }

        public boolean isHasCash() {
            return hasCash;
        }
    }
}
