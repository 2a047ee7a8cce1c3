package com.solravio.taigongexpert.entity;

/**
 * Draft created for a new project: its draft id and the project id.
 */
public class DraftResponse extends BaiKeBaseResponse<DraftResponse.DataBean> {

    public static class DataBean {
        private String draftId;
        private String proId;

        public String getDraftId() {
            return draftId;
        }

        public String getProId() {
            return proId;
        }
    }
}
