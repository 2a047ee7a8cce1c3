package com.solravio.taigongexpert.entity;

import java.util.List;

public class PhaseResponse extends BaiKeBaseResponse<List<PhaseResponse.DataBean>> {

    /**
     * One project phase: key is the phase number, value its label. checked is local selection
     * state.
     */
    public static class DataBean {
        private int key;
        private String value;
        private boolean checked;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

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
