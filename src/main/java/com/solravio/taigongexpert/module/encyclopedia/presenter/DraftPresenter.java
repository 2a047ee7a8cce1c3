/*
 * Runs three network requests for the draft screen and routes each result into a
 * DraftContract.DraftView. Every request goes through the shared RxSchedulers transformer and is
 * subscribed with an anonymous Observer that first passes its Disposable to the view, so the view
 * holds what it needs to cancel the call. Responses are null-checked layer by layer: a missing
 * layer is either dropped with no view call or reported as showMessage(null), while transport
 * failures go to showError. No state is kept beyond the view reference.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.AssociateProjectResponse;
import com.solravio.taigongexpert.entity.DraftResponse;
import com.solravio.taigongexpert.entity.ProjectIdResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DraftPresenter {
    /**
     * Set once in the constructor and never reassigned; every callback below calls it without a
     * null check, so a null view fails at the first result.
     */
    private DraftContract.DraftView view;

    public DraftPresenter(DraftContract.DraftView view) {
        this.view = view;
    }

    /**
     * Shows only the data bean. A null response or null data makes no view call at all, so in that
     * case the view gets neither content nor an error, and onComplete does nothing either.
     */
    public void loadDraft(Map<String, Object> params) {
        TaiGongApi.createProjectRoot("http://api.example", params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DraftResponse>() {
                    @Override
                    public void onNext(DraftResponse response) {
                        if (response != null) {
                            DraftResponse.DataBean data = response.getData();
                            if (data != null) {
                                view.showDraft(data);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }
                });
    }

    public void queryProjectId(Map<String, String> headers, Map<String, Object> params) {
        TaiGongApi.getProjectId("http://api.example", headers, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectIdResponse>() {
                    @Override
                    public void onNext(ProjectIdResponse response) {
                        if (response != null) {
                            // State 1 is success and returns early, and state 600 carries a
                            // description in its data. Example: state 600 with desc "x" shows "x",
                            // while state 600 with null data, any other state or a null response
                            // all fall through to showMessage(null).
                            if (response.getState() == 1) {
                                view.showSuccess();
                                return;
                            } else if (response.getState() == 600) {
                                ProjectIdResponse.DataBean data = response.getData();
                                if (data != null) {
                                    view.showMessage(data.getDesc());
                                    return;
                                }
                            }
                        }
                        view.showMessage(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failure calls both showError and showMessage(null), so the view also
                        // sees the same null message it gets for an unrecognised state.
                        view.showError(error);
                        view.showMessage(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }
                });
    }

    public void loadAssociateProjects(final boolean isGet, Map<String, String> headers, String key) {
        Observable<AssociateProjectResponse> observable;
        // isGet only chooses which of the two endpoint calls builds the observable; both share the
        // observer below, which passes isGet back so the view can tell the lists apart.
        if (isGet) {
            observable = TaiGongApi.getAssociateProjects("http://api.example", headers, key)
                    .compose(RxSchedulers.applySchedulers());
        } else {
            observable = TaiGongApi.getAssociateProjectsByPost("http://api.example", headers, key)
                    .compose(RxSchedulers.applySchedulers());
        }

        observable.subscribe(new Observer<AssociateProjectResponse>() {
            @Override
            public void onNext(AssociateProjectResponse response) {
                // The response and its data must both be non-null, but the result list itself is
                // passed on unchecked and may be null.
                if (response != null && response.getData() != null) {
                    view.showAssociateProjects(isGet, response.getData().getResult());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onError(Throwable error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
