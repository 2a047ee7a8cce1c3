/*
 * Shows the result of a payment for the order that BaseApplication holds. onCreate binds the
 * views, takes that order and fills the fixed texts. It then asks the server to update the record
 * and, unless the intent marks a five-project purchase, fetches the order state to show success or
 * failure. The order's pay type sets the action button's label and whether the home button is
 * shown. It also decides whether the confirmation dialog pops up and which screen the button
 * opens. The back key and every button leave through finishWithResult, which sets RESULT_OK.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.OrderBean;
import com.solravio.taigongexpert.entity.OrderInfoResponse;
import com.solravio.taigongexpert.module.dv.AnswerOfDVActivity;
import com.solravio.taigongexpert.module.personalcenter.BoughtDataActivity;
import com.solravio.taigongexpert.module.personalcenter.HaveOpenedVipActivity;
import com.solravio.taigongexpert.module.personalcenter.IntelligenceViewDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.MyQuestionActivity;
import com.solravio.taigongexpert.module.personalcenter.QuestionOfAskingToDVActivity;
import com.solravio.taigongexpert.module.personalcenter.QuoteActivity;
import com.solravio.taigongexpert.module.personalcenter.SpecificProjectDetailActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.widget.TipDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.money)
    TextView mMoney;
    @Bind(R.id.go_to_home_page)
    TextView mGoToHomePage;
    @Bind(R.id.pay_state)
    TextView mPayState;
    @Bind(R.id.go_to_my_questions)
    TextView mGoToMyQuestions;

    /**
     * Set in onCreate before initViews and requestPayStatus run. Both dereference it with no null
     * check, so they rely on getOrder returning an order.
     */
    private OrderBean orderBean;

    private void requestPayStatus() {
        // This request is made only for its side effect. All its callbacks are empty, so a failure
        // is silent and does not stop the state query below.
        TaiGongApi.updateBaiKeRecord(ApiUrls.baseUrl, orderBean.getPayOrderId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // A five-project purchase shows the success text at once. No loading indicator is shown,
        // no server state is fetched and no QuizState event is posted.
        if (getIntent().getBooleanExtra("is_five_project", false)) {
            mPayState.setText(getString(R.string.pay_success_tip));
            return;
        }
        // The loading indicator is closed in onError or onComplete, not in onNext, so it stays up
        // until the stream ends.
        showLoading();
        TaiGongApi.getOrderInfo(ApiUrls.baseUrl, orderBean.getEnterpriseNo())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<OrderInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(OrderInfoResponse orderInfoResponse) {
                        if (orderInfoResponse != null) {
                            OrderInfoResponse.DataBean data = orderInfoResponse.getData();
                            if (data != null) {
                                // State 1 shows the success text and posts a QuizState with
                                // answerFinished set to true on the default EventBus. State 3
                                // shows the failure text. Any other state, or a null response or
                                // data, leaves pay_state as the layout has it.
                                switch (data.getState()) {
                                    case 1:
                                        mPayState.setText(getString(R.string.pay_success_tip));
                                        QuizState quizState = new QuizState();
                                        quizState.setAnswerFinished(true);
                                        EventBus.getDefault().post(quizState);
                                        break;
                                    case 3:
                                        mPayState.setText(getString(R.string.pay_fail_tip));
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText((getString(R.string.pay_result)));
        // The amount is read from BaseApplication's order and passed as a double format argument
        // to pay_success_money.
        double money = BaseApplication.getInstance().getOrder().getProductMoney();
        mMoney.setText(getString(R.string.pay_success_money, money));
        // The dialog is built for every pay type but shown only for type 0 below. It has no left
        // button, and its right button just dismisses it.
        resultDialog = new TipDialog(this);
        resultDialog.setIcon(R.mipmap.success_disabled)
                .setLeftText(null)
                .setRightText("我知道了")
                .setTitle("付款成功")
                .setSubTitle("10分钟后，在“答”-“赚现金”列表中可查看您的提问，请耐心等待答案！");
        resultDialog.setCancelable(true);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.setRightClickListener((view, dialog) -> {
            dialog.dismiss();
        });
        // The label is the string that setPayTypeStr returns for the order's pay type.
        mGoToMyQuestions.setText(orderBean.setPayTypeStr(this, orderBean.getPayType()));

        int type = orderBean.getPayType();
        // The home button is hidden for types 1, 2 and 4 to 11. It is shown for 0, 3, 12 and any
        // other value: type 3 shows it, type 7 hides it.
        mGoToHomePage.setVisibility(
                (type == 1
                        || type == 2
                        || type == 4
                        || type == 5
                        || type == 6
                        || type == 7
                        || type == 8
                        || type == 9
                        || type == 10
                        || type == 11)
                ? View.GONE : View.VISIBLE
        );
        if (type == 0) {
            resultDialog.show();
        }
    }

    private void finishWithResult() {
        // The result is set before finish so the caller gets RESULT_OK whichever control closed
        // the screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Overridden so the back key also reports RESULT_OK instead of the default canceled
        // result.
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Binding must follow setContentView so the views exist. initViews runs before
        // requestPayStatus, which may write to mPayState at once.
        ButterKnife.bind(this);
        orderBean = BaseApplication.getInstance().getOrder();
        initViews();
        requestPayStatus();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity goes, so its window is not
        // leaked.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Null until initViews builds it, which is why onDestroy checks it first.
     */
    private TipDialog resultDialog;

    @OnClick({R.id.iv_back, R.id.go_to_home_page, R.id.go_to_my_questions})
    public void onViewClicked(View view) {
        // Back and home just finish with a result. The action button first opens a screen chosen
        // by pay type and then finishes too.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.go_to_home_page:
                finishWithResult();
                break;
            case R.id.go_to_my_questions:
                // Types 0 and 3 open MyQuestionActivity. Type 2 opens the quote screen with
                // share_id, and 5 opens the intelligence detail with id. Type 7 opens the answer
                // screen with quiz_id, and 8, 11 and 12 open their own lists. Types 1, 6, 9 and 10
                // open nothing and only finish.
                switch (orderBean.getPayType()) {
                    case 0:
                        startActivity(new Intent(PaySuccessActivity.this, MyQuestionActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(PaySuccessActivity.this, QuoteActivity.class)
                                .putExtra("share_id", orderBean.getObjectId()));
                        break;
                    case 3:
                        startActivity(new Intent(PaySuccessActivity.this, MyQuestionActivity.class));
                        break;
                    case 4:
                        // A missing reward_mode extra counts as 0 and opens the intelligence
                        // detail, while 1 opens the project detail. Any other value opens nothing.
                        int type = getIntent().getIntExtra("reward_mode", 0);
                        if (type == 0) {
                            startActivity(new Intent(this, IntelligenceViewDetailActivity.class)
                                    .putExtra("id", orderBean.getObjectId()));
                        } else if (type == 1) {
                            SpecificProjectDetailActivity.start(this, orderBean.getObjectId(), false);
                        }
                        break;
                    case 5:
                        startActivity(new Intent(PaySuccessActivity.this, IntelligenceViewDetailActivity.class)
                                .putExtra("id", orderBean.getObjectId()));
                        break;
                    case 8:
                        startActivity(new Intent(this, QuestionOfAskingToDVActivity.class));
                        break;
                    case 7:
                        Intent intent = new Intent(this, AnswerOfDVActivity.class);
                        intent.putExtra("quiz_id", orderBean.getObjectId());
                        startActivity(intent);
                        break;
                    case 11:
                        startActivity(new Intent(this, BoughtDataActivity.class));
                        break;
                    case 12:
                        startActivity(new Intent(this, HaveOpenedVipActivity.class));
                        break;
                }
                // Finishing after startActivity closes this screen, so the back key from the
                // opened screen does not return here.
                finishWithResult();
                break;
        }
    }
}
