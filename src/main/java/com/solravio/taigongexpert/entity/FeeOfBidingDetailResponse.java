/*
 * Types the BaiKeBaseResponse payload as a DataBean for one listing: address, title, content,
 * images, a check state, delete and complaint text, and province, city and region, each held as a
 * key plus a value. The bidding figures live in a separate ShareBidingDetail object reached
 * through the shareBiddingDetail field, which is null when no bidding detail was set. Both classes
 * only store and return values, and no check ties the fields together.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class FeeOfBidingDetailResponse extends BaiKeBaseResponse<FeeOfBidingDetailResponse.DataBean> {

    public static class DataBean {

        private String address;
        private String content;
        private String createTime;
        /**
         * Primitive int, so an unset check state reads as 0; this class defines no meaning for any
         * code.
         */
        private int checkState;
        private String title;
        private String cityValue;
        private String provinceValue;
        private ShareBidingDetail shareBiddingDetail;
        /**
         * Each area is stored as a key and a value in separate fields, so changing an area means
         * setting both, e.g. setCityKey together with setCityValue, or the pair will disagree.
         */
        private String provinceKey;
        private String cityKey;
        private String regionKey;
        private String regionValue;
        /**
         * getImgUrls returns this same list reference, not a copy, and it is null until set, so
         * callers must check for null before iterating it.
         */
        private List<String> imgUrls;
        private String deleteReason;
        private String complainResult;

        public String getAddress() {
            return address;
        }

        public int getCheckState() {
            return checkState;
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

        public String getCreateTime() {
            return createTime;
        }

        public String getDeleteReason() {
            return deleteReason;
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

        /**
         * May return null, so read it once and check it before touching any bid field.
         */
        public ShareBidingDetail getShareBiddingDetail() {
            return shareBiddingDetail;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleteReason(String deleteReason) {
            this.deleteReason = deleteReason;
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

        public void setShareBiddingDetail(ShareBidingDetail shareBiddingDetail) {
            this.shareBiddingDetail = shareBiddingDetail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Declared next to DataBean rather than inside it, so its full name is
     * FeeOfBidingDetailResponse.ShareBidingDetail.
     */
    public static class ShareBidingDetail {

        private String shareId;
        private String startTime;
        private String closeTime;
        /**
         * stepAmount and startAmount are Strings while currentAmount is an int, so arithmetic
         * across them needs parsing first. Integer.parseInt throws NumberFormatException on text
         * that is not a whole number.
         */
        private String stepAmount;
        private int currentAmount;
        private String startAmount;
        /**
         * A boxed Boolean, so it can be null; if (getCurrentUser()) unboxes it and throws
         * NullPointerException when it was never set, while Boolean.TRUE.equals(getCurrentUser())
         * gives false for null.
         */
        private Boolean currentUser;
        /**
         * bidTimes, complainState and evaluateResult are primitive ints that read as 0 until set.
         */
        private int bidTimes;
        private int complainState;
        /**
         * Kept as a String like startTime and closeTime, so any time comparison needs parsing
         * first; this class parses none of them.
         */
        private String lastBidTime;
        private int evaluateResult;
        /**
         * Boxed Longs like currentUser: null when unset, and unboxing a null into a long throws
         * NullPointerException.
         */
        private Long remainStartTimeMiles;
        private Long remainCloseTimeMiles;
        private String complainContent;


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

        public int getCurrentAmount() {
            return currentAmount;
        }

        public Boolean getCurrentUser() {
            return currentUser;
        }

        public int getEvaluateResult() {
            return evaluateResult;
        }

        public String getLastBidTime() {
            return lastBidTime;
        }

        public Long getRemainCloseTimeMiles() {
            return remainCloseTimeMiles;
        }

        public Long getRemainStartTimeMiles() {
            return remainStartTimeMiles;
        }

        public String getShareId() {
            return shareId;
        }

        public String getStartAmount() {
            return startAmount;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStepAmount() {
            return stepAmount;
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

        public void setCurrentAmount(int currentAmount) {
            this.currentAmount = currentAmount;
        }

        public void setCurrentUser(Boolean currentUser) {
            this.currentUser = currentUser;
        }

        public void setEvaluateResult(int evaluateResult) {
            this.evaluateResult = evaluateResult;
        }

        public void setLastBidTime(String lastBidTime) {
            this.lastBidTime = lastBidTime;
        }

        public void setRemainCloseTimeMiles(Long remainCloseTimeMiles) {
            this.remainCloseTimeMiles = remainCloseTimeMiles;
        }

        public void setRemainStartTimeMiles(Long remainStartTimeMiles) {
            this.remainStartTimeMiles = remainStartTimeMiles;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setStartAmount(String startAmount) {
            this.startAmount = startAmount;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStepAmount(String stepAmount) {
            this.stepAmount = stepAmount;
        }
    }
}
