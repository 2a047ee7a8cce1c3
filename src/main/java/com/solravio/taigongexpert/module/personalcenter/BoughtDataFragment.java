/*
 * Shows purchased data items in a two-column grid, built on BaseListFragment, from which it uses
 * the adapter, context, currentPage and paging helpers. createLayoutManager, createAdapter and
 * loadData override that base. loadData passes each response's page data to setPageData. Tapping
 * an item opens either an email verification dialog or the detail screen, depending on the item's
 * data type.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.HomePageDataListResponse;
import com.solravio.taigongexpert.module.encyclopedia.adapter.BoughtDataAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.widget.EmailVerifyDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BoughtDataFragment extends BaseListFragment<HomePageDataListResponse.DataBean.PageDataBean> {

    public static BoughtDataFragment newInstance() {
        return new BoughtDataFragment();
    }

    /**
     * Attaches the empty-state view and the item click handler. Both adapter and context must
     * already be set when this runs.
     */
    private void setListeners() {
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, "您还没有购买资料"));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's own adapter parameter shadows the field, so the field is reached
            // through BoughtDataFragment.this. Each tap reads the id, type and purchase flag of
            // the item at that position.
            String id = BoughtDataFragment.this.adapter.getData().get(position).getId();
            int dataType = BoughtDataFragment.this.adapter.getData().get(position).getDataType();
            boolean hasBuy = BoughtDataFragment.this.adapter.getData().get(position).isHasBuy();
            // A type 0 item opens EmailVerifyDialog with its purchase flag and id. Any other type
            // opens DataDetailActivity directly.
            if (dataType == 0) {
                EmailVerifyDialog dialog = new EmailVerifyDialog(getActivity(), hasBuy, id);
                dialog.show();
                // Allow the dialog's input fields to get focus and bring up the soft keyboard
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } else {
                DataDetailActivity.start(context, id, true);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setListeners runs after super.onViewCreated, so the base setup is finished before it
        // uses adapter.
        super.onViewCreated(view, savedInstanceState);
        setListeners();
    }

    @Override
    protected void loadData() {
        // Fetches the page numbered by currentPage. A null response or null data body is ignored,
        // and the list stays as it is.
        TaiGongApi.getHomePageList(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<HomePageDataListResponse>() {
                    public void handleResponse(HomePageDataListResponse data) {
                        if (data != null) {
                            HomePageDataListResponse.DataBean dataBean = data.getData();
                            if (dataBean != null) {
                                setPageData(dataBean.getPageData());
                            }
                        }
                    }

                    @Override
                    public void onNext(HomePageDataListResponse data) {
                        handleResponse(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to showError. On success, onComplete dismisses the loading
                        // dialog.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // With two columns, items fill the grid in pairs from left to right.
        return new GridLayoutManager(context, 2);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new BoughtDataAdapter();
    }
}
