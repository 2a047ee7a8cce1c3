/*
 * Callbacks a presenter uses to report errors, toasts and loading state to its screen, and to
 * register subscriptions with it.
 */
package com.solravio.taigongexpert.base;

import io.reactivex.disposables.Disposable;

public interface BaseView {

    void showError(Throwable e);

    void showToast(String message);

    void showLoading();

    void hideLoading();

    void addDisposable(Disposable disposable);
}
