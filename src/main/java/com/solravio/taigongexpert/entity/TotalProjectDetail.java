/*
 * Holds the data for one project's detail view. DataBean bundles a contact count, a free-look
 * flag, a list of ProjectContact entries, a SingleProjectBean wrapping a list of SingleBagBean,
 * and a TotalProjectBean with the project's own descriptive fields. TotalProjectDetail adds no
 * members of its own and only passes DataBean to BaiKeBaseResponse as its type argument. Every
 * nested class is a plain holder: each getter returns exactly what its setter last stored, with no
 * checks, conversion or copying.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Because DataBean is a static nested class, it can be created without an outer TotalProjectDetail
 * instance, and the type argument fixes which payload type BaiKeBaseResponse is parameterized
 * with.
 */
public class TotalProjectDetail extends BaiKeBaseResponse<TotalProjectDetail.DataBean> {

    public static class DataBean {
        /**
         * A primitive int, so it reads 0 when never set, and a stored 0 can't be told apart from
         * an absent value.
         */
        private int contactNumber;
        /**
         * A primitive boolean, so it reads false until setFreeLook(true) is called.
         */
        private boolean freeLook;
        /**
         * Stays null until setProjectContact is called, and an empty list and a missing one are
         * different states, so check for null before iterating.
         */
        private List<ProjectContact> projectContact;
        private SingleProjectBean singleProject;
        /**
         * Null until set, so a chained call such as getTotalProject().getName() needs a null check
         * on the first step.
         */
        private TotalProjectBean totalProject;

