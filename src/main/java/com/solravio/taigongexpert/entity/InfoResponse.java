/*
 * Reply bean for the signed-in user's profile; the fields are read-only and primitives read false
 * or 0 when a reply leaves them out.
 */
package com.solravio.taigongexpert.entity;

/**
 * The signed-in user's profile: nickname, avatar, expert flag and gold coins.
 */
public class InfoResponse extends BaiKeBaseResponse<InfoResponse.DataBean> {

    public static class DataBean {
        private String nickName;
        private String headPicture;
        private boolean savant;
        /**
         * currentGoldNum is an int count of coins.
         */
        private int currentGoldNum;

        public String getNickName() {
            return nickName;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public boolean isSavant() {
            return savant;
        }

        public int getCurrentGoldNum() {
            return currentGoldNum;
        }
    }
}
