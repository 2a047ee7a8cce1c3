package com.solravio.taigongexpert.base.loading_and_retry;

import android.view.View;

/**
 * Hooks of LoadingRetryHelper: onBindView runs once, when the retry view is first inflated;
 * onRetry runs when the retry view itself is tapped.
 */
public abstract class RetryCallback {

    public void onBindView(View retryView) {
    }

    protected void onRetry(View retryView) {
    }
}
