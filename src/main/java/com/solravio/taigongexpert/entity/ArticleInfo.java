/*
 * Wraps one article of the home feed: top and modelType choose its layout, and the nested
 * ArticleDTO holds the article itself. ArticleDataResponse.PageDataBean refers to this class for
 * its article entries. Within ArticleDTO, the counters and the praised flag have setters, so a
 * feed row can be updated in place while its other fields are only read.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Article entry of the home feed. modelType is the article layout type; a top article is shown
 * title-only.
 */
public class ArticleInfo {
    private boolean top;
    private int modelType;
    /**
     * No default is set, so article is null when the entry carries none.
     */
    private ArticleDTO article;

    public boolean isTop() {
        return top;
    }

    public int getModelType() {
        return modelType;
    }

    public ArticleDTO getArticle() {
        return article;
    }

    public static class ArticleDTO {
        private String id;
        private String title;
        private String pureText;
        private String createTime;
        /**
         * coverImgUrl is a single cover kept apart from imgList, and nothing here keeps the two in
         * step.
         */
        private String coverImgUrl;
        /**
         * Images here use the shared ImageResponse type, whereas ArticleBean uses its own
         * ImgListBean.
         */
        private List<ImageResponse> imgList;
        private int readTimes;
        private int commentTimes;
        private int praiseTimes;
        private boolean praised;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPureText() {
            return pureText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public List<ImageResponse> getImgList() {
            return imgList;
        }

        public int getReadTimes() {
            return readTimes;
        }

        public void setReadTimes(int readTimes) {
            this.readTimes = readTimes;
        }

        public int getCommentTimes() {
            return commentTimes;
        }

        public void setCommentTimes(int commentTimes) {
            this.commentTimes = commentTimes;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        public void setPraiseTimes(int praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }
    }
}
