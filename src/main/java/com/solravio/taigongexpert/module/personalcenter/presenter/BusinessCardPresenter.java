/*
 * Runs the business-card calls and routes each result to BusinessCardContract.View2. These calls
 * submit the cached card, send a token-based request, show the authenticated card before loading
 * products, and upload one image. Every subscription gives its Disposable to the view and calls
 * hideLoading from both onError and onComplete. The only shared input is the card in AppDataCache,
 * which saveBusinessCard reads when called. loadProductList is the one chained flow: the product
 * request starts only after the authentication reply arrives.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.BusinessCardAuthenticationResponse;
import com.solravio.taigongexpert.entity.BusinessCardBean;
import com.solravio.taigongexpert.entity.ProductListResponse;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class BusinessCardPresenter {

    private BusinessCardContract.View2 view;

    public BusinessCardPresenter(BusinessCardContract.View2 view) {
        this.view = view;
    }

    /**
     * Submits whatever card AppDataCache holds at call time, so edits must be stored there first.
     * With no cached card nothing is sent, and the view gets no callback at all, not even
     * hideLoading.
     */
    public void saveBusinessCard() {
        BusinessCardBean businessCard = AppDataCache.getInstance().getBusinessCard();
        if (businessCard != null) {
            TaiGongApi.submitBusinessCard(businessCard)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<BaiKeBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            view.addDisposable(d);
                        }

                        @Override
                        public void onNext(BaiKeBaseResponse data) {
                            if (data != null && data.getState() == 1) {
                                view.onSubmitSuccess();
                            } else {
                                view.onSubmitFailure();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport error does not call onSubmitFailure, so the view learns
                            // of it only through showError.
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

    /**
     * Sends the token to deleteIdentityProduct. State 1 fires onSuccess, while a null body or any
     * other state fires onFailure. Transport errors reach the view only through showError.
     */
    public void loadBusinessCard(String token) {
        TaiGongApi.deleteIdentityProduct(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse data) {
                        if (data != null && data.getState() == 1) {
                            view.onSuccess();
                        } else {
                            view.onFailure();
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

    public void loadProductList() {
        // Shows the authenticated card first, then chains the product list request
        TaiGongApi.getBusinessCardAuthentication()
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<BusinessCardAuthenticationResponse, io.reactivex.ObservableSource<ProductListResponse>>) response -> {
                    // The card is shown only for state 1 with non-null data. The product request
                    // below is issued in every case, so products still load after a failed
                    // authentication reply.
                    if (response != null && response.getState() == 1) {
                        BusinessCardBean businessCardBean = response.getData();
                        if (businessCardBean != null) {
                            // This call runs inside flatMap, on whatever thread the composed
                            // schedulers deliver on. It is not moved by the observeOn further
                            // down.
                            view.showBusinessCard(businessCardBean);
                        }
                    }
                    // The inner request is subscribed on the io scheduler, and its results return
                    // through the observeOn that follows. If the authentication request errors,
                    // this line is never reached and onError fires instead.
                    return TaiGongApi.getProductList().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // One Disposable covers both chained requests, so disposing it also
                        // cancels the product request.
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ProductListResponse response) {
                        // A null response or null data gives no showProducts call. An empty
                        // product list is still passed on.
                        if (response != null) {
                            List<BusinessCardBean.ProductBean> productList = response.getData();
                            if (productList != null) {
                                view.showProducts(productList);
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

    public void uploadImage(String path) {
        // The upload API takes a list, so the single path is wrapped in a one-element list.
        List<String> images = new ArrayList<>(1);
        images.add(path);
        TaiGongApi.uploadImages(images)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<UploadImgResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(UploadImgResponse response) {
                        if (response != null) {
                            List<UploadImgResponse.DataBean> imgInfos = response.getData();
                            // Only the first returned entry's path reaches the view, and any
                            // further entries are ignored. A null or empty list produces no
                            // showImageUrl call.
                            if (imgInfos != null && !imgInfos.isEmpty()) {
                                UploadImgResponse.DataBean imgInfo = imgInfos.get(0);
                                view.showImageUrl(imgInfo.getPath());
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
