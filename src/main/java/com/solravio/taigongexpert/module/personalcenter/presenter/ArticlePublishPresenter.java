/*
 * Loads an article for editing and publishes the draft held in AppDataCache. Before publishing it
 * can upload images and splice the returned paths and ids into that draft ahead of serialisation.
 * buildPublishRequest assembles the request chain, and publishArticle runs it and maps the
 * server's state code to one of three view outcomes. loadArticle is a separate fetch. Each
 * subscription hands its Disposable to the view, and both terminal events end the view's loading
 * state.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.google.gson.Gson;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.ArticleCommitResponse;
import com.solravio.taigongexpert.entity.ArticleDetailResponse;
import com.solravio.taigongexpert.entity.ArticlePublishBean;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ArticlePublishPresenter {
    private ArticleDetailContract.View2 view;

    public ArticlePublishPresenter(ArticleDetailContract.View2 view) {
        this.view = view;
    }

    /**
     * With uploadImages false the JSON body is built here at call time, so draft changes made
     * afterwards are not sent. With it true, serialisation waits until the upload answers.
     * requestBody is used only for the upload.
     */
    private Observable<ArticleCommitResponse> buildPublishRequest(boolean uploadImages, boolean commitImage, RequestBody requestBody) {
        Observable<ArticleCommitResponse> observable;
        // The draft is read once and used by both branches; the upload branch changes this same
        // object.
        ArticlePublishBean bean = AppDataCache.getInstance().getArticlePublish();
        if (uploadImages) {
            // Upload errors propagate through flatMap, so publishArticle's onError handles them
            // and no commit call is made.
            observable = ApiService.uploadImage(requestBody).flatMap((Function<UploadImgResponse, ObservableSource<ArticleCommitResponse>>) response -> {
                // A null response or an empty data list still goes on to the commit with the
                // draft's images unchanged.
                if (response != null) {
                    List<UploadImgResponse.DataBean> data = response.getData();
                    if (data != null && data.size() > 0) {
                        // Uploaded images are appended after any entries the list already holds.
                        // For example, two returned items add two ImageBeans, each carrying that
                        // item's path and id.
                        List<ArticlePublishBean.ImageBean> imgList = bean.getImgList();
                        for (int i = 0; i < data.size(); i++) {
                            ArticlePublishBean.ImageBean imageBean = new ArticlePublishBean.ImageBean();
                            UploadImgResponse.DataBean dataBean = data.get(i);
                            imageBean.setImgPath(dataBean.getPath());
                            imageBean.setImgId(dataBean.getId());
                            imgList.add(imageBean);
                        }
                        bean.setImgList(imgList);
                    }
                }
                // Serialising here, after the loop, is what puts the uploaded images into the
                // body; commitImage picks the image-commit endpoint over the plain one.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
                return commitImage
                        ? TaiGongApi.commitArticleImage(ApiUrls.baseUrl, body)
                        : TaiGongApi.commitArticle(ApiUrls.baseUrl, body);
            });
        } else {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
            observable = commitImage
                    ? TaiGongApi.commitArticleImage(ApiUrls.baseUrl, body)
                    : TaiGongApi.commitArticle(ApiUrls.baseUrl, body);
        }

        return observable;
    }

    /**
     * Fetches one article by id and passes its data to showArticle only when both the response and
     * its data are non-null. A missing data block ends with hideLoading and nothing shown.
     */
    public void loadArticle(String id) {
        TaiGongApi.getArticleDetail(ApiUrls.baseUrl, id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ArticleDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(ArticleDetailResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    private void handleResponse(ArticleDetailResponse response) {
                        if (response != null) {
                            ArticleDetailResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                view.showArticle(dataBean);
                            }
                        }
                    }
                });
    }

    /**
     * Runs the chain from buildPublishRequest, so an upload failure and a commit failure both end
     * in onError with showError and then hideLoading.
     */
    public void publishArticle(boolean uploadImages, boolean commitImage, RequestBody requestBody) {
        buildPublishRequest(uploadImages, commitImage, requestBody)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ArticleCommitResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(ArticleCommitResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    // State 1 passes the server's data string and the commitImage flag to
                    // showPublishSuccess, state 3 calls showLimitReached, and any other state
                    // calls showPublishFailure. A null response calls none of them. Example: state
                    // 2 with commitImage true gives showPublishFailure(true).
                    private void handleResponse(ArticleCommitResponse response) {
                        if (response != null) {
                            int state = response.getState();
                            if (state == 1) {
                                view.showPublishSuccess(commitImage, response.getData());
                            } else if (state == 3) {
                                view.showLimitReached();
                            } else {
                                view.showPublishFailure(commitImage);
                            }
                        }
                    }
                });
    }
}
