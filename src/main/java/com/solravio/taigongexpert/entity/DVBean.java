/*
 * Plain mutable holder for one entry's profile values: strings, int counters and three boolean
 * flags, each read and written through its own getter and setter with no checks or conversion.
 * DVListResponse.DataBean carries a list of these as its page data.
 */
package com.solravio.taigongexpert.entity;

public class DVBean {

    private String brief;
    /**
     * Not present in the DataBean types of DVInfoResponse or DVSelfInfoResponse, and it starts
     * false until setBriefExpand is called.
     */
    private boolean briefExpand;
    private String certificateValue;
    /**
     * fansNumber, praiseTimes and shareTimes start at 0 and accept any int, negatives included.
     */
    private int fansNumber;
    private boolean focus;
    /**
     * headImgPath and headPicture are separate fields with separate accessors. Setting one leaves
     * the other unchanged, so code that reads a picture must pick the field it was given.
     */
    private String headImgPath;
    private String headPicture;
    private String id;
    private String jobLevelValue;
    private String nickName;
    private int praiseTimes;
    /**
     * professionYears is kept as a String, unlike the int counters, so no numeric parsing or range
     * check happens here; a value such as "5" stays text.
     */
    private String professionYears;
    private String professional;
    /**
     * Boolean fields default to false, so an instance that never had setSavant called reads as
     * false rather than unknown.
     */
    private boolean savant;
    private int shareTimes;

    public String getBrief() {
        return brief;
    }

    public String getCertificateValue() {
        return certificateValue;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public String getId() {
        return id;
    }

    public String getJobLevelValue() {
        return jobLevelValue;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPraiseTimes() {
        return praiseTimes;
    }

    public String getProfessionYears() {
        return professionYears;
    }

    public String getProfessional() {
        return professional;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    public boolean isBriefExpand() {
        return briefExpand;
    }

    public boolean isFocus() {
        return focus;
    }

    public boolean isSavant() {
        return savant;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setBriefExpand(boolean briefExpand) {
        this.briefExpand = briefExpand;
    }

    public void setCertificateValue(String certificateValue) {
        this.certificateValue = certificateValue;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobLevelValue(String jobLevelValue) {
        this.jobLevelValue = jobLevelValue;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPraiseTimes(int praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setProfessionYears(String professionYears) {
        this.professionYears = professionYears;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setSavant(boolean savant) {
        this.savant = savant;
    }

    public void setShareTimes(int shareTimes) {
        this.shareTimes = shareTimes;
    }
}
