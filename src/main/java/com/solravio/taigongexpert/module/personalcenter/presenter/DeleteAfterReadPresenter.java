/*
 * Sends a bill id and type to ApiService.checkDeleteAfterRead and passes the reply's data to
 * DeleteAfterReadContract.View2.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.network.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DeleteAfterReadPresenter {

    private DeleteAfterReadContract.View2 view;

    public DeleteAfterReadPresenter(DeleteAfterReadContract.View2 view) {
        this.view = view;
    }

    public void checkDeleteAfterRead(String billId, int type) {
        ApiService.checkDeleteAfterRead(billId, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DeleteAfterReadCheckResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(DeleteAfterReadCheckResponse response) {
                        // Only the response is null-checked. getData() is forwarded as is, so
                        // showDeleteAfterReadCheck can receive null.
                        if (response != null) {
                            view.showDeleteAfterReadCheck(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideLoading is called only on this error path. onComplete is empty, so
                        // after a successful reply the loading state is left to the view.
                        view.showError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
