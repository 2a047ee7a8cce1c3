/*
 * Holds the project type reply as a list of label entries under BaiKeBaseResponse. Each DataBean
 * pairs a value with a checked flag that a screen flips through setChecked.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ProjectTypeResponse extends BaiKeBaseResponse<List<ProjectTypeResponse.DataBean>> {

    /**
     * One project type label. checked is local selection state.
     */
    public static class DataBean {
        private String value;
        /**
         * False until setChecked is called, the Java default for a boolean field.
         */
        private boolean checked;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
