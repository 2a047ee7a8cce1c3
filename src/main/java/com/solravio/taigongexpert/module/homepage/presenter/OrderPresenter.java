/*
 * Creates a quiz order on the server. On success it records the payment order id in the
 * application object, then tells the view.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.CreateQuizResponse;
import com.solravio.taigongexpert.entity.OrderBean;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 创建订单
 */
public class OrderPresenter {
    /**
     * Receives all results, so it must be non-null: every callback calls it directly.
     */
    private OrderContract.OrderView view;

    public OrderPresenter(OrderContract.OrderView view) {
        this.view = view;
    }

    /**
     * Sends the quiz to createSavantQuiz when isUpdate is true, otherwise to createQuiz; both share
     * the handling below.
     */
    public void createOrder(Map<String, Object> params, boolean isUpdate) {
        Observable<CreateQuizResponse> flowable;
        if (isUpdate) {
            flowable = TaiGongApi.createSavantQuiz(ApiUrls.baseUrl, params);
        } else {
            flowable = TaiGongApi.createQuiz(ApiUrls.baseUrl, params);
        }

        flowable.compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<CreateQuizResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(CreateQuizResponse response) {

                        // A null response reaches nothing but hideLoading at completion.
                        if (response != null) {
                            // State 1 means the order was created, and data holds its pay order
                            // id. The id is stored in BaseApplication before onOrderCreated, so
                            // the view can read it back there. State 4 asks the user to log in;
                            // any other state shows the server message.
                            if (response.getState() == 1) {
                                OrderBean orderBean = new OrderBean();
                                orderBean.setPayOrderId(response.getData());
                                BaseApplication.getInstance().setOrder(orderBean);
                                view.onOrderCreated(response.getData());
                            } else if (response.getState() == 4) {
                                view.onLoginRequired();
                            } else {
                                view.showMessage(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // onError ends the stream without onComplete, so loading must be hidden
                        // here as well.
                        view.showError(t);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
