/*
 * Lets the user enter a withdrawal amount, pick a bank card and go on to a payment screen, and
 * returns RESULT_OK to its caller once that screen succeeds. A caller opens it through start,
 * passing the withdrawable and pending amounts and a WithdrawEnum. onCreate reads these in
 * initViews, watches the amount field and asks the server for the default card. The withdraw
 * button's enabled state is set by the text watcher and again when the default card arrives. On
 * confirm, the request is placed in AppDataCache and CashPaymentActivity is opened.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DefaultCardResponse;
import com.solravio.taigongexpert.entity.WithdrawBean;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * showLoading and dismissLoadingDialog, which are called around the card request, are inherited
 * rather than declared here.
 */
public class WithdrawActivity extends StatusBarLightActivity {

    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_bank_logo)
    ImageView mIvBankLogo;
    @Bind(R.id.tv_bank_name)
    TextView mTvBankName;
    @Bind(R.id.tv_bank_num)
    TextView mTvBankNum;
    @Bind(R.id.tv_service_tip)
    TextView mTvServiceTip;
    @Bind(R.id.et_withdraw)
    EditText mEtWithdraw;
    @Bind(R.id.money_can_withdraw)
    TextView mTvMoneyCanWithdraw;
    @Bind(R.id.tv_withdraw_warn)
    TextView mTvWithdrawWarn;
    @Bind(R.id.tv_withdraw)
    TextView mTvWithdraw;
    @Bind(R.id.tv_withdraw_all)
    TextView mTvWithdrawAll;
    @Bind(R.id.withdraw_all_container)
    LinearLayout mWithdrawAllContainer;

    /**
     * canWithdraw caps the typed amount and feeds the withdraw-all button. willWithdraw prefills
     * the field and sets the gold count sent on confirm. Both are 0 when their extras are missing.
     */
    private double canWithdraw, willWithdraw;
    /**
     * Set from the default card or from a card chosen in BankCardManagerActivity. The confirm step
     * sends both as they stand at that moment.
     */
    private String cardNumber, userName;
    /**
     * Static so start() can set it before the activity exists. It is set again from the intent
     * when the screen is created.
     */
    private static WithdrawEnum withdrawType = WithdrawEnum.Normal;

    /**
     * Amounts and the type travel as intent extras; the type is also kept in the static field.
     */
    public static void start(Fragment fragment, double moneyCanWithdraw, double moneyWillWithdraw, int requestCode, WithdrawEnum type) {
        // The intent is built from the fragment's context but started through the fragment, so the
        // result is delivered to the fragment's onActivityResult under requestCode.
        Intent intent = new Intent(fragment.getContext(), WithdrawActivity.class);
        intent.putExtra("money_can_withdraw", moneyCanWithdraw);
        intent.putExtra("money_will_withdraw", moneyWillWithdraw);
        intent.putExtra("withdraw_type", type);
        withdrawType = type;
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the fragment overload, except that the result is delivered to this activity.
     */
    public static void start(FragmentActivity activity, double moneyCanWithdraw, double moneyWillWithdraw, int requestCode, WithdrawEnum type) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("money_can_withdraw", moneyCanWithdraw);
        intent.putExtra("money_will_withdraw", moneyWillWithdraw);
        intent.putExtra("withdraw_type", type);
        withdrawType = type;
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.bank_container, R.id.tv_withdraw, R.id.tv_withdraw_all})
    public void onViewClicked(View view) {
        String inputNumStr;
        // All five clickable ids land here. Card selection uses request code 1 and payment uses
        // code 2, and onActivityResult tells the two apart by these codes.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, WithdrawDetailActivity.class));
                break;
            case R.id.bank_container:
                // The select_bank_card flag is passed to the card manager. Its result for request
                // code 1 fills the bank fields in onActivityResult.
                Intent intent = new Intent(this, BankCardManagerActivity.class);
                intent.putExtra("select_bank_card", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_withdraw:
                WithdrawBean withdrawBean = new WithdrawBean();
                //提现金额
                double money = 0.00;
                // If the text can't be parsed, no request is made.
                inputNumStr = mEtWithdraw.getText().toString().trim();
                try {
                    money = Double.parseDouble(inputNumStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }

                // The gold count comes from willWithdraw, not the typed amount. For example, 1.5
                // gives 15000, and the scaled value is rounded to the nearest whole count.
                withdrawBean.setGoldNum((int) Math.round(willWithdraw * 10000));
                // The amount sent is the typed value, so input "12.50" gives 12.5. The gold count
                // above does not depend on it.
                withdrawBean.setAmt(money);
                withdrawBean.setAcctNo(cardNumber);
                withdrawBean.setBankName(mTvBankName.getText().toString());
                withdrawBean.setUserName(userName);
                withdrawBean.setWithdrawEnum(withdrawType);
                // The bean travels through the shared AppDataCache rather than the intent. Request
                // code 2 makes a successful payment close this screen as well.
                AppDataCache.getInstance().setWithdraw(withdrawBean);
                startActivityForResult(new Intent(this, CashPaymentActivity.class), 2);
                break;
            case R.id.tv_withdraw_all:
                // Fills the field with canWithdraw to two decimals in the US locale, so the
                // decimal point is a dot, which the watcher's "." check relies on. For example,
                // 1234.5 becomes "1234.50". Setting the text runs the watcher, which re-evaluates
                // the button.
                mEtWithdraw.setText(String.format(Locale.US, "%.2f", canWithdraw));
                // Moves the cursor to after the inserted text.
                mEtWithdraw.setSelection(mEtWithdraw.length());
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of card selection or payment, change
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //已选择银行卡
                    mTvBankName.setText(data.getStringExtra("bank_name"));
                    mTvBankName.setVisibility(View.VISIBLE);
                    cardNumber = data.getStringExtra("bank_card_num");
                    userName = data.getStringExtra("userName");
                    // Shows only the last four characters through the tail_num string. For
                    // example, a number ending in 6789 passes "6789".
                    mTvBankNum.setText(getString(R.string.tail_num, cardNumber.substring(cardNumber.length() - 4, cardNumber.length())));
                    break;
                case 2:
                    // Payment succeeded, so RESULT_OK is passed up to the screen that called start
                    // and this screen closes.
                    setResult(RESULT_OK);
                    finish();
                default:
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // Order matters. Views must be bound before initViews and the watcher touch them. The
        // prefilled amount is set before addInputWatcher, so the watcher does not judge it; the
        // button state for it comes from handleDefaultCard.
        initViews();
        addInputWatcher();
        // The token stored under bai_ke_token is sent with the default-card request.
        loadDefaultCard((String) SpUtils.getPreference("bai_ke_token", ""));
    }

    private void addInputWatcher() {
        mEtWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //最多保留两位小数
                if (s.toString().contains(".")) {
                    String temString = s.toString();
                    int postPointIndex = temString.indexOf(".");
                    // Counts the digits after the point. For example, "3.456" has 3, so everything
                    // from the point's index plus 3 is deleted, leaving "3.45". The deletion runs
                    // this watcher again with the shortened text.
                    if ((temString.length() - postPointIndex - 1) > 2) {
                        s.delete(postPointIndex + 3, temString.length());
                    }
                }

                String inputNumStr = s.toString().trim();
                // Empty text or a leading point skips parsing and falls through to the disabled
                // state.
                if (!TextUtils.isEmpty(inputNumStr) && !inputNumStr.startsWith(".")) {
                    double inputNum = Double.parseDouble(inputNumStr);
                    // With nothing withdrawable, or an amount that is not positive, the code also
                    // falls through to the disabled state.
                    if (canWithdraw > 0 && inputNum > 0) {
                        boolean isAbleToWithdraw = inputNum <= canWithdraw;

                        //输入框的金额大于可提现金额时显示提示
                        mTvWithdrawWarn.setVisibility(isAbleToWithdraw ? View.GONE : View.VISIBLE);
                        // The button also needs a non-empty bank name, so until a card is known it
                        // stays disabled even for a valid amount. For example, with canWithdraw
                        // 100, input 150 shows the warning and disables the button.
                        mTvWithdraw.setEnabled(isAbleToWithdraw && (inputNum > 0) && !TextUtils.isEmpty(mTvBankName.getText().toString()));
                        return;
                    }
                }
                // Reached in every case that did not return above: the warning is hidden and
                // confirm is disabled.
                mTvWithdrawWarn.setVisibility(View.GONE);
                mTvWithdraw.setEnabled(false);
            }
        });
    }

    private void loadDefaultCard(String token) {
        // The loading indicator is cleared in onError or in onComplete.
        showLoading();
        TaiGongApi.getDefaultCard(ApiUrls.baseUrl, token)
                .compose(RxSchedulers.<DefaultCardResponse>applySchedulers())
                .subscribe(new Observer<DefaultCardResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with DisposableManager under this activity.
                        DisposableManager.getInstance().addDisposable2(WithdrawActivity.this, d);
                    }

                    @Override
                    public void onNext(DefaultCardResponse value) {
                        handleDefaultCard(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetworkErrorHandler is given the error and this activity. The card views
                        // keep whatever they showed before.
                        new NetworkErrorHandler(e, WithdrawActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void handleDefaultCard(DefaultCardResponse value) {
        // A null response and null data both lead to the else branch, which hides the bank name
        // and asks the user to choose a card.
        DefaultCardResponse.DataBean dataBean = null;
        if (value != null) {
            dataBean = value.getData();
        }

        if (dataBean != null) {
            mTvBankName.setText(dataBean.getBankName());
            mTvBankName.setVisibility(View.VISIBLE);
            cardNumber = dataBean.getAcctNo();
            userName = dataBean.getUserName();
            mTvBankNum.setText(getString(R.string.tail_num, cardNumber.substring(cardNumber.length() - 4, cardNumber.length())));
            // Enabled only when the amount is positive and within canWithdraw.
            mTvWithdraw.setEnabled(isAmountWithinBalance(mEtWithdraw.getText().toString().trim()));
        } else {
            mTvBankName.setVisibility(View.GONE);
            mTvBankNum.setText("点击选择银行卡");
        }
    }

    /**
     * Returns false for text that does not parse. For example, with canWithdraw 50, "50" gives
     * true while "50.01" and "0" give false.
     */
    private boolean isAmountWithinBalance(String text) {
        try {
            double amount = Double.parseDouble(text);
            return amount > 0 && amount <= canWithdraw;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.withdraw_money));
        mTvRight.setVisibility(View.GONE);
        mTvRight.setText(getString(R.string.withdraw_detail));

        //待提现金额
        willWithdraw = getIntent().getDoubleExtra("money_will_withdraw", 0.00);
        // A zero pending amount leaves the field empty.
        if (willWithdraw != 0) {
            mEtWithdraw.setText(String.format(Locale.US, "%.2f", willWithdraw));
        }
        //可提现金额
        canWithdraw = getIntent().getDoubleExtra("money_can_withdraw", 0.00);
        // can_withdraw is a format string that is given the raw double.
        mTvMoneyCanWithdraw.setText(getString(R.string.can_withdraw, canWithdraw));

        // The intent extra replaces the static field when it is present. When it is missing, the
        // value last set by start stays.
        WithdrawEnum type = (WithdrawEnum) getIntent().getSerializableExtra("withdraw_type");
        if (type != null) {
            withdrawType = type;
        }
        // Gold-coin withdrawals lock the field to the prefilled willWithdraw and hide the
        // withdraw-all option.
        if (withdrawType == WithdrawEnum.GoldCoin) {
            mEtWithdraw.setEnabled(false);
            mWithdrawAllContainer.setVisibility(View.GONE);
        }

        // With nothing withdrawable, withdraw-all is disabled and drawn in the FF9999 color
        // instead of FFF56A.
        mTvWithdrawAll.setEnabled(canWithdraw > 0);
        mTvWithdrawAll.setTextColor(ContextCompat.getColor(this, canWithdraw > 0 ? R.color.FFF56A : R.color.FF9999));
    }

    /**
     * Passed as a Serializable extra. Java enums are serializable, so getSerializableExtra can
     * cast it back.
     */
    public enum WithdrawEnum {
        /**
         * 正常提现
         */
        Normal,
        /**
         * 金币提现
         */
        GoldCoin
    }
}
