/*
 * Response type whose payload, through BaiKeBaseResponse, is one DataBean describing a single
 * quiz. It holds the quiz content and id, answer content and time, and a savant id and nickname.
 * It also has the review result and state, the province, city and region as key and value pairs,
 * and the reward amount and count. The remaining fields are an expiry flag and amount, a payment
 * flag and time, and the questioner flag. It only stores and returns values.
 */
package com.solravio.taigongexpert.entity;

public class QuizDetailResponse extends BaiKeBaseResponse<QuizDetailResponse.DataBean> {


    public static class DataBean {
        /**
         * answerContent and answerTime stay null until set, so callers must handle null before
         * showing them.
         */
        private String answerContent;
        private String answerTime;
        /**
         * The review outcome is split between free-text checkResult and integer checkState, which
         * defaults to 0. The two are set separately.
         */
        private String checkResult;
        private int checkState;
        /**
         * Each place is held as a separate key and display value: city here, then province and
         * region below. They are set independently, so nothing here keeps one consistent with the
         * other.
         */
        private String cityKey;
        private String cityValue;
        private String createTime;
        /**
         * expireAmount and rewardAmount are doubles that default to 0.0, and rewardTimes is an int
         * that defaults to 0.
         */
        private double expireAmount;
        private boolean havePayReward;// 是否支付悬赏
        /**
         * haveExpiry defaults to false when never set, like the two commented flags. isHaveExpiry
         * uses the same is-prefix accessor form.
         */
        private boolean haveExpiry;
        private String provinceKey;
        private String provinceValue;
        private boolean questioner;// 是否为提问者
        private String quizContent;
        /**
         * The quiz id here is a field named quizId, matching the getQuizId accessor that
         * QuestionToDVResponse.PageDataBean maps onto its id field.
         */
        private String quizId;
        private String regionKey;
        private String regionValue;
        private double rewardAmount;
        private int rewardTimes;
        /**
         * savantId and savantNickName are separate strings, and nothing here ties the nickname to
         * the id.
         */
        private String savantId;
        private String savantNickName;
        /**
         * The payment time is a String, like every time field in this bean, so callers must parse
         * it themselves.
         */
        private String payTime;

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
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

        public String getCityKey() {
            return cityKey;
        }

        public void setCityKey(String cityKey) {
            this.cityKey = cityKey;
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

        public double getExpireAmount() {
            return expireAmount;
        }

        public void setExpireAmount(double expireAmount) {
            this.expireAmount = expireAmount;
        }

        public boolean isHavePayReward() {
            return havePayReward;
        }

        public void setHavePayReward(boolean havePayReward) {
            this.havePayReward = havePayReward;
        }

        public boolean isHaveExpiry() {
            return haveExpiry;
        }

        public void setHaveExpiry(boolean haveExpiry) {
            this.haveExpiry = haveExpiry;
        }

        public String getProvinceKey() {
            return provinceKey;
        }

        public void setProvinceKey(String provinceKey) {
            this.provinceKey = provinceKey;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public boolean isQuestioner() {
            return questioner;
        }

        public void setQuestioner(boolean questioner) {
            this.questioner = questioner;
        }

        public String getQuizContent() {
            return quizContent;
        }

        public void setQuizContent(String quizContent) {
            this.quizContent = quizContent;
        }

        public String getQuizId() {
            return quizId;
        }

        public void setQuizId(String quizId) {
            this.quizId = quizId;
        }

        public String getRegionKey() {
            return regionKey;
        }

        public void setRegionKey(String regionKey) {
            this.regionKey = regionKey;
        }

        public String getRegionValue() {
            return regionValue;
        }

        public void setRegionValue(String regionValue) {
            this.regionValue = regionValue;
        }

        public double getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public int getRewardTimes() {
            return rewardTimes;
        }

        public void setRewardTimes(int rewardTimes) {
            this.rewardTimes = rewardTimes;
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

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}
