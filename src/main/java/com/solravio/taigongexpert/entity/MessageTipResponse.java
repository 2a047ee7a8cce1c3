/*
 * Holds eight boolean red-point flags as the payload of a BaiKeBaseResponse, whose type parameter
 * is the nested DataBean. Each flag has its own is-getter and setter with no logic, checks or
 * cross-field rules, so the flags are independent of each other.
 */
package com.solravio.taigongexpert.entity;

public class MessageTipResponse extends BaiKeBaseResponse<MessageTipResponse.DataBean> {


    /**
     * A new instance starts with every flag false, because Java sets boolean fields to false by
     * default, so any flag that is never set reads as false.
     */
    public static class DataBean {
        private boolean articleRedPoint;
        private boolean biddingRewardRedPoint;
        private boolean goldAnswerRedPoint;
        private boolean goldInviteRedPoint;
        private boolean goldQuizRedPoint;
        private boolean makeAnswerRedPoint;
        private boolean quizRedPoint;
        private boolean shareRedPoint;

        /**
         * The getters use the is-prefix because the fields are primitive booleans; they return the
         * stored value and can never return null.
         */
        public boolean isArticleRedPoint() {
            return articleRedPoint;
        }

        public boolean isBiddingRewardRedPoint() {
            return biddingRewardRedPoint;
        }

        public boolean isGoldAnswerRedPoint() {
            return goldAnswerRedPoint;
        }

        public boolean isGoldInviteRedPoint() {
            return goldInviteRedPoint;
        }

        public boolean isGoldQuizRedPoint() {
            return goldQuizRedPoint;
        }

        public boolean isMakeAnswerRedPoint() {
            return makeAnswerRedPoint;
        }

        public boolean isQuizRedPoint() {
            return quizRedPoint;
        }

        public boolean isShareRedPoint() {
            return shareRedPoint;
        }

        /**
         * The setters only assign. Nothing else in the class reacts, so changing one flag never
         * clears or derives another.
         */
        public void setArticleRedPoint(boolean articleRedPoint) {
            this.articleRedPoint = articleRedPoint;
        }

        public void setBiddingRewardRedPoint(boolean biddingRewardRedPoint) {
            this.biddingRewardRedPoint = biddingRewardRedPoint;
        }

        public void setGoldAnswerRedPoint(boolean goldAnswerRedPoint) {
            this.goldAnswerRedPoint = goldAnswerRedPoint;
        }

        public void setGoldInviteRedPoint(boolean goldInviteRedPoint) {
            this.goldInviteRedPoint = goldInviteRedPoint;
        }

        public void setGoldQuizRedPoint(boolean goldQuizRedPoint) {
            this.goldQuizRedPoint = goldQuizRedPoint;
        }

        public void setMakeAnswerRedPoint(boolean makeAnswerRedPoint) {
            this.makeAnswerRedPoint = makeAnswerRedPoint;
        }

        public void setQuizRedPoint(boolean quizRedPoint) {
            this.quizRedPoint = quizRedPoint;
        }

        public void setShareRedPoint(boolean shareRedPoint) {
            this.shareRedPoint = shareRedPoint;
        }
    }
}
