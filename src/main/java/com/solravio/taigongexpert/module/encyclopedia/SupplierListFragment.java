/*
 * Shows a paged list of suppliers for a region and keyword, loading each page through TaiGongApi
 * and passing the results to the base list's setPageData. The caller sets the region with
 * newInstance or setRegion and the keyword with setKeyword before a load. loadData fills in
 * defaults for blank values and writes them back into the fields. Taps on a row's child views open
 * the supplier detail, start the phone dialer or share the company, each reading the row's bean
 * from the adapter by position.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.SupplierSearchListResponse;
import com.solravio.taigongexpert.module.encyclopedia.adapter.SupplierAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SocialShareHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SupplierListFragment extends BaseListFragment<SupplierSearchListResponse.DataBean.PageDataBean> {
    /**
     * Search text; a null or empty value is sent as an empty string.
     */
    private String keyword;
    /**
     * Region filter; once defaulted, it stays in the field for later pages.
     */
    private String region;

    /**
     * The region is set on the field of the new instance and can be changed later with setRegion.
     */
    public static SupplierListFragment newInstance(String region) {
        SupplierListFragment fragment = new SupplierListFragment();
        fragment.region = region;
        return fragment;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // Shows a no-data view while the list is empty.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, getString(R.string.no_data)));
        // The listener reads rows through the fragment's adapter field, not the lambda parameter,
        // and position indexes adapter.getData().
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            switch (view1.getId()) {
                case R.id.content:
                    SupplierSearchListResponse.DataBean.PageDataBean bean = adapter.getData().get(position);
                    SupplierDetailActivity.start(context, bean.getId());
                    break;
                case R.id.tv_phone: {
                    SupplierSearchListResponse.DataBean.PageDataBean bean1 = adapter.getData().get(position);
                    String phoneNo = bean1.getTelephone();
                    // A number ending in an asterisk is not dialed, so the tap does nothing.
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call.
                    if (!phoneNo.endsWith("*")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
                        startActivity(intent);
                    }
                }
                break;
                case R.id.share: {
                    SupplierSearchListResponse.DataBean.PageDataBean bean1 = adapter.getData().get(position);
                    SocialShareHelper.shareCompany(context, bean1.getCompanyName(), bean1.getId());
                }
                break;
                default:
                    break;
            }
        });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new SupplierAdapter();
    }

    @Override
    protected void loadData() {
        // The defaults are written back to the fields, so the next page requests the same region
        // and keyword.
        if (TextUtils.isEmpty(region)) {
            region = "全国";
        }
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        // currentPage comes from the base list class and selects which page is requested.
        TaiGongApi.searchSuppliers(region, keyword, currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<SupplierSearchListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base class through addDisposable so the
                        // base class can track it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SupplierSearchListResponse response) {
                        // A null response or null data is ignored, and the list stays as it was.
                        if (response != null) {
                            SupplierSearchListResponse.DataBean data = response.getData();
                            if (data != null) {
                                setPageData(data.getPageData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base class's showError.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
