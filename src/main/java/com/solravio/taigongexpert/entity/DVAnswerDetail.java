/*
 * Models the detail of one answer as a DataBean inside the BaiKeBaseResponse wrapper, holding
 * question and answer content, creation and payment time, province and city names and a savant id.
 * Every field is a String, so any not set read as null, and times come as text with no parsing
 * here.
 */
package com.solravio.taigongexpert.entity;

public class DVAnswerDetail extends BaiKeBaseResponse<DVAnswerDetail.DataBean> {
    public static class DataBean {

        private String answerContent;
        private String cityValue;
        private String createTime;
        /**
         * Pay time is text that stays null when not set; this class does not derive it from
         * createTime.
         */
        private String payTime;
        private String provinceValue;
        private String quizContent;
        /**
         * savantId is held as text, so it is compared with equals, not ==.
         */
        private String savantId;

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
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

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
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
    }
}
