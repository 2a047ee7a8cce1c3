package com.solravio.taigongexpert.module.encyclopedia.presenter;

import io.reactivex.disposables.Disposable;

/**
 * Callbacks for UploadPresenter. upload reports through the Upload methods, submitDraft through
 * the Update methods, and both send errors to showRequestError.
 */
public interface UploadContract {
    interface UploadView {
        void showUploadFailure(String message);
        void addDisposable(Disposable disposable);
        void onUploadSuccess();
        void showUpdateFailure(String message);
        void onUpdateSuccess();
        void showRequestError(Throwable e);
    }
}
