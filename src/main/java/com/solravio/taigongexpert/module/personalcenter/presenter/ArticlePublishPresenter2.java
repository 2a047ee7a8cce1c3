/*
 * Each method starts one network request, runs it through the shared scheduler transformer, hands
 * its Disposable to the view so the view can cancel it, and turns the reply into view callbacks.
 * The view is the only state, and each call is independent, so no call order is required. Paged
 * loads report a missing body as a load error. Delete and state-update failures go to showError
 * instead.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.ArticleDeleteResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Paged article publish states, article deletion and state updates, all reported through
 * PageContract.ArticleView.
 */
public class ArticlePublishPresenter2 {
    /**
     * Set once in the constructor and used by every callback; the presenter holds no other state.
     */
    private PageContract.ArticleView view;

    public ArticlePublishPresenter2(PageContract.ArticleView view) {
        this.view = view;
    }

    /**
     * state and pageCurrent are passed to the request unchanged.
     */
    public void loadArticlePublishStates(int state, int pageCurrent) {
        // Goes through the ApiService wrapper, while the other two requests call TaiGongApi
        // directly with the shared base URL.
        ApiService.getArticlePublishStates(state, pageCurrent)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVArticlePublishStateResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable lets the view cancel the request; once it is
                        // disposed, none of the callbacks below run.
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DVArticlePublishStateResponse response) {
                        // A null response, null data or null page list all fall through to
                        // showLoadError(null), so the view gets a null throwable for an empty
                        // reply and a real one from onError. An empty but non-null list still goes
                        // to showPages.
                        if (response != null) {
                            DVArticlePublishStateResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<DVArticlePublishStateResponse.PageDataBean> pageDataBeans = dataBean.getPageData();
                                if (pageDataBeans != null) {
                                    view.showPages(pageDataBeans);
                                    return;
                                }
                            }
                        }
                        view.showLoadError(null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showLoadError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Failures go to showError rather than showLoadError, so the view can tell a failed delete
     * from a failed page load; a successful reply produces no view callback.
     */
    public void deleteArticle(String articleId) {
        TaiGongApi.deleteArticle(ApiUrls.baseUrl, articleId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ArticleDeleteResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(ArticleDeleteResponse response) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * State 1 calls onArticleMovedToDraft; any other state shows the server message. hideLoading runs on
     * both error and completion.
     */
    public void updateArticleState(String articleId) {
        TaiGongApi.updateArticleState(ApiUrls.baseUrl, articleId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        // A null response shows nothing, but hideLoading still runs from
                        // onComplete.
                        if (response != null) {
                            if (response.getState() == 1) {
                                view.onArticleMovedToDraft();
                            } else {
                                view.showMessage(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        // hideLoading is repeated here because a stream ends with either onError
                        // or onComplete, never both.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
