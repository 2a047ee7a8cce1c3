/*
 * Lists the user's collected projects, filtered by keyword, in a ProjectAdapter with note counts
 * hidden. A tap opens ProjectDetailAct for a result under request code 1. A RESULT_OK return
 * refreshes the list so that changes made there show up. Without a login, loadData passes null
 * page data and makes no request, and setKeyword stores the filter and reloads.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.CollectionProjectResponse;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProjectAdapter;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.LoginHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ProjectCollectionFragment extends BaseListFragment<ProjectListResponse.ResultBean> implements View.OnClickListener {

    /**
     * Starts empty and is sent with every page request until setKeyword changes it.
     */
    private String keyword = "";

    public static ProjectCollectionFragment newInstance() {
        return new ProjectCollectionFragment();
    }

    private void setListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), ProjectDetailAct.class);
            // The lambda's adapter parameter shadows the field, so this.adapter is named
            // explicitly to read the project id.
            intent.putExtra("project_id", this.adapter.getData().get(position).getId());
            startActivityForResult(intent, 1);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled return leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            onRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the header and the empty view show at the same time.
        adapter.setHeaderAndEmpty(true);
        setListeners();
    }

    @Override
    protected void loadData() {
        if (!LoginHelper.isLoggedIn()) {
            // Null page data hands the logged-out case to the base class without a network call.
            setPageData((List) null);
            return;
        }
        TaiGongApi.getCollectionProjects(keyword, currentPage).compose(RxSchedulers.applySchedulers()).subscribe(new Observer() {
            @Override
            public void onComplete() {
                // Only a completed stream dismisses the loading dialog here.
                dismissLoadingDialog();
            }

            public void onResponse(CollectionProjectResponse response) {
                if (response != null) {
                    CollectionProjectResponse.DataBean data = response.getData();
                    if (data != null) {
                        setPageData(data.getPageData());
                        return;
                    }
                }
                onLoadFailed();
                showFaultReason(getNetworkErrorMessage((Throwable) null));
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to showError rather than to the onLoadFailed path used for a reply
                // without data.
                showError(e);
            }

            @Override
            public void onNext(Object o) {
                onResponse((CollectionProjectResponse) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        ProjectAdapter adapter = new ProjectAdapter();
        adapter.setNoteNumHidden(true);
        return adapter;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Refreshes the list, so the new keyword loads from the first page.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        onRefresh();
    }
}
