/*
 * Fetches accessory items for a user id and type through ApiService.uploadAuthPhotos and passes
 * them to UploadAccessoryContract.View2. hideLoading runs on both terminal events.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.entity.UploadAccessoryResponse;
import com.solravio.taigongexpert.network.RxSchedulers;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UploadAccessoryPresenter {

    private UploadAccessoryContract.View2 view;

    public UploadAccessoryPresenter(UploadAccessoryContract.View2 view) {
        this.view = view;
    }

    /**
     * Both arguments are passed to uploadAuthPhotos without changes. The list is read from
     * getItems rather than getData.
     */
    public void loadAccessories(String userId, String type) {
        ApiService.uploadAuthPhotos(userId, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<UploadAccessoryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(UploadAccessoryResponse response) {
                        // A null response or null items list gives no showAccessories call, only
                        // hideLoading from onComplete. An empty list is still shown. There is no
                        // failure callback, so errors reach the view only through showError.
                        if (response != null) {
                            List<UploadAccessoryResponse.ItemsBean> details = response.getItems();
                            if (details != null) {
                                view.showAccessories(details);
                            }
                        }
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
}
