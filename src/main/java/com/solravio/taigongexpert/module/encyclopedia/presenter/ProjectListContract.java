/*
 * Declares the callbacks a project list screen implements to receive lists of projects, the page
 * total, errors, the end of loading and subscriptions to cancel.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.ProjectListResponse;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface ProjectListContract {
    interface ProjectListView {
        void showProjects(boolean isFetch, List<ProjectListResponse.ResultBean> projects);

        void showPageTotal(int pageTotal);

        void showError(Throwable error);

        void finishLoading();

        void addDisposable(Disposable disposable);
    }
}
