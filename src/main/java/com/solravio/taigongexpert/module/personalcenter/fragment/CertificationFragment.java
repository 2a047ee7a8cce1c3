/*
 * Lists certificate or title entries from a paged entity-query service. A tapped entry's ID and
 * name become the host activity's result, and the activity finishes. loadData builds form
 * parameters from categoryType, the optional keyword, the stored account id and 25-row paging, and
 * sends them to the web API path saved in preferences. searchByKeyword sets the keyword and
 * restarts from page 1. Pages go to the base class through setPageData; failures go through
 * onLoadFailed with a fault message.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.CertificationResponse;
import com.solravio.taigongexpert.entity.CertificationSearchParamBean;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificationFragment extends BaseListFragment<CertificationResponse.ItemsBean> {

    /**
     * 0 and 1 select the queried entity set. Any other value sends empty type, config and control
     * names.
     */
    private int categoryType;
    /**
     * Search text; null or empty means no Name filter.
     */
    private String keyword;

    public static CertificationFragment newInstance(int categoryType) {
        CertificationFragment fragment = new CertificationFragment();
        // Stored both directly and in the arguments. loadData re-reads the argument, so the value
        // survives re-creation.
        fragment.categoryType = categoryType;
        Bundle args = new Bundle();
        args.putInt("categoryType", categoryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        setupItemClicks();
    }

    private void setupItemClicks() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("id", CertificationFragment.this.adapter.getData().get(position).getID());
                intent.putExtra("name", CertificationFragment.this.adapter.getData().get(position).getName());
                // The result is set before finish, so the caller receives RESULT_OK with the
                // tapped row's id and name extras.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void bindRow(BaseViewHolder helper, CertificationResponse.ItemsBean item) {
        if (helper != null) {
            helper.setText(R.id.text, item.getName());
        }
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("domain", "\u57fa\u7840\u6570\u636e");

        // The argument wins over the field, so a re-created fragment keeps its category. The field
        // is used only when the key is absent.
        if (getArguments() != null) {
            categoryType = getArguments().getInt("categoryType", categoryType);
        }
        String disposableTypeFullName = "";
        String orderManagerConfigId = "";
        String controlName = "";
        if (categoryType == 0) {
            disposableTypeFullName = "MarTian.BasicEntity.IndustryTitle";
            orderManagerConfigId = "d31be6be-c966-d82d-b140-7e79d8276679";
            controlName = "ZhiChenZhengShuLieBiao_IndustryTitle";
        } else if (categoryType == 1) {
            disposableTypeFullName = "MarTian.BasicEntity.EmployeeCertificate";
            orderManagerConfigId = "956c214e-33e5-ed93-8d81-25d82f0f280a";
            controlName = "ZhiYeZiGeZhengShuLieBiao_EmployeeCertificate";
        }

        params.put("typeFullName", disposableTypeFullName);
        params.put("orderManagerConfigId", orderManagerConfigId);
        params.put("isQueryControl", true);

        // The filter expression and its parameter go together. With a keyword, sql refers to @Name
        // and sqlParam carries one item whose value is the keyword. Without one, sql is empty and
        // the item list is empty.
        params.put("sql", TextUtils.isEmpty(keyword) ? "" : "Name.Contains(@Name)");

        CertificationSearchParamBean bean = new CertificationSearchParamBean();
        List<CertificationSearchParamBean.Item> itemList = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            CertificationSearchParamBean.Item item = new CertificationSearchParamBean.Item();
            item.setValue(keyword);
            itemList.add(item);
        }
        bean.setItems(itemList);

        // Nested structures are sent as JSON strings inside the form, not as nested parameters.
        params.put("sqlParam", new Gson().toJson(bean));

        params.put("headCompanyId", "");
        params.put("Method", "KouFine.Handler.Core.AjaxOperate.FindPagingEntityData");

        // propertys names the columns asked for; bindRow and the click handler read Name and ID
        // from them.
        List<String> propertyNames = new ArrayList<>();
        propertyNames.add("ID");
        propertyNames.add("Number");
        propertyNames.add("Name");
        propertyNames.add("Remark");

        params.put("propertys", new Gson().toJson(propertyNames));
        params.put("pageName", "MarTian.Edit.TaiGongZhuanJiaRenZheng");
        params.put("controlName", controlName);
        params.put("AccountId", (String) SpUtils.getPreference(getContext(), "Account_Id", ""));

        // keyValue is serialized even with no keyword, as an item with no name set.
        CertificationSearchParamBean.Item keyValue = new CertificationSearchParamBean.Item();
        if (!TextUtils.isEmpty(keyword)) {
            keyValue.setName(keyword);
        }
        params.put("keyValue", new Gson().toJson(keyValue));

        // Paging uses a fixed 25 rows, not the inherited pageSize. start is the zero-based row
        // offset: page 3 gives (3 - 1) * 25 = 50.
        params.put("page", currentPage);
        params.put("start", (currentPage - 1) * 25);
        params.put("limit", 25);


        String s = new Gson().toJson(params);
        Log.d("CertificationFragment", "requestData() called" + s);


        // When no path is stored, no request is made, and neither setPageData nor onLoadFailed
        // runs for this load.
        String webApiPath = (String) SpUtils.getPreference(getContext(), "webApiPath", "");
        if (!TextUtils.isEmpty(webApiPath)) {
            TaiGongApi.getCertification(webApiPath, params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<CertificationResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                            DisposableManager.getInstance().addDisposable2(getContext(), d);
                        }

                        // Only a null response or a null item list counts as failure. An empty
                        // list is passed on as a page.
                        private void handleResponse(CertificationResponse response) {
                            if (response != null) {
                                List<CertificationResponse.ItemsBean> data = response.getItems();
                                if (data != null) {
                                    setPageData(data);
                                    return;
                                }
                            }
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage((Throwable) null));
                        }

                        @Override
                        public void onError(Throwable e) {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(e));
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(CertificationResponse o) {
                            handleResponse(o);
                        }
                    });
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_certification_layout;
    }

    public void searchByKeyword(String keyword) {
        // The keyword stays in force for later pages until this is called again; an empty string
        // removes the filter.
        this.keyword = keyword;
        // Paging restarts at page 1 with previousPage kept equal. Unlike
        // BillListFragment.filterByTime, the shown rows are not cleared here.
        currentPage = 1;
        previousPage = currentPage;
        mRecyclerView.scrollToPosition(0);
        mSwipeLayout.setRefreshing(true);
        loadData();
    }

}
