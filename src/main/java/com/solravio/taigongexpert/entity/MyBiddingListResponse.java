/*
 * Models one page of a bidding list as the payload of a BaiKeBaseResponse. DataBean carries paging
 * counters and a list of PageDataBean rows, and each row carries one bidding entry with location,
 * timing, sharer and user-level fields. Both types only store what is set on them, and no value is
 * derived from another, so nothing checks that page counts, indexes and the row list agree.
 * PageDataBean sits directly in the outer class, so its name is
 * MyBiddingListResponse.PageDataBean, a different type from the like-named rows of the other list
 * responses.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class MyBiddingListResponse extends BaiKeBaseResponse<MyBiddingListResponse.DataBean> {


    /**
     * This is the paging wrapper. The int counters read 0 and pageData reads null until their
     * setters are called, so a null row list is possible.
     */
    public static class DataBean {
        private int pageCurrent;
        private List<PageDataBean> pageData;
        private int pageSize;
        /**
         * rowCount and totalPage are separate fields. totalPage is not computed here from rowCount
         * and pageSize, so changing one through its setter leaves the other untouched.
         */
        private int rowCount;
        /**
         * startIndex is stored as given, not derived from pageCurrent and pageSize.
         */
        private int startIndex;
        private int totalPage;

        public int getPageCurrent() {
            return pageCurrent;
        }

        /**
         * Returns the stored list itself, so any change a caller makes to it is seen through this
         * DataBean.
         */
        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        /**
         * Keeps the caller's list reference as it is, and null is accepted.
         */
        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * Holds one bidding row. Numeric fields default to 0, haveRefund to false, and the string
     * fields to null when never set.
     */
    public static class PageDataBean {
        /**
         * biddingState and certificationStatus are raw int codes; this class maps neither of them
         * to text or to an enum.
         */
        private int biddingState;
        private int certificationStatus;
        private String cityValue;
        /**
         * closeRemainTimeMillis is a long, while startRemainTimeMillis below is a String, so the
         * start value has to be parsed before any arithmetic with it.
         */
        private long closeRemainTimeMillis;
        private String closeTime;
        private String createTime;
        private String currentUser;
        private boolean haveRefund;
        private String payEarnestTime;
        private String provinceValue;
        private String regionValue;
        private String shareId;
        private String shareUserName;
        private String shareUserPhone;
        private String startRemainTimeMillis;
        private String startTime;
        private String title;
        /**
         * userJobLevel and userJobLevelStr are independent fields; setting the int does not update
         * the string, so both must be set to keep them matching.
         */
        private int userBidTimes;
        private int userJobLevel;
        private String userJobLevelStr;
        private int userStarLevel;

        public int getBiddingState() {
            return biddingState;
        }

        public int getCertificationStatus() {
            return certificationStatus;
        }

        public String getCityValue() {
            return cityValue;
        }

        public long getCloseRemainTimeMillis() {
            return closeRemainTimeMillis;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCurrentUser() {
            return currentUser;
        }

        public String getPayEarnestTime() {
            return payEarnestTime;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public String getRegionValue() {
            return regionValue;
        }

        public String getShareId() {
            return shareId;
        }

        public String getShareUserName() {
            return shareUserName;
        }

        public String getShareUserPhone() {
            return shareUserPhone;
        }

        public String getStartRemainTimeMillis() {
            return startRemainTimeMillis;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public int getUserBidTimes() {
            return userBidTimes;
        }

        public int getUserJobLevel() {
            return userJobLevel;
        }

        public String getUserJobLevelStr() {
            return userJobLevelStr;
        }

        public int getUserStarLevel() {
            return userStarLevel;
        }

        /**
         * Reads haveRefund through the is-prefix; it returns false when setHaveRefund was never
         * called.
         */
        public boolean isHaveRefund() {
            return haveRefund;
        }

        public void setBiddingState(int biddingState) {
            this.biddingState = biddingState;
        }

        public void setCertificationStatus(int certificationStatus) {
            this.certificationStatus = certificationStatus;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public void setCloseRemainTimeMillis(long closeRemainTimeMillis) {
            this.closeRemainTimeMillis = closeRemainTimeMillis;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurrentUser(String currentUser) {
            this.currentUser = currentUser;
        }

        public void setHaveRefund(boolean haveRefund) {
            this.haveRefund = haveRefund;
        }

        public void setPayEarnestTime(String payEarnestTime) {
            this.payEarnestTime = payEarnestTime;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public void setRegionValue(String regionValue) {
            this.regionValue = regionValue;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setShareUserName(String shareUserName) {
            this.shareUserName = shareUserName;
        }

        public void setShareUserPhone(String shareUserPhone) {
            this.shareUserPhone = shareUserPhone;
        }

        /**
         * Takes a String, matching its field, not a long as setCloseRemainTimeMillis does.
         */
        public void setStartRemainTimeMillis(String startRemainTimeMillis) {
            this.startRemainTimeMillis = startRemainTimeMillis;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserBidTimes(int userBidTimes) {
            this.userBidTimes = userBidTimes;
        }

        public void setUserJobLevel(int userJobLevel) {
            this.userJobLevel = userJobLevel;
        }

        public void setUserJobLevelStr(String userJobLevelStr) {
            this.userJobLevelStr = userJobLevelStr;
        }

        public void setUserStarLevel(int userStarLevel) {
            this.userStarLevel = userStarLevel;
        }
    }
}
