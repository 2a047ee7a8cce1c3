/*
 * Models a sign-in record response whose payload is DataBean. DataBean holds the user's profile
 * and gold and cash figures, plus a list of GoldSignDTOListBean entries giving per-day gold
 * amounts and gift flags. No value is computed or checked here, and unset numbers and flags read
 * as 0, 0.0 or false.
 */
package com.solravio.taigongexpert.entity;

import java.io.Serializable;
import java.util.List;

public class SignRecordResponse extends BaiKeBaseResponse<SignRecordResponse.DataBean> {

    /**
     * Holds the payload. None of the counts are linked to each other, so todayGoldNum,
     * currentGoldNum and continueSignNum are stored as they were set.
     */
    public static class DataBean {

        private String brief;
        /**
         * Held as double, so cash values are binary floating point; equality tests on them can
         * fail for decimal amounts.
         */
        private double cashAmount;
        private String certificateValue;
        private int continueSignNum;
        private int currentGoldNum;
        private boolean hasSign;
        private String headPicture;
        private String id;
        private String nickName;
        private boolean savant;
        private int todayGoldNum;
        /**
         * Null until set; the list is kept as given, not copied, so its order and length come from
         * the caller.
         */
        private List<GoldSignDTOListBean> goldSignDTOList;

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public double getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
        }

        public String getCertificateValue() {
            return certificateValue;
        }

        public void setCertificateValue(String certificateValue) {
            this.certificateValue = certificateValue;
        }

        public int getContinueSignNum() {
            return continueSignNum;
        }

        public void setContinueSignNum(int continueSignNum) {
            this.continueSignNum = continueSignNum;
        }

        public int getCurrentGoldNum() {
            return currentGoldNum;
        }

        public void setCurrentGoldNum(int currentGoldNum) {
            this.currentGoldNum = currentGoldNum;
        }

        public boolean isHasSign() {
            return hasSign;
        }

        public void setHasSign(boolean hasSign) {
            this.hasSign = hasSign;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public boolean isSavant() {
            return savant;
        }

        public void setSavant(boolean savant) {
            this.savant = savant;
        }

        public int getTodayGoldNum() {
            return todayGoldNum;
        }

        public void setTodayGoldNum(int todayGoldNum) {
            this.todayGoldNum = todayGoldNum;
        }

        public List<GoldSignDTOListBean> getGoldSignDTOList() {
            return goldSignDTOList;
        }

        public void setGoldSignDTOList(List<GoldSignDTOListBean> goldSignDTOList) {
            this.goldSignDTOList = goldSignDTOList;
        }

        /**
         * The only Serializable type in this file; DataBean itself is not, so Java serialization
         * works on single entries but not on the whole payload. No serialVersionUID is declared,
         * so the JVM computes one from the class shape, and changing fields changes it.
         */
        public static class GoldSignDTOListBean  implements Serializable {

            /**
             * An int with no base or range enforced here.
             */
            private int day;
            private int goldNum;
            private boolean hasGift;

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getGoldNum() {
                return goldNum;
            }

            public void setGoldNum(int goldNum) {
                this.goldNum = goldNum;
            }

            public boolean isHasGift() {
                return hasGift;
            }

            public void setHasGift(boolean hasGift) {
                this.hasGift = hasGift;
            }
        }
    }
}
