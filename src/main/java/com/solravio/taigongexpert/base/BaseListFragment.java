/*
 * Paged pull-to-refresh list screen built on BaseQuickAdapter. onViewReady sets up the adapter,
 * hooks the refresh and load-more listeners, then calls the subclass's loadData. The subclass
 * reports back through setPageData on success, or through showError and onLoadFailed on failure.
 * currentPage and previousPage are shared by these paths: load-more advances the page before
 * loading, refresh resets it to 1, and a failure restores the page held before the last advance.
 */
package com.solravio.taigongexpert.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {

    @Bind(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeLayout;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    /**
     * 1-based page to request next; on page 1, incoming data replaces the list instead of being
     * appended.
     */
    protected int currentPage = 1;
    protected int pageSize = 10;
    /**
     * Remembered so setPageData can restore the swipe state after onViewReady starts it disabled.
     */
    private boolean refreshEnabled = true;
    /**
     * Incremented once per onRefresh.
     */
    protected int refreshCount;
    /**
     * Page to fall back to when a load fails.
     */
    protected int previousPage = currentPage;
    /**
     * Read once in setListeners, so a subclass must set it before onViewReady runs.
     */
    protected boolean loadMoreEnabled = true;

    private void showLoadingAndLoad() {
        showLoadingState();
        loadData();
    }

    private void setListeners() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListFragment.this.onRefresh();
            }
        });
        if (loadMoreEnabled) {
            adapter.setOnLoadMoreListener(() -> {
                Log.d("BaseListFragment", "setOnLoadMoreListener() called");
                // Saves the page before advancing so onLoadFailed can undo the increment. For
                // example, on page 2 a scroll to the end requests page 3, and a failure returns
                // currentPage to 2.
                previousPage = currentPage;
                currentPage++;
                loadData();
            }, mRecyclerView);
        }
    }

    private void stopRefreshing() {
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    private void setupAdapter() {
        BaseQuickAdapter created = createAdapter();
        // A subclass adapter takes precedence; otherwise the default adapter uses getItemLayoutId
        // and bindRow.
        adapter = created == null ? new DefaultAdapter() : created;
        adapter.isFirstOnly(false);
        mRecyclerView.setLayoutManager(createLayoutManager());
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentViewLayout = inflater.inflate(R.layout.base_list, container, false);
        ButterKnife.bind(this, contentViewLayout);
        initLoadingAndRetry(mRecyclerView);
        return contentViewLayout;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decor) {
        // A null decoration means the default divider; with no view yet, the call does nothing.
        if (mRecyclerView != null)
            mRecyclerView.addItemDecoration(decor == null ? new ListDividerDecoration(getContext()) : decor);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // Swipe refresh stays off until the first page arrives, when setPageData applies
        // refreshEnabled.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setColorSchemeResources(R.color.FFF56A);
        // Order matters: the adapter must exist before setListeners registers load-more on it, and
        // both must precede the first load.
        setupAdapter();
        setListeners();
        showLoadingAndLoad();
    }


    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    protected BaseQuickAdapter createAdapter() {
        return null;
    }

    protected int getItemLayoutId() {
        return 0;
    }

    /**
     * bindRow, convert and convertItem form a chain of hooks under the default adapter. A subclass
     * may override whichever level it needs; convertItem does nothing by default.
     */
    protected void bindRow(BaseViewHolder helper, T item) {
        convert(helper, item);
    }

    protected void convert(BaseViewHolder helper, T item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, T item) {
    }

    @Override
    public void showError(Throwable e) {
        // showFaultReason only shows the error state for an empty first page; onLoadFailed then
        // resets paging in every case.
        showFaultReason(getNetworkErrorMessage(e));
        onLoadFailed();
    }

    /**
     * The flag is stored only while the view exists, so a call before onCreateView or after
     * teardown has no effect.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (mSwipeLayout != null) {
            refreshEnabled = enabled;
            mSwipeLayout.setEnabled(enabled);
        }
    }

    public void setPageData(List<T> data) {
        // Page 1 replaces the data and ends any refresh; later pages are appended only if
        // non-empty. Any page shorter than pageSize ends paging. With pageSize 10, page 3
        // returning 4 items appends them and then calls loadMoreEnd, while an empty page 2 appends
        // nothing and ends paging.
        int size = (data == null ? 0 : data.size());
        if (currentPage == 1) {
            adapter.setNewData(data);
            stopRefreshing();
        } else if (size > 0) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        }
        if (size < pageSize) {
            adapter.loadMoreEnd();
        }
        showContentState();
        setRefreshEnabled(refreshEnabled);
    }

    @Override
    protected void onRetryClick() {
        showLoadingAndLoad();
    }

    /**
     * Pull-to-refresh restarts at page 1 and makes that the fallback page too.
     */
    public void onRefresh() {
        currentPage = 1;
        previousPage = currentPage;
        refreshCount++;
        loadData();
    }

    public void onLoadFailed() {
        stopRefreshing();
        if (adapter != null)
            adapter.loadMoreFail();
        currentPage = previousPage;
    }

    /**
     * For subclasses that know no more data exists without receiving a short page.
     */
    public void onLoadEnd() {
        stopRefreshing();
        adapter.loadMoreEnd();
    }

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    @Override
    protected void showFaultReason(String reason) {
        // Errors on later pages, or after data is shown, are left to the adapter's load-more
        // failure view.
        if (currentPage == 1 && adapter.getData().isEmpty()) {
            super.showFaultReason(reason);
        }
    }

    /**
     * Must fetch currentPage and answer with setPageData or showError.
     */
    protected abstract void loadData();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private class DefaultAdapter extends BaseQuickAdapter<T,BaseViewHolder> {

        public DefaultAdapter() {
            super(getItemLayoutId());
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // Null items are skipped rather than bound.
            if (item != null) {
                bindRow(helper, item);
            }
        }

    }
}
