/*
 * Lists the user's own asked questions with their order state, fetching pages through
 * TaiGongApi.getQuestionWaitedAnswered and binding each row in convert according to that state.
 * Row taps route by the same state: states labelled 去支付 start WXPayEntryActivity's payment for the
 * quiz, and states 1 and 5 open DhdDetailActivity with the question's text, time and place. The
 * delete icon is shown, and acted on, only for states 0, 2, 3 and 9. A confirmed delete posts
 * through NetHttp and refreshes the list on success.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.QuestionWaitedAnswered;
import com.solravio.taigongexpert.module.personalcenter.DhdDetailActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title：待回答
 */
public class DhdFragment extends BaseListFragment<QuestionWaitedAnswered.PageDataBean> {
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), getString(R.string.no_data)));
    getAdapter().setOnItemClickListener((quickAdapter, view1, position) -> {
      QuestionWaitedAnswered.PageDataBean bean = adapter.getData().get(position);
      // States 0, 2, 3 and 9 start payment with the quiz id and reward amount under
      // PayOrderEnum.QUIZ_TO_ALL, and 1 and 5 open the detail screen. Any other state, such as 8,
      // ignores the tap.
      int state = bean.getOrderState();
      if (state == 0 || state == 2 || state == 3 || state == 9) {
        /**
         * 支付
         */
        WXPayEntryActivity.startPayment(getActivity(), bean.getId(), bean.getRewardAmount(), 0, PayOrderEnum.QUIZ_TO_ALL);
      } else if (state == 1 || state == 5) {
        // The detail screen receives only the content, creation time, province and city as extras,
        // not the quiz id.
        Intent intent = new Intent(getActivity(), DhdDetailActivity.class);
        intent.putExtra("content", bean.getContent());
        intent.putExtra("time", bean.getCreateTime());
        intent.putExtra("province", bean.getProvinceValue());
        intent.putExtra("city", bean.getCityValue());
        startActivity(intent);
      }
    });

    getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {

          // Deletion is confirmed through a dialog and is sent only for order states 0, 2, 3 and 9.
          // Other states ignore the tap.
          case R.id.delview:

            // The check repeats the payment states used in onItemClick and convert, so the delete
            // tap is handled exactly where the icon is shown.
            if (getAdapter().getData().get(position).getOrderState() == 0 || getAdapter().getData().get(position).getOrderState() == 2 || getAdapter().getData().get(position).getOrderState() == 3 || getAdapter().getData().get(position).getOrderState() == 9) {

              new MaterialDialog.Builder(getActivity())
                  .content("确定要删除吗？")
                  .positiveText("确定")
                  .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                      // The quiz is sent as quizId, read from the position captured at the tap,
                      // looked up in the adapter data as it is when the user confirms.
                      Map<String, String> params = new HashMap<>();
                      params.put("quizId", getAdapter().getData().get(position).getId());
                      NetHttp.getInstance().post(ApiUrls.deleteQuizUrl, params, new HttpCallback() {
                        @Override
                        public void onSuccess(Object result) {
                          try {
                            // The raw result is parsed as JSON. State 1 refreshes the list, and
                            // any other state shows the server's data field as the message. A
                            // JSONException, including a missing state or data key, is only
                            // printed, so the user sees nothing.
                            JSONObject object = new JSONObject(result.toString());
                            if (object.getInt("state") == 1) {
                              ToastUtils.showToast("删除成功");
                              onRefresh();
                            } else {
                              ToastUtils.showToast(object.getString("data"));
                            }
                          } catch (JSONException e) {
                            e.printStackTrace();
                          }
                        }

                        @Override
                        public void onFailure(String error) {
                          // Transport failures show the error string from NetHttp as it is.
                          ToastUtils.showToast(error);
                        }
                      });
                    }
                  }).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                  dialog.dismiss();
                }
              }).show();

            }

            break;

        }
      }
    });

  }

  @Override
  protected void convert(BaseViewHolder helper, QuestionWaitedAnswered.PageDataBean item) {
    // The item view's context is used for the address and the status color, while the other
    // strings come from the fragment's getString.
    Context context = helper.itemView.getContext();

    ImageView delview = helper.getView(R.id.delview);
    TextView statusview = helper.getView(R.id.status);
    helper.setText(R.id.nameview, item.getContent());
    // Creation time is shown as yyyy-MM-dd, and province and city are combined by
    // TextHelper.joinPair.
    helper.setText(R.id.timeview, getString(R.string.ask_question_time, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd")));
    helper.setText(R.id.addressview, context.getString(R.string.message_address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue())));
    helper.addOnClickListener(R.id.delview);
    // remainMoney and color keep these defaults unless a branch below changes them. For states not
    // handled, a null remainMoney is passed on to setTextHighlightWarm.
    String remainMoney = null;

    int color = R.color.FF6666;
    // Every branch sets the visibility of both the delete icon and the status label, because a
    // recycled row would otherwise keep the previous item's state. States 0, 2, 9 and 3 give the
    // same result: the icon shows, with 去支付 in FFF56A and the remaining amount.
    if (item.getOrderState() == 0 || item.getOrderState() == 2 || item.getOrderState() == 9) {
      delview.setVisibility(View.VISIBLE);
      statusview.setVisibility(View.VISIBLE);
      statusview.setText("去支付");
      remainMoney = getString(R.string.remain_pay_money, item.getRewardAmount());
      color = R.color.FFF56A;
    } else if (item.getOrderState() == 3) {
      delview.setVisibility(View.VISIBLE);
      statusview.setVisibility(View.VISIBLE);
      statusview.setText("去支付");
      remainMoney = getString(R.string.remain_pay_money, item.getRewardAmount());
      color = R.color.FFF56A;
    } else if (item.getOrderState() == 1) {
      // State 1 hides the delete icon and shows 已支付 with the paid amount in the default FF6666.
      delview.setVisibility(View.GONE);
      statusview.setText("已支付");
      remainMoney = getString(R.string.already_pay_money, item.getRewardAmount());
      statusview.setVisibility(View.VISIBLE);
    } else if (item.getOrderState() == 8) {
      // State 8 shows 正在支付 in FFF56A with the remaining amount, but no delete icon.
      delview.setVisibility(View.GONE);
      statusview.setText("正在支付");
      remainMoney = getString(R.string.remain_pay_money, item.getRewardAmount());
      statusview.setVisibility(View.VISIBLE);
      color = R.color.FFF56A;
    } else {
      // Every other state, 5 included, hides both the icon and the label, although onItemClick
      // still opens the detail screen for state 5.
      delview.setVisibility(View.GONE);
      statusview.setVisibility(View.GONE);
    }

    TextHelper.setTextHighlightWarm((helper.getView(R.id.pay_money)), remainMoney, "：");
    helper.setTextColor(R.id.status, ContextCompat.getColor(context, color));
  }

  @Override
  protected void loadData() {
    // Only the page number is sent here; no page size is passed.
    TaiGongApi.getQuestionWaitedAnswered(currentPage)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Observer<QuestionWaitedAnswered>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            DisposableManager.getInstance().addDisposable2(getContext(), disposable);
          }

          private void handleResponse(QuestionWaitedAnswered response) {
            // A missing response, data or pageData counts as a failed load. An empty list still
            // reaches setPageData.
            if (response != null) {
              QuestionWaitedAnswered.DataBean data = response.getData();
              if (data != null) {
                List<QuestionWaitedAnswered.PageDataBean> list = data.getPageData();
                if (list != null) {
                  setPageData(list);
                  return;
                }
              }
            }
            onLoadFailed();
          }

          @Override
          public void onNext(QuestionWaitedAnswered response) {
            handleResponse(response);
          }

          @Override
          public void onError(Throwable throwable) {
            // NetworkErrorHandler receives the error before the base list is told the load failed.
            new NetworkErrorHandler(throwable, getContext());
            onLoadFailed();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_dhd;
  }
}
