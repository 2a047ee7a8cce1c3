/*
 * Runs a phone-number change across two pages, and both pages are this same activity. On page one
 * (verifyOldPhone true), the stored phone is shown locked, an SMS code is sent with flag
 * rawphonecheck, and the code is checked on the server directly. If the check passes, the activity
 * opens itself again with verifyOldPhone false and carries the old number and code as extras. Page
 * two takes a new number and code and submits them, with the old pair, through
 * PhoneModifyPresenter. The presenter reports back through the AuthStatusView callbacks. On
 * success the stored preferences are cleared, login opens, and RESULT_OK flows back so page one
 * closes too.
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
import com.solravio.taigongexpert.entity.VerificationCheckResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.AuthStatusContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.PhoneModifyPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ReplacePhoneActivity extends StatusBarLightActivity implements AuthStatusContract.AuthStatusView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_yzm)
    EditText mEtYzm;
    @Bind(R.id.tv_send_yzm)
    TextView mTvSendYzm;
    @Bind(R.id.tv_phone_is_unusable)
    TextView mTvPhoneIsUnusable;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Sends SMS codes and the final modify request. It is created in onCreate with this activity
     * passed in for its callbacks.
     */
    private PhoneModifyPresenter phonePresenter;
    //true第一步:验证手机号
    //false第二步:输入新手机号
    private boolean verifyOldPhone;

    //第一次验证的手机号码
    private String rawPhoneNumber;
    //第一次验证的验证码
    private String rawVerifyCode;
    /**
     * Counts down 60 s in 1 s ticks after a code is sent and keeps the send button disabled until
     * onFinish enables it again. It is cancelled in onDestroy.
     */
    private CountDownHelper countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone);
        ButterKnife.bind(this);
        phonePresenter = new PhoneModifyPresenter(this);
        // If the extra is missing it defaults to true, so a plain launch opens the old-phone page.
        // On that page the two raw extras are null, and they are read only when page two submits.
        verifyOldPhone = getIntent().getBooleanExtra("enter_verify_old_phone_page", true);
        rawPhoneNumber = getIntent().getStringExtra("rawPhoneNumber");
        rawVerifyCode = getIntent().getStringExtra("verifyRaw");
        initViews();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(verifyOldPhone ? getString(R.string.verify_old_phone_page) : getString(R.string.verify_new_phone_page));
        mTvCommit.setText(verifyOldPhone ? getString(R.string.next) : getString(R.string.commit));
        mTvPhoneIsUnusable.setVisibility(verifyOldPhone ? View.VISIBLE : View.GONE);
        mEtPhone.setEnabled(!verifyOldPhone);
        // Page one fills in the phone saved under the "phone" key and disables editing, so the
        // code goes to the current number. Page two starts with an empty field.
        String pPhone = (String) SpUtils.getPreference(this, "phone", "");
        mEtPhone.setText(!verifyOldPhone ? "" : pPhone);
        countDownTimer = new CountDownHelper(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                mTvSendYzm.setText(getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 42500 ms left shows as 42, then s, then the resend text, because
                // integer division drops the fraction.
                mTvSendYzm.setText(millisUntilFinished / 1000 + "s" + getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(false);
            }
        };
    }

    /**
     * Combines page one's number and code, taken from the intent, with the new number and code
     * typed on this page. The password is sent as an empty string.
     */
    private Map<String, Object> buildModifyParams() {
        Map<String, Object> param = new HashMap<>(6);
        param.put("Method", "MarTian.WebSitePortal.Handler.AjaxCommon.ModifyCellPhoneNumber");
        param.put("rawPhoneNumber", rawPhoneNumber);
        param.put("newPhoneNumber", mEtPhone.getText().toString().trim());
        param.put("verifyRaw", rawVerifyCode);
        param.put("verifyNew", mEtYzm.getText().toString().trim());
        param.put("password", "");
        param.put("AccountId", SpUtils.getPreference(this, "Account_Id", ""));
        return param;
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> header = new HashMap<>(2);
        // The header is built anew for each request, so it uses the token stored at that moment.
        header.put("Authorization", "Bearer " + SpUtils.getPreference(this, "token", ""));
        header.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return header;
    }

    @OnClick({R.id.iv_back, R.id.tv_send_yzm, R.id.tv_phone_is_unusable, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_yzm:
                String phoneNum = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showToast(getString(R.string.phone_verify));
                    return;
                }
                // Only the length is checked. An entry of 10 or 12 characters gets the length
                // toast and no request is made.
                if (phoneNum.length() != 11) {
                    ToastUtils.showToast(getString(R.string.phone_length_error));
                } else {
                    //发送验证码
                    String webApiPath = (String) SpUtils.getPreference(this, "webApiPath", "");
                    // If no webApiPath is stored, the tap does nothing and no message is shown.
                    if (!TextUtils.isEmpty(webApiPath)) {
                        // The flag tells the server which step the code is for. It matches the
                        // rawphonecheck flag used when page one checks the code.
                        String flag = verifyOldPhone ? "rawphonecheck" : "newphonecheck";
                        phonePresenter.sendSmsCode(phoneNum, flag);
                    }
                }
                break;
            case R.id.tv_phone_is_unusable:
                startActivity(new Intent(this, NewPhoneIdentificationActivity.class));
                break;
            case R.id.tv_commit:
                // An empty code stops both pages before any request is made.
                if (TextUtils.isEmpty(mEtYzm.getText().toString().trim())) {
                    ToastUtils.showInfoToast("请输入验证码");
                } else {
                    if (verifyOldPhone) {
                        //如果是老手机则需要验证code,再跳转到第二页
                        showLoading();

                        // Page one checks the code itself instead of going through the presenter.
                        // Its loading dialog is closed in onError or onComplete.
                        Map<String, Object> params = new HashMap<>();
                        params.put("phoneNumber", mEtPhone.getText().toString().trim());
                        params.put("VerificationCode", mEtYzm.getText().toString().trim());
                        params.put("flag", "rawphonecheck");
                        params.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.CheckVerificationCode");
                        params.put("AccountId", SpUtils.getPreference(ReplacePhoneActivity.this, "Account_Id", ""));

                        String webApiPath2 = (String) SpUtils.getPreference(ReplacePhoneActivity.this, "webApiPath", "");
                        TaiGongApi.checkVerificationCode(webApiPath2, params)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new Observer<VerificationCheckResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // The disposable is registered with the manager under this
                                        // activity, the same way addDisposable registers the
                                        // presenter's requests.
                                        DisposableManager.getInstance().addDisposable(ReplacePhoneActivity.this, d);
                                    }

                                    @Override
                                    public void onNext(VerificationCheckResponse data) {
                                        if (data != null) {
                                            // A state of Fail shows the server's error text. Any
                                            // other state counts as a pass and opens page two.
                                            if ("Fail".equals(data.getState())) {
                                                ToastUtils.showInfoToast(data.getErr());
                                            } else {
                                                // Page two is started for a result with request code
                                                // 1, so when it returns RESULT_OK, onActivityResult
                                                // finishes this page as well.
                                                Intent intent = new Intent(ReplacePhoneActivity.this, ReplacePhoneActivity.class);
                                                intent.putExtra("enter_verify_old_phone_page", false);
                                                intent.putExtra("rawPhoneNumber", mEtPhone.getText().toString().trim());
                                                intent.putExtra("verifyRaw", mEtYzm.getText().toString().trim());
                                                startActivityForResult(intent, 1);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The handler is created only for what its constructor
                                        // does with the error and this activity. The instance is
                                        // not kept.
                                        new NetworkErrorHandler(e, ReplacePhoneActivity.this);
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissLoadingDialog();
                                    }
                                });
                    } else {
                        //如果是新手机直接调用认证接口
                        //请求数据
                        String webApiPath = (String) SpUtils.getPreference(this, "webApiPath", "");
                        // This is the same guard as for sending a code: without a stored
                        // webApiPath, the commit tap does nothing.
                        if (!TextUtils.isEmpty(webApiPath)) {
                            phonePresenter.commitPhoneModify(webApiPath, buildHeaders(), buildModifyParams());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returning success means page two succeeded. Passing RESULT_OK up closes
        // page one as well, and whichever screen started page one gets RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initViews created
        // the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        DisposableManager.getInstance().addDisposable(this, disposable);
    }

    @Override
    public void showStatus(String body) {
        ToastUtils.showToast(body);
    }

    @Override
    public void showError(Throwable throwable) {
        new NetworkErrorHandler(throwable, this);
    }

    @Override
    public void showTitle(String title) {
        ToastUtils.showToast(title);
    }

    @Override
    public void showMessage(String message) {
        // The message argument is ignored. A fixed toast is shown and the 60 s countdown starts,
        // which disables the send button on its first tick.
        ToastUtils.showInfoToast("验证码发送中");
        countDownTimer.start();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showSuccess() {
        ToastUtils.showToast(getString(R.string.modify_success));
        SpUtils.clearPreferences(this);
        SpUtils.putPreference(this, "first_use", false);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("need_destroy_old_page", true);
        startActivity(intent);
        // When this is page two, RESULT_OK makes page one finish as well.
        setResult(RESULT_OK);
        finish();
    }
}
