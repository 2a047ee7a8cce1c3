/*
 * Wraps the expert ranking as a list in the BaiKe envelope. Each row holds profile text, a savant
 * flag and a follow flag.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Ranking list of experts.
 */
public class DvRankResponse extends BaiKeBaseResponse<List<DvRankResponse.DataBean>> {

    public static class DataBean {
        private String id;
        private String nickName;
        private String headPicture;
        private String professional;
        private String certificateValue;
        private boolean savant;
        private boolean focus;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public String getProfessional() {
            return professional;
        }

        public String getCertificateValue() {
            return certificateValue;
        }

        public boolean isSavant() {
            return savant;
        }

        public boolean isFocus() {
            return focus;
        }

        /**
         * focus is the only field with a setter, so a follow or unfollow can be shown on the row
         * without reloading the list.
         */
        public void setFocus(boolean focus) {
            this.focus = focus;
        }
    }
}
