/*
 * Runs the main screen's start-up tasks for an AppUpdateView. These are: refreshing the stored
 * token and then fetching a second token; saving the isSavant flag and then checking the app
 * version; loading the newest push article; and downloading an update through a bound
 * DownloadService. The token and version methods each chain two requests with flatMap, so the
 * first reply is stored through SpUtils before the second request starts. downloadApk keeps the
 * Context and ServiceConnection in fields so that unbindDownloadService can release the binding
 * later.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.solravio.taigongexpert.entity.AppVersionResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.BaiKeTokenResponse;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.entity.NewestPushArticle;
import com.solravio.taigongexpert.entity.SaasTokenRefreshResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DownloadService;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;

/**
 * 刷新 token
 */
public class MainPresenter {
    private AppUpdateContract.AppUpdateView view;
    /**
     * The Context passed to the latest downloadApk call, kept so unbindDownloadService unbinds
     * from the same Context that made the binding.
     */
    private Context context;
    /**
     * Set by downloadApk and reset to null by unbindDownloadService, so it is non-null only while
     * a binding made here is outstanding.
     */
    private ServiceConnection serviceConnection;

    public MainPresenter(AppUpdateContract.AppUpdateView view) {
        this.view = view;
    }

    public void checkToken() {
        // The stored token is read once here and sent to be refreshed.
        String oldToken = (String) SpUtils.getPreference("token", "");
        //先从代码层和后台同步token
        TaiGongApi.refreshSaasToken(oldToken).flatMap(new Function<SaasTokenRefreshResponse, ObservableSource<BaiKeTokenResponse>>() {
            @Override
            public ObservableSource<BaiKeTokenResponse> apply(SaasTokenRefreshResponse saasTokenRefreshResponse) throws Exception {
                // A new token replaces the stored one only when it is present and non-empty;
                // otherwise the old token stays. The second request is returned either way, so it
                // starts only after the refresh emits.
                if (saasTokenRefreshResponse != null) {
                    String token = saasTokenRefreshResponse.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        SpUtils.putPreference("token", token);
                    }
                }
                return TaiGongApi.getBaiKeTokenByUrl("http://api.encyclopedia.example");
            }
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeTokenResponse response) {
                        // The second token is stored under bai_ke_token only when the message
                        // equals OK and the data is non-empty. Any other reply leaves the previous
                        // value in place.
                        if (response != null && "OK".equals(response.getMessage())) {
                            String token = response.getData();
                            if (!TextUtils.isEmpty(token)) {
                                SpUtils.putPreference("bai_ke_token", token);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure of either request is printed and logged; it is not passed to
                        // the view.
                        t.printStackTrace();
                        Log.d("MainPresenter", "onError() called with: e = [" + t + "]");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Binds DownloadService with BIND_AUTO_CREATE, so the service is created if it is not running.
     * ctx is kept for unbindDownloadService; any earlier binding is released first and a new
     * connection is built for each call.
     */
    public void downloadApk(Context ctx, final String downloadUrl) {
        // Releases any binding from a previous call, still using the previous Context, before ctx
        // replaces it.
        unbindDownloadService();
        this.context = ctx;
        if (serviceConnection == null) {
            // The connection captures downloadUrl, which is why it is rebuilt for each call: a
            // kept connection would start the download of the earlier URL.
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) service;
                    // The download starts as soon as the bind completes. Progress, the finished
                    // file and failure messages are forwarded to the view; onStart is not.
                    downloadBinder.getService().startDownload(downloadUrl, new DownloadService.DownloadCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(int progress) {
                            view.showDownloadProgress(progress);
                        }

                        @Override
                        public void onSuccess(File file) {
                            view.showInstallFile(file);
                        }

                        @Override
                        public void onFailure(String message) {
                            view.showDownloadFailed(message);
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }
        Intent intent = new Intent(ctx, DownloadService.class);
        // Binding is asynchronous: onServiceConnected above runs later, and only then does the
        // download begin.
        ctx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    public void sendBaiKeRequest(String name) {
        // The reply is not read; only an error reaches the view.
        TaiGongApi.closeArticle(name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void checkAppVersion() {
        TaiGongApi.getInfo()
                .flatMap(new Function<InfoResponse, ObservableSource<AppVersionResponse>>() {
                    @Override
                    public ObservableSource<AppVersionResponse> apply(InfoResponse infoResponse) throws Exception {
                        // isSavant is saved under dv_certification_state before the version
                        // request is made. A null response or null data skips the save, but the
                        // version request still runs.
                        if (infoResponse != null) {
                            InfoResponse.DataBean dataBean = infoResponse.getData();
                            if (dataBean != null) {
                                SpUtils.putPreference("dv_certification_state", dataBean.isSavant());
                            }
                        }
                        return TaiGongApi.getAppVersion();
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AppVersionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(AppVersionResponse response) {
                        if (response != null) {
                            // Any non-null response is passed to the view unchanged.
                            view.showAppVersion(response);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void unbindDownloadService() {
        // Both fields must be set before unbinding. Resetting serviceConnection makes a second
        // call do nothing, since Android throws IllegalArgumentException when unbinding a
        // connection that is not bound.
        if (context != null && serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    public void loadNewestPush() {
        TaiGongApi.getNewestPushArticle()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<NewestPushArticle>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(NewestPushArticle response) {
                        // Only state 1 with data shows the article. Anything else, including an
                        // error, leaves the view untouched.
                        if (response != null && response.getState() == 1) {
                            NewestPushArticle.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                view.showPushArticle(dataBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
