/*
 * Collects a cardholder name, bank and card number and submits them to bind a bank card. onCreate
 * binds the views and prefills the name from the stored real_name preference. Tapping the bank
 * field opens BankListActivity with request code 1, and onActivityResult copies the returned
 * bank_name into that field. The add button checks the name, bank and number in that order and
 * stops at the first problem with a toast. It then builds the request parameters, including the
 * stored token, and calls submitBankCard, which finishes with RESULT_OK when the server state is
 * 1.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_bank)
    TextView mEtBank;
    @Bind(R.id.et_bank_num)
    EditText mEtBankNum;

    /**
     * Shows a loading dialog first. onError or onComplete dismisses it, because handleResponse
     * does not.
     */
    private void submitBankCard(Map<String, Object> params) {
        showLoadingDialog(null);
        // Sends the request to ApiUrls.baseUrl with the four parameters from buildRequestParams.
        TaiGongApi.bindWallet(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with DisposableManager under this activity.
                        DisposableManager.getInstance().addDisposable2(AddBankCardActivity.this,
                                d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse value) {
                        handleResponse(value);
                    }

                    // State 1 toasts success, sets RESULT_OK and finishes. State 508 shows a
                    // longer toast saying the card is already bound. Any other state toasts
                    // failure and keeps the screen open. A null response shows nothing.
                    private void handleResponse(BaiKeBaseResponse bean) {
                        if (bean != null) {
                            if (bean.getState() == 1) {
                                ToastUtils.showShort("添加成功");
                                setResult(RESULT_OK);
                                finish();
                            } else if (bean.getState() == 508) {
                                ToastUtils.showLong("您输入的银行卡已绑定过，不能重复绑定");
                            } else {
                                ToastUtils.showShort("添加失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Reporting is left to the NetworkErrorHandler constructor, and the
                        // instance is not kept.
                        new NetworkErrorHandler(e, AddBankCardActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.add_bank_card));
        mEtName.setText((String) SpUtils.getPreference("real_name", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call for the bank field. Any other
        // result leaves the bank field unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mEtBank.setText(data.getStringExtra("bank_name"));
        }
    }

    /**
     * Re-reads and trims all three fields at submit time. The capacity of 4 matches the four keys
     * put below.
     */
    private Map<String, Object> buildRequestParams() {
        String acctNo = mEtBankNum.getText().toString().trim();
        String acctName = mEtName.getText().toString().trim();
        String bankName = mEtBank.getText().toString().trim();
        // The token comes from the bai_ke_token preference.
        String token = (String) SpUtils.getPreference(this, "bai_ke_token", "");
        Map<String, Object> params = new HashMap<>(4);
        params.put("acctNo", acctNo);
        params.put("acctName", acctName);
        params.put("bankName", bankName);
        params.put("token", token);
        return params;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);

        initViews();
    }

    @OnClick({R.id.iv_back, R.id.et_bank, R.id.tv_add_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_bank:
                Intent intent = new Intent(this, BankListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_add_bank_card:
                // Checks run in order: name, then bank, then card number. Only the first failing
                // check shows a toast.
                String realName = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showShort("请填写姓名");
                    return;
                }

                String bank = mEtBank.getText().toString().trim();
                if (TextUtils.isEmpty(bank)) {
                    ToastUtils.showShort("请选择开户银行");
                    return;
                }

                String bankCardNum = mEtBankNum.getText().toString().trim();
                if (TextUtils.isEmpty(bankCardNum)) {
                    ToastUtils.showShort("请填写银行卡号");
                    return;
                } else if (bankCardNum.length() < 16 || bankCardNum.length() > 19) {
                    ToastUtils.showShort("请输入正确的卡号");
                    return;
                }
                submitBankCard(buildRequestParams());
                break;
        }
    }
}
