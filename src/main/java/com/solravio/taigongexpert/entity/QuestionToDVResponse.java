/*
 * Response type whose payload, through BaiKeBaseResponse, is a page of quiz entries. DataBean
 * carries the page number, page size, row count, start index and page total beside a list of
 * PageDataBean items. PageDataBean is nested in the outer class rather than in DataBean. It holds
 * each entry's content, location, states, reward and shelf flag.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class QuestionToDVResponse extends BaiKeBaseResponse<QuestionToDVResponse.DataBean> {

    public static class DataBean {
        /**
         * The five paging numbers are stored as given and default to 0. No code here derives one
         * from another, so a caller that needs them to agree must check them itself.
         */
        private int pageCurrent;
        private int pageSize;
        private int rowCount;
        private int startIndex;
        private int totalPage;
        private List<PageDataBean> pageData;

        public int getPageCurrent() {
            return pageCurrent;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }
    }

    public static class PageDataBean {
        private String cityValue;
        private int checkState;
        private String content;
        private String createTime;
        /**
         * The id field is exposed only through getQuizId and setQuizId, and there is no getId.
         * Accessor-based tools therefore see a quizId property while field-based ones see id.
         */
        private String id;
        /**
         * offShelve defaults to false when never set, and checkState and orderState default to 0.
         */
        private boolean offShelve;
        private int orderState;
        private String provinceValue;
        /**
         * The reward is a double and defaults to 0.0 when never set.
         */
        private double rewardAmount;

        public String getCityValue() {
            return cityValue;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public int getCheckState() {
            return checkState;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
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

        public String getQuizId() {
            return id;
        }

        public void setQuizId(String id) {
            this.id = id;
        }

        public boolean isOffShelve() {
            return offShelve;
        }

        public void setOffShelve(boolean offShelve) {
            this.offShelve = offShelve;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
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
    }
}
