/*
 * Callbacks OrderPresenter drives while creating an order. Unlike the other views here, it
 * declares addDisposable and showError itself instead of extending BaseView.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import io.reactivex.disposables.Disposable;

/**
 * 创建订单
 */
public interface OrderContract {
    interface OrderView {

        void showMessage(String msg);

        void addDisposable(Disposable disposable);

        void showError(Throwable throwable);

        void onOrderCreated(String orderId);

        void hideLoading();

        void onLoginRequired();
    }
}
