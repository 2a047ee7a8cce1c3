/*
 * Loads the profession list and passes its entries to the view; failures go to showError, and this
 * presenter makes no hideLoading call.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ProfessionPresenter {
    private ProfessionContract.ProfessionView view;

    public ProfessionPresenter(ProfessionContract.ProfessionView view) {
        this.view = view;
    }

    /**
     * The subscription goes to the view in onSubscribe, before any result, so the view can dispose
     * it.
     */
    public void loadProfessions() {
        TaiGongApi.getProfessionList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProfessionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ProfessionResponse response) {
                        // Null data is skipped, so the view receives neither a list nor an error
                        // callback.
                        List<ProfessionResponse.DataBean> data = response.getData();
                        if (data != null) {
                            view.showProfessions(data);
                        }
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
