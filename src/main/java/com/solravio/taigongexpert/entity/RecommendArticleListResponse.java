/*
 * Maps one page of the recommended article list. BaiKeBaseResponse carries a DataBean whose
 * pageData rows each wrap an ArticleBean, which in turn lists its ImageData pictures. Because
 * PageDataBean implements MultiItemEntity, a multi-item adapter can take the rows directly and
 * pick each row's layout from modelType. The article counters and praised flag have setters, so
 * rows already on screen can be patched without loading the page again.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RecommendArticleListResponse extends BaiKeBaseResponse<RecommendArticleListResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }
    }

    /**
     * One row of the article list. modelType picks the row layout and is also the adapter item
     * type; top marks a pinned row.
     */
    public static class PageDataBean implements MultiItemEntity {
        private ArticleBean article;
        private int modelType;
        private boolean top;

        public ArticleBean getArticle() {
            return article;
        }

        public int getModelType() {
            return modelType;
        }

        /**
         * Changing modelType also changes what getItemType returns, so the row is bound with a
         * different layout the next time the adapter binds it.
         */
        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public boolean isTop() {
            return top;
        }

        /**
         * Returns modelType unchanged, so the adapter's item type and the row's model type can
         * never differ.
         */
        @Override
        public int getItemType() {
            return modelType;
        }
    }

    /**
     * The article of a row with its counters. The counters and praised flag are also updated
     * locally after a praise or a return from the detail screen.
     */
    public static class ArticleBean {
        private String id;
        private String title;
        private String pureText;
        private String createTime;
        private String coverImgUrl;
        /**
         * One ImageData per picture, each giving only an image path.
         */
        private List<ImageData> imgList;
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

        public List<ImageData> getImgList() {
            return imgList;
        }

        public int getReadTimes() {
            return readTimes;
        }

        /**
         * This setter and the two below overwrite the parsed counters in place; a page loaded
         * again brings fresh objects with the server's figures.
         */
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

    /**
     * Holds one picture path of an article; with no setter, the path comes only from the parsed
     * reply.
     */
    public static class ImageData {
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }
    }
}
