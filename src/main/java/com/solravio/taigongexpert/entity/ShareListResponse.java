/*
 * Models a paged list of shares as a response whose payload type is DataBean. DataBean carries the
 * paging figures and a list of PageDataBean items, and each item may point to one
 * ShareBiddingDetailBean and one ShareRewardDetailBean. No type here computes or checks any value:
 * every field keeps whatever was set. Unset int, long, double and boolean fields read as 0, 0.0 or
 * false, so a missing value cannot be told apart from a real zero or false. Unset object fields
 * read as null.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * The type argument ties the inherited payload to DataBean, so the nested types below define the
 * shape of the data.
 */
public class ShareListResponse extends BaiKeBaseResponse<ShareListResponse.DataBean> {
    /**
     * Holds one page of results. Nothing here derives one paging value from another, so callers
     * should not assume totalPage, rowCount, pageSize and startIndex agree with each other or with
     * the size of pageData.
     */
    public static class DataBean {

        /**
         * Stored exactly as set; no base (zero or one) is applied or checked here.
         */
        private int pageCurrent;
        private int pageSize;
        private int rowCount;
        private int startIndex;
        private int totalPage;
        /**
         * Null until set, and it may be empty; callers iterating it should check for both.
         */
        private List<PageDataBean> pageData;

        public int getPageCurrent() {
            return pageCurrent;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        /**
         * One share in the list. Amounts, counts and times use mixed types: some are numbers,
         * others are strings, so check each field's type before doing arithmetic or comparing
         * values.
         */
        public static class PageDataBean {

            private String address;
            private String certificationStatus;
            /**
             * A plain int with no mapping to named states in this type; 0 is both the default and
             * a possible value.
             */
            private int checkState;
            private String content;
            private String createTime;
            private String deleteReason;
            /**
             * The accessors below are named isPayEarnest and setPayEarnest, so accessor-based
             * mapping sees a property called payEarnest, while field-based mapping sees
             * isPayEarnest.
             */
            private boolean isPayEarnest;
            private boolean payReward;
            private String shareId;
            /**
             * Only a number here; nothing in this type chooses between bidding and reward data
             * from it.
             */
            private int shareType;
            private String shareUserName;
            private String title;
            private String biddingCloseTime;
            /**
             * Bidding amounts are held as double, while the amounts in ShareBiddingDetailBean and
             * ShareRewardDetailBean are strings, so converting between them needs parsing.
             */
            private double biddingCurrentAmount;
            private int userJobLevel;
            private String userJobLevelStr;
            private int userStarLevel;
            /**
             * A count kept as a String, unlike rewardTotalRewardTimes, which is an int.
             */
            private String rewardAppendRewardTimes;
            private double rewardStartAmount;
            private String rewardViewRewardTimes;
            private double biddingStartAmount;
            private String biddingStartTime;
            /**
             * Province, city and region each come as a separate key and value pair. The setters
             * are independent, so changing a key never updates its value or the other way round.
             */
            private String provinceKey;
            private String provinceValue;
            private String cityValue;
            private String cityKey;
            private String regionValue;
            private String regionKey;
            private int biddingBidTimes;
            /**
             * A total amount kept as a String, unlike rewardStartAmount and biddingStartAmount,
             * which are doubles.
             */
            private String rewardTotalRewardAmount;
            private int rewardTotalRewardTimes;
            /**
             * This remaining-time field is a String, while biddingCloseRemainTimeMillis below is a
             * long, so the two must be handled differently before any time arithmetic.
             */
            private String biddingStartRemainTimeMillis;
            private long biddingCloseRemainTimeMillis;
            private String complainContent;
            private String complainResult;
            /**
             * These four flags default to false when not set, so a missing value reads the same as
             * an explicit false.
             */
            private boolean focus;
            private boolean free;
            private boolean canReadContent;
            private boolean freeLook;
            private int contentType;
            /**
             * Both detail objects are null unless set; code reading either must check for null
             * first.
             */
            private ShareBiddingDetailBean shareBiddingDetail;
            private ShareRewardDetailBean shareRewardDetail;

            public String getCityValue() {
                return cityValue;
            }

            public void setCityValue(String cityValue) {
                this.cityValue = cityValue;
            }

            public boolean isCanReadContent() {
                return canReadContent;
            }

            public void setCanReadContent(boolean canReadContent) {
                this.canReadContent = canReadContent;
            }

            public String getRegionValue() {
                return regionValue;
            }

            public void setRegionValue(String regionValue) {
                this.regionValue = regionValue;
            }

            public boolean isFocus() {
                return focus;
            }

            public void setFocus(boolean focus) {
                this.focus = focus;
            }

            public boolean isFree() {
                return free;
            }

            public void setFree(boolean free) {
                this.free = free;
            }

            public String getComplainContent() {
                return complainContent;
            }

            public void setComplainContent(String complainContent) {
                this.complainContent = complainContent;
            }

            public String getComplainResult() {
                return complainResult;
            }

            public void setComplainResult(String complainResult) {
                this.complainResult = complainResult;
            }

            /**
             * Returns the raw long with no conversion; 0 also stands for a value that was never
             * set.
             */
            public long getBiddingCloseRemainTimeMillis() {
                return biddingCloseRemainTimeMillis;
            }

            public void setBiddingCloseRemainTimeMillis(long biddingCloseRemainTimeMillis) {
                this.biddingCloseRemainTimeMillis = biddingCloseRemainTimeMillis;
            }

            public String getBiddingStartTime() {
                return biddingStartTime;
            }

            public void setBiddingStartTime(String biddingStartTime) {
                this.biddingStartTime = biddingStartTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCertificationStatus() {
                return certificationStatus;
            }

            public void setCertificationStatus(String certificationStatus) {
                this.certificationStatus = certificationStatus;
            }

            public int getCheckState() {
                return checkState;
            }

            public void setCheckState(int checkState) {
                this.checkState = checkState;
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

            public String getDeleteReason() {
                return deleteReason;
            }

            public void setDeleteReason(String deleteReason) {
                this.deleteReason = deleteReason;
            }

            public boolean isPayReward() {
                return payReward;
            }

            public void setPayReward(boolean payReward) {
                this.payReward = payReward;
            }

            public String getShareId() {
                return shareId;
            }

            public void setShareId(String shareId) {
                this.shareId = shareId;
            }

            public int getShareType() {
                return shareType;
            }

            public void setShareType(int shareType) {
                this.shareType = shareType;
            }

            public String getShareUserName() {
                return shareUserName;
            }

            public void setShareUserName(String shareUserName) {
                this.shareUserName = shareUserName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBiddingCloseTime() {
                return biddingCloseTime;
            }

            public void setBiddingCloseTime(String biddingCloseTime) {
                this.biddingCloseTime = biddingCloseTime;
            }

            public double getBiddingCurrentAmount() {
                return biddingCurrentAmount;
            }

            public void setBiddingCurrentAmount(double biddingCurrentAmount) {
                this.biddingCurrentAmount = biddingCurrentAmount;
            }

            public int getUserJobLevel() {
                return userJobLevel;
            }

            public void setUserJobLevel(int userJobLevel) {
                this.userJobLevel = userJobLevel;
            }

            public String getUserJobLevelStr() {
                return userJobLevelStr;
            }

            public void setUserJobLevelStr(String userJobLevelStr) {
                this.userJobLevelStr = userJobLevelStr;
            }

            public int getUserStarLevel() {
                return userStarLevel;
            }

            public void setUserStarLevel(int userStarLevel) {
                this.userStarLevel = userStarLevel;
            }

            public String getRewardAppendRewardTimes() {
                return rewardAppendRewardTimes;
            }

            public void setRewardAppendRewardTimes(String rewardAppendRewardTimes) {
                this.rewardAppendRewardTimes = rewardAppendRewardTimes;
            }

            public double getRewardStartAmount() {
                return rewardStartAmount;
            }

            public void setRewardStartAmount(double rewardStartAmount) {
                this.rewardStartAmount = rewardStartAmount;
            }

            public String getRewardViewRewardTimes() {
                return rewardViewRewardTimes;
            }

            public void setRewardViewRewardTimes(String rewardViewRewardTimes) {
                this.rewardViewRewardTimes = rewardViewRewardTimes;
            }

            public double getBiddingStartAmount() {
                return biddingStartAmount;
            }

            public void setBiddingStartAmount(double biddingStartAmount) {
                this.biddingStartAmount = biddingStartAmount;
            }

            public String getProvinceKey() {
                return provinceKey;
            }

            public void setProvinceKey(String provinceKey) {
                this.provinceKey = provinceKey;
            }

            public String getProvinceValue() {
                return provinceValue;
            }

            public void setProvinceValue(String provinceValue) {
                this.provinceValue = provinceValue;
            }

            public String getCityKey() {
                return cityKey;
            }

            public void setCityKey(String cityKey) {
                this.cityKey = cityKey;
            }

            public String getRegionKey() {
                return regionKey;
            }

            public void setRegionKey(String regionKey) {
                this.regionKey = regionKey;
            }

            public int getBiddingBidTimes() {
                return biddingBidTimes;
            }

            public void setBiddingBidTimes(int biddingBidTimes) {
                this.biddingBidTimes = biddingBidTimes;
            }

            public String getRewardTotalRewardAmount() {
                return rewardTotalRewardAmount;
            }

            public void setRewardTotalRewardAmount(String rewardTotalRewardAmount) {
                this.rewardTotalRewardAmount = rewardTotalRewardAmount;
            }

            public int getRewardTotalRewardTimes() {
                return rewardTotalRewardTimes;
            }

            public void setRewardTotalRewardTimes(int rewardTotalRewardTimes) {
                this.rewardTotalRewardTimes = rewardTotalRewardTimes;
            }

            /**
             * Returns the string unparsed; it may be null and may not be numeric.
             */
            public String getBiddingStartRemainTimeMillis() {
                return biddingStartRemainTimeMillis;
            }

            public void setBiddingStartRemainTimeMillis(String biddingStartRemainTimeMillis) {
                this.biddingStartRemainTimeMillis = biddingStartRemainTimeMillis;
            }

            public boolean isFreeLook() {
                return freeLook;
            }

            public void setFreeLook(boolean freeLook) {
                this.freeLook = freeLook;
            }

            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }

            public ShareBiddingDetailBean getShareBiddingDetail() {
                return shareBiddingDetail;
            }

            public void setShareBiddingDetail(ShareBiddingDetailBean shareBiddingDetail) {
                this.shareBiddingDetail = shareBiddingDetail;
            }

            public ShareRewardDetailBean getShareRewardDetail() {
                return shareRewardDetail;
            }

            public void setShareRewardDetail(ShareRewardDetailBean shareRewardDetail) {
                this.shareRewardDetail = shareRewardDetail;
            }

            /**
             * Reads the field whose name starts with "is"; see the field note on property naming.
             */
            public boolean isPayEarnest() {
                return isPayEarnest;
            }

            /**
             * Assigns without "this." because the parameter name differs from the field name.
             */
            public void setPayEarnest(boolean payEarnest) {
                isPayEarnest = payEarnest;
            }
        }
    }

    /**
     * Declared at the top level of ShareListResponse rather than inside PageDataBean, yet used
     * only by PageDataBean's shareBiddingDetail field. startAmount is a String here.
     */
    public static class ShareBiddingDetailBean{

        private String shareId;
        private String startAmount;

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getStartAmount() {
            return startAmount;
        }

        public void setStartAmount(String startAmount) {
            this.startAmount = startAmount;
        }
    }

    /**
     * Has the same two fields as ShareBiddingDetailBean, but it is a separate type, so one cannot
     * be assigned to the other.
     */
    public static class ShareRewardDetailBean{
        private String shareId;
        private String startAmount;

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getStartAmount() {
            return startAmount;
        }

        public void setStartAmount(String startAmount) {
            this.startAmount = startAmount;
        }
    }
}
