/*
 * Shows the user's withdrawal history as a paged list. loadData posts pageSize, the current page
 * and the saved token to the withdraw detail endpoint, then passes the nested list to setPageData.
 * A missing response, data or page display, or a request error, marks the load as failed and shows
 * an error message. convert fills each row with the time, the bank name, the amount with a minus
 * sign and a status label.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.WithdrawDetailResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawListFragment extends BaseListFragment<WithdrawDetailResponse.DataBean.PageDisplayBean.ListBean> {

  public static WithdrawListFragment newInstance() {
    return new WithdrawListFragment();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.d("WithdrawListFragment", "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
    getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无提现明细"));
    mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_withdraw_detail;
  }

  @Override
  protected void convert(BaseViewHolder holder, WithdrawDetailResponse.DataBean.PageDisplayBean.ListBean item) {
    if (item != null) {
      holder.setText(R.id.time, item.getCreateTime());
      holder.setText(R.id.bank_name, item.getBankName());
      // The amount is prefixed with "-"; for example, 50 shows as "-50".
      holder.setText(R.id.money, "-" + item.getAmt());

      String state;
      // Status codes 1 and 4 have their own labels; 0 and any other code show the processing
      // label.
      switch (item.getPayStatus()) {
        case 1:
          state = "已到账";
          break;
        case 4:
          state = "提现失败";
          break;
        case 0:
        default:
          state = "银行处理中";
          break;
      }
      holder.setText(R.id.withdraw_state, state);
    }
  }

  @Override
  protected void loadData() {
    // An initial capacity of 3 fits the three parameters put below.
    Map<String, Object> params = new HashMap<>(3);
    params.put("pageSize", pageSize);
    params.put("pageIndex", currentPage);
    // An empty token is still sent when the user has none saved.
    params.put("token", (String) SpUtils.getPreference(getContext(), "bai_ke_token", ""));

    TaiGongApi.getWithdrawDetail(ApiUrls.baseUrl, params)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Observer<WithdrawDetailResponse>() {

          @Override
          public void onSubscribe(Disposable d) {
            // The base fragment tracks this subscription through addDisposable.
            addDisposable(d);
          }

          @Override
          public void onNext(WithdrawDetailResponse withdrawDetailResponse) {
            if (withdrawDetailResponse != null) {
              WithdrawDetailResponse.DataBean dataBean = withdrawDetailResponse.getData();
              if (dataBean != null) {
                WithdrawDetailResponse.DataBean.PageDisplayBean pageDisplayBean = dataBean.getPageDisplay();
                if (pageDisplayBean != null) {
                  List<WithdrawDetailResponse.DataBean.PageDisplayBean.ListBean> list = pageDisplayBean.getList();
                  // A null list here is still passed to setPageData; only the missing outer
                  // objects count as a failure.
                  setPageData(list);
                  return;
                }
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
        });
  }
}
