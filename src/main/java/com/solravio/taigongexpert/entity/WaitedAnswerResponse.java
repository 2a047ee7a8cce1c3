/*
 * Holds one page of open questions waiting for answers. DataBean's pageData lists PageDataBean
 * rows with the question, its place, its time, the reward it pays, and whether the current user
 * asked it, all readable only through getters.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class WaitedAnswerResponse extends BaiKeBaseResponse<WaitedAnswerResponse.DataBean> {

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
     * An open question waiting for answers, with the reward it pays. self is true when the
     * current user asked it.
     */
    public static class PageDataBean {
        private String quizId;
        private String content;
        private String provinceValue;
        private String cityValue;
        private String createTime;
        /**
         * A double, so a reward can carry fractions and rounding error when amounts are added.
         */
        private double rewardAmount;
        /**
         * Defaults to false when unset, so a row with no value reads as asked by someone else.
         */
        private boolean self;

        public String getQuizId() {
            return quizId;
        }

        public String getContent() {
            return content;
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

        public double getRewardAmount() {
            return rewardAmount;
        }

        public boolean isSelf() {
            return self;
        }
    }
}
