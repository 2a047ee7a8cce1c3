/*
 * Maps the related-article reply: BaiKeBaseResponse carries a list of DataBean entries, each with
 * the article id, title, text and cover image URL. Every field has only a getter, so entries
 * cannot be changed through this class once parsed.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class RecommendArticleResponse extends BaiKeBaseResponse<List<RecommendArticleResponse.DataBean>> {

    /**
     * One related article shown under an article.
     */
    public static class DataBean {
        private String articleId;
        private String title;
        private String content;
        private String coverImgUrl;

        public String getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }
    }
}
