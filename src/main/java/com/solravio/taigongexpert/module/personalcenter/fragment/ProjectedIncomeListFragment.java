/*
 * Loads and shows bill entries page by page, filtered by a settle code and a year-month string.
 * loadData builds the request from those two filters, the paging fields and the stored token, then
 * hands the returned list to setPageData or reports a failure. The filters change only through
 * setSettleType and setTimeStr, and refresh restarts paging from page 1 with the current values.
 * convert renders each entry with its amount and a status label derived from its settle code.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BillResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProjectedIncomeListFragment extends BaseListFragment<BillResponse.ListBean> {

    private String timeStr;
    /**
     * 2 is the code the parent's spinner sends for its first position, so the default matches the
     * spinner's starting choice.
     */
    private int settleType = 2;

    public static ProjectedIncomeListFragment newInstance() {
        return new ProjectedIncomeListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无数据"));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
    }

    @Override
    protected void convert(BaseViewHolder helper, BillResponse.ListBean item) {
        if (item != null) {
            helper.setGone(R.id.category, true);
            helper.setText(R.id.category, item.getChildCategray());
            helper.setText(R.id.time, item.getCreateTime());
            // The amount gets a leading plus sign; for example, an amount of 12.5 is shown as
            // +12.5.
            helper.setText(R.id.title, "+" + item.getAmt());
            String status = "";
            // Codes 0 to 3 give the same labels the parent's spinner uses. Any other code puts an
            // empty string in the money view.
            switch (item.getIsSettle()) {
                case 0:
                    status = "待结算";
                    break;
                case 1:
                    status = "已结算";
                    break;
                case 2:
                    status = "全部";
                    break;
                case 3:
                    status = "已退款";
                    break;

                default:
                    break;
            }
            helper.setText(R.id.money, status);
        }
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>(5);
        params.put("flowType", 0);
        params.put("isSettle", settleType);
        params.put("pageSize", pageSize);
        params.put("pageIndex", currentPage);
        // An absent token is sent as an empty string.
        params.put("token", SpUtils.getPreference(getContext(), "bai_ke_token", ""));
        // A null or empty timeStr, as before the first month pick, falls back to the current month
        // in the same year-month pattern the parent uses.
        params.put("timeStr", TextUtils.isEmpty(timeStr) ? new SimpleDateFormat("yyyy-MM").format(new Date()) : timeStr);

        TaiGongApi.getBill(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BillResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable(getContext(), d);
                    }

                    @Override
                    public void onNext(BillResponse response) {
                        // A null response or null data is treated like a failed call. It gets a
                        // generic message, since there is no Throwable to describe.
                        if (response != null) {
                            BillResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                setPageData(dataBean.getList());
                            } else {
                                onLoadFailed();
                                showFaultReason(getNetworkErrorMessage((Throwable) null));
                            }
                        } else {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage((Throwable) null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bill_layout;
    }

    public void refresh() {
        // Nothing happens while isAdded() is false. The filter values are still kept by the setters and
        // are used by the next load.
        if (isAdded()) {
            // Resets paging to the first page of 10 and empties the shown rows, so results for the
            // old filters are gone before the new request returns.
            pageSize = 10;
            currentPage = 1;
            previousPage = currentPage;
            getAdapter().getData().clear();
            mRecyclerView.scrollToPosition(0);
            getAdapter().notifyDataSetChanged();
            mSwipeLayout.setRefreshing(true);
            loadData();
        }
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
