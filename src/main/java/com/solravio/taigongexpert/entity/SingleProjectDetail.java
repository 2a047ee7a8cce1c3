/*
 * Holds the details of one project as nested plain objects with no logic. The outer object carries
 * a data payload alongside a message string and an int state. Its DataBean groups a contact count,
 * one SingleProjectBean, a TotalBagBean and a list of ProjectContact. Each getter returns the
 * stored reference itself, so changes made through a returned list or nested object show up in
 * this object. Setters may be called in any order; until set, references read as null, ints as 0
 * and booleans as false.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class SingleProjectDetail {

    /**
     * Null until setData is called, so callers reading getData().getSingleProject() must
     * null-check both levels before dereferencing.
     */
    private DataBean data;
    private String message;
    /**
     * A plain int status that nothing here checks or interprets; an unset state reads as 0, which
     * cannot be told apart from an explicit 0.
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
     * Static nested, so it can be created without an outer SingleProjectDetail instance. Its
     * simple name collides with SingleProjectResponse.DataBean in the same package, so code using
     * both must qualify it as SingleProjectDetail.DataBean.
     */
    public static class DataBean {

        /**
         * Stored independently of projectContact, and nothing here keeps it equal to that list's
         * size. A list of 3 contacts can sit beside a count of 0 if only the list is set.
         */
        private int contactNumber;
        private SingleProjectBean singleProject;
        private TotalBagBean totalBag;
        /**
         * Element type ProjectContact is declared elsewhere; the list is stored and returned as
         * given, without copying, so the caller that supplied it still shares it.
         */
        private List<ProjectContact> projectContact;

        public int getContactNumber() {
            return contactNumber;
        }

        /**
         * Returns the live list, or null if it was never set, so callers iterating it must handle
         * null.
         */
        public List<ProjectContact>getProjectContact(){
            return projectContact;
        }

        public SingleProjectBean getSingleProject() {
            return singleProject;
        }

        /**
         * May return null, and the singleBag list inside may also be null, so two checks are
         * needed before iterating it.
         */
        public TotalBagBean getTotalBag() {
            return totalBag;
        }

        public void setContactNumber(int contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setProjectContact(List<ProjectContact> projectContact) {
            this.projectContact = projectContact;
        }

        public void setSingleProject(SingleProjectBean singleProject) {
            this.singleProject = singleProject;
        }

        public void setTotalBag(TotalBagBean totalBag) {
            this.totalBag = totalBag;
        }

        /**
         * Flat record of one project's fields. Nearly every value, including dates, amounts and
         * enum-like codes, is kept as a String, so any date or numeric handling must parse it
         * first. Only phaseEnumOrder is an int and delete a boolean.
         */
        public static class SingleProjectBean {

            private String address;
            private String businessTypeEnum;
            /**
             * Location and project type come in key/value pairs (city, province, region, project
             * type); each half is set separately and nothing ties a key to its value.
             */
            private String cityKey;
            private String cityValue;
            private String completeDate;
            private String constructNatureEnum;
            /**
             * Kept as text, so sums or comparisons need parsing first; compared as strings, "900"
             * sorts after "1000".
             */
            private String contractAmount;
            /**
             * Creation and update times and users are plain fields that nothing here stamps
             * automatically, so they hold whatever the setters last received.
             */
            private String createTime;
            private String createUser;
            /**
             * Defaults to false; following the bean convention for booleans, its getter is
             * isDelete rather than getDelete.
             */
            private boolean delete;
            /**
             * Kept as text, as is totalProjectId below, which refers to a parent project; neither
             * is validated here.
             */
            private String id;
            private String name;
            private String number;
            private String ownerUnit;
            private String partAId;
            private String partAName;
            private String partASimpleId;
            private String partBId;
            private String partBName;
            private String partBSimpleId;
            private String phaseDescription;
            /**
             * phaseEnum is text while phaseEnumOrder beside it is an int, so ordering by phase can
             * use the int directly. The two are set separately and nothing checks that they agree.
             */
            private String phaseEnum;
            private int phaseEnumOrder;
            /**
             * phaseProgress is text, so a progress figure must be parsed before any arithmetic.
             */
            private String phaseProgress;
            private String phaseStartDate;
            private String projectStartDate;
            private String projectTypeKey;
            private String projectTypeValue;
            private String provinceKey;
            private String provinceValue;
            private String regionKey;
            private String regionValue;
            private String submitTime;
            private String summary;
            private String totalProjectId;
            private String totalProjectName;
            /**
             * A String, not a boolean, so any yes/no reading of it is left to the code that
             * consumes it.
             */
            private String typical;
            private String updateTime;
            private String updateUser;
            /**
             * Like the other date fields, this is a String with no format enforced here. Two date
             * strings only compare in time order if they share a fixed-width year-month-day
             * layout.
             */
            private String winBiddingDate;

            public String getAddress() {
                return address;
            }

            public String getBusinessTypeEnum() {
                return businessTypeEnum;
            }

            public String getCityKey() {
                return cityKey;
            }

            public String getCityValue() {
                return cityValue;
            }

            public String getCompleteDate() {
                return completeDate;
            }

            public String getConstructNatureEnum() {
                return constructNatureEnum;
            }

            public String getContractAmount() {
                return contractAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getOwnerUnit() {
                return ownerUnit;
            }

            public String getPartAId() {
                return partAId;
            }

            public String getPartAName() {
                return partAName;
            }

            public String getPartASimpleId() {
                return partASimpleId;
            }

            public String getPartBId() {
                return partBId;
            }

            public String getPartBName() {
                return partBName;
            }

            public String getPartBSimpleId() {
                return partBSimpleId;
            }

            public String getPhaseDescription() {
                return phaseDescription;
            }

            public String getPhaseEnum() {
                return phaseEnum;
            }

            public int getPhaseEnumOrder() {
                return phaseEnumOrder;
            }

            public String getPhaseProgress() {
                return phaseProgress;
            }

            public String getPhaseStartDate() {
                return phaseStartDate;
            }

            public String getProjectStartDate() {
                return projectStartDate;
            }

            public String getProjectTypeKey() {
                return projectTypeKey;
            }

            public String getProjectTypeValue() {
                return projectTypeValue;
            }

            public String getProvinceKey() {
                return provinceKey;
            }

            public String getProvinceValue() {
                return provinceValue;
            }

            public String getRegionKey() {
                return regionKey;
            }

            public String getRegionValue() {
                return regionValue;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public String getSummary() {
                return summary;
            }

            public String getTotalProjectId() {
                return totalProjectId;
            }

            public String getTotalProjectName() {
                return totalProjectName;
            }

            public String getTypical() {
                return typical;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public String getWinBiddingDate() {
                return winBiddingDate;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBusinessTypeEnum(String businessTypeEnum) {
                this.businessTypeEnum = businessTypeEnum;
            }

            public void setCityKey(String cityKey) {
                this.cityKey = cityKey;
            }

            public void setCityValue(String cityValue) {
                this.cityValue = cityValue;
            }

            public void setCompleteDate(String completeDate) {
                this.completeDate = completeDate;
            }

            public void setConstructNatureEnum(String constructNatureEnum) {
                this.constructNatureEnum = constructNatureEnum;
            }

            public void setContractAmount(String contractAmount) {
                this.contractAmount = contractAmount;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setOwnerUnit(String ownerUnit) {
                this.ownerUnit = ownerUnit;
            }

            public void setPartAId(String partAId) {
                this.partAId = partAId;
            }

            public void setPartAName(String partAName) {
                this.partAName = partAName;
            }

            public void setPartASimpleId(String partASimpleId) {
                this.partASimpleId = partASimpleId;
            }

            public void setPartBId(String partBId) {
                this.partBId = partBId;
            }

            public void setPartBName(String partBName) {
                this.partBName = partBName;
            }

            public void setPartBSimpleId(String partBSimpleId) {
                this.partBSimpleId = partBSimpleId;
            }

            public void setPhaseDescription(String phaseDescription) {
                this.phaseDescription = phaseDescription;
            }

            public void setPhaseEnum(String phaseEnum) {
                this.phaseEnum = phaseEnum;
            }

            public void setPhaseEnumOrder(int phaseEnumOrder) {
                this.phaseEnumOrder = phaseEnumOrder;
            }

            public void setPhaseProgress(String phaseProgress) {
                this.phaseProgress = phaseProgress;
            }

            public void setPhaseStartDate(String phaseStartDate) {
                this.phaseStartDate = phaseStartDate;
            }

            public void setProjectStartDate(String projectStartDate) {
                this.projectStartDate = projectStartDate;
            }

            public void setProjectTypeKey(String projectTypeKey) {
                this.projectTypeKey = projectTypeKey;
            }

            public void setProjectTypeValue(String projectTypeValue) {
                this.projectTypeValue = projectTypeValue;
            }

            public void setProvinceKey(String provinceKey) {
                this.provinceKey = provinceKey;
            }

            public void setProvinceValue(String provinceValue) {
                this.provinceValue = provinceValue;
            }

            public void setRegionKey(String regionKey) {
                this.regionKey = regionKey;
            }

            public void setRegionValue(String regionValue) {
                this.regionValue = regionValue;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTotalProjectId(String totalProjectId) {
                this.totalProjectId = totalProjectId;
            }

            public void setTotalProjectName(String totalProjectName) {
                this.totalProjectName = totalProjectName;
            }

            public void setTypical(String typical) {
                this.typical = typical;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public void setWinBiddingDate(String winBiddingDate) {
                this.winBiddingDate = winBiddingDate;
            }
        }

        /**
         * Wraps only a list of SingleBagBean, a type declared elsewhere. The list is null until
         * setSingleBag is called, which is distinct from an empty list.
         */
        public static class TotalBagBean {
            private List<SingleBagBean> singleBag;

            public List<SingleBagBean> getSingleBag() {
                return singleBag;
            }

            public void setSingleBag(List<SingleBagBean> singleBag) {
                this.singleBag = singleBag;
            }
        }
    }
}
