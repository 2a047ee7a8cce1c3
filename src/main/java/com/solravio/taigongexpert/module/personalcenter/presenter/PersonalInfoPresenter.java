/*
 * Loads and saves the user's personal info through two independent requests that report to one
 * view. Both register their Disposable with the view and end the loading state on completion or
 * error. Both act only on non-null responses.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.PersonalInfoResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class PersonalInfoPresenter {
    /**
     * Shared by both requests and set once in the constructor.
     */
    private PersonalInfoContract.View2 view;

    public PersonalInfoPresenter(PersonalInfoContract.View2 view) {
        this.view = view;
    }

    /**
     * showInfo fires only when both the response and its data are non-null; if either is missing,
     * the request ends with hideLoading alone.
     */
    public void loadInfo() {
        TaiGongApi.getPersonalInfo(ApiUrls.baseUrl)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PersonalInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PersonalInfoResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showError(t);
                        // Clearing the loading state after showError keeps the indicator from
                        // staying up on failure, as onComplete does on success.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    private void handleResponse(PersonalInfoResponse response) {
                        if (response != null) {
                            PersonalInfoResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                view.showInfo(dataBean);
                            }
                        }
                    }
                });
    }

    /**
     * The save goes through createOrModifyHomePageInfo with the caller's params.
     */
    public void saveInfo(Map<String, Object> params) {
        TaiGongApi.createOrModifyHomePageInfo(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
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
                    public void onError(Throwable t) {
                        view.showError(t);
                        // hideLoading follows showError so the indicator clears on a failed save
                        // as well as a completed one.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    // State 1 is success; any other state shows the server's own message, which
                    // may be null or empty. For example, state 0 with a validation message goes
                    // straight to showMessage. A null response produces neither callback.
                    private void handleResponse(BaiKeBaseResponse response) {
                        if (response != null) {
                            int state = response.getState();
                            if (state == 1) {
                                view.onSaveSuccess();
                            } else {
                                view.showMessage(response.getMessage());
                            }
                        }
                    }
                });
    }
}
