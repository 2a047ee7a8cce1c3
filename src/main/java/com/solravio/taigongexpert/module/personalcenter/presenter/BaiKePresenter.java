/*
 * Sends group requests for a GroupView: load the list, join, quit and rename. Each call subscribes
 * to one TaiGongApi request through RxSchedulers.applySchedulers(), hands its Disposable to the
 * view, and maps the response onto the view's callbacks. The three change calls share one rule. A
 * response with state 1 triggers the matching success callback. Any other state shows the server
 * message as a toast and hides loading.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaiKePresenter {

    /**
     * Receives every callback and each request's Disposable; it is set only in the constructor.
     */
    private GroupContract.GroupView view;

    public BaiKePresenter(GroupContract.GroupView view) {
        this.view = view;
    }

    /**
     * Fetches the group list; loading is hidden by onComplete or onError, whichever ends the
     * stream.
     */
    public void loadGroups() {
        TaiGongApi.getGroupList().compose(RxSchedulers.applySchedulers()).subscribe(new Observer<GroupResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(GroupResponse response) {
                // A null response or null data shows nothing and reports no error, yet onComplete
                // still hides loading.
                if (null != response) {
                    List<GroupResponse.DataBean> data = response.getData();
                    if (null != data) {
                        view.showGroups(data);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // List errors go to showGroupsError, while the join, quit and rename calls use the
                // generic showError.
                view.showGroupsError(e);
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Joins the named group; success is reported through onJoinSuccess.
     */
    public void joinGroup(String groupName) {
        TaiGongApi.addGroup(groupName).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<BaiKeBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(BaiKeBaseResponse response) {
                if (null != response) {
                    // Only state 1 counts as success, and on that path this presenter does not
                    // hide loading because onComplete is empty.
                    if (response.getState() == 1) {
                        view.onJoinSuccess();
                    } else {
                        // Any other state shows the server's message and hides loading; a null
                        // response does neither.
                        ToastUtils.showToast(response.getMessage());
                        view.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.hideLoading();
            }

            // Left empty because loading is already hidden in onNext's non-success branch or in
            // onError.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the same state handling as joinGroup. The group name is passed to deleteCollectGroup as
     * given.
     */
    public void quitGroup(String groupName) {
        TaiGongApi.deleteCollectGroup(groupName).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<BaiKeBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(BaiKeBaseResponse response) {
                if (null != response) {
                    if (response.getState() == 1) {
                        view.onQuitSuccess();
                    } else {
                        ToastUtils.showToast(response.getMessage());
                        view.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Renames the group with the given id; success is reported through onModifySuccess, with the
     * same state rule as the other change calls.
     */
    public void updateGroup(String groupId, String groupName) {
        TaiGongApi.renameGroup(groupId, groupName).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<BaiKeBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(BaiKeBaseResponse response) {
                if (null != response) {
                    if (response.getState() == 1) {
                        view.onModifySuccess();
                    } else {
                        ToastUtils.showToast(response.getMessage());
                        view.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
