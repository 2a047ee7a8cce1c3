/*
 * Shows the user's reward records as a paged list on top of BaseListFragment. loadData asks the
 * API for the page in currentPage, and bindRow fills each row of the shared bidding item layout.
 * Tapping a row opens a detail screen chosen by the item's content type. A reply without data
 * takes the same failure route as a network error.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.MyRewardListResponse;
import com.solravio.taigongexpert.module.personalcenter.IntelligenceViewDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.SpecificProjectDetailActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.EmptyViewFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyRewardListFragment extends BaseListFragment<MyRewardListResponse.PageDataBean> {

    public static MyRewardListFragment newInstance() {
        return new MyRewardListFragment();
    }

    private void setListeners() {
        // Content type 1 opens SpecificProjectDetailActivity through its start helper, and 0 opens
        // IntelligenceViewDetailActivity with the share id under "id". Any other type ignores the
        // tap.
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            MyRewardListResponse.PageDataBean item = getAdapter().getData().get(position);
            if (item.getContentType() == 1) {
                SpecificProjectDetailActivity.start(getContext(), item.getShareId(), false);
            } else if (item.getContentType() == 0) {
                Intent intent = new Intent(getActivity(), IntelligenceViewDetailActivity.class);
                intent.putExtra("id", item.getShareId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-list view carries a fixed Chinese message, and the tap listener is attached
        // right after it.
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), "暂无更多数据"));
        setListeners();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bidding_list;
    }

    @Override
    protected void bindRow(BaseViewHolder helper, MyRewardListResponse.PageDataBean item) {
        helper.setText(R.id.title, item.getTitle());
        // setGone with false hides the close-time view of the reused bidding layout, and the type
        // view always shows a fixed label.
        helper.setGone(R.id.bidding_close_time, false);
        helper.setText(R.id.time, "打赏时间：" + item.getPayRewardTime());
        helper.setText(R.id.type, "查看答案");
    }

    @Override
    protected void loadData() {
        // The raw Observer receives plain Objects, so onNext casts each one to
        // MyRewardListResponse and hands it to onResponse.
        TaiGongApi.getMyRewardList(currentPage).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    public void onResponse(MyRewardListResponse response) {
                        // A null response or null data falls through to the failure calls below.
                        // Only a present page reaches setPageData and returns early.
                        if (response != null) {
                            MyRewardListResponse.DataBean data = response.getData();
                            if (data != null) {
                                setPageData(data.getPageData());
                                return;
                            }
                        }
                        onLoadFailed();
                        // getNetworkErrorMessage is given null because no throwable exists on this
                        // path.
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors end the load the same way as an empty reply, and they
                        // pass the throwable on for the message.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((MyRewardListResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with DisposableManager against getContext() so the request can be
                        // disposed later.
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }
                });
    }
}
