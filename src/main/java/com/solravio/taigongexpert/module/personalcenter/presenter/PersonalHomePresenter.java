/*
 * Backs an expert's home page with three independent one-shot requests: loading the page data,
 * following the expert, and saving edited page info. Each one subscribes, registers its Disposable
 * with the view and turns the response into a view callback. The requests share nothing beyond the
 * view reference.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.PersonalHomePageResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class PersonalHomePresenter {
    private PersonalHomeContract.HomePageView view;

    /**
     * The view is fixed at construction and used by every request; nothing here clears it.
     */
    public PersonalHomePresenter(PersonalHomeContract.HomePageView view) {
        this.view = view;
    }

    /**
     * 加载用户信息
     */
    public void getPersonalHomePage() {
        // Failures go only to showError, and onComplete does nothing, so this presenter never
        // tells the view that loading ended.
        TaiGongApi.getPersonalHomePage("http://api.example")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PersonalHomePageResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The view keeps the subscription so it can dispose it, and the anonymous
                        // Observer reaches the view through this presenter until then.
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PersonalHomePageResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Only a non-null response with non-null data reaches showHomePage; otherwise
                    // the request ends with no callback to the view.
                    private void handleResponse(PersonalHomePageResponse response) {
                        if (response != null) {
                            PersonalHomePageResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                view.showHomePage(dataBean);
                            }
                        }
                    }
                });
    }

    /**
     * Follows the expert with the given id. Success is judged from the response message text, not
     * from the state code that savePersonalInfo checks. Errors reach showError only, with no
     * loading callback.
     */
    public void subscribe(String id) {
        TaiGongApi.saveExpertFocus("http://api.example", id).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaiKeBaseResponse response) {
                        if (response != null) {
                            String message = response.getMessage();
                            // Exactly "OK" (case-sensitive) calls notifySubscriptionsChanged. Any other
                            // message, null included, calls onSubscribeFailed. A null response calls neither.
                            if ("OK".equals(message)) {
                                view.notifySubscriptionsChanged();
                            } else {
                                view.onSubscribeFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the caller's map unchanged to modifyExpertHomePageInfo. Only state 1 produces a
     * callback. Any other state or a null response leaves the view without a success or failure
     * signal, and errors reach showError alone.
     */
    public void savePersonalInfo(Map<String, Object> params) {
        TaiGongApi.modifyExpertHomePageInfo("http://api.example", params).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(BaiKeBaseResponse response) {
                        if (response != null) {
                            // Example: a state of 0 or 2 falls through without any view call.
                            int state = response.getState();
                            if (state == 1) {
                                view.onSaveSuccess();
                            }
                        }
                    }
                });
    }
}
