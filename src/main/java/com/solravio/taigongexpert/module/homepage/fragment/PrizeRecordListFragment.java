/*
 * Shows the user's prize records as a paged list with dividers and its own empty message. loadData
 * fetches the current page from getPrizeRecords and treats a null response, null data or a null
 * result list as a failure; otherwise the result list goes to setPageData. Each row shows the
 * prize time, the name and the money formatted through red_bag_money_f, using the base class's
 * adapter with this item layout.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.PrizeRecordResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 获奖记录
 */
public class PrizeRecordListFragment extends BaseListFragment<PrizeRecordResponse.ResultBean> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mRecyclerView and adapter are used after super.onViewCreated, and one divider decoration
        // is added each time the view is created.
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(
                getContext(), "啊哦！您还没有获得任何奖品"));
    }

    @Override
    protected void loadData() {
        TaiGongApi.getPrizeRecords(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PrizeRecordResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with DisposableManager under getContext(), not
                        // with the base class addDisposable.
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(PrizeRecordResponse response) {
                        // All three null levels fail the same way, with onLoadFailed and a generic
                        // message, while an empty but non-null list still goes to setPageData.
                        if (response == null) {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(null));
                            return;
                        }
                        PrizeRecordResponse.DataBean data = response.getData();
                        if (data == null) {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(null));
                            return;
                        }
                        List<PrizeRecordResponse.ResultBean> result = data.getResult();
                        if (result == null) {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(null));
                            return;
                        }
                        setPageData(result);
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
        return R.layout.item_prize_record_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeRecordResponse.ResultBean item) {
        // A null item leaves the row unbound.
        if (item != null) {
            helper.setText(R.id.time, item.getPrizeTime());
            helper.setText(R.id.prize_rank, item.getName());
            // The value from getMoney is passed straight to the format string.
            helper.setText(R.id.money, getString(R.string.red_bag_money_f, item.getMoney()));
        }
    }
}
