/*
 * Wraps a list of expert documents in the BaiKe envelope. Each row is read-only and carries what a
 * document card needs, including its price and whether the user has already bought it.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Expert documents related to an article or another document. dataType 0 is an electronic document.
 */
public class DataListResponse extends BaiKeBaseResponse<List<DataListResponse.DataBean>> {

    public static class DataBean {
        private String id;
        private String title;
        private String coverImgUrl;
        private int dataType;
        private int downloadTimes;
        /**
         * expireAmount is a double amount of money and isn't rounded here.
         */
        private double expireAmount;
        private boolean hasBuy;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public int getDataType() {
            return dataType;
        }

        public int getDownloadTimes() {
            return downloadTimes;
        }

        public double getExpireAmount() {
            return expireAmount;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }
    }
}
