/*
 * Plain mutable holder for a quiz's text, a project name, a province and a city (each held as a
 * key and a display value) and a corporate-type string. It has no logic beyond field access.
 */
package com.solravio.taigongexpert.entity;

public class ProjectQuizBean {
    private String content;
    private String projectName;
    /**
     * The two key fields start as empty strings while every other field starts null. A fresh bean
     * therefore returns non-null from getProvinceKey and getCityKey until a setter passes null.
     */
    private String provinceKey = "";
    private String cityKey = "";
    private String provinceValue;
    private String cityValue;
    private String corpTypeStr;

    public String getCityKey() {
        return cityKey;
    }

    public String getCityValue() {
        return cityValue;
    }

    public String getContent() {
        return content;
    }

    public String getCorpTypeStr() {
        return corpTypeStr;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProvinceKey() {
        return provinceKey;
    }

    public String getProvinceValue() {
        return provinceValue;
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

    public void setCorpTypeStr(String corpTypeStr) {
        this.corpTypeStr = corpTypeStr;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProvinceKey(String provinceKey) {
        this.provinceKey = provinceKey;
    }

    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }
}
