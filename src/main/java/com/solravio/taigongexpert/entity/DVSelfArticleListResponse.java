/*
 * Wraps one page of ArticleBean entries and paging figures as the payload of BaiKeBaseResponse.
 * Its shape matches DVListResponse.DataBean except for the element type.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class DVSelfArticleListResponse extends BaiKeBaseResponse<DVSelfArticleListResponse.DataBean> {

    public static class DataBean {

        private int pageCurrent;
        /**
         * getPageData hands back this same list reference and is null until setPageData runs, so
         * callers that iterate it must handle null.
         */
        private List<ArticleBean> pageData;
        private int pageSize;
        private int rowCount;
        /**
         * startIndex is stored as given, not computed from pageCurrent and pageSize. With
         * pageCurrent 3 and pageSize 10, it is not set to 20 here.
         */
        private int startIndex;
        private int totalPage;

        public int getPageCurrent() {
            return pageCurrent;
        }

        public List<ArticleBean> getPageData() {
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

        public void setPageData(List<ArticleBean> pageData) {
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
