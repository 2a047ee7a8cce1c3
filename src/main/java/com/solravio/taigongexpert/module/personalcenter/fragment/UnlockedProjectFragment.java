/*
 * Lists unlocked projects page by page on BaseListFragment. loadData fetches the current page
 * through TaiGongApi and hands the result list to setPageData. When the response, its data or its
 * result list is null, it falls back to onLoadFailed plus a generic error. Each row shows the
 * project name and a pay time formatted through the reward_time string, and tapping a row opens
 * ProjectDetailAct with that project's id.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.UnlockedProjectListResponse;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 已解锁项目
 */

public class UnlockedProjectFragment extends BaseListFragment<UnlockedProjectListResponse.ResultBean> {
    /**
     * Static factory; the fragment takes no arguments.
     */
    public static UnlockedProjectFragment newInstance() {
        return new UnlockedProjectFragment();
    }

    /**
     * Called from onViewCreated after super, once the base class's adapter exists.
     */
    private void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProjectDetailAct.class);
                // The listener's own adapter parameter shadows the field, so the outer instance is
                // named explicitly. The position indexes its data list, and the row's id is sent
                // as "project_id".
                intent.putExtra("project_id", UnlockedProjectFragment.this.adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty view shows the no_data string when the list has no rows.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));
        setListeners();
    }

    @Override
    protected void convert(BaseViewHolder helper, UnlockedProjectListResponse.ResultBean item) {
        // A null item leaves the row's views as they are instead of throwing.
        if (item != null) {
            helper.setText(R.id.title, item.getProjectName());
            helper.setText(R.id.time, getString(R.string.reward_time, item.getPayTime()));
        }
    }

    @Override
    protected void loadData() {
        TaiGongApi.getUnlockedProjects(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<UnlockedProjectListResponse>() {
                    @Override
                    public void onNext(UnlockedProjectListResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onLoadFailed();
                        // Network errors and the null-data path below both end in onLoadFailed
                        // followed by a message from getNetworkErrorMessage.
                        showFaultReason(getNetworkErrorMessage(t));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base class's disposable tracking.
                        addDisposable(d);
                    }

                    private void handleResponse(UnlockedProjectListResponse response) {
                        if (response != null) {
                            UnlockedProjectListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<UnlockedProjectListResponse.ResultBean> list = dataBean.getResult();
                                if (list != null) {
                                    setPageData(list);
                                    return;
                                }
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_unlocked_layout;
    }
}
