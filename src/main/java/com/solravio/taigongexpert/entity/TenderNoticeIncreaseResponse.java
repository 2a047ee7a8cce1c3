package com.solravio.taigongexpert.entity;

public class TenderNoticeIncreaseResponse extends BaiKeBaseResponse<TenderNoticeIncreaseResponse.DataBean> {

    /**
     * How many tender notices were added in the last update, and whether that update was today.
     */
    public static class DataBean {
        private int number;
        private boolean today;

        public int getNumber() {
            return number;
        }

        public boolean isToday() {
            return today;
        }
    }
}
