package com.solravio.taigongexpert.entity;

public class ProjectIdResponse extends BaiKeBaseResponse<ProjectIdResponse.DataBean> {

    /**
     * desc explains why the project could not be created (state 600).
     */
    public static class DataBean {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
