/*
 * Drives the comment screens: loads a page of replies, posts a reply, toggles a comment's praise
 * and deletes a reply, reporting each outcome through view callbacks. Every request applies the
 * shared scheduler transformer and hands its subscription to the view through addDisposable as
 * soon as it starts, so the view can dispose it. Only loadComments and postComment call
 * hideLoading, on both error and completion.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.ArticleCommentResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentPresenter {
    private CommentContract.View2 view;

    public CommentPresenter(CommentContract.View2 view) {
        this.view = view;
    }

    /**
     * Requests page pageIndex under the given comment id with a fixed page size of 10. A null
     * response or null data is reported as showCommentsError(null), so the view gets a null
     * throwable for an empty or malformed reply and a real one for a failed request.
     */
    public void loadComments(String commentId, int pageIndex) {
        Map<String, Object> param = new HashMap<>(3);
        param.put("commentId", commentId);
        param.put("pageCurrent", pageIndex);
        param.put("pageSize", 10);

        TaiGongApi.getComments(ApiUrls.baseUrl, param)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<CommentResponse>() {
                    @Override
                    public void onNext(CommentResponse response) {
                        if (response != null) {
                            List<CommentResponse.DataBean> data = response.getData();
                            if (data != null) {
                                view.showComments(data);
                                return;
                            }
                        }
                        view.showCommentsError(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showCommentsError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Success needs state 1 and present data, and passes the new reply to showComment; any other
     * non-null response surfaces its server message, and a null response produces no callback.
     */
    public void postComment(String commentId, String content) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("commentId", commentId);
        param.put("content", content);

        TaiGongApi.postComment(ApiUrls.baseUrl, param)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ArticleCommentResponse>() {
                    @Override
                    public void onNext(ArticleCommentResponse response) {
                        if (response != null) {
                            CommentResponse.DataBean data = response.getData();
                            if (response.getState() == 1 && data != null) {
                                view.showComment(data);
                            } else {
                                view.showMessage(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * style is passed straight to the API helper. The response is ignored, so the only callback
     * this request makes is showError on failure.
     */
    public void praiseComment(String commentId, int style) {
        ApiService.toggleCommentPraise(commentId, style)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * onReplyDeleted fires only for a response with state 1; other states and null responses are
     * silent, and failures go to showError.
     */
    public void deleteComment(String commentId) {
        TaiGongApi.deleteCommentReply(ApiUrls.baseUrl, commentId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null && baiKeBaseResponse.getState() == 1) {
                            view.onReplyDeleted();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
