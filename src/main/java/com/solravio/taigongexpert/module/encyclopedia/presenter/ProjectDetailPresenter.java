/*
 * Carries out the project detail screen's actions: loading groups, loading the project detail and
 * VIP state, collecting and uncollecting a project, adding a group, and unlocking a project by two
 * different requests. Each action is a single request through the shared RxSchedulers transformer,
 * observed by an anonymous Observer that registers its Disposable with a
 * ProjectGroupContract.ProjectGroupView and calls hideLoading on both completion and error. Server
 * state codes decide between toasts and view callbacks, and transport errors go to showError,
 * except in loadProjectDetail. No state is kept beyond the view reference.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.entity.TotalProjectDetail;
import com.solravio.taigongexpert.entity.VipStateResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProjectDetailPresenter implements ProjectDetailContract{
    /**
     * The group view extends BaseView, so showError, hideLoading and addDisposable, which
     * ProjectGroupView does not declare itself, come from that base.
     */
    private ProjectGroupContract.ProjectGroupView view;

    public ProjectDetailPresenter(ProjectGroupContract.ProjectGroupView view) {
        this.view = view;
    }

    // 加载分组
    public void loadGroups() {
        TaiGongApi.getGroupList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<GroupResponse>() {
                    @Override
                    public void onNext(GroupResponse groupResponse) {
                        // A null response and a null data list both fall through to the same fixed
                        // failure toast; an empty list still counts as success and reaches
                        // showGroups.
                        if (groupResponse != null) {
                            List<GroupResponse.DataBean> dataBeans = groupResponse.getData();
                            if (dataBeans != null) {
                                view.showGroups(dataBeans);
                                return;
                            }
                        }
                        // The toast runs inside onNext, so onComplete still hides loading
                        // afterwards.
                        ToastUtils.show("获取分组失败，请稍后重试");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    public void loadProjectDetail(String key) {
        TaiGongApi.getProjectDetail(key)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<TotalProjectDetail>() {
                    @Override
                    public void onNext(TotalProjectDetail totalProjectDetail) {
                        // The total project and its contacts come from the same data bean. A
                        // missing bean reports showRequestError(null), so the view must handle a null
                        // error.
                        if (totalProjectDetail != null) {
                            TotalProjectDetail.DataBean dataBean = totalProjectDetail.getData();
                            if (dataBean != null) {
                                // The whole data bean is passed, not just its project, and the
                                // contacts are handed over ungrouped, unlike
                                // ProjectContactPresenter, which splits them by type.
                                view.showTotalProject(dataBean);
                                view.showProjectContacts(dataBean.getProjectContact());
                                return;
                            }
                        }
                        view.showRequestError(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Transport errors use showRequestError rather than showError, so a failed
                        // request and a missing data bean reach the same callback.
                        view.showRequestError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    // 收藏项目
    public void collectProject(String projectId, String groupId) {
        TaiGongApi.addProjectToGroup(projectId, groupId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        // Only state 1 counts as collected and notifies the view; every other
                        // state only toasts, and a null response does nothing beyond the
                        // hideLoading in onComplete.
                        if (baiKeBaseResponse != null) {
                            if (baiKeBaseResponse.getState() == 1) {
                                ToastUtils.show("收藏成功");
                                view.onCollected();
                            } else {
                                ToastUtils.show("收藏失败");
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    // 确认该用户是否是会员
    public void loadVipState() {
        TaiGongApi.getVipState()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<VipStateResponse>() {
                    @Override
                    public void onNext(VipStateResponse vipStateResponse) {
                        if (vipStateResponse != null) {
                            // The data bean is passed unchecked, so showVipState can receive null.
                            view.showVipState(vipStateResponse.getData());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    // 添加项目分组
    public void addToProjectList(String name) {
        TaiGongApi.addGroup(name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            // A failed add shows the server's own message as the toast. Success
                            // only toasts: the view is not told, so its group list stays as it was
                            // until loadGroups runs again.
                            if (baiKeBaseResponse.getState() == 1) {
                                ToastUtils.show("添加成功");
                            } else {
                                ToastUtils.show(baiKeBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    // 取消收藏项目
    public void cancelCollect(String projectId) {
        TaiGongApi.cancelCollectProject(projectId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            if (baiKeBaseResponse.getState() == 1) {
                                // Same pattern as collectProject: state 1 toasts and calls
                                // onCancelCollected, and any other state toasts a fixed failure
                                // text.
                                ToastUtils.show("取消收藏成功");
                                view.onCancelCollected();
                            } else {
                                ToastUtils.show("取消收藏失败");
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    // 解锁项目
    public void unlockProject(String projectId) {
        // Uses the status endpoint, while unlockProjectWithPoints uses the item-count endpoint and
        // reacts to states more strictly.
        TaiGongApi.getBaiKeStatusById(projectId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            // Unlike unlockProjectWithPoints, onUnlocked runs for every non-null
                            // response whatever its state; states 2 and 1 add a toast first.
                            // Example: state 5 calls onUnlocked with no toast.
                            if (baiKeBaseResponse.getState() == 2) {
                                ToastUtils.show("该项目不存在或您已解锁该项目");
                            } else if (baiKeBaseResponse.getState() == 1) {
                                ToastUtils.show("成功解锁该项目");
                            }
                            view.onUnlocked();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    public void unlockProjectWithPoints(String projectId) {
        TaiGongApi.getBaiKeItemCount(projectId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            // States 1, 0 and 2 toast, and other states are silent. Only an
                            // unlock reloads the page: the reload asks for this unlock again while
                            // the project stays locked.
                            int state = baiKeBaseResponse.getState();
                            if (state == 1) {
                                ToastUtils.show("项目解锁成功");
                                view.onUnlocked();
                            } else if (state == 0) {
                                ToastUtils.show("服务器异常");
                            } else if (state == 2) {
                                // State 2 shows the server's own message rather than a fixed text.
                                ToastUtils.show(baiKeBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
