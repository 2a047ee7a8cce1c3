/*
 * Holds the reward figures for one share: start and total amount, total, appended and viewed
 * reward counts, the current user's appended amount, an evaluation result, and complaint content
 * and state. It implements Serializable so it can be serialized as part of DSDetailBean, which
 * holds it in a field; without that, serializing a DSDetailBean with a reward set would throw
 * NotSerializableException.
 */
package com.solravio.taigongexpert.entity;

import java.io.Serializable;

/**
 * 悬赏 详情 实体类
 */

public class DSReward implements Serializable {
    private int appendRewardTimes;
    private String complainContent;
    private int complainState;
    /**
     * The current user's appended amount is text while the other amounts are doubles, so
     * arithmetic on it needs a parse.
     */
    private String currentUserAppendRewardAmount;
    /**
     * evaluateResult and complainState are int codes not defined here; when unset both read 0.
     */
    private int evaluateResult;
    private String shareId;
    /**
     * Start and total amounts are doubles and read 0.0 when unset, which cannot be told apart from
     * a real zero.
     */
    private double startAmount;
    private double totalRewardAmount;
    private int totalRewardTimes;
    private int viewRewardTimes;

    public int getAppendRewardTimes() {
        return appendRewardTimes;
    }

    public void setAppendRewardTimes(int appendRewardTimes) {
        this.appendRewardTimes = appendRewardTimes;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public int getComplainState() {
        return complainState;
    }

    public void setComplainState(int complainState) {
        this.complainState = complainState;
    }

    public String getCurrentUserAppendRewardAmount() {
        return currentUserAppendRewardAmount;
    }

    public void setCurrentUserAppendRewardAmount(String currentUserAppendRewardAmount) {
        this.currentUserAppendRewardAmount = currentUserAppendRewardAmount;
    }

    public int getEvaluateResult() {
        return evaluateResult;
    }

    public void setEvaluateResult(int evaluateResult) {
        this.evaluateResult = evaluateResult;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public double getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(double startAmount) {
        this.startAmount = startAmount;
    }

    public double getTotalRewardAmount() {
        return totalRewardAmount;
    }

    public void setTotalRewardAmount(double totalRewardAmount) {
        this.totalRewardAmount = totalRewardAmount;
    }

    public int getTotalRewardTimes() {
        return totalRewardTimes;
    }

    public void setTotalRewardTimes(int totalRewardTimes) {
        this.totalRewardTimes = totalRewardTimes;
    }

    public int getViewRewardTimes() {
        return viewRewardTimes;
    }

    public void setViewRewardTimes(int viewRewardTimes) {
        this.viewRewardTimes = viewRewardTimes;
    }
}
