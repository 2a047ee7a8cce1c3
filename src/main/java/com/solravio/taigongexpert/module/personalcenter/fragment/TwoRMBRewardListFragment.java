/*
 * Lists 2 RMB reward records page by page on BaseListFragment, reusing the bidding list row
 * layout. loadData asks TaiGongApi for the current page and passes the page list to setPageData; a
 * missing response or data object counts as a failure. Tapping a row opens
 * TwoRMBRewardDetailActivity for that row's quiz with type 2. onViewCreated sets the empty view
 * and divider, then installs the click handler on the adapter the base class has built.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.TwoRMBRewardListResponse;
import com.solravio.taigongexpert.module.personalcenter.TwoRMBRewardDetailActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.TextHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 2rmb打赏列表
 */

public class TwoRMBRewardListFragment extends BaseListFragment<TwoRMBRewardListResponse.PageDataBean> {
    private void initItemClick() {
        // The position indexes the adapter's data list, so the quiz id is read from the same list
        // that bound the tapped row.
        getAdapter().setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            Intent intent = new Intent(getActivity(), TwoRMBRewardDetailActivity.class);
            // The detail screen receives the quiz id under "quiz_id" and a fixed type of 2.
            intent.putExtra("quiz_id", getAdapter().getData().get(position).getQuizId());
            intent.putExtra("type", 2);
            startActivity(intent);
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), "暂无更多数据"));
        setItemDecoration(new ListDividerDecoration(getContext(), R.dimen.dimen_8, R.color.line_bg));
        initItemClick();
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoRMBRewardListResponse.PageDataBean item) {
        // Full-width spaces are trimmed from the content before it becomes the title.
        helper.setText(R.id.title, TextHelper.trimFullWidthSpaces(item.getContent()));
        // The shared bidding row has a closing-time view that this list does not use; setGone with
        // false makes it GONE.
        helper.setGone(R.id.bidding_close_time, false);
        helper.setText(R.id.time, "打赏时间:"+item.getRewardTime());
        helper.setText(R.id.type, "查看答案");
    }

    @Override
    protected void loadData() {
        TaiGongApi.getTwoRmbRewardList(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<TwoRMBRewardListResponse>() {
                    @Override
                    public void onNext(TwoRMBRewardListResponse response) {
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
                        addDisposable(d);
                    }

                    private void handleResponse(TwoRMBRewardListResponse response) {
                        if (response != null) {
                            TwoRMBRewardListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<TwoRMBRewardListResponse.PageDataBean> list = dataBean.getPageData();
                                // Unlike the data object, the page list gets no null check;
                                // whatever getPageData returns goes to setPageData.
                                setPageData(list);
                                return;
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bidding_list;
    }
}
