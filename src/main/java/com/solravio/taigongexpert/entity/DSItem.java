/*
 * Holds one share entry as shown in a list: who shared it and their levels, title and content,
 * location, bidding figures, reward figures, certification text and audit fields. It keeps bidding
 * and reward totals inline that DSDetailBean keeps apart in DSReward, and has cityValue without a
 * matching cityKey. It implements Serializable with no serialVersionUID, so the runtime derives
 * one from the fields; adding, removing or retyping any field breaks reading of copies serialized
 * before.
 */
package com.solravio.taigongexpert.entity;

import java.io.Serializable;

public class DSItem implements Serializable{

    /**
     * The shareType accessors sit above the fields; field order does not matter in Java, so they
     * behave like every other accessor here.
     */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    private String address;
    /**
     * Bid count is text here, not an int, so counting or comparing it needs a parse first.
     */
    private String biddingBidTimes;
    /**
     * The remaining time is a long, unlike the String close time below; nothing here recomputes
     * it, so it keeps the value last set as time passes.
     */
    private long biddingCloseRemainTimeMillis;
    private String biddingCloseTime;
    /**
     * Current and start bid amounts are doubles that read 0.0 when unset, so an unset amount looks
     * the same as a real zero.
     */
    private double biddingCurrentAmount;
    private double biddingStartAmount;
    private String biddingStartTime;
    /**
     * Certification status is free text, not a code, so checks on it are string comparisons.
     */
    private String certificationStatus;
    private String cityValue;
    private String content;
    private int contentType;
    private String createTime;
    private String createUser;
    /**
     * Both id and shareId exist; they are separate fields and nothing here links or compares them.
     */
    private String id;
    /**
     * Province and region come as key and value pairs, set independently of each other.
     */
    private String provinceKey;
    private String provinceValue;
    private String regionKey;
    private String regionValue;
    /**
     * Reward amounts are doubles while rewardTotalRewardTimes is text, whereas DSReward keeps its
     * totalRewardTimes as an int, so moving a value between them needs a conversion.
     */
    private double rewardStartAmount;
    private double rewardTotalRewardAmount;
    private String rewardTotalRewardTimes;
    private String shareId;
    private int shareType;
    private String shareUserName;
    private String title;
    /**
     * Update time and user, like create time and user, are plain strings with no format enforced.
     */
    private String updateTime;
    private String updateUser;
    /**
     * Job level comes both as an int and as its own text in userJobLevelStr; setting one does not
     * update the other.
     */
    private int userJobLevel;
    private String userJobLevelStr;
    /**
     * Star level is an int that reads 0 when unset.
     */
    private int userStarLevel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBiddingBidTimes() {
        return biddingBidTimes;
    }

    public void setBiddingBidTimes(String biddingBidTimes) {
        this.biddingBidTimes = biddingBidTimes;
    }

    public long getBiddingCloseRemainTimeMillis() {
        return biddingCloseRemainTimeMillis;
    }

    public void setBiddingCloseRemainTimeMillis(long biddingCloseRemainTimeMillis) {
        this.biddingCloseRemainTimeMillis = biddingCloseRemainTimeMillis;
    }

    public String getBiddingCloseTime() {
        return biddingCloseTime;
    }

    public void setBiddingCloseTime(String biddingCloseTime) {
        this.biddingCloseTime = biddingCloseTime;
    }

    public double getBiddingCurrentAmount() {
        return biddingCurrentAmount;
    }

    public void setBiddingCurrentAmount(double biddingCurrentAmount) {
        this.biddingCurrentAmount = biddingCurrentAmount;
    }

    public double getBiddingStartAmount() {
        return biddingStartAmount;
    }

    public void setBiddingStartAmount(double biddingStartAmount) {
        this.biddingStartAmount = biddingStartAmount;
    }

    public String getBiddingStartTime() {
        return biddingStartTime;
    }

    public void setBiddingStartTime(String biddingStartTime) {
        this.biddingStartTime = biddingStartTime;
    }

    public String getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(String certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getCityValue() {
        return cityValue;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public double getRewardStartAmount() {
        return rewardStartAmount;
    }

    public void setRewardStartAmount(double rewardStartAmount) {
        this.rewardStartAmount = rewardStartAmount;
    }

    public double getRewardTotalRewardAmount() {
        return rewardTotalRewardAmount;
    }

    public void setRewardTotalRewardAmount(double rewardTotalRewardAmount) {
        this.rewardTotalRewardAmount = rewardTotalRewardAmount;
    }

    public String getRewardTotalRewardTimes() {
        return rewardTotalRewardTimes;
    }

    public void setRewardTotalRewardTimes(String rewardTotalRewardTimes) {
        this.rewardTotalRewardTimes = rewardTotalRewardTimes;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getUserJobLevel() {
        return userJobLevel;
    }

    public void setUserJobLevel(int userJobLevel) {
        this.userJobLevel = userJobLevel;
    }

    public String getUserJobLevelStr() {
        return userJobLevelStr;
    }

    public void setUserJobLevelStr(String userJobLevelStr) {
        this.userJobLevelStr = userJobLevelStr;
    }

    public int getUserStarLevel() {
        return userStarLevel;
    }

    public void setUserStarLevel(int userStarLevel) {
        this.userStarLevel = userStarLevel;
    }
}
