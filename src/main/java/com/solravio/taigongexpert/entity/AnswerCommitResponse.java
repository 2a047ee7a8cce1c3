/*
 * Response type that binds BaiKeBaseResponse's type argument to the nested DataBean, a plain
 * holder for one submitted quiz record: content, location names, reward amount, haveSuccessPiker,
 * deletion flag and create and update fields. Each setter stores its argument as is and each
 * getter returns it, so values are exactly what was last set.
 */
package com.solravio.taigongexpert.entity;

public class AnswerCommitResponse extends BaiKeBaseResponse<AnswerCommitResponse.DataBean> {

    public static class DataBean {

        private String cityValue;
        private String createTime;
        private String createUser;
        /**
         * Primitive boolean, so a missing value reads as false rather than null.
         */
        private boolean delete;
        /**
         * An int, not a boolean; any value can be stored, and 0 is both the default and a value
         * that can be set.
         */
        private int haveSuccessPiker;
        /**
         * A 64-bit id that reads 0 until setId runs.
         */
        private long id;
        private String provinceValue;
        private String quizContent;
        /**
         * A binary double, so decimal amounts such as 0.1 are held approximately, and sums of
         * several amounts can drift by small fractions.
         */
        private double rewardAmount;
        private String updateTime;
        private String updateUser;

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

        public int getHaveSuccessPiker() {
            return haveSuccessPiker;
        }

        public void setHaveSuccessPiker(int haveSuccessPiker) {
            this.haveSuccessPiker = haveSuccessPiker;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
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
