/*
 * Holds a page of ArticleBean entries under data.pageData. No default is set, so the list may be
 * null.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of an expert's articles.
 */
public class ArticleResponse extends BaiKeBaseResponse<ArticleResponse.DataBean> {

    public static class DataBean {
        private List<ArticleBean> pageData;

        public List<ArticleBean> getPageData() {
            return pageData;
        }
    }
}
