package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Projects whose names match the typed text; names may carry HTML highlight tags.
 */
public class AssociateProjectResponse extends BaiKeBaseResponse<AssociateProjectResponse.DataBean> {

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
