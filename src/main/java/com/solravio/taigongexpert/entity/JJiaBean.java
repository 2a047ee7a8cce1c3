/*
 * Serializable data holder for one JJia record. It keeps province, city and region as key and
 * value pairs, plus address, title, content and content type, creator and updater, and a deleted
 * flag. It also holds bidding state, certification status, and the user's bid count, job level and
 * star level. Every field is read and written through a plain getter and setter, with no checks or
 * derived values.
 */
package com.solravio.taigongexpert.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping fields changes it, and copies serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class JJiaBean implements Serializable {
    private String address;
    /**
     * Stored as a raw int with no range check; any meaning of the number lies outside this class.
     */
    private int biddingState;
    private int certificationStatus;
    /**
     * Each location level is held as a key string and a value string that are set independently,
     * so nothing here keeps a pair consistent.
     */
    private String cityKey;
    private String cityValue;
    private String content;
    private int contentType;
    private String createTime;
    private String createUser;
    /**
     * The boolean getter for this field is isDelete, in the is-prefix form; there is no getDelete.
     */
    private boolean delete;
    private String provinceKey;
    private String provinceValue;
    private String regionKey;
    private String regionValue;
    /**
     * Held as a String here and in JJiaDetailBean but as a long in JJiaData, so moving an id
     * between them needs a parse or a conversion to text.
     */
    private String shareId;
    private String shareUserName;
    private String title;
    private String updateUser;
    private int userBidTimes;
    /**
     * userJobLevel and userJobLevelStr are separate fields set independently; changing one does
     * not update the other.
     */
    private int userJobLevel;
    private String userJobLevelStr;
    private int userStarLevel;

    public String getAddress() {
        return address;
    }

    public int getBiddingState() {
        return biddingState;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getCityKey() {
        return cityKey;
    }

    public String getCityValue() {
        return cityValue;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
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

    public String getShareId() {
        return shareId;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public int getUserBidTimes() {
        return userBidTimes;
    }

    public int getUserJobLevel() {
        return userJobLevel;
    }

    public String getUserJobLevelStr() {
        return userJobLevelStr;
    }

    public int getUserStarLevel() {
        return userStarLevel;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBiddingState(int biddingState) {
        this.biddingState = biddingState;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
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

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserBidTimes(int userBidTimes) {
        this.userBidTimes = userBidTimes;
    }

    public void setUserJobLevel(int userJobLevel) {
        this.userJobLevel = userJobLevel;
    }

    public void setUserJobLevelStr(String userJobLevelStr) {
        this.userJobLevelStr = userJobLevelStr;
    }

    public void setUserStarLevel(int userStarLevel) {
        this.userStarLevel = userStarLevel;
    }
}
