/*
 * Lists red-packet records for one month, one page at a time, on top of BaseListFragment's paging
 * and refresh. loadData requests the current page for the stored month, or for the current month
 * when none was chosen, and hands the page list to setPageData. Any missing layer in the response
 * is reported as a failure. filterByMonth, called by the parent RedBagFragment, stores a new
 * month, rewinds paging to page 1 and reloads. convert turns each record into a row whose amount
 * carries a sign chosen by consume type.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.RedBagListResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 红包明细 列表页面
 */

public class RedBagListFragment extends BaseListFragment<RedBagListResponse.PageDataBean> {

    /**
     * Null until filterByMonth is first called while the fragment is attached; loadData treats
     * null or empty as the current month.
     */
    private String month;

    public static RedBagListFragment newInstance() {
        return new RedBagListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));
    }

    @Override
    protected void convert(BaseViewHolder helper, RedBagListResponse.PageDataBean item) {
        int type = (item.getConsumeType());
        // 根据消费类型决定金额前的正负号
        String appendChar = "";
        switch (type) {
            case 0:
                appendChar = "-";
                break;
            case 1:
                appendChar = "-";
                break;
            case 2:
                appendChar = "-";
                break;
            case 3:
                appendChar = "+";
                break;
            case 4:
                appendChar = "-";
                break;
            case 5:
                appendChar = "+";
                break;
            default:
                break;
        }
        helper.setText(R.id.type, item.getChildCategray());
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.money, appendChar + getString(R.string.money_2f, item.getAmt()));
    }

    @Override
    protected void loadData() {
        // The local variable shadows the field, so the current-month fallback is computed for each
        // request and never stored; a later filterByMonth still sets the month.
        String month = TextUtils.isEmpty(this.month) ? new SimpleDateFormat("yyyy-MM").format(new Date()) : this.month;
        TaiGongApi.getRedBagList(currentPage, month)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<RedBagListResponse>() {
                    @Override
                    public void onNext(RedBagListResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(t));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base class's disposable tracking.
                        addDisposable(d);
                    }

                    private void handleResponse(RedBagListResponse response) {
                        // A null response, data object or page list each fall through to the
                        // failure path below, reported with the message for a null error.
                        if (response != null) {
                            RedBagListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<RedBagListResponse.PageDataBean> list = dataBean.getPageData();
                                if (list != null) {
                                    setPageData(list);
                                    return;
                                }
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_red_bag_detail;
    }

    /**
     * When isAdded() is false the call is dropped entirely, and the month is not stored either.
     */
    public void filterByMonth(String month) {
        if (isAdded()) {
            this.month = month;
            // Both page counters are reset to 1 so the new month is requested from its first page.
            currentPage = 1;
            previousPage = currentPage;
            mRecyclerView.scrollToPosition(0);
            // Shows the refresh spinner because loadData is called directly here rather than from
            // a pull-to-refresh gesture.
            mSwipeLayout.setRefreshing(true);
            loadData();
        }
    }
}
