/*
 * Reply bean listing users suggested to answer a gold-coin question, each with id, nickname,
 * avatar, certificate text and expert flag.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Users suggested for answering a gold-coin question.
 */
public class InvertUserToReplyBean extends BaiKeBaseResponse<List<InvertUserToReplyBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String nickName;
        private String headPicture;
        private String certificateValue;
        /**
         * savant is the expert flag, as in InfoResponse, and reads false when absent.
         */
        private boolean savant;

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

        public boolean isSavant() {
            return savant;
        }
    }
}
