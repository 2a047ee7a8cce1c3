/*
 * Holds one page of already-answered entries inside a BaiKeBaseResponse keyed to the nested
 * DataBean. It uses the same three-level layout as the answer response: the outer response, a
 * DataBean with page counters and a pageData list, then one PageDataBean per entry. All members
 * are plain stored values with no validation or derived fields.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class DVAnsweredListResponse extends BaiKeBaseResponse<DVAnsweredListResponse.DataBean> {

    /**
     * Carries the same six paging fields as the answer response's DataBean, declared in a
     * different order. Unset ints read 0 and an unset list reads null.
     */
    public static class DataBean {
        /**
         * The setter keeps the caller's list reference, so edits to that list later are visible
         * here.
         */
        private List<PageDataBean> pageData;
        private int pageCurrent;
        private int pageSize;
        private int startIndex;
        private int totalPage;
        private int rowCount;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getPageCurrent() {
            return pageCurrent;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }
    }

    /**
     * One answered entry. Location is given only as provinceValue and cityValue, with no key
     * fields and no region, unlike the record in the answer response.
     */
    public static class PageDataBean {
        private String cityValue;
        private String quizId;
        /**
         * answerTime and createTime are two independent strings; nothing here orders or compares
         * them.
         */
        private String answerTime;
        /**
         * haveExpiry is a primitive that defaults to false, and expireAmount defaults to 0.0. This
         * class does not require one to agree with the other.
         */
        private boolean haveExpiry;
        private String answerContent;
        /**
         * Both money fields are doubles stored exactly as set, with no rounding or currency
         * handling.
         */
        private double rewardAmount;
        private String quizContent;
        private double expireAmount;
        private String provinceValue;
        private int rewardTimes;
        private int checkState;
        private String createTime;

        public String getCityValue() {
            return cityValue;
        }

        public String getQuizId() {
            return quizId;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public boolean isHaveExpiry() {
            return haveExpiry;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public double getRewardAmount() {
            return rewardAmount;
        }

        public String getQuizContent() {
            return quizContent;
        }

        public double getExpireAmount() {
            return expireAmount;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public int getRewardTimes() {
            return rewardTimes;
        }

        public int getCheckState() {
            return checkState;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public void setQuizId(String quizId) {
            this.quizId = quizId;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public void setHaveExpiry(boolean haveExpiry) {
            this.haveExpiry = haveExpiry;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setQuizContent(String quizContent) {
            this.quizContent = quizContent;
        }

        public void setExpireAmount(double expireAmount) {
            this.expireAmount = expireAmount;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public void setRewardTimes(int rewardTimes) {
            this.rewardTimes = rewardTimes;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
