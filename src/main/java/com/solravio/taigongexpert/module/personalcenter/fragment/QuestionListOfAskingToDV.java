/*
 * Shows quiz entries in one of two modes chosen by listType: UNPAID lists entries with their order
 * state, and PAID lists answered ones. The mode picks the endpoint in loadData, the row contents
 * in convert and the row-tap action in initListeners, so all three read the same field.
 * newInstance writes the mode to the fragment arguments and onCreate reads it back, so it survives
 * recreation. Tapping a row's delete icon sends a server delete and removes the row from the
 * adapter at once.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.QuestionToDVResponse;
import com.solravio.taigongexpert.module.personalcenter.DhdDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.TwoRMBRewardDetailActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.TextHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class QuestionListOfAskingToDV extends BaseListFragment<QuestionToDVResponse.PageDataBean> {
    public static final int UNPAID = 0;//待支付的
    public static final int PAID = 1;//已支付的
    /**
     * newInstance also keeps listType in the fragment arguments, and onCreate restores it from
     * there. An instance built through the no-arg constructor without arguments uses PAID.
     */
    private int listType = PAID;

    private static final String ARG_LIST_TYPE = "list_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves PAID as the mode.
            listType = args.getInt(ARG_LIST_TYPE, PAID);
        }
    }

    private void initListeners() {
        // In UNPAID mode, order states 0, 2, 3 and 9 open the payment screen for the reward
        // amount. State 1 opens the detail screen unless the entry is off the shelf, and other
        // states do nothing. In PAID mode every tap opens the answer detail with type 0, and a
        // listType that is neither constant makes taps do nothing.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            QuestionToDVResponse.PageDataBean item = adapter.getData().get(position);
            if (listType == UNPAID) {
                if (item.getOrderState() == 0
                        || item.getOrderState() == 2
                        || item.getOrderState() == 3
                        || item.getOrderState() == 9
                        ) {
                    WXPayEntryActivity.startFromFragment(this, item.getQuizId(),
                            item.getRewardAmount(), PayOrderEnum.QUIZ_TO_DV, 2);
                } else if (item.getOrderState() == 1) {
                    if (!item.isOffShelve()) {
                        Intent intent = new Intent(getActivity(), DhdDetailActivity.class);
                        intent.putExtra("content", item.getContent());
                        intent.putExtra("time", item.getCreateTime());
                        intent.putExtra("province", item.getProvinceValue());
                        intent.putExtra("city", item.getCityValue());
                        startActivity(intent);
                    }
                }
            } else if (listType == PAID) {
                Intent intent = new Intent(getContext(), TwoRMBRewardDetailActivity.class);
                intent.putExtra("quiz_id", adapter.getData().get(position).getQuizId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete:
                    // The quiz id is read before remove, because after removal the same position
                    // points at the next row. The row is removed without waiting for the server:
                    // onNext ignores the body and an error only goes to handleNetworkError.
                    deleteQuestion(adapter.getData().get(position).getQuizId());
                    quickAdapter.remove(position);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Any int is accepted. A value other than UNPAID or PAID loads and renders like PAID, but row
     * taps then do nothing.
     */
    public static QuestionListOfAskingToDV newInstance(int listType) {
        QuestionListOfAskingToDV fragment = new QuestionListOfAskingToDV();
        fragment.listType = listType;
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    private void deleteQuestion(String quizId) {
        TaiGongApi.deleteQuizByQuestioner(ApiUrls.baseUrl, quizId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This uses the base class addDisposable, while loadData registers with
                        // DisposableManager instead.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are set on the adapter here, after super.onViewCreated, once for each view
        // creation.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(),
                getString(R.string.no_data)));
        initListeners();
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionToDVResponse.PageDataBean item) {
        if (item != null) {
            helper.setText(R.id.title, TextHelper.trimFullWidthSpaces(item.getContent()));
            // The creation time is formatted as year-month-day and placed into the
            // ask_question_time string.
            helper.setText(R.id.time, getString(R.string.ask_question_time, new Object[]{DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd")}));
            // The address is province and city joined by a hyphen; for example, province A and
            // city B give A-B.
            helper.setText(R.id.address, getString(R.string.message_address, new Object[]{item.getProvinceValue() + "-" + item.getCityValue()}));
            TextView money = helper.getView(R.id.money);
            ImageView delete = helper.getView(R.id.delete);
            TextView action = helper.getView(R.id.action);
            String moneyStr = "";
            // Delete and action are hidden first and shown again only for the states below, since
            // holders are reused and a row must not keep a previous item's visibility. States
            // outside 0, 1, 2, 3 and 9 end with both views hidden and an empty money text.
            if (listType == UNPAID) {
                delete.setVisibility(View.GONE);
                action.setVisibility(View.GONE);
                if (item.getOrderState() == 0
                        || item.getOrderState() == 2
                        || item.getOrderState() == 9
                        || item.getOrderState() == 3
                        ) {
                    delete.setVisibility(View.VISIBLE);
                    action.setVisibility(View.VISIBLE);
                    moneyStr = getString(R.string.remain_pay_money, new Object[]{item.getRewardAmount()});
                    action.setText("去支付");
                } else if (item.getOrderState() == 1) {
                    // State 1 shows the already-paid amount. An off-shelf entry also gets the
                    // delete icon, and its action text is replaced.
                    moneyStr = getString(R.string.already_pay_money, new Object[]{item.getRewardAmount()});
                    action.setText("已支付");
                    if (item.isOffShelve()) {
                        delete.setVisibility(View.VISIBLE);
                        action.setText("被平台撤销");
                    }
                    action.setVisibility(View.VISIBLE);
                }
            } else {
                // In any mode other than UNPAID, the delete icon is always hidden and the action
                // is always visible.
                moneyStr = getString(R.string.already_pay_money, new Object[]{item.getRewardAmount()});
                delete.setVisibility(View.GONE);
                action.setVisibility(View.VISIBLE);
                action.setText("查看答案");
            }
            TextHelper.setTextHighlightWarm(money, moneyStr, "：");
            // Routes taps on the delete icon to the child click listener set in initListeners.
            helper.addOnClickListener(R.id.delete);
        }
    }

    /**
     * UNPAID mode queries getQuestionToDv and any other mode queries getHaveAnswerQuizList, both
     * for currentPage. The reply is then checked at three levels, and a null at any level ends the
     * load as a failure.
     */
    @Override
    protected void loadData() {
        (listType == UNPAID ?
                TaiGongApi.getQuestionToDv(currentPage)
                : TaiGongApi.getHaveAnswerQuizList(currentPage))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<QuestionToDVResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable(getContext(), d);
                    }

                    @Override
                    public void onNext(QuestionToDVResponse response) {
                        if (response != null) {
                            QuestionToDVResponse.DataBean data = response.getData();
                            if (data != null) {
                                List<QuestionToDVResponse.PageDataBean> pageData = data.getPageData();
                                if (pageData != null) {
                                    setPageData(pageData);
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
    protected int getItemLayoutId() {
        return R.layout.item_question_of_asking_to_dv;
    }
}
