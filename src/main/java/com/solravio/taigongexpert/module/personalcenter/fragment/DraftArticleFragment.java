/*
 * Shows a paged list of article drafts. ArticlePublishAdapter supplies the rows in place of the
 * base adapter, and loadData fetches each page through ApiService.getPublishStates. The same 0 is
 * passed to the adapter's constructor and as the first query argument. Results go to the base
 * list's setPageData or onLoadFailed.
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
 * Title：文章草稿
 */
public class DraftArticleFragment extends BaseListFragment<DVArticlePublishStateResponse.PageDataBean> {
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The divider uses dimen_8 and line_bg, and the empty view shows 暂无数据 when no rows are loaded.
    mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(), R.dimen.dimen_8, R.color.line_bg));
    getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无数据"));
  }

  @Override
  protected BaseQuickAdapter createAdapter() {
    // Returning a custom adapter here means this fragment defines no convert or item layout of its
    // own.
    return new ArticlePublishAdapter(0);
  }

  @Override
  protected void loadData() {
    ApiService.getPublishStates(0, currentPage)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Observer<DVArticlePublishStateResponse>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            DisposableManager.getInstance().addDisposable2(getContext(), disposable);
          }

          private void handleResponse(DVArticlePublishStateResponse response) {
            // A null response, data or pageData is a failed load. An empty list still reaches
            // setPageData.
            if (response != null) {
              DVArticlePublishStateResponse.DataBean data = response.getData();
              if (data != null) {
                List<DVArticlePublishStateResponse.PageDataBean> list = data.getPageData();
                if (list != null) {
                  setPageData(list);
                  return;
                }
              }
            }
            onLoadFailed();
          }

          @Override
          public void onNext(DVArticlePublishStateResponse response) {
            handleResponse(response);
          }

          @Override
          public void onError(Throwable throwable) {
            // The error goes to NetworkErrorHandler first, and then the base list is told the load
            // failed.
            new NetworkErrorHandler(throwable, getContext());
            onLoadFailed();
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
