/*
 * Serializable record of string fields plus an int orderState and a double rewardAmount, with a
 * getter and setter for each. Seven fields are public, so code may assign them directly and skip
 * the setters; orderState and rewardAmount are private and change only through their setters.
 */
package com.solravio.taigongexpert.entity;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so Java serialization of an instance needs no other
 * Serializable types.
 */
public class DhdEntiy implements Serializable {

    public String id;
    public String content;
    public String cityValue;
    public String objectContent;
    /**
     * Primitive, so an unset state reads as 0 and cannot be told apart from a state set to 0;
     * rewardAmount likewise reads as 0.0.
     */
    private int orderState;
    public String createTime;
    public String provinceValue;
    public String quizContent;
    private double rewardAmount;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(String objectContent) {
        this.objectContent = objectContent;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getProvinceValue() {
        return provinceValue;
    }

    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }

    public String getQuizContent() {
        return quizContent;
    }

    public void setQuizContent(String quizContent) {
        this.quizContent = quizContent;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
