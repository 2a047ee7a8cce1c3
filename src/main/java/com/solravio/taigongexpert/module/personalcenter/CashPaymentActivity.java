/*
 * Asks for a payment password and submits a withdrawal request built from the WithdrawBean cached
 * earlier in AppDataCache. Filling the code view triggers submitWithdraw, which builds the request
 * parameters and sends them to the gold-coin or the cash endpoint depending on the withdrawal
 * type. Both requests register their subscriptions with DisposableManager under this activity and
 * are disposed in onDestroy. Success shows a dialog that cannot be cancelled and whose only button
 * closes the screen with RESULT_OK.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.WithdrawBean;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.CodeView;
import com.solravio.taigongexpert.widget.KeyboardView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CashPaymentActivity extends AppCompatActivity {

    @Bind(R.id.pwd_setting)
    TextView mPwdSetting;
    @Bind(R.id.money)
    TextView mMoney;
    @Bind(R.id.cv_pwd)
    CodeView mCvPwd;
    @Bind(R.id.kv_view)
    KeyboardView mKvView;
    private WithdrawBean withdrawBean;
    private CheckDialog successDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_payment);
        ButterKnife.bind(this);

        // The previous screen must have stored the withdrawal in AppDataCache; the log line calls
        // toString on it right away.
        withdrawBean = AppDataCache.getInstance().getWithdraw();
        Log.d("CashPaymentActivity", "withdraw() called with: " + "提现参数" + " = [" + withdrawBean.toString() + "]");
        initViews();
        initListeners();

    }

    private void submitWithdraw(String payPass) {

        Map<String, Object> paramsMap;
        // Gold-coin withdrawals carry goldNum on top of the shared fields.
        if (withdrawBean.getWithdrawEnum() == WithdrawActivity.WithdrawEnum.GoldCoin) {
            paramsMap = new HashMap<>(9);
            paramsMap.put("goldNum", withdrawBean.getGoldNum());
        } else {
            paramsMap = new HashMap<>(8);
        }
        paramsMap.put("amt", withdrawBean.getAmt());
        paramsMap.put("acctNo", withdrawBean.getAcctNo());
        paramsMap.put("bankName", withdrawBean.getBankName());
        // The fee flag is always sent as 0.
        paramsMap.put("isFee", 0);
        paramsMap.put("userName", withdrawBean.getUserName());
        // The account name sent is the same value as the user name.
        paramsMap.put("acctName", withdrawBean.getUserName());
        paramsMap.put("payPass", payPass);
        // The saved token is read fresh for each request, and is empty when none is stored.
        paramsMap.put("token", SpUtils.getPreference("bai_ke_token", ""));

        // Gold coins go through withdrawGold. Cash goes through withdrawCash against
        // ApiUrls.baseUrl.
        if (withdrawBean.getWithdrawEnum() == WithdrawActivity.WithdrawEnum.GoldCoin) {
            requestGoldWithdraw(paramsMap);
        } else {
            requestCashWithdraw(paramsMap);
        }
    }

    private void requestGoldWithdraw(Map<String, Object> paramsMap) {
        TaiGongApi.withdrawGold(paramsMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keyed by this activity so onDestroy can cancel a request still in
                        // flight.
                        DisposableManager.getInstance().addDisposable2(CashPaymentActivity.this, d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response != null) {
                            // State 1 is success; any other state shows the server's message.
                            if (response.getState() == 1) {
                                successDialog.show();
                            } else {
                                ToastUtils.showMessage(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors become a toast here, while the cash path hands them to a
                        // NetworkErrorHandler instead.
                        ToastUtils.showMessage(NetworkErrorHandler.getErrorMessage(throwable, CashPaymentActivity.this));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void requestCashWithdraw(Map<String, Object> paramsMap) {
        TaiGongApi.withdrawCash(ApiUrls.baseUrl, paramsMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(CashPaymentActivity.this, d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response != null) {
                            // States not listed here produce no feedback at all.
                            switch (response.getState()) {
                                case 1:
                                    //提现成功
                                    successDialog.show();
                                    break;
                                case 0:
                                case 522:
                                case 545:
                                case 529:
                                case 546:
                                case 517:
                                    //失败
                                    ToastUtils.show(response.getMessage());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new NetworkErrorHandler(throwable, CashPaymentActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initListeners() {
        mCvPwd.setOnInputListener(new CodeView.InputListener() {
            @Override
            public void onInput(String content) {

            }

            @Override
            public void onFull(String content) {
                // Each time the code view fills up, its content is submitted as the payment
                // password.
                submitWithdraw(content);
            }
        });

        // successDialog is created in initViews, which onCreate calls before this method.
        successDialog.setRightButton("完成", new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initViews() {
        mKvView.setCodeView(mCvPwd);
        mPwdSetting.setText("忘记密码?");
        // The amount is shown with two decimals, e.g. 12.5 becomes 12.50.
        mMoney.setText(String.format("%.2f", Double.valueOf(withdrawBean.getAmt())));
        successDialog = new CheckDialog(this);
        successDialog.getLeftButton().setVisibility(View.GONE);
        successDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
        // With cancel and outside taps disabled and the left button hidden, the right button is
        // the only way out.
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setContentText("提现操作成功，将在24小时内转入到提现银行卡，请注意查收!");
    }

    @OnClick({R.id.pwd_setting, R.id.cv_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pwd_setting:
                // Opens the screen for setting the payment password.
                startActivity(new Intent(this, PaymentCodeSetActivity.class));
                break;
            case R.id.cv_pwd:
                // Tapping the code field brings up the number keyboard linked to it in initViews.
                mKvView.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request this activity registered before the activity is torn down.
        DisposableManager.getInstance().dispose(this);
        super.onDestroy();
    }
}
