/*
 * Lets the user pick project types as subscription filters from one unpaged list. The first row of
 * that list is a synthetic entry holding anyValue. onCreate fetches the subscribe condition and
 * sets anyValue. loadData then builds the rows and marks those already in the condition's project
 * type list. Each click flips a row and mirrors the change into that same list through
 * toggleProjectType, so the checked rows and the list stay in step. After any click, the anyValue
 * row is never checked together with a specific row.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.ProjectTypeResponse;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class IndustryFragment extends BaseListFragment<ProjectTypeResponse.DataBean> {
    /**
     * Its project type list is read by applyChecked and edited in place by toggleProjectType.
     */
    private SubscribeConditionResponse.DataBean condition;
    /**
     * Assigned in onCreate(Bundle), and used by clicks and by loadData when it builds row 0.
     */
    public static String anyValue;

    public static IndustryFragment newInstance() {
        return new IndustryFragment();
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<ProjectTypeResponse.DataBean> data = adapter.getData();
                ProjectTypeResponse.DataBean dataBean = data.get(position);
                dataBean.setChecked(!dataBean.isChecked());
                // Checking the anyValue row unchecks every specific row, while unchecking it
                // leaves them alone. Clicking a specific row always unchecks row 0. For example,
                // if only the anyValue row is checked, clicking row A leaves only A checked.
                if (anyValue.equals(dataBean.getValue())) {
                    if (dataBean.isChecked()) {
                        for (int i = 1; i < data.size(); i++) {
                            data.get(i).setChecked(false);
                        }
                    }
                } else {
                    data.get(0).setChecked(false);
                }
                toggleProjectType(dataBean.getValue());
                // The whole list is redrawn because one click can change several rows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks the first row matching each non-empty saved value. When there are no saved types,
     * only row 0 is checked. loadData always passes a list that starts with the anyValue row, so
     * row 0 exists there.
     */
    private void applyChecked(List<ProjectTypeResponse.DataBean> dataList) {
        List<String> projectTypeList = condition.getProjectTypeList();
        if (projectTypeList == null || projectTypeList.isEmpty()
                || dataList.isEmpty()) {
            dataList.get(0).setChecked(true);
            return;
        }
        for (int i = 0; i < projectTypeList.size(); i++) {
            String value = projectTypeList.get(i);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            for (int j = 0; j < dataList.size(); j++) {
                ProjectTypeResponse.DataBean bean = dataList.get(j);
                if (value.equals(bean.getValue())) {
                    bean.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Brings the project type list in line with a click. A specific value is removed if present
     * and added if absent, and anyValue clears the list. For example, [A] plus a click on B gives
     * [A, B], a click on A then gives [B], and anyValue gives []. A null or empty list is replaced
     * by a new one that holds the value, unless the value is anyValue. An empty value changes
     * nothing.
     */
    private void toggleProjectType(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        List<String> projectTypeList = condition.getProjectTypeList();
        if (projectTypeList != null && !projectTypeList.isEmpty()) {
            if (!anyValue.equals(value)) {
                boolean existed = false;
                // i is declared outside the loop so that the index of the match is still available
                // for the removal.
                int i = 0;
                for (; i < projectTypeList.size(); i++) {
                    String temp = projectTypeList.get(i);
                    if (value.equals(temp)) {
                        existed = true;
                        break;
                    }
                }
                if (existed) {
                    projectTypeList.remove(i);
                } else {
                    projectTypeList.add(value);
                }
            } else {
                projectTypeList.clear();
            }
        } else {
            List<String> newProjectTypeList = new ArrayList<>();
            if (!anyValue.equals(value)) {
                newProjectTypeList.add(value);
            }
            condition.setProjectTypeList(newProjectTypeList);
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Pull-to-refresh and load-more are turned off because getProjectTypeList takes no page
        // and returns every type in one response.
        mSwipeLayout.setEnabled(false);
        loadMoreEnabled = false;
        super.onViewReady(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data));
        setListeners();
    }

    @Override
    protected void bindRow(BaseViewHolder helper, ProjectTypeResponse.DataBean item) {
        CheckedTextView textView = helper.getView(R.id.major);
        textView.setText(item.getValue());
        textView.setChecked(item.isChecked());
    }

    @Override
    protected void loadData() {
        showLoading();
        TaiGongApi.getProjectTypeList().compose(RxSchedulers.applySchedulers()).subscribe(new Observer() {

            private void handleResponse(ProjectTypeResponse response) {
                if (response != null) {
                    List<ProjectTypeResponse.DataBean> data = response.getData();
                    if (data != null) {
                        // The capacity leaves room for the anyValue row, which goes first and has
                        // only its value set; the server rows follow from index 1.
                        List<ProjectTypeResponse.DataBean> dataList = new ArrayList<>(data.size() + 1);
                        ProjectTypeResponse.DataBean bean = new ProjectTypeResponse.DataBean();
                        bean.setValue(anyValue);
                        dataList.add(bean);
                        dataList.addAll(1, data);
                        applyChecked(dataList);
                        setPageData(dataList);
                        return;
                    }
                }
                // A null response or null data counts as a failure, with no throwable behind the
                // message.
                onLoadFailed();
                showFaultReason(getNetworkErrorMessage(null));
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered with DisposableManager under getContext(), unlike the other lists, which use
                // addDisposable.
                DisposableManager.getInstance().addDisposable2(getContext(), d);
            }

            @Override
            public void onNext(Object value) {
                handleResponse((ProjectTypeResponse) value);
            }

            @Override
            public void onError(Throwable e) {
                // onComplete does not follow an error, so the loading dialog opened by showLoading
                // is closed here.
                onLoadFailed();
                showFaultReason(getNetworkErrorMessage(e));
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_major_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        condition = AppDataCache.getInstance().getSubscribeCondition();
        anyValue = "不限";
    }
}
