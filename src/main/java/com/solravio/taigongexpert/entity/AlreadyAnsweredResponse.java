/*
 * Response type whose payload is the nested DataBean: the class only fixes BaiKeBaseResponse's
 * type argument, and DataBean holds the quiz content, answer content, check result and state,
 * location and savant fields as plain getter and setter pairs.
 */
package com.solravio.taigongexpert.entity;

public class AlreadyAnsweredResponse extends BaiKeBaseResponse<AlreadyAnsweredResponse.DataBean> {

    /**
     * Static nested, so it can be created without an outer instance; every field starts null or 0
     * and each setter stores its argument with no checks.
     */
    public static class DataBean {

        private String answerContent;
        private String checkResult;
        /**
         * An int code defaulting to 0, so an unset state cannot be told apart from a sent 0.
         */
        private int checkState;
        private String cityValue;
        /**
         * Kept as the raw String; no parsing or time-zone handling happens here, so callers format
         * or compare it themselves.
         */
        private String createTime;
        private String provinceValue;
        private String quizContent;
        private String savantId;
        private String savantNickName;

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public int getCheckState() {
            return checkState;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
        }

        public String getCityValue() {
            return cityValue;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public String getQuizContent() {
            return quizContent;
        }

        public void setQuizContent(String quizContent) {
            this.quizContent = quizContent;
        }

        public String getSavantId() {
            return savantId;
        }

        public void setSavantId(String savantId) {
            this.savantId = savantId;
        }

        public String getSavantNickName() {
            return savantNickName;
        }

        public void setSavantNickName(String savantNickName) {
            this.savantNickName = savantNickName;
        }
    }
}
