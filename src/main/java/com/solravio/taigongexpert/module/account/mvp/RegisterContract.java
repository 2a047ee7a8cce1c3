/*
 * Callbacks the registration presenter uses: SMS result messages, registration success or server
 * error text, error and loading state, and disposable tracking.
 */
package com.solravio.taigongexpert.module.account.mvp;

import io.reactivex.disposables.Disposable;

/**
 * 注册协议
 */
public interface RegisterContract {

    interface RegisterView {

        void showSmsSent(String msg);

        void showSmsFailure(String msg);

        void addDisposable(Disposable disposable);

        void showError(Throwable throwable);

        /**
         * 显示信息
         * @param msg 信息
         */
        void showRegisterError(String msg);

        /**
         * 注册成功
         */
        void onRegisterSuccess();

        void hideLoading();
    }

}
