/*
 * Models a page of newest articles as a BaiKeBaseResponse payload. DataBean carries the paging
 * counters and a list of PageDataBean rows. Each row pairs a nested ArticleBean with an article
 * id, a brief, a savantId, a nickname, a head image path and a focus flag. The paging fields match
 * those of the bidding list response and are stored as given, with none computed from the others.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class NewestArticleResponse extends BaiKeBaseResponse<NewestArticleResponse.DataBean> {


    public static class DataBean {
        /**
         * pageCurrent, pageSize, rowCount, startIndex and totalPage default to 0 and are
         * independent. Nothing here keeps them consistent with each other or with the size of
         * pageData.
         */
        private int pageCurrent;
        private List<PageDataBean> pageData;
        private int pageSize;
        private int rowCount;
        private int startIndex;
        private int totalPage;

        public int getPageCurrent() {
            return pageCurrent;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    public static class PageDataBean {
        /**
         * article may be null even when articleId is set, because they are separate fields and
         * neither is filled from the other.
         */
        private ArticleBean article;
        private String articleId;
        private String brief;
        private boolean focus;
        private String headImgPath;
        private String nickName;
        private String savantId;

        public ArticleBean getArticle() {
            return article;
        }

        public String getArticleId() {
            return articleId;
        }

        public String getBrief() {
            return brief;
        }

        /**
         * This boolean getter is named getFocus rather than isFocus; callers reach the flag
         * through that name, and it returns false when focus was never set.
         */
        public boolean getFocus() {
            return focus;
        }

        public String getHeadImgPath() {
            return headImgPath;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSavantId() {
            return savantId;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public void setHeadImgPath(String headImgPath) {
            this.headImgPath = headImgPath;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSavantId(String savantId) {
            this.savantId = savantId;
        }

    }


}
