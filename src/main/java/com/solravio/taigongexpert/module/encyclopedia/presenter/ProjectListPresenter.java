/*
 * Loads a page of projects for a list view and reports the rows, the total row count or the end of
 * loading. The subscribed flag picks which of two API queries runs and is passed back with the
 * result. Each request's disposable goes to the view, and callbacks arrive on whatever schedulers
 * RxSchedulers.applySchedulers sets.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class ProjectListPresenter {
    private ProjectListContract.ProjectListView view;

    public ProjectListPresenter(ProjectListContract.ProjectListView view) {
        this.view = view;
    }

    /**
     * When subscribed is true the projects are fetched by the given params; when false the
     * company's single projects are fetched. Headers and params pass through unchanged.
     */
    public void loadProjects(final boolean subscribed, Map<String, String> headers, Map<String, Object> params) {
        Observable<ProjectListResponse> single;
        if (subscribed) {
            single = TaiGongApi.getProjectListByParams("http://api.platform.example", headers, params).compose(RxSchedulers.applySchedulers());
        } else {
            single = TaiGongApi.getCompanySingleProjects("http://api.platform.example", headers, params).compose(RxSchedulers.applySchedulers());
        }
        single.subscribe(new Observer<ProjectListResponse>() {

            public void handleResponse(ProjectListResponse response) {
                ProjectListResponse.DataBean dataBean;
                List<ProjectListResponse.ResultBean> data;
                if (response != null && (dataBean = response.getData()) != null) {
                    data = dataBean.getResult();
                    // The result list is passed on as it is, so it may be null when the data has
                    // no result.
                    view.showProjects(subscribed, data);
                    ProjectListResponse.DataBean.PageObjectBean pageObject = dataBean.getPageObject();
                    if (pageObject != null) {
                        // When a page object exists, showPageTotal takes the place of
                        // finishLoading; the early return skips finishLoading on this path.
                        view.showPageTotal(pageObject.getRowCount());
                        return;
                    }
                }
                view.finishLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(ProjectListResponse detailsSL) {
                handleResponse(detailsSL);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.finishLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
