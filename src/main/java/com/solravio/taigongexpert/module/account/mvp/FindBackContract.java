/*
 * Callbacks that the password-recovery presenter drives: a verification result or message, error
 * and loading state, and keeping the request's disposables.
 */
package com.solravio.taigongexpert.module.account.mvp;

import io.reactivex.disposables.Disposable;

/**
 * 找回密码功能契约
 */
public interface FindBackContract {

    interface FindBackView {

        void showSmsCode(String smsCodeJson);

        void addDisposable(Disposable disposable);

        void hideLoading();

        void showError(Throwable throwable);

        void showSuccess(String msg);

        void showFailure(String msg);
    }

}
