/*
 * Maps a prize record reply: BaiKeBaseResponse carries a DataBean whose result list holds one
 * ResultBean per prize won. Both classes have getters only, so their fields are set just once,
 * when a reply is read into them.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class PrizeRecordResponse extends BaiKeBaseResponse<PrizeRecordResponse.DataBean> {

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }
    }

    /**
     * One prize won: when, which prize, and the money amount.
     */
    public static class ResultBean {
        private String prizeTime;
        private String name;
        /**
         * A double, so an amount such as 0.1 is held only approximately.
         */
        private double money;

        public String getPrizeTime() {
            return prizeTime;
        }

        public String getName() {
            return name;
        }

        public double getMoney() {
            return money;
        }
    }
}
