/*
 * Lists tender notices page by page through BaseListFragment, with a header that reports how many
 * notices were added. For page 1, loadData first requests that count and writes it into the header
 * when it is positive. It then flatMaps into the page-1 list request. Later pages request the list
 * directly. A missing response or data body is reported like a network error. Tapping a row opens
 * TenderNoticeDetailActivity with the item's id and project name.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.TenderNoticeIncreaseResponse;
import com.solravio.taigongexpert.entity.TenderNoticeListResponse;
import com.solravio.taigongexpert.module.homepage.TenderNoticeDetailActivity;
import com.solravio.taigongexpert.module.homepage.adapter.TenderNoticeAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class TenderNoticeListFragment extends BaseListFragment<TenderNoticeListResponse.PageDataBean> {
    /**
     * Made visible only when the increase count is above zero.
     */
    private TextView increaseDataText;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new TenderNoticeAdapter();
    }

    public static TenderNoticeListFragment newInstance() {
        return new TenderNoticeListFragment();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        // Inflated against the recycler view's parent before super.onViewCreated runs. This relies
        // on mRecyclerView already being set at this point.
        final View headerView =
                LayoutInflater.from(getContext()).inflate(
                        R.layout.tender_notice_list_header,
                        (ViewGroup) mRecyclerView.getParent(),
                        false);
        increaseDataText = (TextView) headerView.findViewById(R.id.increase_data);


        super.onViewCreated(view, bundle);
        // The empty view and header are attached after super.onViewCreated.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));
        adapter.addHeaderView(headerView);

        setListeners();
    }

    private void setListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field, so the field is reached through
            // TenderNoticeListFragment.this. A null item is ignored.
            TenderNoticeListResponse.PageDataBean item = TenderNoticeListFragment.this.adapter.getItem(position);
            if (item != null) {
                TenderNoticeDetailActivity.start(getContext(), item.getId(), item.getProjectName());
            }
        });
    }

    @Override
    protected void loadData() {
        // the first page also fetches the count of newly added notices before the list
        (currentPage == 1
                ? TaiGongApi.getTenderNoticeIncrease()
                        .compose(RxSchedulers.applySchedulers())
                        .flatMap((Function) (Function<TenderNoticeIncreaseResponse, Object>) response -> {
                            // A null response, missing data, or a count of 0 leaves the header
                            // untouched, and the list request still follows. For example, number 5
                            // with isToday true shows increase_data_today formatted with 5.
                            if (response != null) {
                                TenderNoticeIncreaseResponse.DataBean dataBean = response.getData();
                                if (dataBean != null) {
                                    int number = dataBean.getNumber();
                                    if (number > 0) {
                                        String increaseDataMessage = dataBean.isToday()
                                                ? getString(R.string.increase_data_today, number)
                                                : getString(R.string.increase_data_recently, number);

                                        increaseDataText.setText(increaseDataMessage);
                                        increaseDataText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // currentPage is read when this lambda runs, and the list request is
                            // subscribed on the io scheduler.
                            return TaiGongApi.getTenderNoticeList(currentPage)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                        })
                : TaiGongApi.getTenderNoticeList(currentPage)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TenderNoticeListResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(TenderNoticeListResponse response) {
                        // setPageData is reached only with a non-null response and data. The
                        // return skips the failure path below.
                        if (response != null) {
                            TenderNoticeListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                setPageData(dataBean.getPageData());
                                return;
                            }
                        }

                        showFaultReason(getNetworkErrorMessage(null));
                        onLoadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showFaultReason(getNetworkErrorMessage(e));
                        onLoadFailed();
                    }

                    // Nothing to do on completion; success and failure are handled in onNext and
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
