/*
 * Pages through publish-state entries requested from ApiService.getPublishStates with the state
 * value 2. It shows them with an ArticlePublishAdapter built with that same value. Row binding is
 * left to that adapter through createAdapter, so this class only adds a divider and an empty view
 * and turns each response into setPageData or a failure report.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;
import com.solravio.taigongexpert.module.personalcenter.adapter.ArticlePublishAdapter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PublishedFragment extends BaseListFragment<DVArticlePublishStateResponse.PageDataBean> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives an explicit spacing and color for the divider, where the bill list uses the
        // one-argument constructor.
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(), R.dimen.dimen_8, R.color.line_bg));
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无数据"));
    }

    @Override
    protected void loadData() {
        // currentPage is the paging field of BaseListFragment. The 2 is the same value the adapter
        // receives in createAdapter.
        ApiService.getPublishStates(2, currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVArticlePublishStateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with DisposableManager under this fragment's
                        // context.
                        DisposableManager.getInstance().addDisposable(getContext(), d);
                    }

                    @Override
                    public void onNext(DVArticlePublishStateResponse responseBody) {
                        // Each of three levels is checked: response, data and page list. A null at
                        // any level ends the load as a failure with a generic message, while a
                        // non-null list, even an empty one, goes to setPageData.
                        if (responseBody != null) {
                            DVArticlePublishStateResponse.DataBean dataBean = responseBody.getData();
                            if (dataBean != null) {
                                List<DVArticlePublishStateResponse.PageDataBean> list = dataBean.getPageData();
                                if (list != null) {
                                    setPageData(list);
                                } else {
                                    onLoadFailed();
                                    showFaultReason(getNetworkErrorMessage((Throwable) null));
                                }
                            } else {
                                onLoadFailed();
                                showFaultReason(getNetworkErrorMessage((Throwable) null));
                            }
                        } else {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage((Throwable) null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ArticlePublishAdapter(2);
    }
}
