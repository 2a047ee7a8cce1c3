/*
 * Fetches coin cash info on each loadCoinCash call and forwards its data to the view when the
 * response state is 1. Loading is shown before the request and hidden when it completes; the
 * subscription is registered with the view and errors go to showError.
 */
package com.solravio.taigongexpert.module.answer.coincash;

import com.solravio.taigongexpert.entity.CoinCashInfoResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CoinCashPresenter {
    private CoinCashContract.CoinCashView view;

    public CoinCashPresenter(CoinCashContract.CoinCashView view) {
        this.view = view;
    }

    /**
     * load coin cash info.
     */
    public void loadCoinCash() {
        view.showLoading();
        TaiGongApi.getCoinCashInfo().compose(RxSchedulers.applySchedulers()).subscribe(new Observer<CoinCashInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(CoinCashInfoResponse response) {
                // A state other than 1 skips showCoinCash, leaving hideLoading on completion as
                // the only further call.
                if (response.getState() == 1) {
                    view.showCoinCash(response.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }
}
