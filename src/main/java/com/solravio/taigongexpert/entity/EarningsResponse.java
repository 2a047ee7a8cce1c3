/*
 * Types the BaiKeBaseResponse payload as a DataBean of one user's figures: two double amounts,
 * four int fields, a savant flag and a user id, each with a plain getter and setter.
 */
package com.solravio.taigongexpert.entity;

public class EarningsResponse extends BaiKeBaseResponse<EarningsResponse.DataBean> {


    /**
     * Static nested, so it can be built with new EarningsResponse.DataBean() without an outer
     * instance.
     */
    public static class DataBean {

        /**
         * joinDay and the three Num fields are primitive ints that read as 0 until set, so a zero
         * count and a missing count look the same.
         */
        private int joinDay;
        private boolean savant;
        private String userId;
        /**
         * shareAmount and articleAmount are doubles that read 0.0 when unset; nothing here rounds
         * or sums them.
         */
        private double shareAmount;
        private double articleAmount;
        private int goldQuizNum;
        private int articleGoldNum;
        private int answerGoldQuizNum;

        public int getAnswerGoldQuizNum() {
            return answerGoldQuizNum;
        }

        public double getArticleAmount() {
            return articleAmount;
        }

        public int getArticleGoldNum() {
            return articleGoldNum;
        }

        public int getGoldQuizNum() {
            return goldQuizNum;
        }

        public int getJoinDay() {
            return joinDay;
        }

        public double getShareAmount() {
            return shareAmount;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isSavant() {
            return savant;
        }

        public void setAnswerGoldQuizNum(int answerGoldQuizNum) {
            this.answerGoldQuizNum = answerGoldQuizNum;
        }

        public void setArticleAmount(double articleAmount) {
            this.articleAmount = articleAmount;
        }

        public void setArticleGoldNum(int articleGoldNum) {
            this.articleGoldNum = articleGoldNum;
        }

        public void setGoldQuizNum(int goldQuizNum) {
            this.goldQuizNum = goldQuizNum;
        }

        public void setJoinDay(int joinDay) {
            this.joinDay = joinDay;
        }

        public void setSavant(boolean savant) {
            this.savant = savant;
        }

        public void setShareAmount(double shareAmount) {
            this.shareAmount = shareAmount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
