package com.solravio.taigongexpert.entity;

public class UserInfoOfCoinResponse extends BaiKeBaseResponse<UserInfoOfCoinResponse.DataBean> {

    /**
     * A user as seen by the gold quiz screens: the current user's coin count, or a row of the
     * invite list (canInvite turns false once invited).
     */
    public static class DataBean {
        private String id;
        private String nickName;
        private String headPicture;
        private String certificateValue;
        private String brief;
        private double currentGoldNum;
        private boolean canInvite;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public String getCertificateValue() {
            return certificateValue;
        }

        public String getBrief() {
            return brief;
        }

        public double getCurrentGoldNum() {
            return currentGoldNum;
        }

        public boolean isCanInvite() {
            return canInvite;
        }

        public void setCanInvite(boolean canInvite) {
            this.canInvite = canInvite;
        }
    }
}
