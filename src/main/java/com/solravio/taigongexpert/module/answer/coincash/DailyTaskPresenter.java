/*
 * Drives a task center screen: it loads the sign-in record and then the daily task list, sends the
 * sign-in request, and asks for the calendar permissions. loadDailyTasks chains the two loads with
 * flatMap, so the record is shown before the task request starts and only the task response
 * reaches the observer. Both permission methods request the same permission set and differ only in
 * which grant callback they call.
 */
package com.solravio.taigongexpert.module.answer.coincash;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solravio.taigongexpert.constant.CalendarPermissions;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DailyTaskResponse;
import com.solravio.taigongexpert.entity.SignRecordResponse;
import com.solravio.taigongexpert.module.answer.TaskCenterActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class DailyTaskPresenter {
    private DailyTaskContract.DailyTaskView view;
    /**
     * Built once in the constructor and shared by both permission requests.
     */
    private RxPermissions permissionRequester;


    public DailyTaskPresenter(DailyTaskContract.DailyTaskView view){
        this.view = view;
        // The view is cast to TaskCenterActivity, so passing any other DailyTaskView
        // implementation throws ClassCastException here.
        permissionRequester = new RxPermissions((TaskCenterActivity) view);
    }

    /**
     * load daily tasks.
     */
    public void loadDailyTasks() {
        // Loading is hidden only when the task request completes; an error in either request goes
        // to showError and skips hideLoading.
        view.showLoading();
        TaiGongApi.getSignRecord()
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<SignRecordResponse, ObservableSource<DailyTaskResponse>>) signRecordResponse -> {
                    // A missing record or missing data skips showSignRecord, but the task list is
                    // still loaded.
                    if (signRecordResponse != null) {
                        SignRecordResponse.DataBean dataBean = signRecordResponse.getData();
                        if (dataBean != null) {
                            view.showSignRecord(dataBean);
                        }
                    }
                    // The inner request is subscribed on the io scheduler, and the observeOn that
                    // follows moves the task response to the Android main thread before the
                    // observer sees it.
                    return TaiGongApi.getDailyTasks().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<DailyTaskResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(DailyTaskResponse dailyTaskResponse) {
                        // A null task response is ignored; any non-null one is shown whole,
                        // without checking its state.
                        if (dailyTaskResponse != null) {
                            view.showDailyTasks(dailyTaskResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * sign in.
     */
    public void signIn() {
        view.showLoading();
        TaiGongApi
                .signIn()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        // State 1 triggers onSignInSuccess; the server message is toasted for
                        // every non-null response, successful or not.
                        if (baiKeBaseResponse != null) {
                            if (baiKeBaseResponse.getState() == 1) {
                                view.onSignInSuccess();
                            }
                            ToastUtils.showMessage(baiKeBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * request calendar read/write.
     */
    public void requestCalendarRead() {
        // RxPermissions emits true only when every requested permission is granted, so one denied
        // calendar permission takes the denial branch.
        permissionRequester.request(CalendarPermissions.getCalendarPermissions())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The permission subscription is registered with the view like the network
                        // requests.
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            view.onCalendarReadGranted();
                        } else {
                            // The denial toast text is shared with requestCalendarWrite.
                            view.showToast("需要授予日历读写权限");
                        }
                    }

                    // Errors from the permission request produce no view call.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * request calendar read/write.
     */
    public void requestCalendarWrite() {
        // Identical request to requestCalendarRead; only the grant callback differs.
        permissionRequester.request(CalendarPermissions.getCalendarPermissions())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            view.onCalendarWriteGranted();
                        } else {
                            view.showToast("需要授予日历读写权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
