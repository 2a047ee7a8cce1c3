/*
 * Binds BaiKeBaseResponse to a DataBean whose one field is a draft id string, stored and returned
 * as is.
 */
package com.solravio.taigongexpert.entity;

public class ProjectCreateResponse extends BaiKeBaseResponse<ProjectCreateResponse.DataBean> {
    public static class DataBean {
        private String draftId;

        public String getDraftId() {
            return draftId;
        }

        public void setDraftId(String draftId) {
            this.draftId = draftId;
        }
    }
}
