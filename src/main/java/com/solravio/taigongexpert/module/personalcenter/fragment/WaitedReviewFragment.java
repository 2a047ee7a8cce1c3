/*
 * Lists articles in publish state 1, one page at a time, with an ArticlePublishAdapter built for
 * the same state 1. loadData asks ApiService for the current page and passes the rows to
 * setPageData. A missing response, data or page list leads to onLoadFailed and an error message,
 * and so does a request error.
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

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

public class WaitedReviewFragment extends BaseListFragment<DVArticlePublishStateResponse.PageDataBean> {

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Separates rows with a divider built from dimen_8 and line_bg.
    mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(), R.dimen.dimen_8, R.color.line_bg));
    getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无数据"));
  }

  @Override
  protected BaseQuickAdapter createAdapter() {
    return new ArticlePublishAdapter(1);
  }

  @Override
  protected void loadData() {
    // Requests state 1 at currentPage; the subscription is tracked by DisposableManager under this
    // context.
    ApiService.getPublishStates(1, currentPage)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Observer<DVArticlePublishStateResponse>() {
          @Override
          public void onSubscribe(Disposable d) {
            DisposableManager.getInstance().addDisposable2(getContext(), d);
          }

          @Override
          public void onNext(DVArticlePublishStateResponse dvArticlePublishStateResponse) {
            if (dvArticlePublishStateResponse != null) {
              DVArticlePublishStateResponse.DataBean dataBean = dvArticlePublishStateResponse.getData();
              if (dataBean != null) {
                List<DVArticlePublishStateResponse.PageDataBean> list = dataBean.getPageData();
                // An empty list is still passed on; only null counts as a failure.
                if (list != null) {
                  setPageData(list);
                  return;
                }
              }
            }
            onLoadFailed();
            // With no throwable, the message comes from the null case of getNetworkErrorMessage.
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
        });
  }
}
