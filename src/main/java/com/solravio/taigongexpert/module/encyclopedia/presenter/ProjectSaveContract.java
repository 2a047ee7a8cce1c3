/*
 * Declares screen callbacks for creating and publishing a project, keeping publish errors apart
 * from other errors.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import io.reactivex.disposables.Disposable;

public interface ProjectSaveContract {
    interface SaveView {
        /**
         * Hands each Rx subscription over to the view.
         */
        void addDisposable(Disposable disposable);

        void showError(Throwable error);

        void showError(String message);

        void showPublishError(String message);

        void onCreated();

        void onPublished();
    }
}
