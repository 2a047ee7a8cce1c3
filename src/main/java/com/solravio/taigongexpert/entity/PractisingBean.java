/*
 * Holds one certificate entry. It stores the certification name and id, a rank kept both as text
 * and as an index, a profession name, a year-month string, front and back image paths with their
 * image ids, a main flag, an id and an operate code. Apart from toString, which joins most fields
 * into one line, each method only reads or writes a single field.
 */
package com.solravio.taigongexpert.entity;

public class PractisingBean {

    private String certificationName; // 证书名称
    private String certificationId;   // 证书 id

    private String rankStr;       // 等级字符串
    /**
     * Starts at -1, not 0, so an index that was never set is distinct from index 0. Check for a
     * negative value before using it as a list position.
     */
    private int rankIndex = -1;    // 等级索引

    private String professionName; // 专业名称
    private String time;    // 年月
    /**
     * Each side of the certificate is stored twice, as a path string and as an image id string,
     * and the two are set independently.
     */
    private String frontPath;
    private String frontImgId;
    private String backPath;
    private String backImgId;
    /**
     * Defaults to false when never set.
     */
    private boolean main;
    private String id;

    /**
     * Defaults to 0 and is left out of toString, so its value never shows in the printed form.
     */
    private int operate;

    public String getCertificationName() {
        return certificationName;
    }

    public String getCertificationId() {
        return certificationId;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    public void setCertificationId(String certificationId) {
        this.certificationId = certificationId;
    }

    public String getRankStr() {
        return rankStr;
    }

    public void setRankStr(String rankStr) {
        this.rankStr = rankStr;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFrontPath() {
        return frontPath;
    }

    public void setFrontPath(String frontPath) {
        this.frontPath = frontPath;
    }

    public String getFrontImgId() {
        return frontImgId;
    }

    public void setFrontImgId(String frontImgId) {
        this.frontImgId = frontImgId;
    }

    public String getBackPath() {
        return backPath;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    public String getBackImgId() {
        return backImgId;
    }

    public void setBackImgId(String backImgId) {
        this.backImgId = backImgId;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    @Override
    public String toString() {
        // Quotes the String fields but not rankIndex or main, and omits id and operate. A fresh
        // bean prints certificationName='null' and rankIndex=-1.
        return "PractisingBean{" +
                "certificationName='" + certificationName + '\'' +
                ", certificationId='" + certificationId + '\'' +
                ", rankStr='" + rankStr + '\'' +
                ", rankIndex=" + rankIndex +
                ", professionName='" + professionName + '\'' +
                ", time='" + time + '\'' +
                ", frontPath='" + frontPath + '\'' +
                ", frontImgId='" + frontImgId + '\'' +
                ", backPath='" + backPath + '\'' +
                ", backImgId='" + backImgId + '\'' +
                ", main=" + main +
                '}';
    }
}
