/*
 * Shows a paged ranking of bids, one row per user with a masked name and an offered amount, below
 * a header row. onViewReady sets the empty view, the row divider and the header. loadData sends
 * shareId with the inherited currentPage and pageSize, then hands the result to setPageData or
 * reports onLoadFailed. Each request's disposable is registered with DisposableManager under the
 * fragment's context.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BiddingRankResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiddingRankListFragment extends BaseListFragment<BiddingRankResponse.UserListBean> {
    private String shareId;
    private CircleImageView headIcon;
    private TextView nameView;
    private TextView rankView;
    private TextView offerPriceView;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(),
                "\u6682\u65e0\u7ade\u4ef7\u6392\u540d"));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        // The header is inflated against the RecyclerView's parent with attachToRoot false, so its
        // layout params resolve without adding it to that parent. Only the adapter holds it, as
        // the row before the first ranked user.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_bidding_rank,
                (ViewGroup) mRecyclerView.getParent(), false);
        headIcon = (CircleImageView) headerView.findViewById(R.id.head_icon);
        nameView = (TextView) headerView.findViewById(R.id.name);
        rankView = (TextView) headerView.findViewById(R.id.rank);
        offerPriceView = (TextView) headerView.findViewById(R.id.offer_price);
        getAdapter().addHeaderView(headerView);
    }

    @Override
    protected void bindRow(BaseViewHolder helper, BiddingRankResponse.UserListBean item) {
        if (item != null) {
            // Layout positions count the header added in onViewReady, so position 1 is the first
            // ranked user. That test alone decides first_image's visibility, and every later row
            // gets the opposite state.
            helper.setGone(R.id.first_image, helper.getLayoutPosition() == 1);
            helper.setText(R.id.name, item.getSecretName());
            // The amount is placed into the offer_price format string instead of being shown raw.
            helper.setText(R.id.money, getString(R.string.offer_price, item.getAmount()));
        }
    }

    @Override
    protected void loadData() {
        // currentPage and pageSize are inherited paging fields; this method only reads them.
        Map<String, Object> params = new HashMap<>(3);
        params.put("shareId", shareId);
        params.put("pageCurrent",currentPage);
        params.put("pageSize",pageSize);
        TaiGongApi.getBiddingRank(ApiUrls.BASE_URL, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BiddingRankResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        // The subscription is handed to DisposableManager, keyed by this
                        // fragment's context, and is not kept in a field here.
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    // A missing level (response, data or userList) falls through to onLoadFailed.
                    // An empty but non-null list still goes to setPageData.
                    private void handleResponse(BiddingRankResponse response) {
                        if (response != null) {
                            BiddingRankResponse.DataBean data = response.getData();
                            if (data != null) {
                                List<BiddingRankResponse.UserListBean> userList = data.getUserList();
                                if (userList != null) {
                                    setPageData(userList);
                                    return;

                                }
                            }
                        }
                        onLoadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler is created only for what its constructor does, and no
                        // reference to it is kept. The list then fails the same way as for a
                        // malformed response.
                        new NetworkErrorHandler(e, getContext());
                        onLoadFailed();
                    }

                    // Nothing is done here; all handling happens in onNext and onError.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BiddingRankResponse o) {
                        handleResponse(o);
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bidding_rank;
    }

}
