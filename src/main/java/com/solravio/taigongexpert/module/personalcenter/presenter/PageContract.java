package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;

import java.util.List;

public interface PageContract {


    /**
     * Callbacks for a list of pages: showPages receives the items, onArticleMovedToDraft follows a
     * successful move to the drafts.
     */
    interface ArticleView extends BaseView {
        void showPages(List<DVArticlePublishStateResponse.PageDataBean> data);

        void onArticleMovedToDraft();

        void showMessage(String message);

        void showLoadError(Throwable throwable);
    }

}
