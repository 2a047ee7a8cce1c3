/*
 * Lists the VIP plans the user has bought, one page at a time. HaveOpenedVipAdapter draws the rows
 * in a vertical LinearLayoutManager, and both come from the base class's factory methods. loadData
 * feeds each page to setPageData.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BoughtVipListResponse;
import com.solravio.taigongexpert.module.personalcenter.adapter.HaveOpenedVipAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HaveOpenedVipFragment extends BaseListFragment<BoughtVipListResponse.DataBean.PageDataBean> {
    public static HaveOpenedVipFragment newInstance() {
        return new HaveOpenedVipFragment();
    }
    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // The empty view shows the text "无" when no rows are loaded; loadData then starts the
        // first request.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, "无"));
        loadData();
    }

    @Override
    protected void loadData() {
        TaiGongApi.getBoughtVipList(currentPage)
            .compose(RxSchedulers.<BoughtVipListResponse>applySchedulers())
            .subscribe(new Observer<BoughtVipListResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The disposable goes to the base class's addDisposable, where the other
                    // fragments call DisposableManager directly.
                    addDisposable(d);
                }

                @Override
                public void onNext(BoughtVipListResponse response) {
                    // A null response or missing data is ignored without any message, and the list
                    // stays as it was.
                    if(response != null && response.getData() != null) {
                        setPageData(response.getData().getPageData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onComplete() {
                    // The loading dialog is dismissed only here, so a request that ends in
                    // showError never reaches this call.
                    dismissLoadingDialog();
                }
            });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new HaveOpenedVipAdapter();
    }
}
