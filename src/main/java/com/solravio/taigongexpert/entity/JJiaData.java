/*
 * Serializable holder for the bidding state of one share. It holds start, step and current
 * amounts, my amount, a bid count and last bid time, and start and close times with their
 * remaining-time values. It also holds complaint content and state, an evaluation result, refund
 * and current-user flags, and a numeric shareId. JJiaDetailBean embeds it as shareBiddingDetail.
 */
package com.solravio.taigongexpert.entity;

import java.io.Serializable;

public class JJiaData implements Serializable {
    private int bidTimes;
    /**
     * closeTime, startTime and lastBidTime are plain strings; no parsing or comparison with the
     * remaining-time values happens here.
     */
    private String closeTime;
    private String complainContent;
    private int complainState;
    private double currentAmount;
    /**
     * The boolean getters use the is-prefix form: isCurrentUser and isHaveRefund.
     */
    private boolean currentUser;
    private int evaluateResult;
    private boolean haveRefund;
    private String lastBidTime;
    /**
     * Unlike the other amounts, which are doubles, this one is a String, so arithmetic with it
     * needs parsing first.
     */
    private String myAmount;
    /**
     * Both remaining-time fields are doubles rather than longs; the class stores them as given and
     * does not count them down.
     */
    private double remainCloseTimeMiles;
    private double remainStartTimeMiles;
    /**
     * A primitive long, so an absent value reads as 0, whereas JJiaBean and JJiaDetailBean keep
     * shareId as a String.
     */
    private long shareId;
    /**
     * startAmount, stepAmount and currentAmount are doubles, so a decimal such as 0.1 is held in
     * binary floating point and sums of steps may not compare exactly.
     */
    private double startAmount;
    private String startTime;
    private double stepAmount;

    public int getBidTimes() {
        return bidTimes;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public int getComplainState() {
        return complainState;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public int getEvaluateResult() {
        return evaluateResult;
    }

    public String getLastBidTime() {
        return lastBidTime;
    }

    public String getMyAmount() {
        return myAmount;
    }

    public double getRemainCloseTimeMiles() {
        return remainCloseTimeMiles;
    }

    public double getRemainStartTimeMiles() {
        return remainStartTimeMiles;
    }

    public long getShareId() {
        return shareId;
    }

    public double getStartAmount() {
        return startAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getStepAmount() {
        return stepAmount;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public boolean isHaveRefund() {
        return haveRefund;
    }

    public void setBidTimes(int bidTimes) {
        this.bidTimes = bidTimes;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public void setComplainState(int complainState) {
        this.complainState = complainState;
    }

    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }

    public void setEvaluateResult(int evaluateResult) {
        this.evaluateResult = evaluateResult;
    }

    public void setHaveRefund(boolean haveRefund) {
        this.haveRefund = haveRefund;
    }

    public void setLastBidTime(String lastBidTime) {
        this.lastBidTime = lastBidTime;
    }

    public void setMyAmount(String myAmount) {
        this.myAmount = myAmount;
    }

    public void setRemainCloseTimeMiles(double remainCloseTimeMiles) {
        this.remainCloseTimeMiles = remainCloseTimeMiles;
    }

    public void setRemainStartTimeMiles(double remainStartTimeMiles) {
        this.remainStartTimeMiles = remainStartTimeMiles;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public void setStartAmount(double startAmount) {
        this.startAmount = startAmount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStepAmount(double stepAmount) {
        this.stepAmount = stepAmount;
    }
}
