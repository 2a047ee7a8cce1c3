/*
 * Maps the red packet score reply: BaiKeBaseResponse carries one DataBean of int counters, each
 * exposed through a getter only.
 */
package com.solravio.taigongexpert.entity;

public class RedPacketsScoreResponse extends BaiKeBaseResponse<RedPacketsScoreResponse.DataBean> {

    /**
     * Points earned toward red packets: from tasks (operatNum tasks, businessPoint points) and
     * invitations (inviteNum, invitePoint), and the envelopes they gave.
     */
    public static class DataBean {
        /**
         * Stored as sent; nothing here checks that totalPoint equals businessPoint plus
         * invitePoint.
         */
        private int totalPoint;
        private int operatNum;
        private int businessPoint;
        private int inviteNum;
        private int invitePoint;
        /**
         * Two independent ints; no code here keeps availableEnvelopeNum at or below
         * totalEnvelopeNum.
         */
        private int totalEnvelopeNum;
        private int availableEnvelopeNum;

        public int getTotalPoint() {
            return totalPoint;
        }

        public int getOperatNum() {
            return operatNum;
        }

        public int getBusinessPoint() {
            return businessPoint;
        }

        public int getInviteNum() {
            return inviteNum;
        }

        public int getInvitePoint() {
            return invitePoint;
        }

        public int getTotalEnvelopeNum() {
            return totalEnvelopeNum;
        }

        public int getAvailableEnvelopeNum() {
            return availableEnvelopeNum;
        }
    }
}
