/*
 * Holds one project record as a flat set of string fields. Every field is a String, including
 * amounts, dates, enum-like codes, an ordering value and flags. Nothing here parses, validates or
 * cross-checks values, so any conversion falls to callers. Each getter returns exactly what its
 * setter stored, null if unset.
 */
package com.solravio.taigongexpert.entity;

public class SingleBagBean {

    /**
     * Location fields come as separate key and value pairs for province, city and region. Setting
     * one half of a pair never updates the other.
     */
    private String address;
    /**
     * An enum-like code kept as a String; no mapping to a Java enum happens here.
     */
    private String businessTypeEnum;
    private String cityKey;
    private String cityValue;
    /**
     * Dates and times are strings with no format enforced, so comparing them as text only works if
     * every value shares one fixed layout.
     */
    private String completeDate;
    private String constructNatureEnum;
    /**
     * A String amount; it must be parsed before any arithmetic, and text that is not a number only
     * fails at that point.
     */
    private String contractAmount;
    private String createTime;
    private String createUser;
    /**
     * A String, not a boolean, so testing it needs a string comparison against whatever values the
     * source uses.
     */
    private String delete;
    private String id;
    private String name;
    private String number;
    private String ownerUnit;
    /**
     * Each party has a full id, a name and a separate simple id, and the three are set
     * independently.
     */
    private String partAId;
    private String partAName;
    private String partASimpleId;
    private String partBId;
    private String partBName;
    private String partBSimpleId;
    private String phaseDescription;
    private String phaseEnum;
    /**
     * A String used for ordering, so text sorting puts "10" before "9"; parse it to a number
     * before comparing.
     */
    private String phaseEnumOrder;
    /**
     * Progress is a String too, so it needs parsing before it can be compared numerically.
     */
    private String phaseProgress;
    private String phaseStartDate;
    private String projectStartDate;
    /**
     * The project type also comes as a separate key and value pair.
     */
    private String projectTypeKey;
    private String projectTypeValue;
    private String provinceKey;
    private String provinceValue;
    private String regionKey;
    private String regionValue;
    private String submitTime;
    private String summary;
    /**
     * An id and a name for the parent project, set independently of each other.
     */
    private String totalProjectId;
    private String totalProjectName;
    /**
     * Another flag-like field kept as a String, handled like delete.
     */
    private String typical;
    private String updateTime;
    private String updateUser;
    private String winBiddingDate;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessTypeEnum() {
        return businessTypeEnum;
    }

    public void setBusinessTypeEnum(String businessTypeEnum) {
        this.businessTypeEnum = businessTypeEnum;
    }

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public String getCityValue() {
        return cityValue;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getConstructNatureEnum() {
        return constructNatureEnum;
    }

    public void setConstructNatureEnum(String constructNatureEnum) {
        this.constructNatureEnum = constructNatureEnum;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * A plain getter whose name matches the delete field; it returns the stored string or null.
     */
    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOwnerUnit() {
        return ownerUnit;
    }

    public void setOwnerUnit(String ownerUnit) {
        this.ownerUnit = ownerUnit;
    }

    public String getPartAId() {
        return partAId;
    }

    public void setPartAId(String partAId) {
        this.partAId = partAId;
    }

    public String getPartAName() {
        return partAName;
    }

    public void setPartAName(String partAName) {
        this.partAName = partAName;
    }

    public String getPartASimpleId() {
        return partASimpleId;
    }

    public void setPartASimpleId(String partASimpleId) {
        this.partASimpleId = partASimpleId;
    }

    public String getPartBId() {
        return partBId;
    }

    public void setPartBId(String partBId) {
        this.partBId = partBId;
    }

    public String getPartBName() {
        return partBName;
    }

    public void setPartBName(String partBName) {
        this.partBName = partBName;
    }

    public String getPartBSimpleId() {
        return partBSimpleId;
    }

    public void setPartBSimpleId(String partBSimpleId) {
        this.partBSimpleId = partBSimpleId;
    }

    public String getPhaseDescription() {
        return phaseDescription;
    }

    public void setPhaseDescription(String phaseDescription) {
        this.phaseDescription = phaseDescription;
    }

    public String getPhaseEnum() {
        return phaseEnum;
    }

    public void setPhaseEnum(String phaseEnum) {
        this.phaseEnum = phaseEnum;
    }

    /**
     * Returns the raw ordering string; see the field note before sorting by it.
     */
    public String getPhaseEnumOrder() {
        return phaseEnumOrder;
    }

    public void setPhaseEnumOrder(String phaseEnumOrder) {
        this.phaseEnumOrder = phaseEnumOrder;
    }

    public String getPhaseProgress() {
        return phaseProgress;
    }

    public void setPhaseProgress(String phaseProgress) {
        this.phaseProgress = phaseProgress;
    }

    public String getPhaseStartDate() {
        return phaseStartDate;
    }

    public void setPhaseStartDate(String phaseStartDate) {
        this.phaseStartDate = phaseStartDate;
    }

    public String getProjectStartDate() {
        return projectStartDate;
    }

    public void setProjectStartDate(String projectStartDate) {
        this.projectStartDate = projectStartDate;
    }

    public String getProjectTypeKey() {
        return projectTypeKey;
    }

    public void setProjectTypeKey(String projectTypeKey) {
        this.projectTypeKey = projectTypeKey;
    }

    public String getProjectTypeValue() {
        return projectTypeValue;
    }

    public void setProjectTypeValue(String projectTypeValue) {
        this.projectTypeValue = projectTypeValue;
    }

    public String getProvinceKey() {
        return provinceKey;
    }

    public void setProvinceKey(String provinceKey) {
        this.provinceKey = provinceKey;
    }

    public String getProvinceValue() {
        return provinceValue;
    }

    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }

    public String getRegionKey() {
        return regionKey;
    }

    public void setRegionKey(String regionKey) {
        this.regionKey = regionKey;
    }

    public String getRegionValue() {
        return regionValue;
    }

    public void setRegionValue(String regionValue) {
        this.regionValue = regionValue;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTotalProjectId() {
        return totalProjectId;
    }

    public void setTotalProjectId(String totalProjectId) {
        this.totalProjectId = totalProjectId;
    }

    public String getTotalProjectName() {
        return totalProjectName;
    }

    public void setTotalProjectName(String totalProjectName) {
        this.totalProjectName = totalProjectName;
    }

    public String getTypical() {
        return typical;
    }

    public void setTypical(String typical) {
        this.typical = typical;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Like the other date fields, returns the string unchanged, with no format guaranteed.
     */
    public String getWinBiddingDate() {
        return winBiddingDate;
    }

    public void setWinBiddingDate(String winBiddingDate) {
        this.winBiddingDate = winBiddingDate;
    }
}
