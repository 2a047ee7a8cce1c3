/*
 * Declares the callbacks ArticlePublishPresenter drives: showing a loaded article, and three
 * publish outcomes, namely success with returned data, failure, or a reached limit.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ArticleDetailResponse;

public interface ArticleDetailContract {


    interface View2 extends BaseView {
        void showArticle(ArticleDetailResponse.DataBean data);

        void showPublishSuccess(boolean commitImage, String data);

        void showPublishFailure(boolean commitImage);

        void showLimitReached();
    }

}
