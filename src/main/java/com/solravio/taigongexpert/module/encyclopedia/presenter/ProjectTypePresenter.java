/*
 * Loads the project type list for a key and reports it to a view. loadProjectTypes subscribes to
 * the request through the shared scheduler transformer and hands the subscription to the view. It
 * then forwards either the data list or any error.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.ProjectTypeListResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ProjectTypePresenter {
    private ProjectTypeContract.ProjectTypeView view;

    public ProjectTypePresenter(ProjectTypeContract.ProjectTypeView view) {
        this.view = view;
    }

    /**
     * Each call starts its own request. Results from overlapping calls reach the view in the order
     * they complete.
     */
    public void loadProjectTypes(String key) {
        TaiGongApi.getProjectTypes("http://api.encyclopedia.example", key)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectTypeListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.bindDisposable(d);
                    }

                    @Override
                    public void onNext(ProjectTypeListResponse response) {
                        if (response == null) {
                            return;
                        }
                        List<ProjectTypeListResponse.DataBean> data = response.getData();
                        // A response whose data is null is dropped without any callback, so the
                        // view gets neither types nor an error. An empty list is still delivered.
                        if (data != null) {
                            view.showProjectTypes(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
