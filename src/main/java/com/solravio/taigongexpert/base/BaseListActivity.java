/*
 * Base for paged list screens. It inflates base_list, binds a RecyclerView and a
 * SwipeRefreshLayout, and shows items through a BaseQuickAdapter whose rows are filled by the
 * subclass's convertItem. Paging state lives in pageIndex, pageSize and lastPage. refresh and
 * pull-to-refresh reset to page 1, load-more moves forward one page, and each of them then calls
 * the subclass's loadData.
 */
package com.solravio.taigongexpert.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;

public abstract class BaseListActivity<T> extends StatusBarLightActivity {
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Holds the page before the latest load-more, and equals pageIndex after a pull-to-refresh.
     */
    private int lastPage = pageIndex;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeLayout;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected abstract int getItemLayoutId();

    protected abstract void loadData();

    protected abstract void convertItem(BaseViewHolder holder, T item);

    public void refresh() {
        this.pageIndex = 1;
        // The spinner is shown only when swipe refresh is enabled, but loadData runs either way.
        if (mSwipeLayout.isEnabled()) {
            mSwipeLayout.setRefreshing(true);
        }
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps run in this order because initAdapter needs the bound RecyclerView and
        // initListeners needs the adapter; refresh then loads page 1.
        setContentView(R.layout.base_list);
        ButterKnife.bind(this);
        initAdapter();
        initListeners();
        refresh();
    }


    private void initAdapter() {
        adapter = new ItemAdapter(getItemLayoutId());
        // With false, the adapter's item animation, when enabled, plays each time a row appears
        // and not only the first time.
        adapter.isFirstOnly(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (adapter != null) {
            adapter.bindToRecyclerView(mRecyclerView);
        }
    }

    private class ItemAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        public ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // Null items are skipped, so convertItem never receives null.
            if (item != null) {
                convertItem(helper, item);
            }
        }
    }

    private void initListeners() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets both counters, unlike refresh(), which leaves lastPage as
                // it was.
                pageIndex = 1;
                lastPage = pageIndex;
                loadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // From page 2, a load-more sets lastPage to 2 and requests page 3.
                lastPage = pageIndex;
                pageIndex++;
                loadData();
            }
        }, mRecyclerView);
    }
}
