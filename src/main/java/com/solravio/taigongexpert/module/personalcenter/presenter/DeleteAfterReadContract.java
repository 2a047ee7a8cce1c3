/*
 * Declares the callbacks DeleteAfterReadPresenter uses. Unlike the other contracts here, it does
 * not extend BaseView and declares addDisposable, showError and hideLoading itself.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;

import io.reactivex.disposables.Disposable;

public interface DeleteAfterReadContract {

    interface View2 {

        void addDisposable(Disposable disposable);

        void showError(Throwable throwable);

        void hideLoading();

        void showDeleteAfterReadCheck(DeleteAfterReadCheckResponse.DataBean checkBean);
    }
}
