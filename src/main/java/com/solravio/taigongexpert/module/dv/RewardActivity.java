/*
 * Lets the user pick a preset reward amount or type one in, then starts a WXPayEntryActivity
 * payment for it and returns RESULT_OK to its caller when that payment succeeds. onCreate binds
 * the views, reads the append_reward flag and installs listeners that keep the typed amount and
 * the preset radio buttons mutually exclusive. onViewClicked validates the amount and picks the
 * order id and PayOrderEnum from the flag. It then launches the payment with request code 1, which
 * onActivityResult matches.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.utils.ToastUtils;

/**
 * 打赏页面
 */
public class RewardActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.container)
    RadioGroup mContainer;
    @Bind(R.id.et_money)
    EditText mEtMoney;
    @Bind(R.id.five)
    RadioButton mFive;
    @Bind(R.id.ten)
    RadioButton mTen;
    @Bind(R.id.twenty)
    RadioButton mTwenty;

    /**
     * Read once from the launching Intent and false when absent. True pays against the shareId
     * extra as APPEND_REWARD; false pays against article_id as ARTICLE_REWARD.
     */
    private boolean appendReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        appendReward = getIntent().getBooleanExtra("append_reward", false);
        initViews();
        initListeners();
    }

    private void bindRadioListener(RadioButton radioButton) {
        if (radioButton != null) {
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // Selecting a preset wipes the typed amount, and the emptiness check avoids a
                    // redundant setText. The empty text left by setText(null) fails the watcher's
                    // non-empty test, so the preset just checked is not cleared again.
                    if (!TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                        mEtMoney.setText(null);
                    }
                }
            });
        }
    }


    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.reward));
        // Five is preselected, so tapping pay without typing sends 5.
        mContainer.check(R.id.five);
    }

    private void initListeners() {
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text clears every preset, so only one source of the amount is
                // active. Emptying the field again leaves the group unchecked.
                if (!TextUtils.isEmpty(s.toString())) {
                    mContainer.clearCheck();
                }
            }
        });
        bindRadioListener(mFive);
        bindRadioListener(mTen);
        bindRadioListener(mTwenty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to startPaymentForResult below. A successful
        // payment is passed up as RESULT_OK and this screen closes; other results keep it open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.pay: {
                String cashString = mEtMoney.getText().toString().trim();
                // Checks run in order: nothing typed and no preset, then a typed zero, then pay. A
                // typed amount is read as a decimal number here and takes precedence over the
                // preset.
                if (TextUtils.isEmpty(cashString) && mContainer.getCheckedRadioButtonId() == -1) {
                    ToastUtils.show("请选择打赏金额");
                } else if (!TextUtils.isEmpty(cashString) && (".".equals(cashString) || Double.parseDouble(cashString) == 0)) {
                    ToastUtils.show("打赏金额不能为0");
                } else {
                    String money = "0";
                    // Typed text wins over the preset: "12.5" sends 12.5, while an empty field
                    // with ten checked sends "10".
                    if (!TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                        money = mEtMoney.getText().toString().trim();
                    } else {
                        switch (mContainer.getCheckedRadioButtonId()) {
                            case R.id.five:
                                money = "5";
                                break;
                            case R.id.ten:
                                money = "10";
                                break;
                            case R.id.twenty:
                                money = "20";
                                break;
                        }
                    }
                    String orderNumber;
                    PayOrderEnum mPayOrderEnum;
                    if (appendReward) {
                        orderNumber = getIntent().getStringExtra("shareId");
                        mPayOrderEnum = PayOrderEnum.APPEND_REWARD;
                    } else {
                        orderNumber = getIntent().getStringExtra("article_id");
                        mPayOrderEnum = PayOrderEnum.ARTICLE_REWARD;
                    }
                    // The amount string is parsed to a double here. The trailing 1 is the request
                    // code that onActivityResult checks.
                    WXPayEntryActivity.startPaymentForResult(this, orderNumber,
                            Double.parseDouble(money), 0, mPayOrderEnum, 1);
                }
                break;
            }
        }
    }
}
