/*
 * Holds one page of answer records inside a BaiKeBaseResponse whose type argument is the nested
 * DataBean. Data nests in three levels: the outer response, then DataBean with its page counters
 * and pageData list, then one PageDataBean per record. Every class here only stores and returns
 * what it is given. None of them checks values or derives one field from another, so any agreement
 * between the counters and the list size is up to whoever fills them.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * The type argument makes the nested DataBean the payload type of the base response, so reshaping
 * DataBean changes what this response carries.
 */
public class DVAnswerResponse extends BaiKeBaseResponse<DVAnswerResponse.DataBean> {

    /**
     * Paging envelope. pageData stays null until setPageData runs, and the five int counters start
     * at 0, so a counter that was never set cannot be told apart from a real zero.
     */
    public static class DataBean {
        /**
         * setPageData stores the caller's list reference itself rather than a copy, so later
         * changes to that list show through getPageData.
         */
        private List<PageDataBean> pageData;
        private int startIndex;
        private int pageSize;
        private int pageCurrent;
        private int totalPage;
        private int rowCount;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageCurrent() {
            return pageCurrent;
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

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }
    }

    /**
     * One answer record. The location arrives as three key/value pairs (province, city, region)
     * kept side by side; nothing here checks that a key matches its value or that a pair is filled
     * at all.
     */
    public static class PageDataBean {
        private String quizContent;
        private String cityKey;
        private String checkResult;
        /**
         * rewardTimes is an int count and is not tied to rewardAmount below; setting one never
         * changes the other.
         */
        private int rewardTimes;
        private String provinceKey;
        /**
         * questioner and havePayReward are primitives, so a record that never sets them reads
         * false rather than null.
         */
        private boolean questioner;
        private String regionValue;
        private String answerContent;
        private String provinceValue;
        private String regionKey;
        private String cityValue;
        private String quizId;
        private boolean havePayReward;
        /**
         * The amount is a double with no rounding here, so a value such as 0.1 + 0.2 is kept as
         * 0.30000000000000004.
         */
        private double rewardAmount;
        /**
         * checkState is a plain int with no range enforced here, and checkResult is a separate
         * string; this class does not keep the two in step.
         */
        private int checkState;
        /**
         * createTime is held as a String, so no date parsing or format check happens in this
         * class.
         */
        private String createTime;

        public String getQuizContent() {
            return quizContent;
        }

        public String getCityKey() {
            return cityKey;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public int getRewardTimes() {
            return rewardTimes;
        }

        public String getProvinceKey() {
            return provinceKey;
        }

        public boolean isQuestioner() {
            return questioner;
        }

        public String getRegionValue() {
            return regionValue;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public String getRegionKey() {
            return regionKey;
        }

        public String getCityValue() {
            return cityValue;
        }

        public String getQuizId() {
            return quizId;
        }

        public boolean isHavePayReward() {
            return havePayReward;
        }

        public double getRewardAmount() {
            return rewardAmount;
        }

        public int getCheckState() {
            return checkState;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setQuizContent(String quizContent) {
            this.quizContent = quizContent;
        }

        public void setCityKey(String cityKey) {
            this.cityKey = cityKey;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public void setRewardTimes(int rewardTimes) {
            this.rewardTimes = rewardTimes;
        }

        public void setProvinceKey(String provinceKey) {
            this.provinceKey = provinceKey;
        }

        public void setQuestioner(boolean questioner) {
            this.questioner = questioner;
        }

        public void setRegionValue(String regionValue) {
            this.regionValue = regionValue;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public void setRegionKey(String regionKey) {
            this.regionKey = regionKey;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public void setQuizId(String quizId) {
            this.quizId = quizId;
        }

        public void setHavePayReward(boolean havePayReward) {
            this.havePayReward = havePayReward;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
