/*
 * Wraps the expert document categories as a list of id and name pairs in the BaiKe envelope.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Categories of expert documents. selected is only local state of the category bar.
 */
public class DataLabelListResponse extends BaiKeBaseResponse<List<DataLabelListResponse.DataBean>> {

    public static class DataBean {
        private String labelId;
        private String labelName;
        private boolean selected;

        public String getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The only setter in this file, so selection is the one value changed on a row. Clearing
         * the flag on the other rows is left to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
