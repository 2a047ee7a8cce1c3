/*
 * Shows paged tender-notice search results, using search criteria that AppDataCache holds when the
 * fragment is created. onCreate reads the criteria. onViewCreated adds an empty view and a
 * row-click handler. The overridden loadData writes the current page and a fixed page size into
 * the criteria, requests that page, and passes the rows to setPageData or reports a failure.
 * onDestroy clears the cached criteria, so a later search screen needs fresh ones.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.TenderNoticeListResponse;
import com.solravio.taigongexpert.entity.TenderNoticeSearchBean;
import com.solravio.taigongexpert.module.homepage.TenderNoticeDetailActivity;
import com.solravio.taigongexpert.module.homepage.adapter.TenderNoticeAdapter;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.AppDataCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TenderNoticeSearchListFragment extends BaseListFragment<TenderNoticeListResponse.PageDataBean> {

    /**
     * Set in onCreate() from AppDataCache. loadData() dereferences it, so it must be non-null before the
     * first load.
     */
    private TenderNoticeSearchBean searchBean;

    public static TenderNoticeSearchListFragment newInstance() {
        return new TenderNoticeSearchListFragment();
    }

    /**
     * Tapping a row opens TenderNoticeDetailActivity with that row's id and project name.
     */
    private void setListeners() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TenderNoticeListResponse.PageDataBean pageDataBean = adapter.getItem(position);
            // Skips a position that yields no item instead of opening a detail screen with missing
            // data.
            if (pageDataBean == null) {
                return;
            }

            TenderNoticeDetailActivity.start(getContext(), pageDataBean.getId(), pageDataBean
                    .getProjectName());
        });
    }

    @Override
    public void onDestroy() {
        // Clears the cached search criteria before delegating to super.onDestroy(), so they do not outlive
        // this fragment.
        AppDataCache.getInstance().setTenderNoticeSearch((TenderNoticeSearchBean) null);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows the no_data text when a load produces no rows.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));
        setListeners();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadData() {
        // currentPage comes from the base list class. The page size is written again on every
        // request, so each page asks for 20 rows.
        searchBean.setPageCurrent(currentPage);
        searchBean.setPageSize(20);
        TaiGongApi.searchTenderNotice(searchBean)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<TenderNoticeListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passes the subscription to the base class through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TenderNoticeListResponse value) {
                        handleResponse(value);
                    }

                    // A null response and a response with null data are both treated like a
                    // network error. A non-null data object goes to setPageData even if its page
                    // list is empty.
                    private void handleResponse(TenderNoticeListResponse response) {
                        if (response != null) {
                            TenderNoticeListResponse.DataBean data = response.getData();
                            if (data != null) {
                                setPageData(data.getPageData());
                                return;
                            }
                        }
                        // Shows the generic network message, then tells the base class the load
                        // failed.
                        showFaultReason(getNetworkErrorMessage(null));
                        onLoadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showFaultReason(getNetworkErrorMessage(null));
                        onLoadFailed();
                    }

                    // Nothing to do here, because success and failure are already handled in
                    // onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Each row is rendered by TenderNoticeAdapter, and the base class uses the adapter
        // returned here.
        return new TenderNoticeAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the first loadData, which writes paging values into this object.
        searchBean = AppDataCache.getInstance().getTenderNoticeSearch();
    }
}
