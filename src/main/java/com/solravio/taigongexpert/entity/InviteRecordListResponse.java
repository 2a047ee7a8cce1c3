/*
 * Specialises BaiKeBaseResponse with a DataBean whose pageData list holds InviteBean rows. Each
 * row carries an invite time, a plain and a secret phone number, a remind flag, and real and
 * expire amounts.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class InviteRecordListResponse extends BaiKeBaseResponse<InviteRecordListResponse.DataBean> {


    public static class DataBean {

        /**
         * Null until setPageData is called, so code that iterates it must guard against that.
         */
        private List<InviteBean> pageData;

        public List<InviteBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<InviteBean> pageData) {
            this.pageData = pageData;
        }
    }

    /**
     * Declared beside DataBean at the outer level rather than inside it, so it is referenced as
     * InviteRecordListResponse.InviteBean.
     */
    public static class InviteBean {

        /**
         * Amounts here are float while InviteCash uses double, so arithmetic that mixes them
         * widens to double.
         */
        private float realAmount;
        private String phoneNumber;
        /**
         * The boolean getter uses the is-prefix form, isRemind, not getRemind.
         */
        private boolean remind;
        private String inviteTime;
        private float expireAmount;
        private String secretPhoneNumber;

        public float getExpireAmount() {
            return expireAmount;
        }

        public String getInviteTime() {
            return inviteTime;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public float getRealAmount() {
            return realAmount;
        }

        public String getSecretPhoneNumber() {
            return secretPhoneNumber;
        }

        public boolean isRemind() {
            return remind;
        }

        public void setExpireAmount(float expireAmount) {
            this.expireAmount = expireAmount;
        }

        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setRealAmount(float realAmount) {
            this.realAmount = realAmount;
        }

        public void setRemind(boolean remind) {
            this.remind = remind;
        }

        public void setSecretPhoneNumber(String secretPhoneNumber) {
            this.secretPhoneNumber = secretPhoneNumber;
        }
    }
}
