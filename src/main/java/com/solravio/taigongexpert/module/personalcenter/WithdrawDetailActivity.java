/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views, builds the adapter and listeners, then requests page 1. Each request sends
 * pageIndex and pageSize, and the reply either replaces the list (page 1) or appends to it. The
 * listeners and the request callbacks share pageIndex, previousPageIndex and refreshGeneration. A
 * failure restores the previous page index, and a refresh bumps the generation so that replies to
 * earlier requests are dropped.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.WithdrawDetailResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawDetailActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * A page shorter than pageSize is treated as the last one. For example, 7 items with a page
     * size of 10 ends load-more.
     */
    protected int pageSize = 10;
    protected int pageIndex = 1;
    /**
     * The page to fall back to when a request fails, so a failed load-more asks for the same page
     * next time.
     */
    private int previousPageIndex = pageIndex;
    /**
     * Bumped on each refresh, so replies to requests sent before it are ignored.
     */
    private int refreshGeneration = 0;

    private WithdrawDetailAdapter adapter;

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        ButterKnife.bind(this);
        initTitleAndRefresh();
        setupRecyclerView();
        setupListeners();
        loadWithdrawDetails();
    }

    private void initTitleAndRefresh() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.withdraw_detail));
        // The refresh indicator shows before the first request. hideRefreshing clears it when page
        // 1 arrives or when a request fails.
        mSwipeLayout.setRefreshing(true);
    }

    private void setupRecyclerView() {
        adapter = new WithdrawDetailAdapter();
        // Inflated against the list's parent without being attached, so its layout params suit
        // that parent. The adapter shows it when it holds no items.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty_message);
        textView.setText("暂无提现明细");
        adapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        // Attaches the adapter to the list. The load-more listener below is also given the list.
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void setupListeners() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and makes any reply still in flight stale.
                pageIndex = 1;
                previousPageIndex = pageIndex;
                refreshGeneration++;
                loadWithdrawDetails();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Remembers the current page before advancing. For example, 2 becomes 3, and 2 is
                // kept for rollback.
                previousPageIndex = pageIndex;
                pageIndex++;
                loadWithdrawDetails();
            }
        }, mRecyclerView);
    }

    private void loadWithdrawDetails() {
        // Captured when the request is sent and compared when the reply comes. For example, a
        // load-more sent in generation 0 whose reply arrives after a refresh (generation 1) is
        // ignored.
        final int generation = refreshGeneration;
        Map<String, Object> body = new HashMap<>(3);
        body.put("pageSize", pageSize);
        body.put("pageIndex", pageIndex);
        body.put("token", SpUtils.getPreference(this, "bai_ke_token", ""));
        TaiGongApi.getWithdrawDetail(ApiUrls.baseUrl, body)
                .compose(RxSchedulers.<WithdrawDetailResponse>applySchedulers())
                .subscribe(new Observer<WithdrawDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(WithdrawDetailActivity.this, d);
                    }

                    @Override
                    public void onNext(WithdrawDetailResponse value) {
                        if (generation != refreshGeneration) {
                            return;
                        }
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (generation != refreshGeneration) {
                            return;
                        }
                        new NetworkErrorHandler(e, WithdrawDetailActivity.this);
                        onRequestFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleResponse(WithdrawDetailResponse value) {
        WithdrawDetailResponse.DataBean dataBean = null;
        WithdrawDetailResponse.DataBean.PageDisplayBean pageDisplayBean = null;
        if (value != null) {
            dataBean = value.getData();
        }

        if (dataBean != null) {
            pageDisplayBean = dataBean.getPageDisplay();
        }

        // A missing level anywhere in the response is handled the same way as a network failure.
        if (pageDisplayBean != null) {
            onDataLoaded(pageDisplayBean.getList());
        } else {
            onRequestFailed();
        }
    }

    public void onDataLoaded(List<WithdrawDetailResponse.DataBean.PageDisplayBean.ListBean> items) {
        // A null list counts as zero items.
        int count = items == null ? 0 : items.size();
        // Page 1 replaces the adapter's data, including after a refresh. Later pages are appended.
        if (pageIndex == 1) {
            adapter.setNewData(items);
            hideRefreshing();
        } else {
            // An empty later page appends nothing, and the check below then ends load-more.
            if (count > 0) {
                adapter.addData(items);
                adapter.loadMoreComplete();
            }
        }

        // Also runs for page 1, so a first page shorter than pageSize turns load-more off straight
        // away.
        if (count < pageSize) {
            adapter.loadMoreEnd();
        }
    }

    public void onRequestFailed() {
        hideRefreshing();
        if (adapter != null) {
            // Marks the load-more footer as failed. pageIndex is then restored, so the next
            // attempt requests the same page.
            adapter.loadMoreFail();
        }
        pageIndex = previousPageIndex;
    }

    private void hideRefreshing() {
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Each row shows the time, bank name and amount of one list item. A null item leaves the row's
     * views as they were.
     */
    private class WithdrawDetailAdapter extends BaseQuickAdapter<WithdrawDetailResponse.DataBean.PageDisplayBean.ListBean, BaseViewHolder> {

        public WithdrawDetailAdapter() {
            super(R.layout.item_withdraw_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawDetailResponse.DataBean.PageDisplayBean.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, WithdrawDetailResponse.DataBean.PageDisplayBean.ListBean item) {
            if (item != null) {
                helper.setText(R.id.time, item.getCreateTime());
                helper.setText(R.id.bank_name, item.getBankName());
                // The amount is shown with a leading minus sign.
                helper.setText(R.id.money, "-" + item.getAmt());
            }
        }
    }
}
