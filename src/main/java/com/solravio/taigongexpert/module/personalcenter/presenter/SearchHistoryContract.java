/*
 * Callbacks SearchHistoryPresenter uses: a list of history strings, request errors, and disposable
 * registration.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface SearchHistoryContract {
    interface View2 {
        void showError(Throwable throwable);

        void addDisposable(Disposable disposable);

        void showSearchHistory(List<String> response);
    }
}
