/*
 * Lists the user's gold coin cash-out records, one row each with time, amount and status. The base
 * list fragment calls loadData for the page in currentPage, and the response's page data goes back
 * through setPageData, after which convert fills each row from the item layout. A response whose
 * state is not 1, or that has no data, adds nothing to the list. onViewCreated adds row dividers
 * and the empty view shown when no rows arrive.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.CoinCashRecordResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CoinCashRecordFragment extends BaseListFragment<CoinCashRecordResponse.DataBean.PageDataBean> {

    public static CoinCashRecordFragment newInstance() {
        return new CoinCashRecordFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which must already have created mRecyclerView and
        // adapter.
        mRecyclerView.addItemDecoration(new ListDividerDecoration(context));
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, "暂无兑现记录"));
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinCashRecordResponse.DataBean.PageDataBean item) {
        super.convert(helper, item);
        // The creation time is rendered with the pattern yyyy-MM-dd HH:mm.
        helper.setText(R.id.time, DateUtils.formatTime(item.getCreateTime(), null, "yyyy-MM-dd HH:mm"));
        // Amount goes through the money_2f string resource.
        helper.setText(R.id.money, context.getString(R.string.money_2f, item.getAmount()));
        final int state = item.getState();
        // 1 成功，2 失败，其余为处理中
        helper.setText(R.id.progress, state == 1 ? "已成功" : state == 2 ? "失败" : "银行处理中");
    }

    @Override
    protected void loadData() {
        // Requests the page number kept by the base fragment in currentPage.
        TaiGongApi.getCoinCashRecords(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<CoinCashRecordResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(CoinCashRecordResponse response) {
                        if (response.getState() == 1) {
                            CoinCashRecordResponse.DataBean data = response.getData();
                            if (data != null) {
                                // Hands the page's items to the base fragment's setPageData.
                                setPageData(data.getPageData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    // Left empty; nothing needs to happen once the single response is handled.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_coin_cash_record_layout;
    }
}
