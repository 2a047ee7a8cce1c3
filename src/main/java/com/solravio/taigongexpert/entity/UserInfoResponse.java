/*
 * Holds the current user's summary. DataBean carries verification, expert, VIP, income and note
 * fields that other code can read through getters but not change.
 */
package com.solravio.taigongexpert.entity;

public class UserInfoResponse extends BaiKeBaseResponse<UserInfoResponse.DataBean> {

    /**
     * Summary of the current user for the "me" tab. authenCheckState 1 means business card
     * verified; projectVipState 0 means no project VIP.
     */
    public static class DataBean {
        /**
         * Defaults to 0 when unset, which is not the verified value 1, so a missing state reads as
         * unverified.
         */
        private int authenCheckState;
        private boolean savant;
        private boolean hasArticleAmount;
        /**
         * The amount waiting to settle, held as a double. Totals built from it can carry binary
         * rounding error, so compare amounts with care.
         */
        private double settleAmt;
        /**
         * The default 0 is the same as no project VIP, so a missing value reads as not VIP.
         */
        private int projectVipState;
        private boolean hasApplyVipTimeOut;
        private String professional;
        private String brief;
        private String jobValue;
        private int noteNum;

        public int getAuthenCheckState() {
            return authenCheckState;
        }

        public boolean isSavant() {
            return savant;
        }

        public boolean isHasArticleAmount() {
            return hasArticleAmount;
        }

        public double getSettleAmt() {
            return settleAmt;
        }

        public int getProjectVipState() {
            return projectVipState;
        }

        public boolean isHasApplyVipTimeOut() {
            return hasApplyVipTimeOut;
        }

        public String getProfessional() {
            return professional;
        }

        public String getBrief() {
            return brief;
        }

        public String getJobValue() {
            return jobValue;
        }

        public int getNoteNum() {
            return noteNum;
        }
    }
}
