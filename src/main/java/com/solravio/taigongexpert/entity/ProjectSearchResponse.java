/*
 * Response type whose payload, through BaiKeBaseResponse, is a DataBean holding an integer total
 * and a list of RecordsBean project entries. Each record carries a name, location values, the
 * phase as both an int and a string, an update time and a few loosely typed fields. Every class
 * here only stores and returns values.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ProjectSearchResponse extends BaiKeBaseResponse<ProjectSearchResponse.DataBean> {


    public static class DataBean {
        /**
         * The total is stored apart from the records, and nothing here ties it to the list size,
         * so a list can hold fewer entries than total.
         */
        private int total;
        /**
         * Stays null until set, so callers of getRecords must handle null as well as an empty
         * list.
         */
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            private String cityValue;
            /**
             * Creation time and total investment are typed Object, so whatever value is stored has
             * no fixed type and callers must check or cast it. The update time is a String.
             */
            private Object createTime;
            private String id;
            private String isHot;
            /**
             * This boolean field named isNewest is reached through isIsNewest and setIsNewest, so
             * accessor-based tools see a property called isNewest. The isHot field beside it is a
             * String, not a boolean.
             */
            private boolean isNewest;
            private String name;
            /**
             * The phase is stored twice, as the int phaseValue and as the String phaseValueData.
             * They are set independently, so nothing keeps them consistent.
             */
            private int phaseValue;
            private String phaseValueData;
            private String projectMaterial;
            private String provinceValue;
            private String regionValue;
            private String sourceParentType;
            private Object totalInvestment;
            private String updateTime;

            public String getCityValue() {
                return cityValue;
            }

            public void setCityValue(String cityValue) {
                this.cityValue = cityValue;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsHot() {
                return isHot;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }

            public boolean isIsNewest() {
                return isNewest;
            }

            public void setIsNewest(boolean isNewest) {
                this.isNewest = isNewest;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPhaseValue() {
                return phaseValue;
            }

            public void setPhaseValue(int phaseValue) {
                this.phaseValue = phaseValue;
            }

            public String getPhaseValueData() {
                return phaseValueData;
            }

            public void setPhaseValueData(String phaseValueData) {
                this.phaseValueData = phaseValueData;
            }

            public String getProjectMaterial() {
                return projectMaterial;
            }

            public void setProjectMaterial(String projectMaterial) {
                this.projectMaterial = projectMaterial;
            }

            public String getProvinceValue() {
                return provinceValue;
            }

            public void setProvinceValue(String provinceValue) {
                this.provinceValue = provinceValue;
            }

            public String getRegionValue() {
                return regionValue;
            }

            public void setRegionValue(String regionValue) {
                this.regionValue = regionValue;
            }

            public String getSourceParentType() {
                return sourceParentType;
            }

            public void setSourceParentType(String sourceParentType) {
                this.sourceParentType = sourceParentType;
            }

            public Object getTotalInvestment() {
                return totalInvestment;
            }

            public void setTotalInvestment(Object totalInvestment) {
                this.totalInvestment = totalInvestment;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
