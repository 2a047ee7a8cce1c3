/*
 * Outgoing body for publishing shared information, built only through setters. It holds title and
 * content, province and city as key and value pairs, visibility options and image URLs. One of two
 * detail beans supplies the price terms. Primitive fields default to false or 0 when their setters
 * are not called.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Shared information (intelligence) being published, either with a reward or for bidding. parentId
 * is set when it belongs to a project.
 */
public class IntelligenceBean {
    private String title;
    private String content;
    /**
     * Province and city are each sent twice, as a key and a value, so both setters of a pair have
     * to be called for the pair to be complete.
     */
    private String provinceKey;
    private String provinceValue;
    private String cityKey;
    private String cityValue;
    private boolean burnAfterReading;
    private boolean anonymous;
    /**
     * closeDelayDay is an int, 0 unless set.
     */
    private int closeDelayDay;
    /**
     * Image URLs are strings, stored by reference as passed in.
     */
    private List<String> imgUrls;
    /**
     * Stays null when the information belongs to no project.
     */
    private String parentId;
    /**
     * Nothing here ties the two detail fields together; whichever setter the caller uses decides
     * the mode.
     */
    private RewardBean shareRewardDetail;
    private BiddingBean shareBiddingDetail;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProvinceKey(String provinceKey) {
        this.provinceKey = provinceKey;
    }

    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public void setBurnAfterReading(boolean burnAfterReading) {
        this.burnAfterReading = burnAfterReading;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setCloseDelayDay(int closeDelayDay) {
        this.closeDelayDay = closeDelayDay;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShareRewardDetail(RewardBean shareRewardDetail) {
        this.shareRewardDetail = shareRewardDetail;
    }

    public void setShareBiddingDetail(BiddingBean shareBiddingDetail) {
        this.shareBiddingDetail = shareBiddingDetail;
    }

    public static class RewardBean {
        /**
         * displayDay is an int, 0 unless set.
         */
        private int displayDay;
        /**
         * startAmount is a string, so the amount is passed along as entered without numeric
         * parsing.
         */
        private String startAmount;

        public void setDisplayDay(int displayDay) {
            this.displayDay = displayDay;
        }

        public void setStartAmount(String startAmount) {
            this.startAmount = startAmount;
        }
    }

    public static class BiddingBean {
        /**
         * Same string form of startAmount as in RewardBean.
         */
        private String startAmount;

        public void setStartAmount(String startAmount) {
            this.startAmount = startAmount;
        }
    }
}
