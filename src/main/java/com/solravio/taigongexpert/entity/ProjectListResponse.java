/*
 * Models a paged project list reply. ProjectListResponse binds BaiKeBaseResponse to a DataBean
 * that pairs a PageObjectBean, holding the current page, page size and row count, with a list of
 * ResultBean rows. Each row carries display text for one project (name, province and city values,
 * phase value, amounts, material and update time), plus a note count and three flags. Nothing here
 * fetches, pages or filters; the classes only hold what a caller sets.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ProjectListResponse extends BaiKeBaseResponse<ProjectListResponse.DataBean> {
    public static class DataBean {

        /**
         * Null until set, so page data must be null-checked before reading its counts.
         */
        private PageObjectBean pageObject;
        /**
         * Null until set. The setter keeps the caller's list, so later changes to that list show
         * through getResult.
         */
        private List<ResultBean> result;

        public PageObjectBean getPageObject() {
            return pageObject;
        }

        public void setPageObject(PageObjectBean pageObject) {
            this.pageObject = pageObject;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Nested inside DataBean, so outside code names it
         * ProjectListResponse.DataBean.PageObjectBean.
         */
        public static class PageObjectBean {

            /**
             * Three ints that read 0 when unset. Nothing here derives a page count or checks that
             * pageCurrent stays within range.
             */
            private int pageCurrent;
            private int pageSize;
            private int rowCount;

            public int getPageCurrent() {
                return pageCurrent;
            }

            public void setPageCurrent(int pageCurrent) {
                this.pageCurrent = pageCurrent;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getRowCount() {
                return rowCount;
            }

            public void setRowCount(int rowCount) {
                this.rowCount = rowCount;
            }
        }
    }

    /**
     * Declared on ProjectListResponse rather than inside DataBean, so outside code names it
     * ProjectListResponse.ResultBean, while DataBean.result still refers to it.
     */
    public static class ResultBean {

        /**
         * contractAmount and totalInvestment are Strings here, unlike the Double fields of
         * ProjectCreateBean, so arithmetic on them needs parsing first.
         */
        private String contractAmount;
        private String cityValue;
        private String id;
        private String name;
        private String provinceValue;
        private String updateTime;
        /**
         * projectMaterial has its own getter and setter further down, among the other String
         * fields.
         */
        private String projectMaterial;
        /**
         * int note count, 0 when unset.
         */
        private int noteNum;
        private String phaseValue;
        private String totalInvestment;
        /**
         * Both flags default to false when never set.
         */
        private boolean hasUpdate;
        private boolean haveUnlock;


        public int getNoteNum() {
            return noteNum;
        }

        public void setNoteNum(int noteNum) {
            this.noteNum = noteNum;
        }
        public String getCityValue() {
            return cityValue;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Declared among the methods, but it is an ordinary field like the rest and is false until
         * set.
         */
        private boolean hasFull;


        /**
         * The boolean accessors use the isX form, which gives names such as isHasFull, isHasUpdate
         * and isHaveUnlock.
         */
        public boolean isHasFull() {
            return hasFull;
        }

        public void setHasFull(boolean hasFull) {
            this.hasFull = hasFull;
        }
        public String getProjectMaterial() {
            return projectMaterial;
        }

        public void setProjectMaterial(String projectMaterial) {
            this.projectMaterial = projectMaterial;
        }

        public String getPhaseValue() {
            return phaseValue;
        }

        public void setPhaseValue(String phaseValue) {
            this.phaseValue = phaseValue;
        }

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }
        public String getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(String contractAmount) {
            this.contractAmount = contractAmount;
        }
        public String getTotalInvestment() {
            return totalInvestment;
        }

        public void setTotalInvestment(String totalInvestment) {
            this.totalInvestment = totalInvestment;
        }

        public boolean isHaveUnlock() {
            return haveUnlock;
        }

        public void setHaveUnlock(boolean haveUnlock) {
            this.haveUnlock = haveUnlock;
        }

    }

}
