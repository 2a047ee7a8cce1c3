/*
 * Holds one page of published articles with their counters and review result, inside a
 * BaiKeBaseResponse keyed to the nested DataBean. The layout is the outer response, then a
 * DataBean with paging ints and a pageData list, then one PageDataBean per article. No member
 * validates input or computes anything.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class DVArticlePublishStateResponse extends BaiKeBaseResponse<DVArticlePublishStateResponse.DataBean> {

    /**
     * Same six paging fields as the other paged responses, in yet another declaration order; unset
     * ints read 0 and the list reads null.
     */
    public static class DataBean {
        /**
         * setPageData keeps the given list itself, not a copy.
         */
        private List<PageDataBean> pageData;
        private int pageCurrent;
        private int startIndex;
        private int totalPage;
        private int pageSize;
        private int rowCount;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getPageCurrent() {
            return pageCurrent;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getPageSize() {
            return pageSize;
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

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }
    }

    /**
     * One article row. The four interaction counters are ints that start at 0, so an article with
     * no data for a counter reads the same as one with zero activity.
     */
    public static class PageDataBean {
        private String title;
        private int transmitTimes;
        private String id;
        private int praiseTimes;
        private int commentTimes;
        /**
         * publishTime is kept as a raw string with no parsing.
         */
        private String publishTime;
        /**
         * checkResult is free text stored as given; this record has no numeric check state beside
         * it.
         */
        private String checkResult;
        private int rewardTimes;

        public String getTitle() {
            return title;
        }

        public int getTransmitTimes() {
            return transmitTimes;
        }

        public String getId() {
            return id;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        public int getCommentTimes() {
            return commentTimes;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public int getRewardTimes() {
            return rewardTimes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTransmitTimes(int transmitTimes) {
            this.transmitTimes = transmitTimes;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPraiseTimes(int praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public void setCommentTimes(int commentTimes) {
            this.commentTimes = commentTimes;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public void setRewardTimes(int rewardTimes) {
            this.rewardTimes = rewardTimes;
        }
    }
}
