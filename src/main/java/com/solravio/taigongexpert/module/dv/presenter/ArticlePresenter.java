/*
 * Drives an article detail screen through the ArticleContract.View2 callbacks. Each public method
 * starts one network request, or a chain of them for loadArticleDetail with type 1, registers its
 * Disposable with the view through addDisposable, and reports results or errors back to the view.
 * Apart from the view reference the presenter keeps no state, so nothing ties one call to another.
 * Sign-in, deletion and comment submission count as successful only when getState() is 1. The
 * praise and focus toggles ignore the response body and surface only errors.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.ArticleCommentResponse;
import com.solravio.taigongexpert.entity.ArticleDto;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DataListResponse;
import com.solravio.taigongexpert.entity.RecommendArticleResponse;
import com.solravio.taigongexpert.entity.SignRecordResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticlePresenter {

    /**
     * Every callback of every request goes to this view.
     */
    private ArticleContract.View2 view;

    public ArticlePresenter(ArticleContract.View2 view) {
        this.view = view;
    }

    /**
     * Shows loading first and hides it on completion or error. On error, showError is called too.
     */
    public void signIn() {
        view.showLoading();
        TaiGongApi.signInGold()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            // A null response, or any state other than 1, ends silently without
                            // onSignedIn and without a message.
                            if (baiKeBaseResponse.getState() == 1) {
                                view.onSignedIn();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Deletes by comment id without showing a loading indicator. The view hears onCommentDeleted
     * only for state 1 and hears of errors through showError.
     */
    public void deleteComment(String commentId) {
        TaiGongApi.deleteArticleComment(ApiUrls.baseUrl, commentId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            if (baiKeBaseResponse.getState() == 1) {
                                view.onCommentDeleted();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }
                });
    }

    /**
     * 文章详情
     *
     * @param articleId 文章id
     * @param type      为 1 时先依次加载文章、专家、推荐文章、签到状态和数据列表，再加载评论；否则只加载评论
     */
    public void loadArticleDetail(String articleId, int type) {
        (type == 1 ? TaiGongApi.getArticleDto(ApiUrls.baseUrl, articleId)
                .compose(RxSchedulers.applySchedulers())
                .flatMap(articleDto -> {
                    // This is stage one of the type 1 chain. A null response or null data only
                    // skips showArticle, and the chain still moves on to the expert request. Only
                    // an error stops the chain, sending it straight to the Observer's onError.
                    if (articleDto != null) {
                        ArticleDto.DataBean data = articleDto.getData();
                        if (data != null) {
                            view.showArticle(data);
                        }
                    }
                    // Each following request is subscribed on Schedulers.io(), and
                    // observeOn(mainThread) precedes the steps that touch the view.
                    return TaiGongApi.getRecommendDv().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    // Each expert's head picture is copied into headImgPath before the list is
                    // shown. A null or empty list shows nothing, but the chain still continues to
                    // the recommended articles.
                    if (response != null) {
                        List<DVBean> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            for (DVBean datum : data) {
                                datum.setHeadImgPath(datum.getHeadPicture());
                            }
                            view.showExperts(data);
                        }
                    }
                    return TaiGongApi.getRecommendArticle(articleId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (response != null) {
                        List<RecommendArticleResponse.DataBean> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            // Recommendations are shown only when the list has items; either way
                            // the chain goes on to the sign record.
                            view.showRecommendations(data);
                        }
                    }
                    return TaiGongApi.getSignRecord().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    // The sign status is passed on as the boolean from isHasSign. Without data,
                    // showSignStatus is not called, and the view keeps whatever it showed before.
                    if (response != null) {
                        SignRecordResponse.DataBean data = response.getData();
                        if (data != null) {
                            view.showSignStatus(data.isHasSign());
                        }
                    }
                    return TaiGongApi.getDataListByFilter(articleId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    // The article's data list follows the same rule and is shown only when it is
                    // non-empty.
                    if (response != null) {
                        List<DataListResponse.DataBean> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            view.showDataList(data);
                        }
                    }
                    // The last stage requests comments with the same articleId and type. Both
                    // branches of the conditional therefore end in one CommentResponse stream and
                    // share the Observer below; for example, type 2 makes only this single
                    // request.
                    return TaiGongApi.getCommentsByArticle(articleId, type)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                : TaiGongApi.getCommentsByArticle(articleId, type).subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(CommentResponse commentResponse) {
                        // This runs for the comment response. A null response or null list leaves
                        // the comments untouched and reports no error. With type 1 it runs only
                        // after the five earlier stages have finished.
                        if (commentResponse != null) {
                            List<CommentResponse.DataBean> data = commentResponse.getData();
                            if (data != null) {
                                view.showComments(data);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion of the whole pipeline hides the loading indicator; for type 1
                        // that comes only after all six requests. This method never shows the
                        // indicator itself, so showing it is left to the caller.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failing stage ends the pipeline here, and the requests after it are
                        // never made.
                        view.showError(e);
                    }
                });
    }

    /**
     * 评论文章
     *
     * @param articleId 文章id
     * @param content   评论
     */
    public void submitComment(String articleId, String content) {
        // The request body carries just articleId and content. This method does not show a loading
        // indicator, but it hides one on completion or failure.
        Map<String, Object> params = new HashMap<>(2);
        params.put("articleId", articleId);
        params.put("content", content);
        TaiGongApi.replyArticleGoldComment(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ArticleCommentResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ArticleCommentResponse response) {
                        if (response != null) {
                            CommentResponse.DataBean data = response.getData();
                            // State 1 with data shows the new comment. Any other state, or state 1
                            // without data, shows the server's message instead. A null response
                            // shows nothing.
                            if (response.getState() == 1 && data != null) {
                                view.showComment(data);
                            } else {
                                view.showMessage(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        // As in signIn, a failure also hides the loading
                        // indicator.
                        view.hideLoading();
                    }
                });
    }

    /**
     * focus picks which of the two ApiService calls is made. The response is ignored and only
     * errors reach the view.
     */
    public void toggleFocus(boolean focus, String savantId) {
        (focus ? ApiService.focusExpert(savantId) : ApiService.unfocusExpert(savantId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }
                });
    }

    /**
     * cancel is sent as a whole number with the article id. The response is ignored and only errors
     * reach the view.
     */
    public void togglePraise(String articleId, int cancel) {
        // Praise and unpraise share this one call, told apart only by cancel.
        ApiService.toggleArticlePraise(articleId, cancel)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }
                });
    }

    /**
     * Same pattern as togglePraise, keyed by a comment id: the response is ignored and only errors
     * are shown.
     */
    public void toggleCommentPraise(String commentId, int cancel) {
        ApiService.toggleCommentPraise(commentId, cancel)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }
                });
    }
}
