/*
 * Payload type for BaiKeBaseResponse that holds one profile's values through plain getters and
 * setters. Its fields equal those of DVInfoResponse.DataBean minus focusNumber. The two are still
 * distinct classes, so a value of one cannot be assigned to the other, and its fields must be
 * copied across one by one.
 */
package com.solravio.taigongexpert.entity;

public class DVSelfInfoResponse extends BaiKeBaseResponse<DVSelfInfoResponse.DataBean> {

    public static class DataBean {

        private String brief;
        private String certificateValue;
        /**
         * fansNumber, praiseTimes and shareTimes start at 0 and take any int as set.
         */
        private int fansNumber;
        /**
         * focus is a boolean flag with no count beside it here, unlike DVInfoResponse.DataBean,
         * which also has focusNumber.
         */
        private boolean focus;
        /**
         * headImgPath is the only picture field in this type. DVBean also carries headPicture,
         * which has no match here.
         */
        private String headImgPath;
        private String id;
        private String jobLevelValue;
        private String nickName;
        /**
         * noAnswerNumber is text even though the counters are int, so arithmetic needs a parse
         * step done by the caller, for example "3" to 3.
         */
        private String noAnswerNumber;
        private int praiseTimes;
        private String professionYears;
        private String professional;
        private int shareTimes;

        public String getBrief() {
            return brief;
        }

        public String getCertificateValue() {
            return certificateValue;
        }

        public int getFansNumber() {
            return fansNumber;
        }

        public String getHeadImgPath() {
            return headImgPath;
        }

        public String getId() {
            return id;
        }

        public String getJobLevelValue() {
            return jobLevelValue;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNoAnswerNumber() {
            return noAnswerNumber;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        public String getProfessionYears() {
            return professionYears;
        }

        public String getProfessional() {
            return professional;
        }

        public int getShareTimes() {
            return shareTimes;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCertificateValue(String certificateValue) {
            this.certificateValue = certificateValue;
        }

        public void setFansNumber(int fansNumber) {
            this.fansNumber = fansNumber;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public void setHeadImgPath(String headImgPath) {
            this.headImgPath = headImgPath;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJobLevelValue(String jobLevelValue) {
            this.jobLevelValue = jobLevelValue;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNoAnswerNumber(String noAnswerNumber) {
            this.noAnswerNumber = noAnswerNumber;
        }

        public void setPraiseTimes(int praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public void setProfessionYears(String professionYears) {
            this.professionYears = professionYears;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public void setShareTimes(int shareTimes) {
            this.shareTimes = shareTimes;
        }
    }
}
