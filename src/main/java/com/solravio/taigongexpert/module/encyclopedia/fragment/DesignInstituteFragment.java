/*
 * Shows a paged list of design institutes on a dark background, one name per row. loadData
 * requests the page numbered by the inherited currentPage and passes the rows of a usable response
 * to setPageData. Errors go to showError, and completion closes the loading dialog.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.DesignInstituteResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DesignInstituteFragment extends BaseListFragment<DesignInstituteResponse.DataBean.PageDataBean> {
    public static DesignInstituteFragment newInstance() {
        return new DesignInstituteFragment();
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // This runs after the base setup, so it colours the recycler view that the base class
        // provides.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.FF3B4059));
    }

    @Override
    protected void bindRow(BaseViewHolder helper, DesignInstituteResponse.DataBean.PageDataBean item) {
        super.bindRow(helper, item);
        // After the base binding, each row shows only the item's content text.
        helper.setText(R.id.tv_name, item.getContent());
    }

    @Override
    protected void loadData() {
        // onSubscribe registers the subscription through addDisposable, which ties it to the
        // fragment's disposables.
        TaiGongApi.getDesignInstituteList(currentPage).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {

                    private void handleResponse(DesignInstituteResponse response) {
                        // A null response or a null data block is ignored, so the list keeps its
                        // current rows and no failure is shown.
                        if (response != null && response.getData() != null) {
                            setPageData(response.getData().getPageData());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((DesignInstituteResponse) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_design_institute_name;
    }
}
