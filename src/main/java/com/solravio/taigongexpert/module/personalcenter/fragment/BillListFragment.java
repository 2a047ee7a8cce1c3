/*
 * Loads a paged account-flow list for one month and shows each entry's time, sub-category title
 * and signed amount. loadData sends flowType 1, the paging fields, the stored token and a yyyy-MM
 * month, using the current month when none was chosen. filterByTime is called by the host's month
 * picker: it stores the month, resets paging and the shown rows, and reloads. Responses go to
 * setPageData; a missing body or a transport error goes to onLoadFailed plus a fault message.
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

public class BillListFragment extends BaseListFragment<BillResponse.ListBean> {

    /**
     * Month filter in yyyy-MM form. Null or empty means the current month at request time.
     */
    private String timeStr;

    public static BillListFragment newInstance() {
        return new BillListFragment();
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(),
                "\u6682\u65e0\u6570\u636e"));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
    }

    @Override
    protected void bindRow(BaseViewHolder helper, BillResponse.ListBean item) {
        if (item != null) {
            String mark = "";
            // The sign depends on the service category. 3 and 8 get '-', and 4 and 6 get '+'. 5
            // depends on the settle state or the sub-category. Any other code shows the amount
            // with no sign.
            switch (item.getServiceCategray()) {
                case 3:
                case 8:
                    mark = "-";
                    break;
                case 4:
                case 6:
                    mark = "+";
                    break;
                case 5:
                    // isSettle 4 is tested first, so the sub-category is compared only when
                    // isSettle is different. Example: category 5 with isSettle 2 and a different
                    // sub-category yields '-'.
                    if (item.getIsSettle() == 4 || item.getChildCategray().equals("\u7528\u6237\u5356\u8d44\u6599\u6536\u76ca")) {
                        mark = "+";
                        break;
                    }
                    mark = "-";
                    break;
                default:
                    break;
            }
            helper.setGone(R.id.category, false);
            helper.setText(R.id.time, item.getCreateTime());
            helper.setText(R.id.title, item.getChildCategray());
            // The sign is joined by string concatenation: mark '+' and amt 30 show '+30'.
            helper.setText(R.id.money, mark + item.getAmt());
        }
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>(5);
        params.put("flowType", 1);
        params.put("pageSize", pageSize);
        params.put("pageIndex", currentPage);
        params.put("token", SpUtils.getPreference("bai_ke_token", ""));
        // An empty filter is replaced on each call, so a list left open across a month boundary
        // queries the new month.
        params.put("timeStr", TextUtils.isEmpty(timeStr) ? new SimpleDateFormat("yyyy-MM").format(new Date()) : timeStr);
        TaiGongApi.getBill(ApiUrls.BASE_URL, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BillResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    // A non-null data block is passed on even if its list is null. Only a missing
                    // response or data block counts as failure, and it is shown with the message
                    // built from a null throwable.
                    private void handleResponse(BillResponse response) {
                        if (response != null) {
                            BillResponse.DataBean data = response.getData();
                            if (data != null) {
                                setPageData(data.getList());
                                return;
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        // Transport errors follow the same path as a missing body, but the message
                        // is built from the actual throwable.
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BillResponse o) {
                        handleResponse(o);
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bill_layout;
    }

    public void filterByTime(String time) {
        // When isAdded() is false nothing is stored. The picked month is dropped and later loads keep
        // the old timeStr.
        if (isAdded()) {
            timeStr = time;
            // Paging restarts at page 1 with a page size of 10, and previousPage is kept equal to
            // currentPage.
            pageSize = 10;
            currentPage = 1;
            previousPage = currentPage;
            // Old rows are cleared and the adapter is notified before the request, so the previous
            // month's entries are not shown under the new label while it loads.
            getAdapter().getData().clear();
            mRecyclerView.scrollToPosition(0);
            getAdapter().notifyDataSetChanged();
            // The refresh indicator is turned on by hand because loadData is called directly here,
            // not through a swipe.
            mSwipeLayout.setRefreshing(true);
            loadData();
        }
    }
}
