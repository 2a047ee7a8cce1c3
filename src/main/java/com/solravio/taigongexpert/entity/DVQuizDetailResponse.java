/*
 * Holds one question-and-answer record as the payload of BaiKeBaseResponse, with the texts, times,
 * check status, location and reward kept as separate fields. Every accessor reads or writes its
 * field directly, with no parsing or validation.
 */
package com.solravio.taigongexpert.entity;

public class DVQuizDetailResponse extends BaiKeBaseResponse<DVQuizDetailResponse.DataBean> {

    public static class DataBean {

        private String answerContent;
        /**
         * answerTime and createTime are kept as text, and any date parsing or comparison is left
         * to the caller.
         */
        private String answerTime;
        private String checkResult;
        /**
         * checkState is an int stored apart from the checkResult text. Setting one leaves the
         * other unchanged, so nothing here keeps the two consistent.
         */
        private int checkState;
        private String cityValue;
        private String createTime;
        private String provinceValue;
        private String quizContent;
        /**
         * rewardAmount is a double, so decimal amounts are binary approximations. For example, 0.1
         * + 0.2 gives 0.30000000000000004, which matters when amounts are summed or compared with
         * ==.
         */
        private double rewardAmount;

        public String getAnswerContent() {
            return answerContent;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public int getCheckState() {
            return checkState;
        }

        public String getCityValue() {
            return cityValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public String getQuizContent() {
            return quizContent;
        }

        public double getRewardAmount() {
            return rewardAmount;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public void setQuizContent(String quizContent) {
            this.quizContent = quizContent;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }
    }
}
