package com.solravio.taigongexpert.base;

import io.reactivex.disposables.b;

public interface BaseView {

    void showError(Throwable e);

    void showToast(String message);

    void showLoading();

    void hideLoading();

    void addDisposable(b disposable);
}
