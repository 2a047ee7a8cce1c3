/*
 * Response type whose payload is the nested DataBean, given to BaiKeBaseResponse as its type
 * parameter. DataBean holds one profile's values with plain accessors. It resembles DVBean, but it
 * adds focusNumber and noAnswerNumber and lacks headPicture, briefExpand and savant. Moving values
 * between the two therefore means copying the shared fields one by one.
 */
package com.solravio.taigongexpert.entity;

public class DVInfoResponse extends BaiKeBaseResponse<DVInfoResponse.DataBean> {

    /**
     * Static nested, so it can be created without an enclosing DVInfoResponse instance. Its fields
     * start at null, 0 or false until set.
     */
    public static class DataBean {

        private String brief;
        private String certificateValue;
        private int fansNumber;
        /**
         * focusNumber is an int counter beside fansNumber. The focus flag is a separate boolean
         * and is not derived from either count.
         */
        private int focusNumber;
        private boolean focus;
        private String headImgPath;
        private String id;
        private String jobLevelValue;
        private String nickName;
        /**
         * noAnswerNumber is a String while the other counts are int, so any caller doing
         * arithmetic must parse it. A null or non-numeric value would fail at that parse, not
         * here.
         */
        private String noAnswerNumber;
        private int praiseTimes;
        /**
         * professionYears stays text, as in DVBean, so it can be copied across without conversion.
         */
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

        public int getFocusNumber() {
            return focusNumber;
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

        public void setFocusNumber(int focusNumber) {
            this.focusNumber = focusNumber;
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
