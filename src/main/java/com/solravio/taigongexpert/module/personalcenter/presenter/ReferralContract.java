/*
 * Callbacks ReferralPresenter drives; it declares hideLoading and addDisposable itself rather than
 * extending BaseView.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import io.reactivex.disposables.Disposable;

public interface ReferralContract {

    interface ReferralView {

        void hideLoading();

        void showAvatar(String url);

        void showInfoError(Throwable error);

        void addDisposable(Disposable disposable);
    }
}
