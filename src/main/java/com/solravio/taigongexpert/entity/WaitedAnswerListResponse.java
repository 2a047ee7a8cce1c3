/*
 * Holds one page of questions put to the expert that are still unanswered. DataBean's pageData
 * lists PageDataBean rows with the question, its place, its time, an amount and an expiry flag,
 * all readable only through getters.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class WaitedAnswerListResponse extends BaiKeBaseResponse<WaitedAnswerListResponse.DataBean> {

    public static class DataBean {
        /**
         * Null until assigned, so an empty page may arrive as null rather than as an empty list.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }
    }

    /**
     * A question put to the expert and not yet answered. haveExpiry is true once it expired.
     */
    public static class PageDataBean {
        private String quizId;
        private String quizContent;
        private String provinceValue;
        private String cityValue;
        private String createTime;
        /**
         * Held as a double, so it can carry fractions and binary rounding error.
         */
        private double expireAmount;
        /**
         * Defaults to false when unset, so a row with no flag reads as not expired.
         */
        private boolean haveExpiry;

        public String getQuizId() {
            return quizId;
        }

        public String getQuizContent() {
            return quizContent;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public String getCityValue() {
            return cityValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getExpireAmount() {
            return expireAmount;
        }

        public boolean isHaveExpiry() {
            return haveExpiry;
        }
    }
}
