/*
 * Sends bank-card requests through TaiGongApi against ApiUrls.baseUrl and routes each reply to a
 * BankListContract.View2. All three methods follow one pattern. Each builds the request and
 * composes RxSchedulers.applySchedulers(). It then hands the Disposable to the view, turns the
 * reply body into view callbacks, and calls hideLoading from both onError and onComplete. No state
 * is kept besides the view reference, so calls may come in any order and may overlap.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import android.content.Context;

import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.MyBankListResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BankCardPresenter {

    /**
     * Set once in the constructor, and every callback below reaches the view through it. The
     * presenter keeps no disposables of its own, so cancelling a request is up to the view.
     */
    private BankListContract.View2 view;

    public BankCardPresenter(BankListContract.View2 view) {
        this.view = view;
    }

    /**
     * The caller supplies only the card number, which goes out as acctNo. The token is read from
     * preferences, and both go to setDefaultCard.
     */
    public void bindBankCard(Context context, String bankCardNum) {
        Map<String, Object> map = new HashMap<>(2);
        // The token is read under the key bai_ke_token, with the given default when nothing is
        // stored. It is sent as is, without a check.
        final String token = (String) SpUtils.getPreference(context, "bai_ke_token", "");
        map.put("token", token);
        map.put("acctNo", bankCardNum);

        TaiGongApi.setDefaultCard(ApiUrls.baseUrl, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable goes to the view so it can cancel the request. Nothing in
                        // this class disposes it.
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse data) {
                        // Only state 1 leads to onCardBound. A null body or any other state falls
                        // through to onBindFailed.
                        if (data != null && data.getState() == 1) {
                            view.onCardBound();
                        } else {
                            view.onBindFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error reports the Throwable, clears loading, and then also
                        // fires onBindFailed. The view therefore gets the same failure callback as
                        // for a rejected state, after loading is already hidden.
                        view.showError(e);
                        view.hideLoading();
                        view.onBindFailed();
                    }

                    @Override
                    public void onComplete() {
                        // Under the Rx contract onComplete and onError are exclusive, so
                        // hideLoading runs once however the request ends. On success it runs after
                        // onCardBound or onBindFailed.
                        view.hideLoading();
                    }
                });
    }

    /**
     * Unlike bindBankCard, the token comes from the caller rather than from preferences.
     */
    public void loadBankList(String token) {
        TaiGongApi.getMyBankList(ApiUrls.baseUrl, token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<MyBankListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(MyBankListResponse response) {
                        // A null response or a null data list produces no showBankList call, and
                        // the view only sees hideLoading from onComplete. An empty list is still
                        // passed on.
                        if (response != null) {
                            List<MyBankListResponse.DataBean> bankList = response.getData();
                            if (bankList != null) {
                                view.showBankList(bankList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list has no failure callback, so an error shows only through
                        // showError and hideLoading.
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
     * The caller builds the whole request map, and it is passed to unbindWallet without changes.
     * Any keys the request needs must already be in it.
     */
    public void submitBankInfo(Map<String, Object> map) {
        TaiGongApi.unbindWallet(ApiUrls.baseUrl, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse data) {
                        // State 1 leads to onCardUnbound. A null body or any other state leads to
                        // onUnbindFailed, and so does a transport error below.
                        if (data != null && data.getState() == 1) {
                            view.onCardUnbound();
                        } else {
                            view.onUnbindFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.hideLoading();
                        view.onUnbindFailed();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
