package com.solravio.taigongexpert.entity;

/**
 * Free VIP trial offer: number of days and number of unlocks.
 */
public class FreeVipResponse extends BaiKeBaseResponse<FreeVipResponse.DataBean> {

    public static class DataBean {
        private int dayNum;
        private int number;

        public int getDayNum() {
            return dayNum;
        }

        public int getNumber() {
            return number;
        }
    }
}
