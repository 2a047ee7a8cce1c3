/*
 * Backs the settings screen by checking the app version and by loading the authentication workflow
 * state, which it also caches in preferences. It also logs the push client off, downloads an
 * update through a bound DownloadService and requests calendar permissions. Network results flow
 * to the AppUpdateContract.View, where each Disposable is registered. The download path keeps
 * shared state in context and serviceConnection: downloadUpdate sets both and binds, and
 * unbindDownloadService releases the binding, which Android requires before that context is
 * destroyed.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.constant.CalendarPermissions;
import com.solravio.taigongexpert.entity.AppVersionResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.RegisterClientResponse;
import com.solravio.taigongexpert.module.personalcenter.SettingActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DownloadService;
import com.solravio.taigongexpert.utils.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingPresenter {
    private AppUpdateContract.View view;
    /**
     * Non-null only from a downloadUpdate call until the next unbindDownloadService; unbindService
     * needs this exact object.
     */
    private ServiceConnection serviceConnection;
    /**
     * The context of the last bind, kept so unbindDownloadService unbinds through the same one; it
     * is never cleared.
     */
    private Context context;
    private RxPermissions rxPermissions;

    public SettingPresenter(AppUpdateContract.View view) {
        this.view = view;
        // The view must be a SettingActivity, or this cast throws ClassCastException.
        rxPermissions = new RxPermissions((SettingActivity) view);
    }

    /**
     * Does nothing when no webApiPath is stored, because that preference is the request URL.
     * Otherwise it sends the stored account id and the JPush registration id read at call time.
     * The reply and any error are not passed to the view.
     */
    public void logoff() {
        String value = (String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", "");
        if (!TextUtils.isEmpty(value)) {
            Map<String, Object> map = new HashMap<>(6);
            map.put("Method", "KouFine.Common.MessageHub.Handler.AjaxAppClient.LogoffClientJResult");
            map.put("accountId", SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
            map.put("clientType", 0);
            map.put("clientID", JPushInterface.getRegistrationID(BaseApplication.getInstance()));
            map.put("productType", 7);
            map.put("deviceID", "");

            TaiGongApi.logoffClient(value, map)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<RegisterClientResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            view.addDisposable(disposable);
                        }

                        @Override
                        public void onNext(RegisterClientResponse response) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * url is captured by the connection and used only once the service connects, which happens
     * after bindService returns. Progress, the finished file and failure messages are forwarded to
     * the view; onStart and a disconnect produce no callback.
     */
    public void downloadUpdate(Context context, String url) {
        // A connection still bound from an earlier call is released first.
        unbindDownloadService();
        this.context = context;
        // A new connection is created for each call so it downloads this url. It is the same
        // object unbindDownloadService releases.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                // The binder must be a DownloadService.DownloadBinder or the cast throws; each
                // connection starts one download of the captured url.
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ((DownloadService.DownloadBinder) service).getService().download(url, new DownloadService.DownloadCallback() {
                        @Override
                        public void onProgress(int progress) {
                            view.showProgress(progress);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            view.showDownloadedFile(file);
                        }

                        @Override
                        public void onFailure(String message) {
                            view.showMessage(message);
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }
        Intent intent = new Intent(context, DownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and the binding keeps it alive
        // until unbindService.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void loadAuthenticationState() {
        TaiGongApi.getDVAuthenticationState()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVAuthenticationStateResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DVAuthenticationStateResponse response) {
                        // The workflow state is stored under dv_certification_phase before it is
                        // shown. A null result shows 0 and leaves the stored value unchanged, and
                        // a null response shows nothing.
                        if (response != null) {
                            DVAuthenticationStateResponse.ResultBean result = response.getResult();
                            if (result != null) {
                                SpUtils.putPreference("dv_certification_phase", result.getWorkflowState());
                                view.showAuthenticationState(result.getWorkflowState());
                            } else {
                                view.showAuthenticationState(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Any non-null response goes to showAppVersion whatever it contains, so the view decides
     * whether an update is offered; a null response shows nothing.
     */
    public void checkAppVersion() {
        TaiGongApi.getAppVersion()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AppVersionResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(AppVersionResponse response) {
                        if (response != null) {
                            view.showAppVersion(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Acts only after downloadUpdate has set both fields. Clearing serviceConnection makes a
     * repeat call do nothing, because unbinding a connection that is no longer bound throws
     * IllegalArgumentException.
     */
    public void unbindDownloadService() {
        if (context != null && serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    /**
     * Requests the same permission set as requestCalendarWritePermission; the two differ only in
     * which view callback a grant triggers. RxPermissions emits true only when every requested
     * permission is granted, so a partial grant shows the toast.
     */
    public void requestCalendarReadPermission() {
        rxPermissions.request(CalendarPermissions.getCalendarPermissions())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            view.onPermissionGranted();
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

    /**
     * Same request as the read variant; a grant calls onWritePermissionGranted instead, and a
     * denial shows the same toast.
     */
    public void requestCalendarWritePermission() {
        rxPermissions.request(CalendarPermissions.getCalendarPermissions())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            view.onWritePermissionGranted();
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
