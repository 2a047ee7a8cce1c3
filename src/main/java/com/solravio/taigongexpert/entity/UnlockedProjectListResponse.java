/*
 * Holds a paged list of unlocked projects. DataBean, the type argument given to BaiKeBaseResponse,
 * pairs a PageObjectBean of paging counters with a list of ResultBean rows, each carrying an id,
 * pay time and project name as Strings. All classes are plain holders, and getters return exactly
 * what the setters stored, the list included, with no copying or checks.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class UnlockedProjectListResponse extends BaiKeBaseResponse<UnlockedProjectListResponse.DataBean> {

    /**
     * Declared at the outer level, so DataBean's list element type is
     * UnlockedProjectListResponse.ResultBean.
     */
    public static class ResultBean {
        private String id;
        /**
         * A String; no date format is checked here.
         */
        private String payTime;
        private String projectName;

        public String getId() {
            return id;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }

    public static class DataBean {

        private PageObjectBean pageObject;
        private List<ResultBean> result;

        public PageObjectBean getPageObject() {
            return pageObject;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setPageObject(PageObjectBean pageObject) {
            this.pageObject = pageObject;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Holds five independent int counters, each 0 when unset. Nothing here derives pageNumber
         * or startIndex from pageCurrent, pageSize and rowCount, so each holds whatever was set.
         */
        public static class PageObjectBean {

            private int pageCurrent;
            private int pageNumber;
            private int pageSize;
            private int rowCount;
            private int startIndex;

            public int getPageCurrent() {
                return pageCurrent;
            }

            public int getPageNumber() {
                return pageNumber;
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

            public void setPageCurrent(int pageCurrent) {
                this.pageCurrent = pageCurrent;
            }

            public void setPageNumber(int pageNumber) {
                this.pageNumber = pageNumber;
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
        }
    }
}
