package com.solravio.taigongexpert.module.answer.coincash;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ArticleDataResponse;
import com.solravio.taigongexpert.entity.ArticleInfo;
import com.solravio.taigongexpert.entity.DVBean;

import java.util.List;

/**
 * Callbacks that ArticlePresenter drives for the article feed screen.
 */
public interface ArticleContract {

    /**
     * showHotQuizzes gets at most four items, and only while loading page 1 of the followed feed.
     */
    interface ArticleView extends BaseView {

        /**
         * @param articles list
         */
        void showArticles(List<ArticleDataResponse.DataBean.PageDataBean> articles);

        /**
         * show the first DV items.
         *
         * @param hotQuizzes list
         */
        void showHotQuizzes(List<DVBean> hotQuizzes);

        /**
         * praise article.
         * @param article info
         */
        void onPraiseSuccess(ArticleInfo.ArticleDTO article);

        /**
         * report article.
         */
        void onReportSuccess();
    }
}
