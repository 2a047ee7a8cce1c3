package com.solravio.taigongexpert.entity;

import java.util.List;

public class ProjectTypeListResponse extends BaiKeBaseResponse<List<ProjectTypeListResponse.DataBean>> {

    /**
     * One node of the project type tree. isLeaf is 1 for a type without children. checked is local
     * selection state.
     */
    public static class DataBean {
        private String id;
        private String value;
        private int isLeaf;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public int getIsLeaf() {
            return isLeaf;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
