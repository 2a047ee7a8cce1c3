/*
 * Callbacks through which ProjectTypePresenter delivers loaded project types, hands over its
 * subscription and reports request failures.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.ProjectTypeListResponse;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface ProjectTypeContract {
    interface ProjectTypeView {
        void showProjectTypes(List<ProjectTypeListResponse.DataBean> types);

        void bindDisposable(Disposable disposable);

        void onError(Throwable error);
    }
}
