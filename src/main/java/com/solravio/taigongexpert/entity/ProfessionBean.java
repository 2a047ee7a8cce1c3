/*
 * Holds one profession entry with the same shape as PractisingBean, but keyed by a profession id
 * and name, with an extra major name string and no toString override. Getters come first and
 * setters after, and each one touches a single field, so the object only stores what a caller puts
 * in.
 */
package com.solravio.taigongexpert.entity;

public class ProfessionBean {
    /**
     * Stored apart from professionName below; setting one never changes the other.
     */
    private String majorName;     //专业字符串

    private String professionId;  // 专业 Id
    private String professionName;// 专业名称

    private String rankStr;       // 等级字符串
    /**
     * Starts at -1, not 0, so an index that was never set can be told apart from a real index 0.
     * Check for a negative value before using it as a position.
     */
    private int rankIndex = -1;   // 等级索引

    private String time;    // 年月
    /**
     * The front and back images each carry a path and a separate image id, set by different
     * setters.
     */
    private String frontPath;
    private String frontImgId;
    private String backPath;
    private String backImgId;
    /**
     * main defaults to false, and operate, below, defaults to 0 when never set.
     */
    private boolean main;
    private String id;

    private int operate;


    public String getMajorName() {
        return majorName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getRankStr() {
        return rankStr;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public String getTime() {
        return time;
    }

    public String getFrontPath() {
        return frontPath;
    }

    public String getFrontImgId() {
        return frontImgId;
    }

    public String getBackPath() {
        return backPath;
    }

    public String getBackImgId() {
        return backImgId;
    }

    public boolean isMain() {
        return main;
    }

    public String getId() {
        return id;
    }

    public int getOperate() {
        return operate;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setRankStr(String rankStr) {
        this.rankStr = rankStr;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFrontPath(String frontPath) {
        this.frontPath = frontPath;
    }

    public void setFrontImgId(String frontImgId) {
        this.frontImgId = frontImgId;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    public void setBackImgId(String backImgId) {
        this.backImgId = backImgId;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }
}
