/*
 * Carries earnings rows inside a BaiKeBaseResponse keyed to the nested DataBean. Unlike the other
 * list responses in this package, its DataBean holds only the pageData list and no page counters.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class DVArticleEarningsResponse extends BaiKeBaseResponse<DVArticleEarningsResponse.DataBean> {

    /**
     * With no page counters here, a caller cannot learn a total row or page count from this
     * payload alone.
     */
    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }
    }

    public static class PageDataBean {
        private String savantId;
        private String endDate;

        /**
         * realAmount and expireAmount are floats, which hold about seven significant digits; for
         * example, 12345.67 set here reads back as 12345.669921875.
         */
        private float realAmount;

        private String id;
        private float expireAmount;
        /**
         * endStatus defaults to false when never set. endDate is a separate string, and this class
         * links neither to the other.
         */
        private boolean endStatus;

        public String getSavantId() {
            return savantId;
        }

        public String getEndDate() {
            return endDate;
        }

        public float getRealAmount() {
            return realAmount;
        }

        public String getId() {
            return id;
        }

        public float getExpireAmount() {
            return expireAmount;
        }

        public boolean isEndStatus() {
            return endStatus;
        }

        public void setSavantId(String savantId) {
            this.savantId = savantId;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setRealAmount(float realAmount) {
            this.realAmount = realAmount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setExpireAmount(float expireAmount) {
            this.expireAmount = expireAmount;
        }

        public void setEndStatus(boolean endStatus) {
            this.endStatus = endStatus;
        }
    }
}
