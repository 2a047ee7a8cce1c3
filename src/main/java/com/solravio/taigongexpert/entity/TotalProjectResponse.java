/*
 * Holds a paged project list. Unlike the BaiKeBaseResponse subclasses, it declares its own state
 * code, message and data at the top level. DataBean pairs a PageObjectBean of paging counters with
 * a list of ResultBean rows. All classes are plain holders whose getters return exactly what the
 * setters stored, with no validation or copying, so readers get the same list reference that was
 * set.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class TotalProjectResponse {

    private DataBean data;
    private String message;
    /**
     * A primitive int, so it reads 0 when never set; nothing in this class interprets its value.
     */
    private int state;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A static nested class, so it can be built without an outer TotalProjectResponse; data stays
     * null until setData is called.
     */
    public static class DataBean {

        private PageObjectBean pageObject;
        private List<ResultBean> result;

        public PageObjectBean getPageObject() {
            return pageObject;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        public void setPageObject(PageObjectBean pageObject) {
            this.pageObject = pageObject;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * The three counters are independent, and none is derived from another here. A page count
         * has to be computed by the reader: 45 rows at pageSize 20 gives ceil(45 / 20) = 3 pages,
         * and a pageSize of 0 needs guarding before that division.
         */
        public static class PageObjectBean {

            private int pageCurrent;
            private int pageSize;
            private int rowCount;

            public int getPageCurrent() {
                return pageCurrent;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getRowCount() {
                return rowCount;
            }

            public void setPageCurrent(int pageCurrent) {
                this.pageCurrent = pageCurrent;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setRowCount(int rowCount) {
                this.rowCount = rowCount;
            }

        }

        public static class ResultBean {

            /**
             * A String, so ordering by it sorts as text, putting "10" before "9".
             */
            private String phaseValueOrder;
            /**
             * The underscores carry into the accessor names get_version_ and set_version_, so the
             * bean property is named _version_ as well.
             */
            private long _version_;
            private String cityValue;
            private String createTime;
            private String usedName;
            private String id;
            private String phaseValue;
            /**
             * A String, not a boolean, with getter getIsHot, so tests on it must compare text.
             */
            private String isHot;
            private String name;
            private String provinceValue;
            private String updateTime;
            /**
             * An int here, unlike the String in TotalProjectDetail, so it holds only whole numbers
             * up to 2147483647 and reads 0 when unset.
             */
            private int totalInvestment;
            private String sourceParentType;

            public String getPhaseValueOrder() {
                return phaseValueOrder;
            }

            public long get_version_() {
                return _version_;
            }

            public String getCityValue() {
                return cityValue;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUsedName() {
                return usedName;
            }

            public String getId() {
                return id;
            }

            public String getPhaseValue() {
                return phaseValue;
            }

            public String getIsHot() {
                return isHot;
            }

            public String getName() {
                return name;
            }

            public String getProvinceValue() {
                return provinceValue;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getTotalInvestment() {
                return totalInvestment;
            }

            public String getSourceParentType() {
                return sourceParentType;
            }

            public void setPhaseValueOrder(String phaseValueOrder) {
                this.phaseValueOrder = phaseValueOrder;
            }

            public void set_version_(long _version_) {
                this._version_ = _version_;
            }

            public void setCityValue(String cityValue) {
                this.cityValue = cityValue;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUsedName(String usedName) {
                this.usedName = usedName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPhaseValue(String phaseValue) {
                this.phaseValue = phaseValue;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProvinceValue(String provinceValue) {
                this.provinceValue = provinceValue;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setTotalInvestment(int totalInvestment) {
                this.totalInvestment = totalInvestment;
            }

            public void setSourceParentType(String sourceParentType) {
                this.sourceParentType = sourceParentType;
            }
        }
    }
}
