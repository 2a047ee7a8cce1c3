/*
 * Shows a recommendation web page in AgentWeb and exposes this fragment to the page's script as
 * androidMethod, so the page can call downloadApp with an APK link. downloadApp binds
 * DownloadService. Once it connects, the connection shows a progress dialog, downloads from
 * downloadUrl and keeps isDownloading in step with the reported progress. A finished file is
 * installed through a FileProvider URI; on Android 8 and above the user may first be sent to the
 * unknown-sources setting, with onActivityResult installing afterwards. serviceBound tracks the
 * binding, which installApk, onFailure, onDestroy and a new downloadApp call release.
 */
package com.solravio.taigongexpert.module.homepage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.utils.DownloadService;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.DownloadProgressDialog;

import java.io.File;

public class RecommendFragment extends BaseFragment {

    @Bind(R.id.web_container)
    LinearLayout mWebContainer;


    /**
     * Created in onViewCreated; stays null if the view was never made, which onDestroy checks.
     */
    protected AgentWeb agentWeb;
    private DownloadProgressDialog progressDialog;
    /**
     * Result of bindService; every unbind checks it first, since unbinding a connection that isn't
     * bound throws.
     */
    private boolean serviceBound;
    /**
     * Kept so onActivityResult can install the file after the permission screen returns.
     */
    private File apkFile;
    /**
     * Written by downloadApp just before binding and read when the service connects.
     */
    private String downloadUrl;
    private boolean isDownloading;
    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a DownloadService.DownloadBinder or this cast fails.
            DownloadService downloadService = ((DownloadService.DownloadBinder) service).getService();
            progressDialog.show();
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            downloadService.download(downloadUrl, new DownloadService.DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    progressDialog.setProgress(progress);
                    // Any report below 100 marks a download in progress and 100 clears it: 0 or 40
                    // set true, 100 sets false.
                    if (progress == 100) {
                        isDownloading = false;
                    } else {
                        isDownloading = true;
                    }
                }

                @Override
                public void onSuccess(File file) {
                    // Stored before the permission check because the install may happen later, in
                    // onActivityResult.
                    apkFile = file;

                    try {
                        // Android 8.0 以上的版本需要先开启安装未知来源权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                            // Without the permission, the settings screen for this package opens
                            // with request code 1, and the binding stays held until an install or
                            // a later call releases it.
                            if (!hasInstallPermission) {
                                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                startActivityForResult(intent, 1);
                            } else {
                                installApk(apkFile);
                            }
                        } else {
                            installApk(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.showErrorToast(errorMsg);
                    isDownloading = false;
                    // A failed download releases the binding so the next downloadApp call binds
                    // afresh.
                    if (serviceBound) {
                        getContext().unbindService(downloadConnection);
                        serviceBound = false;
                    }
                }

                @Override
                public void onStart() {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private void installApk(File file) {
        // The authority must match a FileProvider declared for this app, or getUriForFile throws.
        String authority = context.getPackageName() + ".fileProvider";
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //申请临时访问权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        // The download is done, so the binding is released before the installer starts.
        if (serviceBound) {
            getContext().unbindService(downloadConnection);
            serviceBound = false;
        }

        startActivity(intent);
    }

    private WebViewClient webViewClient = new WebViewClient() {



        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("RecommendFragment", "onPageStarted() 页面加载开始: view = [" + view + "], url = [" + url + "], favicon = [" + favicon + "]");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("RecommendFragment", "shouldOverrideUrlLoading() called with: view = [" + view + "], request = [" + request + "]");
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }


    @Override
    public void onDestroy() {
        // Lets AgentWeb release its web view before the fragment goes.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        // Releases a binding still held, such as one left after a declined install permission.
        if (serviceBound) {
            getContext().unbindService(downloadConnection);
            serviceBound = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the unknown-sources screen. The file is installed on OK or, on Android 8
        // and above, whenever the permission is now granted, whatever the result code.
        if (requestCode == 1 && (resultCode == Activity.RESULT_OK
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().canRequestPackageInstalls()))) {
            installApk(apkFile);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the page loads, since the connection callback shows it once a download
        // starts.
        progressDialog = new DownloadProgressDialog(getContext());
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("http://www.appshare.example/wdShare/recommended.html");
        agentWeb.getWebCreator().getWebView()
                .getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes this fragment to page script as window.androidMethod; only methods marked
        // @JavascriptInterface, here downloadApp, can be called.
        agentWeb.getWebCreator().getWebView().addJavascriptInterface(RecommendFragment.this, "androidMethod");


    }

    @JavascriptInterface
    public void downloadApp(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("app下载链接为空");
            return;
        }

        if (!url.endsWith(".apk")) {
            ToastUtils.showToast("app下载链接不合法");
            return;
        }

        downloadUrl = url;
        if (isDownloading) {
            ToastUtils.showToast("app下载中");
        } else {
            // A download whose install was declined left the service bound, and binding the same
            // connection again would not connect it again.
            if (serviceBound) {
                getContext().unbindService(downloadConnection);
            }
            Intent intent = new Intent(getContext(), DownloadService.class);
            // BIND_AUTO_CREATE starts the service if needed; the download begins in
            // onServiceConnected.
            serviceBound = getContext().bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
        // Clears mWebContainer once the view is torn down.
        ButterKnife.unbind(this);
    }
}
