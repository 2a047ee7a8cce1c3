/*
 * Holds one page of tender notices. DataBean's pageData lists PageDataBean rows with an id, a
 * name, a place and an update time, all as Strings and readable only through getters.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class TenderNoticeListResponse extends BaiKeBaseResponse<TenderNoticeListResponse.DataBean> {

    public static class DataBean {
        /**
         * Null until assigned, so an empty page may arrive as null rather than as an empty list.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }
    }

    /**
     * One tender notice row. projectName may hold HTML (search hits are highlighted).
     */
    public static class PageDataBean {
        private String id;
        private String projectName;
        private String province;
        private String city;
        /**
         * Kept as the String that was received and not parsed into a date here. Any ordering or
         * comparison by time must parse it first.
         */
        private String updateTime;

        public String getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
