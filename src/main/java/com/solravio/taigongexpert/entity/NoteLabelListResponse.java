package com.solravio.taigongexpert.entity;

import java.util.List;

public class NoteLabelListResponse extends BaiKeBaseResponse<List<NoteLabelListResponse.DataBean>> {

    /**
     * One note label. The same bean is sent back inside NoteSaveBean when a note is saved.
     */
    public static class DataBean {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