        public int getContactNumber() {
            return contactNumber;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this DataBean's contents too.
         */
        public List<ProjectContact> getProjectContact() {
            return projectContact;
        }

        public SingleProjectBean getSingleProject() {
            return singleProject;
        }

        public TotalProjectBean getTotalProject() {
            return totalProject;
        }

        /**
         * Uses the is- prefix for a boolean, so under JavaBeans naming the property is freeLook,
         * matching the field.
         */
        public boolean isFreeLook() {
            return freeLook;
        }

        public void setContactNumber(int contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setFreeLook(boolean freeLook) {
            this.freeLook = freeLook;
        }

        public void setProjectContact(List<ProjectContact> projectContact) {
            this.projectContact = projectContact;
        }

        public void setSingleProject(SingleProjectBean singleProject) {
            this.singleProject = singleProject;
        }

        public void setTotalProject(TotalProjectBean totalProject) {
            this.totalProject = totalProject;
        }

        /**
         * Holds a single list, and since neither reference is set by default,
         * getSingleProject().getSingleBag() can be null at either step.
         */
        public static class SingleProjectBean {
            private List<SingleBagBean> singleBag;

            public List<SingleBagBean> getSingleBag() {
                return singleBag;
            }

            public void setSingleBag(List<SingleBagBean> singleBag) {
                this.singleBag = singleBag;
            }

        }

        /**
         * Of its 42 fields, 38 are Strings, three (collect, delete, hasUnlocked) are booleans, and
         * one, phaseEnumOrder, is an int. When unset, the Strings read null, the booleans false
         * and the int 0.
         */
        public static class TotalProjectBean {
            private String address;
            /**
             * Area, amount and investment figures (buildingArea, contractAmount, floorArea,
             * totalInvestment) are kept as text. Arithmetic needs parsing first, and sorting them
             * as Strings would put "100" before "20".
             */
            private String buildingArea;
            /**
             * cityKey and cityValue, like the province, region and projectType pairs below, store
             * a key and its display value in separate fields. The setters never keep the two in
             * step, so updating one leaves the other as it was.
             */
            private String cityKey;
            private String cityValue;
            /**
             * collect, delete and hasUnlocked are primitive booleans, so a value that was never
             * set reads false rather than null.
             */
            private boolean collect;
            /**
             * Dates and times here are plain Strings with no format enforced by this class;
             * completeDate, createTime, phaseStartDate and the rest come back exactly as set.
             */
            private String completeDate;
            private String constructNatureEnum;
            private String contractAmount;
            private String createTime;
            private String createUser;
            private String decorateState;
            private boolean delete;
            private String floorArea;
            private String followRecord;
            private boolean hasUnlocked;
            private String id;
            private String name;
            private String number;
            private String ownerTypeEnum;
            private String ownerUnit;
            private String partAName;
            private String phaseDescription;
            private String phaseEnum;
            /**
             * The only int field, so it compares numerically (2 before 10), where a String
             * ordering would put "10" first. It reads 0 when unset.
             */
            private int phaseEnumOrder;
            private String phaseProgress;
            private String phaseStartDate;
            private String projectMaterial;
            private String projectStartDate;
            private String projectType;
            private String projectTypeKey;
            private String projectTypeValue;
            private String provinceKey;
            private String provinceValue;
            private String regionKey;
            private String regionValue;
            private String structure;
            private String submitTime;
            private String summary;
            private String totalInvestment;
            private String updateTime;
            private String updateUser;
            /**
             * A single String, not a list, so splitting it into separate names is left to whoever
             * reads the value.
             */
            private String usedNames;

            public String getAddress() {
                return address;
            }

            public String getBuildingArea() {
                return buildingArea;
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

            public String getDecorateState() {
                return decorateState;
            }

            public String getFloorArea() {
                return floorArea;
            }

            public String getFollowRecord() {
                return followRecord;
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

            public String getOwnerTypeEnum() {
                return ownerTypeEnum;
            }

            public String getOwnerUnit() {
                return ownerUnit;
            }

            public String getPartAName() {
                return partAName;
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

            public String getProjectMaterial() {
                return projectMaterial;
            }

            public String getProjectStartDate() {
                return projectStartDate;
            }

            public String getProjectType() {
                return projectType;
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

            public String getStructure() {
                return structure;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public String getSummary() {
                return summary;
            }

            public String getTotalInvestment() {
                return totalInvestment;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public String getUsedNames() {
                return usedNames;
            }

            public boolean isCollect() {
                return collect;
            }

            public boolean isDelete() {
                return delete;
            }

            /**
             * Named isHasUnlocked, so the bean property stays hasUnlocked rather than unlocked.
             */
            public boolean isHasUnlocked() {
                return hasUnlocked;
            }

            /**
             * Each setter stores its argument as given, null included, with no trimming or
             * validation.
             */
            public void setAddress(String address) {
                this.address = address;
            }

            public void setBuildingArea(String buildingArea) {
                this.buildingArea = buildingArea;
            }

            public void setCityKey(String cityKey) {
                this.cityKey = cityKey;
            }

            public void setCityValue(String cityValue) {
                this.cityValue = cityValue;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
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

            public void setDecorateState(String decorateState) {
                this.decorateState = decorateState;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            public void setFloorArea(String floorArea) {
                this.floorArea = floorArea;
            }

            public void setFollowRecord(String followRecord) {
                this.followRecord = followRecord;
            }

            public void setHasUnlocked(boolean hasUnlocked) {
                this.hasUnlocked = hasUnlocked;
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

            public void setOwnerTypeEnum(String ownerTypeEnum) {
                this.ownerTypeEnum = ownerTypeEnum;
            }

            public void setOwnerUnit(String ownerUnit) {
                this.ownerUnit = ownerUnit;
            }

            public void setPartAName(String partAName) {
                this.partAName = partAName;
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

            public void setProjectMaterial(String projectMaterial) {
                this.projectMaterial = projectMaterial;
            }

            public void setProjectStartDate(String projectStartDate) {
                this.projectStartDate = projectStartDate;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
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

            public void setStructure(String structure) {
                this.structure = structure;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTotalInvestment(String totalInvestment) {
                this.totalInvestment = totalInvestment;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public void setUsedNames(String usedNames) {
                this.usedNames = usedNames;
            }
        }
    }
}
