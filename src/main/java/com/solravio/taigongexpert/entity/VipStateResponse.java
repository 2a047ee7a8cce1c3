package com.solravio.taigongexpert.entity;

public class VipStateResponse extends BaiKeBaseResponse<VipStateResponse.DataBean> {

    /**
     * Verification state and project VIP state of the current user (projectVipState 2: VIP, who
     * unlocks projects with points).
     */
    public static class DataBean {
        private int authenCheckState;
        private int projectVipState;

        public int getAuthenCheckState() {
            return authenCheckState;
        }

        public int getProjectVipState() {
            return projectVipState;
        }
    }
}
