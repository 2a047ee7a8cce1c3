package com.solravio.taigongexpert.base.loading_and_retry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a content view in a frame that shows either the content, the loading layout or the retry
 * layout. The two layout ids are shared by every helper and are set once at application start.
 */
public class LoadingRetryHelper {
    public static int retryLayout;
    public static int loadingLayout;

    public final Holder holder;

    private LoadingRetryHelper(Holder holder) {
        this.holder = holder;
    }

    /**
     * The frame takes the content view's place (and layout params) in its parent.
     */
    public static LoadingRetryHelper create(View contentView, RetryCallback callback) {
        Holder holder = new Holder(contentView.getContext(), contentView, callback);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(holder, index, params);
        }
        holder.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new LoadingRetryHelper(holder);
    }

    public void showContent() {
        holder.show(holder.contentView);
    }

    public void showLoading() {
        holder.show(holder.getLoadingView());
    }

    public void showRetry() {
        holder.show(holder.getRetryView());
    }

    public static class Holder extends FrameLayout {
        private final View contentView;
        private final RetryCallback callback;
        private View loadingView;
        private View retryView;

        Holder(Context context, View contentView, RetryCallback callback) {
            super(context);
            this.contentView = contentView;
            this.callback = callback;
        }

        public View getLoadingView() {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(getContext()).inflate(loadingLayout, this, false);
                loadingView.setVisibility(GONE);
                addView(loadingView);
            }
            return loadingView;
        }

        /**
         * Inflated on first use; the callback then binds its own clicks on it.
         */
        public View getRetryView() {
            if (retryView == null) {
                retryView = LayoutInflater.from(getContext()).inflate(retryLayout, this, false);
                retryView.setVisibility(GONE);
                retryView.setOnClickListener(v -> callback.onRetry(v));
                addView(retryView);
                callback.onBindView(retryView);
            }
            return retryView;
        }

        void show(View shown) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setVisibility(child == shown ? VISIBLE : GONE);
            }
        }
    }
}
