/*
 * Two independent requests feed a ReadCheckContract.View2: one loads a detail record for the given
 * fzName, and the other sends the checkDeleteAfterRead request with keyInfoAdmin and memberPoint.
 * Both register their Disposable with the view and send transport errors to showError. Only the
 * detail load hides the loading indicator.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourDetailResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FeeOfPlayingTourPresenter {
    private ReadCheckContract.View2 view;

    public FeeOfPlayingTourPresenter(ReadCheckContract.View2 view) {
        this.view = view;
    }

    /**
     * fzName is sent unchanged with the shared base URL. A null response skips showDetail, but a
     * response whose data is null still calls showDetail(null).
     */
    public void loadFeeOfPlayingTourDetail(String fzName) {
        TaiGongApi.getFeeOfPlayingTourDetail(ApiUrls.baseUrl, fzName)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<FeeOfPlayingTourDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(FeeOfPlayingTourDetailResponse response) {
                        if (response != null) {
                            view.showDetail(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        // Needed here as well as in onComplete because only one of the two runs
                        // for a given stream.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Unlike the detail load, this never calls hideLoading, so any loading indicator shown for it
     * stays until something else hides it. A null response produces no callback.
     */
    public void checkDeleteAfterRead(String keyInfoAdmin, int memberPoint) {
        ApiService.checkDeleteAfterRead(keyInfoAdmin, memberPoint)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DeleteAfterReadCheckResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DeleteAfterReadCheckResponse response) {
                        if (response != null) {
                            view.showDeleteCheck(response.getData());
                        }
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
}
