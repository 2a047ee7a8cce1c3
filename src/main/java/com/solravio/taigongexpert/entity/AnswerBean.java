/*
 * Collects one answer for the quiz identified by goldQuizId, along with the location, stored as
 * key and value pairs for province, city and region. Every field is a String that starts null, and
 * each setter stores its argument unchanged, so nothing keeps a key in step with its value.
 */
package com.solravio.taigongexpert.entity;

public class AnswerBean {
    private String goldQuizId;
    private String answer;
    /**
     * cityKey and cityValue are set by separate calls; updating one leaves the other as it was,
     * and the same holds for the province and region pairs.
     */
    private String cityKey;
    private String cityValue;
    private String provinceKey;
    private String provinceValue;
    private String regionKey;
    private String regionValue;

    public String getAnswer() {
        return answer;
    }

    public String getCityKey() {
        return cityKey;
    }

    public String getCityValue() {
        return cityValue;
    }

    public String getGoldQuizId() {
        return goldQuizId;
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

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public void setGoldQuizId(String goldQuizId) {
        this.goldQuizId = goldQuizId;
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
}
