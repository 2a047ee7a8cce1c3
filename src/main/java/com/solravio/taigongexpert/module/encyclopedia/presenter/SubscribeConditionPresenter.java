/*
 * Loads the user's subscription condition and submits the cached one back to the server. Both
 * requests give their disposable to the view and hide the view's loading state when they complete
 * or fail. Only a non-null data block reaches showCondition, and only a state of 1 reaches
 * onSubscribed.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SubscribeConditionPresenter {
    private SubscribeConditionContract.SubscribeConditionView view;

    public SubscribeConditionPresenter(SubscribeConditionContract.SubscribeConditionView view) {
        this.view = view;
    }

    public void loadSubscribeCondition(){
        TaiGongApi.getSubscribeCondition().compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<SubscribeConditionResponse>() {
                    // A null response or null data block produces no callback; the view learns
                    // that the request ended only through hideLoading.
                    public void handleResponse(SubscribeConditionResponse response){
                        if (response != null){
                            SubscribeConditionResponse.DataBean data = response.getData();
                            if (data != null){
                                view.showCondition(data);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on success, so the condition is shown before loading
                        // is hidden.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        // The error is shown before loading is hidden. RxJava never calls
                        // onComplete after onError, so this is the only hideLoading on failure.
                        view.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(SubscribeConditionResponse subscribeConditionResponse) {
                        handleResponse(subscribeConditionResponse);
                    }
                });
    }

    public void subscribe(){
        // Sends whatever condition AppDataCache holds at call time, so the view must store its
        // edits there before calling.
        TaiGongApi.submitSubscribeCondition(AppDataCache.getInstance().getSubscribeCondition()).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    public void handleResponse(BaiKeBaseResponse response){
                        // Any other state, or a null response, is silent apart from hideLoading.
                        if (response != null && response.getState() == 1){
                            view.onSubscribed();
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

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        handleResponse(baiKeBaseResponse);
                    }
                });
    }
}
