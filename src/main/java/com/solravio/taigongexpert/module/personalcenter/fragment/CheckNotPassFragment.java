/*
 * Shows a paged list of article publish records fetched with state code 3, using the list handling
 * it inherits from BaseListFragment. loadData requests the page at currentPage. The observer
 * passes a non-null page list to setPageData, and calls onLoadFailed when the response, its data
 * or its page list is null, or when the request errors. onViewCreated calls super.onViewCreated
 * before it uses mRecyclerView and getAdapter(). It then adds an 8dp divider and an empty view for
 * when no rows come back.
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
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 审核不通过
 */

public class CheckNotPassFragment extends BaseListFragment<DVArticlePublishStateResponse.PageDataBean> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(),
                R.dimen.dimen_8, R.color.line_bg));
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无数据"));
    }

    @Override
    protected void loadData() {
        // Uses the same value 3 that createAdapter passes to ArticlePublishAdapter, so the request
        // and the row rendering refer to the same state code.
        ApiService.getPublishStates(3, currentPage).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVArticlePublishStateResponse>() {

                    // Walks body, then getData(), then getPageData(), and stops at the first null.
                    // Only a complete chain reaches setPageData; every other case ends in
                    // onLoadFailed.
                    private void handleResponse(DVArticlePublishStateResponse body) {
                        if (body != null) {
                            DVArticlePublishStateResponse.DataBean data = body.getData();
                            if (data != null) {
                                List<DVArticlePublishStateResponse.PageDataBean> pageData = data.getPageData();
                                if (pageData != null) {
                                    setPageData(pageData);
                                    return;
                                }
                            }
                        }
                        onLoadFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with DisposableManager under getContext(), like every
                        // other request in these fragments.
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(DVArticlePublishStateResponse body) {
                        handleResponse(body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error goes to NetworkErrorHandler for reporting. onLoadFailed still
                        // runs so the list leaves its loading state.
                        new NetworkErrorHandler(e, getContext());
                        onLoadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ArticlePublishAdapter(3);
    }
}
