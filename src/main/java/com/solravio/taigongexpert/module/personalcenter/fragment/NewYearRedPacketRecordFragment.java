/*
 * Lists red packet records page by page. Each row shows the update time to the minute, the phone
 * text from getSecretPhone, and the total amount formatted through rmb_money. A big-prize mark
 * appears only when haveBigPrize is 1. loadData fetches the page in currentPage, and a null reply
 * or null data is handled like a network error.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.RedPacketRecordResponse;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NewYearRedPacketRecordFragment extends BaseListFragment<RedPacketRecordResponse.PageDataBean> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a divider between rows of the list view held by the base class.
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_new_year_red_packet_record;
    }

    @Override
    protected void bindRow(BaseViewHolder helper, RedPacketRecordResponse.PageDataBean item) {
        if (item != null) {
            helper.setText(R.id.time, DateUtils.formatDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm"));
            helper.setText(R.id.user, item.getSecretPhone());
            // The amount is passed in an explicit Object array, the varargs form of getString.
            helper.setText(R.id.money, getString(R.string.rmb_money, new Object[]{item.getTotalAmt()}));
            // setGone shows the mark only for 1; 0 or any other value hides it, which also resets
            // recycled rows.
            helper.setGone(R.id.big_prize, item.getHaveBigPrize() == 1);
        }
    }

    @Override
    protected void loadData() {
        TaiGongApi.getRedPacketRecords(currentPage).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    public void onResponse(RedPacketRecordResponse response) {
                        // Only a present reply with data reaches setPageData; every other case
                        // falls through to the failure calls.
                        if (response != null) {
                            RedPacketRecordResponse.DataBean data = response.getData();
                            if (data != null) {
                                setPageData(data.getPageData());
                                return;
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer delivers Objects, so each one is cast before reaching
                        // onResponse.
                        onResponse((RedPacketRecordResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
