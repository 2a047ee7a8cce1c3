/*
 * Specialises BaiKeBaseResponse with a DataBean that holds two double amounts, available and
 * invite, through getters and setters.
 */
package com.solravio.taigongexpert.entity;

public class InviteCash extends BaiKeBaseResponse<InviteCash.DataBean> {


    public static class DataBean {
        /**
         * Both amounts read 0.0 until their setters are called.
         */
        private double availableAmt;
        private double inviteAmt;

        public double getAvailableAmt() {
            return availableAmt;
        }

        public double getInviteAmt() {
            return inviteAmt;
        }

        public void setAvailableAmt(double availableAmt) {
            this.availableAmt = availableAmt;
        }

        public void setInviteAmt(double inviteAmt) {
            this.inviteAmt = inviteAmt;
        }
    }
}
