/*
 * Carries the detail of one rewarded shared item in the BaiKe envelope. DataBean holds the item's
 * text, place, images and review fields, plus two parts: the rating counts in EvaluateTimesBean
 * and the reward figures in ShareRewardDetail. ShareRewardDetail is declared beside DataBean
 * rather than inside it, though DataBean is its only holder here. Every field is read-only.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * A shared item with a reward ("playing tour" fee). checkState: 0 under review, 2 rejected
 * (deleteReason), otherwise passed.
 */
public class FeeOfPlayingTourDetailResponse extends BaiKeBaseResponse<FeeOfPlayingTourDetailResponse.DataBean> {

    public static class DataBean {
        private String title;
        private String content;
        private String createTime;
        private String provinceValue;
        private String cityValue;
        private List<String> imgUrls;
        private int checkState;
        private String deleteReason;
        private String complainResult;
        private boolean haveRefund;
        private EvaluateTimesBean evaluateTimes;
        private ShareRewardDetail shareRewardDetail;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public String getCityValue() {
            return cityValue;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public int getCheckState() {
            return checkState;
        }

        public String getDeleteReason() {
            return deleteReason;
        }

        public String getComplainResult() {
            return complainResult;
        }

        public boolean isHaveRefund() {
            return haveRefund;
        }

        public EvaluateTimesBean getEvaluateTimes() {
            return evaluateTimes;
        }

        public ShareRewardDetail getShareRewardDetail() {
            return shareRewardDetail;
        }

        /**
         * How many rewarders gave each rating.
         */
        public static class EvaluateTimesBean {
            /**
             * Adding the four counts gives the number of rewarders who gave a rating; for example,
             * 4, 2, 1 and 1 make 8.
             */
            private int verySatisfy;
            private int satisfy;
            private int normal;
            private int complain;

            public int getVerySatisfy() {
                return verySatisfy;
            }

            public int getSatisfy() {
                return satisfy;
            }

            public int getNormal() {
                return normal;
            }

            public int getComplain() {
                return complain;
            }
        }
    }

    /**
     * evaluateResult 1, 2 and 3 are great, good and ok (0 not rated); complainState 1 means a
     * complaint was made.
     */
    public static class ShareRewardDetail {
        private double startAmount;
        /**
         * startAmount, the current user's appended amount and the total are separate doubles, and
         * the class does not derive any one of them from the others.
         */
        private double currentUserAppendRewardAmount;
        private double totalRewardAmount;
        /**
         * totalRewardTimes counts rewards, not money. Dividing totalRewardAmount by it gives the
         * mean reward; for example, 30.0 over 3 times is 10.0 each.
         */
        private int totalRewardTimes;
        private int evaluateResult;
        private int complainState;
        /**
         * Read complainContent together with complainState, where 1 is the case with a complaint.
         */
        private String complainContent;

        public double getStartAmount() {
            return startAmount;
        }

        public double getCurrentUserAppendRewardAmount() {
            return currentUserAppendRewardAmount;
        }

        public double getTotalRewardAmount() {
            return totalRewardAmount;
        }

        public int getTotalRewardTimes() {
            return totalRewardTimes;
        }

        public int getEvaluateResult() {
            return evaluateResult;
        }

        public int getComplainState() {
            return complainState;
        }

        public String getComplainContent() {
            return complainContent;
        }
    }
}
