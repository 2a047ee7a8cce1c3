/*
 * Response type that binds BaiKeBaseResponse's type argument to the nested DataBean, which holds
 * one quiz answer record with its answer, complaint, evaluation and deletion details. Fields are
 * plain getter and setter pairs with no checks; the int state and result fields default to 0 and
 * the strings to null until set.
 */
package com.solravio.taigongexpert.entity;

public class AnswerDetailResponse extends BaiKeBaseResponse<AnswerDetailResponse.DataBean> {

    public static class DataBean {

        private String answerContent;
        /**
         * answerState, complainState and evaluateResult are raw int codes; this class defines no
         * constants for them, so 0 is both the default and a possible code.
         */
        private int answerState;
        private String cityValue;
        /**
         * complainContent and complainResult are separate strings from complainState; setting one
         * does not change the others.
         */
        private String complainContent;
        private String complainResult;
        private int complainState;
        private String createTime;
        private String createUser;
        /**
         * Primitive boolean defaulting to false; deleteReason is a separate field and is neither
         * cleared nor required when delete changes.
         */
        private boolean delete;
        private String deleteReason;
        private String evaluateContent;
        private int evaluateResult;
        /**
         * A primitive long, so it reads 0 rather than null when never set.
         */
        private long id;
        private String provinceValue;
        private String quizContent;
        /**
         * Stored as a double, so decimal amounts are approximations; for example 0.1 + 0.2
         * evaluates to 0.30000000000000004 rather than 0.3.
         */
        private double rewardAmount;
        /**
         * Typed Object, unlike the String createTime, so it can hold a value of any type; callers
         * must check its runtime type before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object updateTime;
        private String updateUser;

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public int getAnswerState() {
            return answerState;
        }

        public void setAnswerState(int answerState) {
            this.answerState = answerState;
        }

        public String getCityValue() {
            return cityValue;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public String getComplainContent() {
            return complainContent;
        }

        public void setComplainContent(String complainContent) {
            this.complainContent = complainContent;
        }

        public String getComplainResult() {
            return complainResult;
        }

        public void setComplainResult(String complainResult) {
            this.complainResult = complainResult;
        }

        public int getComplainState() {
            return complainState;
        }

        public void setComplainState(int complainState) {
            this.complainState = complainState;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public String getDeleteReason() {
            return deleteReason;
        }

        public void setDeleteReason(String deleteReason) {
            this.deleteReason = deleteReason;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public int getEvaluateResult() {
            return evaluateResult;
        }

        public void setEvaluateResult(int evaluateResult) {
            this.evaluateResult = evaluateResult;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public double getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        /**
         * Accepts any object, including null, and stores that reference without copying.
         */
        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }
    }
}
