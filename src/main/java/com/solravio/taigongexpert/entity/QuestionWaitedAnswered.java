/*
 * Response type whose payload, through BaiKeBaseResponse, is a DataBean that wraps only a list of
 * PageDataBean entries, without the page counters of QuestionToDVResponse. Each entry holds a
 * question's content, location, creation and order times, order state, remaining pay time, reward
 * and shelf flag.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class QuestionWaitedAnswered extends BaiKeBaseResponse<QuestionWaitedAnswered.DataBean> {

    public static class DataBean {
        /**
         * The list is the only field, so a caller paging through results can't learn a total from
         * this payload. It stays null until set.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }
    }

    public static class PageDataBean {
        private String cityValue;
        private String content;
        private String createTime;
        /**
         * Unlike in QuestionToDVResponse, the id here is exposed as getId and setId, so the same
         * kind of entry has a different property name in the two responses.
         */
        private String id;
        private String orderCreateTime;
        private int orderState;
        /**
         * The remaining pay time is kept as a String, so any countdown needs the caller to parse
         * it first.
         */
        private String payRemainTime;
        private String provinceValue;
        private double rewardAmount;
        private boolean offShelve;

        public String getCityValue() {
            return cityValue;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getPayRemainTime() {
            return payRemainTime;
        }

        public void setPayRemainTime(String payRemainTime) {
            this.payRemainTime = payRemainTime;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public double getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public boolean isOffShelve() {
            return offShelve;
        }

        public void setOffShelve(boolean offShelve) {
            this.offShelve = offShelve;
        }
    }
}
