/*
 * Gives each subclass a shared loading dialog, an optional loading/retry overlay and a container
 * for RxJava subscriptions. onCreate registers the activity with AppManager and creates the
 * container, so addDisposable works only after onCreate. onDestroy dismisses the dialog, disposes
 * the container and this activity's DisposableManager entries, then unregisters the activity. The
 * overlay exists only after a subclass passes a non-null view to initLoadingAndRetry; until then
 * showFaultReason, showLoadingState and showContentState do nothing. Retry taps reach subclasses
 * through the empty onRetry and onRetryClick hooks.
 */
package com.solravio.taigongexpert.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.loading_and_retry.LoadingRetryHelper;
import com.solravio.taigongexpert.base.loading_and_retry.RetryCallback;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends AppCompatActivity implements BaseView {
    private QMUITipDialog loadingDialog;
    /**
     * Holds this activity as a Context for subclasses; it is set in onCreate and is null before
     * that.
     */
    protected Context activity;
    private LoadingRetryHelper loadingRetryHelper;
    private QMUITipDialog.Builder dialogBuilder;
    private CompositeDisposable compositeDisposable;

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void showError(Throwable t) {
        // The error is handled first and any loading dialog is then hidden, so a failed request
        // does not leave the screen blocked.
        handleNetworkError(t);
        hideLoading();
    }

    protected void showLoadingDialog(String message) {
        // The builder and dialog are created on the first call only, so the tip word given then is
        // kept for every later call.
        if (dialogBuilder == null) {
            dialogBuilder = new QMUITipDialog.Builder(this);
            dialogBuilder.setTipWord(message);
            dialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
            loadingDialog = dialogBuilder.create();
        }
        loadingDialog.show();
    }

    protected void handleNetworkError(Throwable t) {
        // The handler instance is not kept, so all of its work happens inside its constructor,
        // which gets this activity as context.
        new NetworkErrorHandler(t, this);
    }

    protected void initLoadingAndRetry(View contentView) {
        if (contentView != null) {
            loadingRetryHelper = LoadingRetryHelper.create(contentView, new RetryCallback() {
                @Override
                public void onBindView(View retryView) {
                    // The retry button in the retry layout calls onRetryClick, while the helper's
                    // own retry path calls onRetry; subclasses override whichever one they need.
                    retryView.findViewById(R.id.retry_action)
                            .setOnClickListener(v -> {
                                BaseActivity.this.onRetryClick();
                            });
                }

                @Override
                protected void onRetry(View retryView) {
                    BaseActivity.this.onRetry();
                }
            });
        }
    }

    protected void showFaultReason(String reason) {
        if (loadingRetryHelper != null) {
            View retryView = loadingRetryHelper.holder.getRetryView();
            // A null or empty reason falls back to the network_is_not_available string.
            if (TextUtils.isEmpty(reason)) {
                reason = getString(R.string.network_is_not_available);
            }
            ((TextView) retryView.findViewById(R.id.fault_reason))
                    .setText(reason);
            loadingRetryHelper.showRetry();
        }
    }

    @Override
    public void showToast(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Messages longer than 6 characters get a long toast, so "Saved" (5) is short and
            // "Upload failed" (13) is long; null or empty text shows nothing.
            if (string.length() > 6) {
                ToastUtils.showLong(string);
            } else {
                ToastUtils.showShort(string);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        AppManager.getInstance().addActivity(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        // Disposing here stops the subscriptions added through addDisposable from delivering
        // results to a destroyed activity.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        DisposableManager.getInstance().dispose(this);
        super.onDestroy();
        // Removal from AppManager comes after super.onDestroy, the reverse of the registration in
        // onCreate.
        AppManager.getInstance().removeActivity(this);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void onRetry() {

    }

    protected void onRetryClick() {

    }

    protected void showLoadingState() {
        if (loadingRetryHelper != null) {
            loadingRetryHelper.showLoading();
        }
    }

    protected void showContentState() {
        if (loadingRetryHelper != null) {
            loadingRetryHelper.showContent();
        }
    }
}
