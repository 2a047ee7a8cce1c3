/*
 * Shows the user's bids as a paged list and maps each row's refund flag and bidding state to a
 * label and a text color. loadData sends currentPage with a page size of 10 through ApiService. It
 * passes the returned page to setPageData, or reports a failure when the response or its data is
 * missing or the request errors. Tapping a row opens JJiaActivity for that share with request code
 * 1, and an OK result for that code calls onRefresh so the list shows any change made there.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.MyBiddingListResponse;
import com.solravio.taigongexpert.module.personalcenter.JJiaActivity;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.TextHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe: 我的竞价列表
 */
public class MyBiddingListFragment extends BaseListFragment<MyBiddingListResponse.PageDataBean> {
    /**
     * Takes no arguments, so nothing is stored in a Bundle for a recreated instance.
     */
    public static MyBiddingListFragment newInstance() {
        return new MyBiddingListFragment();
    }

    /**
     * Uses getAdapter, so it is called from onViewCreated after super has run.
     */
    private void setListeners() {
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            // The null check means a position with no item opens nothing.
            MyBiddingListResponse.PageDataBean item = MyBiddingListFragment.this.adapter.getItem(position);
            if (item != null) {
                Intent startIntent = new Intent(getActivity(), JJiaActivity.class);
                startIntent.putExtra("share_id", item.getShareId());
                // Request code 1 must match the check in onActivityResult; if one changes without
                // the other, the list is no longer refreshed on return.
                startActivityForResult(startIntent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled return or a result for another request code
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            onRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty view is set before any result arrives, so an empty first page shows this
        // message instead of a blank list.
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), "暂无更多数据"));
        setListeners();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bidding_list;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyBiddingListResponse.PageDataBean item) {
        // This is the default label color. Only states 0 and 2 replace it, so refunded rows and
        // states 1, 3, 4 and 5 keep it.
        int color = R.color.FFF56A;
        baseViewHolder.setText(R.id.title, item.getTitle());
        baseViewHolder.setText(R.id.time, "缴纳保证金时间：" + item.getPayEarnestTime());
        baseViewHolder.setText(R.id.bidding_close_time, "距竞价截止时间：" + TextHelper.formatRemainingTime(item.getCloseRemainTimeMillis()));
        String type = "";
        // A refund takes precedence over biddingState: a refunded item always reads 已退款, whatever
        // its state.
        if (item.isHaveRefund()) {
            type = "已退款";
        } else {
            // Each case matches its own value even though the cases are not in numeric order. For
            // example, state 2 gives 竞价成功，去支付 with the FF3ECF color resource. A state outside 0 to
            // 5 leaves type empty and keeps the default color.
            switch (item.getBiddingState()) {
                case 0:
                    type = "竞价失败";
                    color = R.color.FFF66D;
                    break;
                case 1:
                    type = "查看答案";
                    break;
                case 2:
                    type = "竞价成功，去支付";
                    color = R.color.FF3ECF;
                    break;
                case 5:
                    type = "竞价毁约,支付超时";
                    break;
                case 4:
                    type = "竞价中";
                    break;
                case 3:
                    type = "去竞价>";
                    break;
            }
        }

        baseViewHolder.setText(R.id.type, type);
        // color holds a resource id, so it is resolved against the row's context before being
        // applied.
        baseViewHolder.setTextColor(R.id.type, ContextCompat.getColor(baseViewHolder.itemView.getContext(), color));
    }

    @Override
    protected void loadData() {
        // The capacity of 2 matches the two parameters put below.
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageCurrent", currentPage);
        // The page size is fixed at 10 here rather than read from a field.
        params.put("pageSize", 10);

        ApiService.getMyBiddingList(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<MyBiddingListResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is registered with DisposableManager under the
                        // fragment's context, so it can be disposed together with that context.
                        DisposableManager.getInstance().addDisposable(getContext(), disposable);
                    }

                    // A null response and null data both fall through to the failure path. Any
                    // non-null data object reaches setPageData, even when its page list is null.
                    public void handleResponse(MyBiddingListResponse response) {
                        if (response != null) {
                            MyBiddingListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<MyBiddingListResponse.PageDataBean> pageData = dataBean.getPageData();
                                setPageData(pageData);
                                return;
                            }
                        }

                        onLoadFailed();
                        // null is passed because there is no exception here, only an unusable
                        // response.
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onNext(MyBiddingListResponse loginResponse) {
                        handleResponse(loginResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error takes the same failure path as an unusable response, but
                        // the exception is passed along to build the message.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    // Nothing is needed on completion, because onNext and onError already handle
                    // every result.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
