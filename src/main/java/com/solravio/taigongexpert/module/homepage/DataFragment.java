/*
 * Shows the data tab: a vertical category list, a banner with an apply action, and a child
 * DataListFragment filtered by the chosen category. onViewCreated sets the views up, then starts
 * two requests: checkApplyStatus shows the banner when the user has not applied, and
 * loadCategories fills the list with the first category marked. Tapping apply, once past the login
 * helper, calls requestApply, which hides the banner on success. Every subscription is handed to
 * addDisposable when it starts.
 */
package com.solravio.taigongexpert.module.homepage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DataLabelListResponse;
import com.solravio.taigongexpert.entity.HasApplyResponse;
import com.solravio.taigongexpert.module.homepage.adapter.DataCategoryAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.widget.ApplySuccessDialog;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 首页-数据
 */
public class DataFragment extends BaseFragment {
    @Bind(R.id.rv_data_category)
    RecyclerView mDataCategoryRv;
    @Bind(R.id.banner_data)
    Banner mBanner;
    private TextView applyTextView;
    private DataListFragment listFragment;
    private DataCategoryAdapter categoryAdapter;

    /**
     * Sends a request only when loginRedirectIfNoToken returns false; otherwise the helper's own
     * handling stands.
     */
    private View.OnClickListener applyClickListener = view -> {
        switch(view.getId()) {
        case R.id.tv_data_apply:
            if (!LoginHelper.loginRedirectIfNoToken(context)) {
                requestApply();
            }
            break;
        default:
            break;
        }
    };

    /**
     * Sets the flag on every adapter item without redrawing; the caller calls notifyDataSetChanged
     * afterwards.
     */
    private void setAllSelected(boolean selected) {
        List<DataLabelListResponse.DataBean> dataList = categoryAdapter.getData();
        for (DataLabelListResponse.DataBean dataBean : dataList) {
            dataBean.setSelected(selected);
        }
    }

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    private void requestApply() {
        // The loading shown here is dismissed in onComplete.
        showLoading();
        TaiGongApi.applySavantData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        // Only state 1 counts as success: it shows the success dialog and hides
                        // the banner, along with its apply button.
                        if (baiKeBaseResponse != null && baiKeBaseResponse.getState() == 1) {
                            new ApplySuccessDialog(context).show();
                            mBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void initBanner() {
        // Inflated with no parent, so the layout root's XML layout params are not applied; the
        // view is then added to the banner directly.
        View apply = LayoutInflater.from(getContext()).inflate(R.layout.data_banner_img, null);
        mBanner.addView(apply);
        applyTextView = (TextView) apply.findViewById(R.id.tv_data_apply);
        applyTextView.setOnClickListener(applyClickListener);
        // After recreation the child manager may already hold the list fragment; reusing it keeps
        // a second one out of the container. commitAllowingStateLoss does not throw if the state
        // has already been saved.
        if (getChildFragmentManager().findFragmentById(R.id.data_container) instanceof DataListFragment) {
            listFragment = (DataListFragment) getChildFragmentManager().findFragmentById(R.id.data_container);
        } else {
            listFragment = DataListFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.data_container, listFragment).commitAllowingStateLoss();
        }
    }

    private void loadCategories() {
        TaiGongApi.getDataLabelList()
                  .compose(RxSchedulers.applySchedulers())
                  .subscribe(new Observer<DataLabelListResponse>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(DataLabelListResponse dataLabelListResponse) {
                          if (dataLabelListResponse != null) {
                              List<DataLabelListResponse.DataBean> dataList = dataLabelListResponse.getData();
                              if (dataList != null && !dataList.isEmpty()) {
                                  // Marks the first category selected; a null or empty list still
                                  // goes to the adapter as is.
                                  dataList.get(0).setSelected(true);
                              }
                              categoryAdapter.setNewData(dataList);
                          }
                      }

                      @Override
                      public void onError(Throwable throwable) {
                          showError(throwable);
                      }

                      @Override
                      public void onComplete() {
                          dismissLoadingDialog();
                      }
                  });
    }

    private void initCategoryList() {
        mDataCategoryRv.setLayoutManager(new LinearLayoutManager(context));
        categoryAdapter = new DataCategoryAdapter();
        categoryAdapter.bindToRecyclerView(mDataCategoryRv);
        // Tapping the selected category does nothing. Otherwise, with A selected, tapping B clears
        // every flag, sets B, passes B's label id to listFragment as the filter, and redraws the
        // whole list.
        categoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DataLabelListResponse.DataBean dataBean = categoryAdapter.getData().get(position);
            if (!dataBean.isSelected()) {
                setAllSelected(false);
                dataBean.setSelected(true);
                String labelId = dataBean.getLabelId();
                listFragment.setFilterKeyword(labelId);
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    private void checkApplyStatus() {
        TaiGongApi.getHasApply()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<HasApplyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HasApplyResponse hasApplyResponse) {
                        // 没有申请 - 显示
                        if (hasApplyResponse != null && !hasApplyResponse.isData()) {
                            // This only ever shows the banner; a response saying the user has
                            // applied leaves its visibility unchanged.
                            mBanner.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        // The fields are bound before the view is returned, so they are ready in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBanner must run before initCategoryList, since the category click handler uses the
        // listFragment it sets; initCategoryList must run before loadCategories, whose result goes
        // to the adapter created there.
        initBanner();
        initCategoryList();
        checkApplyStatus();
        loadCategories();
    }
}
