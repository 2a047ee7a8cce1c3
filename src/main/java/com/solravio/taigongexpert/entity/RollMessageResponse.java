/*
 * Maps the rolling banner reply: BaiKeBaseResponse carries a DataBean whose pageData list gives
 * one PageDataBean per banner line, each exposing only its content text.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class RollMessageResponse extends BaiKeBaseResponse<RollMessageResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }
    }

    /**
     * One line of the rolling message banner.
     */
    public static class PageDataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
