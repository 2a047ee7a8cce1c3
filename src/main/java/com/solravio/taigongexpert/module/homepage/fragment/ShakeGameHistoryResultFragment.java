/*
 * Shows the history of shake game wins as a paged list, with dividers and its own empty message,
 * and ShakeGameResultAdapter draws the rows. loadData requests the current page from
 * getShakeGameResults, treats a null response or null data as a failure, and otherwise passes the
 * result list to setPageData.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.ShakeGameResultResponse;
import com.solravio.taigongexpert.module.homepage.adapter.ShakeGameResultAdapter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 摇一摇历史中奖结果
 */
public class ShakeGameHistoryResultFragment extends BaseListFragment<ShakeGameResultResponse.ResultBean> {

    /**
     * Takes no arguments, since the fragment needs no setup beyond its lifecycle.
     */
    public static ShakeGameHistoryResultFragment newInstance() {
        return new ShakeGameHistoryResultFragment();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ShakeGameResultAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        // This message is shown when the adapter has no records.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "还没有中奖记录"));
    }

    @Override
    protected void loadData() {
        TaiGongApi.getShakeGameResults(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ShakeGameResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with DisposableManager under getContext(), not
                        // with the base class addDisposable.
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(ShakeGameResultResponse response) {
                        // A null response or null data both call onLoadFailed and show a generic
                        // network message.
                        if (response == null) {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(null));
                            return;
                        }
                        ShakeGameResultResponse.DataBean data = response.getData();
                        if (data == null) {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(null));
                            return;
                        }
                        // A null result list is not checked here and goes straight to setPageData,
                        // unlike in the prize record list.
                        setPageData(data.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is passed on so the message shown can reflect the actual
                        // error.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
