/*
 * Drives payment for a PayView: creating or pricing an order and then loading the wallet,
 * confirming a consumption, and requesting Alipay or WXPay order data from the server. An Alipay
 * order string returned with state 1 goes to startAliPay, which runs the SDK's PayTask and maps
 * its result status to success, cancel or failure. WXPay order data goes back to the view through
 * startWxPay. Loading is shown elsewhere and hidden here, in onComplete or, where the flow goes on
 * past the request, in the branch that ends it.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.CreateOrderResponse;
import com.solravio.taigongexpert.entity.PayOrderOfALiResponse;
import com.solravio.taigongexpert.entity.PayOrderOfWXResponse;
import com.solravio.taigongexpert.entity.PayResult;
import com.solravio.taigongexpert.entity.WalletMessageResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 支付订单
 */
public class PayPresenter {

    /**
     * Receives every callback; the same object is also kept as payActivity.
     */
    private PaymentView.PayView view;
    /**
     * Needed because PayTask is built with this Activity.
     */
    private WXPayEntryActivity payActivity;

    public PayPresenter(PaymentView.PayView view) {
        this.view = view;
        // The view must be a WXPayEntryActivity, or this cast throws ClassCastException when the
        // presenter is created.
        payActivity = (WXPayEntryActivity) view;
    }

    /**
     * 开启支付宝支付功能
     */
    private void startAliPay(String orderInfo) {
        // Observable.just builds the PayTask on the calling thread right away. Only payV2 below
        // moves to a new thread through subscribeOn, which keeps it off the main thread.
        Observable.just(new PayTask(payActivity))
                .subscribeOn(Schedulers.newThread())
                .map(new Function<PayTask, PayResult>() {
                    @Override
                    public PayResult apply(PayTask task) throws Exception {
                        Map<String, String> result = task.payV2(orderInfo, true);
                        return new PayResult(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(PayResult payResult) {
                        if (payResult != null) {
                            Log.d("PayPresenter", "onNext() called with: payResult = [" + payResult.toString() + "]");
                            Log.d("PayPresenter", "onNext() called with: payResult = [" + payResult.getResultStatus() + "]");
                            // "9000" maps to onPaySuccess and "6001" to onPayCancel. Any other
                            // string, an empty status for example, maps to onPayFailed.
                            if ("9000".equals(payResult.getResultStatus())) {
                                view.onPaySuccess();
                            } else if ("6001".equals(payResult.getResultStatus())) {
                                //取消支付
                                view.onPayCancel();
                            } else {
                                //支付失败
                                view.onPayFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Loading stays visible throughout the SDK flow and is hidden here or at
                        // onComplete, whichever ends the stream.
                        view.showError(t);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    public void submitPayOrder(final Context context, boolean needToBuildOrder, String consumeToken, double totalPrice, PayOrderEnum payType, String userId) {
        Observable<CreateOrderResponse> createConsumeRecordResponse;
        // needToBuildOrder selects createOrder, which uses userId and consumeToken. Otherwise
        // createPayOrder uses consumeToken, totalPrice and payType, and userId is ignored.
        // Whichever branch runs, the wallet request follows.
        if (needToBuildOrder) {
            createConsumeRecordResponse = TaiGongApi.createOrder(userId, consumeToken);
        } else {
            createConsumeRecordResponse = TaiGongApi.createPayOrder(consumeToken, totalPrice, payType);
        }
        createConsumeRecordResponse
                .compose(RxSchedulers.applySchedulers())
                .flatMap(new Function<CreateOrderResponse, ObservableSource<WalletMessageResponse>>() {
                    @Override
                    public ObservableSource<WalletMessageResponse> apply(CreateOrderResponse consumeRecordResponse) throws Exception {
                        // The order is shown inside flatMap, before the wallet request begins. A
                        // null response or null data skips showOrder, but the wallet is still
                        // requested.
                        if (consumeRecordResponse != null) {
                            CreateOrderResponse.DataBean dataBean = consumeRecordResponse.getData();
                            if (dataBean != null) {
                                view.showOrder(dataBean);
                                Log.d("amount", "" + dataBean.getOrderAmount());
                            }
                        }
                        // context is final so this callback can pass it to the wallet request.
                        // That request subscribes on io and then goes through applySchedulers
                        // again before reaching the observer.
                        return ApiService.getWalletMessage(context).subscribeOn(Schedulers.io());
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<WalletMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(WalletMessageResponse response) {
                        if (response != null) {
                            WalletMessageResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                // Only a non-null data block reaches onWalletInfo.
                                view.onWalletInfo(dataBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error from either request ends the stream here without onComplete, so
                        // loading is hidden in both callbacks.
                        view.showError(t);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    public void confirmTransaction(String consumeToken, int consumeType, String transactionType) {
        TaiGongApi.submitConsume(consumeToken, consumeType, transactionType)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response != null) {
                            // State 1 finishes the payment and state 0 fails it. Any other state,
                            // or a null response, only hides loading at completion.
                            if (response.getState() == 1) {
                                view.onPayFinished();
                            } else if (response.getState() == 0) {
                                view.onPayFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showError(t);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    public void requestAliPayOrder(Map<String, Object> params) {
        TaiGongApi.createAliPayOrder(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PayOrderOfALiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(PayOrderOfALiResponse response) {
                        if (response != null) {
                            int state = response.getState();
                            // Loading is hidden in each branch rather than in onComplete, because
                            // state 1 with an order string goes on into startAliPay, whose
                            // observer hides it when the SDK flow ends. For example, state 0 shows
                            // the message and hides loading at once.
                            if (state == 585) {
                                view.onPayFinishedWithResult();
                                view.hideLoading();
                            } else if (state == 0) {
                                view.showToast(response.getMessage());
                                view.hideLoading();
                            } else if (state == 1) {
                                String orderInfo = response.getData();
                                // An empty order string is not handed to the SDK: showToast gets
                                // null and loading ends.
                                if (TextUtils.isEmpty(orderInfo)) {
                                    view.showToast(null);
                                    view.hideLoading();
                                } else {
                                    startAliPay(orderInfo);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showError(t);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void requestWxPayOrder(Map<String, Object> params) {
        TaiGongApi.createWxPayOrder(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PayOrderOfWXResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(PayOrderOfWXResponse response) {
                        // Unlike the Alipay path, a null response is reported through
                        // onOrderFailed.
                        if (response != null) {
                            int state = response.getState();
                            if (state == 585) {
                                view.onPayFinishedWithResult();
                            } else if (state == 0) {
                                view.showToast(response.getMessage());
                            } else if (state == 1) {
                                PayOrderOfWXResponse.DataBean data = response.getData();
                                if (data != null) {
                                    // The order data is handed to the view to launch the payment;
                                    // this presenter does no further work for it.
                                    view.startWxPay(data);
                                } else {
                                    view.showToast(null);
                                }
                            }
                        } else {
                            view.onOrderFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showError(t);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden when this request completes, whatever the state, since
                        // the WXPay step is started by the view and not observed here.
                        view.hideLoading();
                    }
                });
    }

}
