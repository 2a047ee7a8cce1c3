/*
 * Reply bean for the short detail of one gold-coin question: content, time, images, two counters
 * and two flags, all read-only.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Short detail of a gold-coin question for its asker or an answerer.
 */
public class GoldQuizDetailResponse2 extends BaiKeBaseResponse<GoldQuizDetailResponse2.DataBean> {

    public static class DataBean {
        private String content;
        private String createTime;
        /**
         * Images reuse GoldQuizBean.ImageDto, so each entry exposes only its path.
         */
        private List<GoldQuizBean.ImageDto> imageList;
        private int answerNum;
        private int collectNum;
        /**
         * Both flags are primitive booleans and read false when a reply leaves them out.
         */
        private boolean hasAccept;
        private boolean hasAnswer;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<GoldQuizBean.ImageDto> getImageList() {
            return imageList;
        }

        public int getAnswerNum() {
            return answerNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public boolean isHasAccept() {
            return hasAccept;
        }

        public boolean isHasAnswer() {
            return hasAnswer;
        }
    }
}
