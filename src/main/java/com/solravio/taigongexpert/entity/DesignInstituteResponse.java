package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of design institutes.
 */
public class DesignInstituteResponse extends BaiKeBaseResponse<DesignInstituteResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            /**
             * Each row holds only this single content string, with no id or other fields.
             */
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
