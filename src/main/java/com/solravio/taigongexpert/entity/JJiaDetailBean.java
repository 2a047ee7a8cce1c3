/*
 * Serializable detail view of one share. It combines the location key and value pairs, title,
 * content, content type and creation time also found in JJiaBean with a list of image URLs, a
 * complaint result, a share type and the nested JJiaData bidding detail. Serializing it also
 * serializes the nested JJiaData, which is itself Serializable, and the imgUrls list.
 */
package com.solravio.taigongexpert.entity;

import java.io.Serializable;
import java.util.List;

public class JJiaDetailBean implements Serializable {
    private String address;
    private String cityKey;
    private String cityValue;
    /**
     * complainResult is a String, while JJiaData keeps complainState as an int and complainContent
     * as a String.
     */
    private String complainResult;
    private String content;
    private int contentType;
    private String createTime;
    /**
     * Null until setImgUrls is called; for serialization to succeed, the List implementation
     * passed in must be serializable, as ArrayList is.
     */
    private List<String> imgUrls;
    private String provinceKey;
    private String provinceValue;
    private String regionKey;
    private String regionValue;
    /**
     * The one nested object here, and null until set, so code that reads its amounts or times must
     * check for null first.
     */
    private JJiaData shareBiddingDetail;
    /**
     * A String here, while the nested shareBiddingDetail carries its own shareId as a long;
     * nothing here keeps the two equal.
     */
    private String shareId;
    /**
     * shareType and contentType are raw ints with no range check in this class.
     */
    private int shareType;
    private String title;

    public String getAddress() {
        return address;
    }

    public String getCityKey() {
        return cityKey;
    }

    public String getCityValue() {
        return cityValue;
    }

    public String getComplainResult() {
        return complainResult;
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

    public List<String> getImgUrls() {
        return imgUrls;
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

    public JJiaData getShareBiddingDetail() {
        return shareBiddingDetail;
    }

    public String getShareId() {
        return shareId;
    }

    public int getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public void setComplainResult(String complainResult) {
        this.complainResult = complainResult;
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

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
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

    public void setShareBiddingDetail(JJiaData shareBiddingDetail) {
        this.shareBiddingDetail = shareBiddingDetail;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
