/*
 * Loads one expert's data list page by page from TaiGongApi and shows it in a grid. loadData
 * requests the page for savantId and currentPage through RxSchedulers. The observer either hands
 * the page list to setPageData or reports a failure through onLoadFailed and showFaultReason.
 * Tapping an item passes its id to DataDetailActivity.start.
 */
package com.solravio.taigongexpert.module.dv;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.HomePageDataListResponse;
import com.solravio.taigongexpert.module.encyclopedia.adapter.BoughtDataAdapter;
import com.solravio.taigongexpert.module.personalcenter.DataDetailActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 课程 tab of an expert's home page: the expert's data (courses) in a two-column grid. A tap
 * opens the detail screen, which handles buying.
 */
public class DVDataFragment extends BaseListFragment<HomePageDataListResponse.DataBean.PageDataBean> {

    private static final String ARG_SAVANT_ID = "savantId";

    private String savantId;

    /**
     * savantId goes both into the field and into the arguments, since only the arguments survive
     * when the system recreates the fragment; onCreate restores it from there.
     */
    public static DVDataFragment newInstance(String savantId) {
        DVDataFragment fragment = new DVDataFragment();
        fragment.savantId = savantId;
        Bundle args = new Bundle();
        args.putString(ARG_SAVANT_ID, savantId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            savantId = getArguments().getString(ARG_SAVANT_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.dv_no_data)));
        // The third argument to DataDetailActivity.start is always false from this tab.
        adapter.setOnItemClickListener((adapter1, view1, position) ->
                DataDetailActivity.start(getContext(), adapter.getData().get(position).getId(), false));
    }

    @Override
    protected void loadData() {
        // currentPage is inherited and only read here; which page is asked for is set before
        // loadData runs.
        TaiGongApi.getHomePageListBySavant(savantId, currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<HomePageDataListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HomePageDataListResponse response) {
                        // A response without data or page list counts as a failed load.
                        if (response != null && response.getData() != null
                                && response.getData().getPageData() != null) {
                            setPageData(response.getData().getPageData());
                        } else {
                            onLoadFailed();
                            // There is no exception in this case, so null is passed, cast so that
                            // the Throwable form of getNetworkErrorMessage is chosen.
                            showFaultReason(getNetworkErrorMessage((Throwable) null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request or its scheduling takes the same failure path
                        // as an empty reply, with the exception passed on for the message.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, replacing the layout manager the base class would otherwise create.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new BoughtDataAdapter();
    }
}
