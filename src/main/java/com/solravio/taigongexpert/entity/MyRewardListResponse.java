/*
 * Models a reward list as a BaiKeBaseResponse payload. DataBean wraps a list of PageDataBean rows,
 * and each row pairs a share id and title with a content type code and a payment time.
 * PageDataBean is nested in the outer class, not in DataBean.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class MyRewardListResponse extends BaiKeBaseResponse<MyRewardListResponse.DataBean> {


    public static class DataBean {
        /**
         * Null until set. There are no paging counters, so the list alone tells how many rows came
         * back.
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
        /**
         * contentType is a raw int code with no mapping here; it reads 0 when unset.
         */
        private int contentType;
        private String payRewardTime;
        private String shareId;
        private String title;

        public int getContentType() {
            return contentType;
        }

        public String getPayRewardTime() {
            return payRewardTime;
        }

        public String getShareId() {
            return shareId;
        }

        public String getTitle() {
            return title;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setPayRewardTime(String payRewardTime) {
            this.payRewardTime = payRewardTime;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
