/*
 * Callbacks through which ArticleListPresenter hands back a loaded page of articles, or a load
 * failure whose throwable may be null.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ArticleBean;

import java.util.List;

public interface ArticleListContract {
    interface View extends BaseView {
        /**
         * 显示加载错误
         *
         * @param e 异常
         */
        void showLoadError(Throwable e);

        /**
         * 显示文章
         *
         * @param data 文章列表
         */
        void showArticles(List<ArticleBean> data);
    }
}
