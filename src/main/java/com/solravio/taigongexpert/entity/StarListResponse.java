/*
 * Holds one page of shares the user follows. The generic base is bound to DataBean, and its
 * pageData list holds PageDataBean rows. Each row carries the bidding fields and the reward fields
 * side by side. shareType decides which group a reader should use, and nothing here clears or
 * checks the other group. Only getters are declared, so other code can read the rows but not
 * change them.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class StarListResponse extends BaiKeBaseResponse<StarListResponse.DataBean> {

    public static class DataBean {
        /**
         * Null until assigned. Nothing here defaults it to an empty list, so a caller should check
         * for both null and empty before iterating.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }
    }

    /**
     * One followed share. shareType 0 is a bidding share (bidding* fields apply), 1 a reward share
     * (reward* fields apply). Field types follow ShareListResponse's rows.
     */
    public static class PageDataBean {
        private String shareId;
        /**
         * Only 0 and 1 are given a meaning. The field defaults to 0 when unset, so a row with no
         * type reads as a bidding share.
         */
        private int shareType;
        private String title;
        private String provinceValue;
        private String cityValue;
        private String createTime;
        private boolean freeLook;
        private double biddingStartAmount;
        private double biddingCurrentAmount;
        private int biddingBidTimes;
        private long biddingCloseRemainTimeMillis;
        private double rewardStartAmount;
        /**
         * This is a String while rewardStartAmount is a double, so it must be parsed before it can
         * be compared with or added to the other amounts.
         */
        private String rewardTotalRewardAmount;
        /**
         * Defaults to 0 when unset, the same value as a share that has had no rewards.
         */
        private int rewardTotalRewardTimes;

        public String getShareId() {
            return shareId;
        }

        public int getShareType() {
            return shareType;
        }

        public String getTitle() {
            return title;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public String getCityValue() {
            return cityValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isFreeLook() {
            return freeLook;
        }

        public double getBiddingStartAmount() {
            return biddingStartAmount;
        }

        public double getBiddingCurrentAmount() {
            return biddingCurrentAmount;
        }

        public int getBiddingBidTimes() {
            return biddingBidTimes;
        }

        public long getBiddingCloseRemainTimeMillis() {
            return biddingCloseRemainTimeMillis;
        }

        public double getRewardStartAmount() {
            return rewardStartAmount;
        }

        public String getRewardTotalRewardAmount() {
            return rewardTotalRewardAmount;
        }

        public int getRewardTotalRewardTimes() {
            return rewardTotalRewardTimes;
        }
    }
}
