/*
 * Holds one share's details: title, content and its type, share type, address, create time,
 * province, city and region each as a key and value pair, and a nested DSReward. Being
 * Serializable, it can travel whole through Java serialization, which works only because DSReward
 * is also Serializable. No serialVersionUID is declared, so the runtime derives one from the class
 * shape and adding or removing a field makes older serialized copies unreadable.
 */
package com.solravio.taigongexpert.entity;

import java.io.Serializable;

/**
 * 分享详情 实体类
 */

public class DSDetailBean implements Serializable {
    private String address;
    /**
     * The location comes as key and value pairs; each key and its value are set separately and
     * nothing ties them together.
     */
    private String cityKey;
    private String cityValue;
    private String content;
    /**
     * contentType and shareType are ints whose codes are not defined here; when unset they read 0.
     */
    private int contentType;
    private String createTime;
    private String provinceKey;
    private String provinceValue;
    private String regionKey;
    private String regionValue;
    /**
     * Both this and the nested DSReward carry a shareId; nothing here checks that they match.
     */
    private String shareId;
    /**
     * Stays null until set, so callers reading reward fields through it must handle null.
     */
    private DSReward shareRewardDetail;
    private int shareType;
    private String title;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public DSReward getShareRewardDetail() {
        return shareRewardDetail;
    }

    public void setShareRewardDetail(DSReward shareRewardDetail) {
        this.shareRewardDetail = shareRewardDetail;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
