/*
 * Wraps one page of DVBean entries and its paging figures as the payload of BaiKeBaseResponse.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class DVListResponse extends BaiKeBaseResponse<DVListResponse.DataBean> {

    public static class DataBean {

        private int pageCurrent;
        /**
         * getPageData returns this same list reference, so changes a caller makes to it show up in
         * this DataBean. It is null until setPageData runs.
         */
        private List<DVBean> pageData;
        private int pageSize;
        /**
         * The paging ints are stored independently and nothing here derives one from another. For
         * example, rowCount 45 with pageSize 10 leaves totalPage at whatever was set, not 5.
         */
        private int rowCount;
        private int startIndex;
        private int totalPage;

        public int getPageCurrent() {
            return pageCurrent;
        }

        public List<DVBean> getPageData() {
            return pageData;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public void setPageData(List<DVBean> pageData) {
            this.pageData = pageData;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
