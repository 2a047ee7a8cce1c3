/*
 * Gives fragments the same loading dialog, loading/retry overlay, toast and RxJava subscription
 * handling, built against getContext() instead of an activity. Lifecycle order matters here.
 * onCreate creates the subscription container, onViewCreated forwards to onViewReady,
 * onDestroyView unbinds the ButterKnife views, and onDestroy dismisses the dialog and disposes the
 * container. Unlike BaseActivity, this class does not register with AppManager or
 * DisposableManager, and its retry overlay exposes only the onRetryClick hook.
 */
package com.solravio.taigongexpert.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.loading_and_retry.LoadingRetryHelper;
import com.solravio.taigongexpert.base.loading_and_retry.RetryCallback;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment counterpart of BaseActivity, with the same dialog, overlay and subscription container.
 * context stays null until onCreate(Bundle) has run.
 */
public class BaseFragment extends Fragment implements BaseView {
    private QMUITipDialog loadingDialog;
    private LoadingRetryHelper loadingRetryHelper;
    private QMUITipDialog.Builder dialogBuilder;
    protected Context context;
    private CompositeDisposable compositeDisposable;


    @Override
    public void onDestroy() {
        // The dialog is dismissed before disposal so its window is not left showing once the
        // fragment is gone.
        dismissLoadingDialog();
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // The container is created in onCreate(Bundle), so this is usable only after that call.
        compositeDisposable.add(disposable);
    }

    @Override
    public void showError(Throwable t) {
        // The dialog is hidden first; the error is then turned into message text through
        // NetworkErrorHandler.getErrorMessage.
        hideLoading();
        getNetworkErrorMessage(t);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() returns the host once the fragment is attached, and attachment comes before
        // onCreate in the fragment lifecycle.
        this.context = getContext();
        compositeDisposable = new CompositeDisposable();
    }

    protected void initLoadingAndRetry(View contentView) {
        if (contentView != null) {
            loadingRetryHelper = LoadingRetryHelper.create(contentView, new RetryCallback() {
                @Override
                public void onBindView(View retryView) {
                    // Only the retry_action click is wired here, and it reaches subclasses through
                    // onRetryClick.
                    retryView.findViewById(R.id.retry_action)
                            .setOnClickListener(v -> {
                                BaseFragment.this.onRetryClick();
                            });
                }
            });
        }
    }


    protected void handleNetworkError(Throwable t) {
        // As in BaseActivity, the handler does its work in its constructor; here it gets the
        // fragment's host context.
        new NetworkErrorHandler(t, getContext());
    }

    protected String getNetworkErrorMessage(Throwable t) {
        return NetworkErrorHandler.getErrorMessage(t, getContext());
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoadingDialog(String message) {
        // The dialog is built once against getContext(), so the first message is kept, and the
        // fragment must be attached when this first runs.
        if (dialogBuilder == null) {
            dialogBuilder = new QMUITipDialog.Builder(getContext());
            dialogBuilder.setTipWord(message);
            dialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
            loadingDialog = dialogBuilder.create();
        }
        loadingDialog.show();
    }


    @Override
    public void showToast(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Texts longer than 6 characters get a long toast and shorter ones a short toast, so
            // "OK" (2) is short and "Loading failed" (14) is long.
            if (string.length() > 6) {
                ToastUtils.showLong(string);
            } else {
                ToastUtils.showShort(string);
            }
        }
    }

    protected void showFaultReason(String reason) {
        if (loadingRetryHelper != null) {
            View retryView = loadingRetryHelper.holder.getRetryView();
            // A null or empty reason becomes network_is_not_available; getString needs the
            // fragment to be attached.
            if (TextUtils.isEmpty(reason)) {
                reason = getString(R.string.network_is_not_available);
            }
            ((TextView) retryView.findViewById(R.id.fault_reason))
                    .setText(reason);
            loadingRetryHelper.showRetry();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields so they do not keep holding the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated is not called here directly; it runs only through the default body
        // of onViewReady.
        onViewReady(view, savedInstanceState);
    }

    /**
     * Subclasses put their view setup here; it runs from onViewCreated.
     */
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Overrides should call super.onViewReady so that Fragment.onViewCreated still runs.
        super.onViewCreated(view, savedInstanceState);
    }


}
