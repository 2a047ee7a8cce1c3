package com.solravio.taigongexpert.entity;

import java.util.List;

public class RedBagListResponse extends BaiKeBaseResponse<RedBagListResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }
    }

    /**
     * One red bag consumption row. consumeType 3 and 5 are income, 0, 1, 2 and 4 spending;
     * childCategray is the label shown for it.
     */
    public static class PageDataBean {
        private int consumeType;
        private String childCategray;
        private String createTime;
        private double amt;

        public int getConsumeType() {
            return consumeType;
        }

        public String getChildCategray() {
            return childCategray;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getAmt() {
            return amt;
        }
    }
}
