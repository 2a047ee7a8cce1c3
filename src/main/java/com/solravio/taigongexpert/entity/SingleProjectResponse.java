/*
 * Holds a paged list of projects. The outer object carries a data payload, a message and an int
 * state, and its DataBean pairs a PageObjectBean of paging counters with a list of ResultBean
 * rows. All classes are plain field holders with no logic, and each getter hands back the stored
 * reference. The paging counters and the row list are set independently, so nothing here checks
 * that the list size fits pageSize or rowCount.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class SingleProjectResponse {

    /**
     * Null until setData is called, so reading data.getResult() needs a null check first.
     */
    private DataBean data;
    private String message;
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
     * Shares its simple name with SingleProjectDetail.DataBean in the same package, so code
     * referring to both must qualify each with its outer class.
     */
    public static class DataBean {

        private PageObjectBean pageObject;
        private List<ResultBean> result;

        public PageObjectBean getPageObject() {
            return pageObject;
        }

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
         * All three counters start at 0 and are never validated. Nothing here derives a page
         * count; a caller computing it as the ceiling of rowCount / pageSize gets 3 for 45 rows at
         * 20 per page. Such a caller must guard a pageSize of 0, since int division by zero throws
         * ArithmeticException.
         */
        public static class PageObjectBean {

            /**
             * pageCurrent has no fixed base in this class; whether the first page is 0 or 1 is not
             * decided here.
             */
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

        /**
         * One project row whose fields are mostly text and overlap by name with
         * SingleProjectDetail's SingleProjectBean. It adds others such as isHot, phaseValue,
         * usedName and _version_; only _version_ is not a String.
         */
        public static class ResultBean {

            private String address;
            private String cityValue;
            private String contractAmount;
            private String createTime;
            private String id;
            /**
             * A String, not a boolean, so a flag test compares text rather than reading a
             * true/false value.
             */
            private String isHot;
            private String name;
            private String number;
            private String partAName;
            private String partBName;
            private String partBSimpleId;
            private String phaseValue;
            /**
             * Unlike phaseEnumOrder in SingleProjectBean, this order value is text, and compared
             * as strings "10" sorts before "9". Numeric ordering needs Integer.parseInt or similar
             * first, which throws NumberFormatException on non-numeric text.
             */
            private String phaseValueOrder;
            private String projectStartDate;
            /**
             * Text here, whereas SingleProjectBean splits the project type into projectTypeKey and
             * projectTypeValue.
             */
            private String projectTypeEnum;
            private String provinceValue;
            private String regionValue;
            private String updateTime;
            private String usedName;
            /**
             * A long defaulting to 0. Its accessors keep the underscores verbatim as get_version_
             * and set_version_, so accessor names derived from the field name match it exactly.
             */
            private long _version_;

            public String getAddress() {
                return address;
            }

            public String getCityValue() {
                return cityValue;
            }

            public String getContractAmount() {
                return contractAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getIsHot() {
                return isHot;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getPartAName() {
                return partAName;
            }

            public String getPartBName() {
                return partBName;
            }

            public String getPartBSimpleId() {
                return partBSimpleId;
            }

            public String getPhaseValue() {
                return phaseValue;
            }

            public String getPhaseValueOrder() {
                return phaseValueOrder;
            }

            public String getProjectStartDate() {
                return projectStartDate;
            }

            public String getProjectTypeEnum() {
                return projectTypeEnum;
            }

            public String getProvinceValue() {
                return provinceValue;
            }

            public String getRegionValue() {
                return regionValue;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUsedName() {
                return usedName;
            }

            public long get_version_() {
                return _version_;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCityValue(String cityValue) {
                this.cityValue = cityValue;
            }

            public void setContractAmount(String contractAmount) {
                this.contractAmount = contractAmount;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setPartAName(String partAName) {
                this.partAName = partAName;
            }

            public void setPartBName(String partBName) {
                this.partBName = partBName;
            }

            public void setPartBSimpleId(String partBSimpleId) {
                this.partBSimpleId = partBSimpleId;
            }

            public void setPhaseValue(String phaseValue) {
                this.phaseValue = phaseValue;
            }

            public void setPhaseValueOrder(String phaseValueOrder) {
                this.phaseValueOrder = phaseValueOrder;
            }

            public void setProjectStartDate(String projectStartDate) {
                this.projectStartDate = projectStartDate;
            }

            public void setProjectTypeEnum(String projectTypeEnum) {
                this.projectTypeEnum = projectTypeEnum;
            }

            public void setProvinceValue(String provinceValue) {
                this.provinceValue = provinceValue;
            }

            public void setRegionValue(String regionValue) {
                this.regionValue = regionValue;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUsedName(String usedName) {
                this.usedName = usedName;
            }

            public void set_version_(long _version_) {
                this._version_ = _version_;
            }
        }
    }
}
