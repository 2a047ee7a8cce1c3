/*
 * Binds BaiKeBaseResponse to a DataBean holding an id plus two gold counts as ints: the current
 * number and the needed number.
 */
package com.solravio.taigongexpert.entity;

public class ProjectGoldResponse extends BaiKeBaseResponse<ProjectGoldResponse.DataBean> {

    public static class DataBean {

        /**
         * Both counts are ints that read 0 when unset. No method compares them, so callers must
         * compare currentGoldNum with needGoldNum themselves.
         */
        private int currentGoldNum;
        private String id;
        private int needGoldNum;

        public int getCurrentGoldNum() {
            return currentGoldNum;
        }

        public void setCurrentGoldNum(int currentGoldNum) {
            this.currentGoldNum = currentGoldNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNeedGoldNum() {
            return needGoldNum;
        }

        public void setNeedGoldNum(int needGoldNum) {
            this.needGoldNum = needGoldNum;
        }
    }
}
