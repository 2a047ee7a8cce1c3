/*
 * Drives the registration screen. Text watchers cache the trimmed phone, code and password inputs,
 * and enable the send-code and sign-up buttons only when those inputs pass the TextHelper checks.
 * Tapping send validates the phone, asks RegisterPresenter for an SMS code and starts a 60-second
 * countdown; its counting flag keeps the send button disabled meanwhile. Tapping sign up runs its
 * own stricter checks, shows a loading dialog and calls the presenter, which reports back through
 * the RegisterView callbacks here. onCreate must bind the views before the timer and the watchers
 * touch them.
 */
package com.solravio.taigongexpert.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.account.mvp.RegisterContract;
import com.solravio.taigongexpert.module.account.mvp.RegisterPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

public class SignUpActivity extends StatusBarLightActivity implements RegisterContract.RegisterView {
    /**
     * These views are filled in by the generated SignUpActivity$$ViewBinder during
     * ButterKnife.bind in onCreate.
     */
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_yzm)
    EditText mEtYzm;
    @Bind(R.id.tv_send_yzm)
    TextView mTvSendYzm;
    @Bind(R.id.et_set_pwd)
    EditText mEtSetPwd;
    @Bind(R.id.et_affirm_pwd)
    EditText mEtAffirmPwd;
    @Bind(R.id.tv_agreements)
    TextView mTvAgreements;
    @Bind(R.id.tv_sign_up)
    TextView mTvSignUp;
    @Bind(R.id.checkbox)
    CheckBox mCheckbox;
    @Bind(R.id.invitation_code)
    EditText mInvitationCode;
    @Bind(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Trimmed copies of the inputs, written only by the text watchers. They stay null until their
     * field is first edited, which TextUtils.isEmpty treats as empty.
     */
    private String phone;
    private String yzm;
    private String password;
    private String affirmPassword;
    private CountDownHelper countDownTimer;
    /**
     * True from the first countdown tick until onFinish. The phone watcher reads it so that typing
     * cannot re-enable the send button mid-countdown.
     */
    private boolean counting;

    private RegisterPresenter presenter;

    /**
     * Each watcher acts only in afterTextChanged. It stores the trimmed text in its field and
     * re-evaluates the sign-up button, so the button state follows every edit.
     */
    private void initTextWatchers() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
                // The send button needs both a valid phone and no running countdown; for example,
                // editing the number while 30s remain keeps it disabled.
                if(!SignUpActivity.this.counting && TextHelper.isPhoneNumber(phone)){
                    mTvSendYzm.setEnabled(true);
                }else {
                    mTvSendYzm.setEnabled(false);
                }
                updateSignUpButton();
            }
        });

        mEtYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                yzm = s.toString().trim();
                updateSignUpButton();
            }
        });

        mEtSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString().trim();
                updateSignUpButton();
            }
        });

        mEtAffirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                affirmPassword = s.toString().trim();
                updateSignUpButton();
            }
        });
    }

    /**
     * Enables sign up when the code and the confirmation are non-empty and both the password and
     * the phone pass TextHelper. Whether the two passwords match is checked only on click.
     */
    private void updateSignUpButton() {
        if (TextUtils.isEmpty(yzm) || !TextHelper.isValidPassword(password) ||
                TextUtils.isEmpty(affirmPassword) || !TextHelper.isPhoneNumber(phone)) {
            mTvSignUp.setEnabled(false);
        } else {
            mTvSignUp.setEnabled(true);
        }
    }

    private void initCountDownTimer(){
        // Both buttons start disabled, so nothing can be tapped until the watchers see valid
        // input.
        mTvSendYzm.setEnabled(false);
        mTvSignUp.setEnabled(false);
        mIvBack.setVisibility(View.VISIBLE);
        // The countdown runs 60000 ms with a 1000 ms tick; it is only built here and is started
        // from the send-code click.
        countDownTimer = new CountDownHelper(60000,1000) {
            @Override
            public void onFinish() {
                mTvSendYzm.setText(getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(true);
                SignUpActivity.this.counting = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds; for example, 59500 ms left becomes "59s"
                // followed by the resend label.
                mTvSendYzm.setText(millisUntilFinished/1000 + "s" + getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(false);
                SignUpActivity.this.counting = true;
            }
        };
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // Registers the presenter's subscription with DisposableManager under this activity.
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showSmsSent(String result) {
    }

    @Override
    public void showSmsFailure(String message) {
        ToastUtils.showLongToast(message);
    }

    @Override
    public void showRegisterError(String message) {
        ToastUtils.showToast(getString(R.string.sign_up_failure) + "," + message);
    }

    @Override
    public void showError(Throwable throwable) {
        // The handler is created with the throwable and this activity, and its constructor does
        // the handling.
        new NetworkErrorHandler(throwable, this);
    }

    @Override
    public void hideLoading() {
        // Closes the dialog opened by showLoading in the sign-up branch.
        dismissLoadingDialog();
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtils.showToast(getString(R.string.sign_up_success));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        // Runs after bind because the timer setup touches the bound views. The watchers are added
        // last, after both buttons have been disabled.
        initCountDownTimer();
        presenter = new RegisterPresenter(this);
        initTextWatchers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from updating the views of a destroyed activity.
        if (this.countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.tv_send_yzm, R.id.tv_sign_up, R.id.tv_agreements, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_yzm:
                // This local phone shadows the field and reads straight from the EditText, so
                // validation does not depend on the watcher cache.
                String phone = mEtPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getString(R.string.phone_num_can_not_be_empty));
                    return;
                }

                // Exactly 11 characters are required; for example, a 10-digit entry shows the
                // length error and sends nothing.
                if (phone.length() != 11) {
                    ToastUtils.showToast(getString(R.string.phone_num_length_is_error));
                    return;
                }

                // The countdown starts right after the request is issued, without waiting for
                // showSmsSent or showSmsFailure.
                presenter.sendSmsCode(phone, "");
                countDownTimer.start();
                break;
            case R.id.tv_sign_up:
                String phoneNum = mEtPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showToast(getString(R.string.phone_num_can_not_be_empty));
                    return;
                }
                if (phoneNum.length() != 11) {
                    ToastUtils.showToast(getString(R.string.phone_num_length_is_error));
                    return;
                }
                String yzm = mEtYzm.getText().toString().trim();
                if (TextUtils.isEmpty(yzm)) {
                    ToastUtils.showToast(getString(R.string.yzm_can_not_be_empty));
                    return;
                }
                String pwd = mEtSetPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(getString(R.string.pwd_can_not_be_empty));
                    return;
                }
                // Rejects passwords shorter than 6 characters after trimming, such as "12345".
                if (pwd.length() < 6) {
                    ToastUtils.showToast(getString(R.string.the_pwd_is_not_enough));
                    return;
                }

                String affirmPwd = mEtAffirmPwd.getText().toString().trim();
                // Compares the trimmed password and confirmation, so surrounding spaces do not
                // cause a mismatch.
                if (!pwd.equals(affirmPwd)) {
                    ToastUtils.showToast(getString(R.string.the_two_pwd_did_not_match));
                    return;
                }

                // The terms checkbox must be ticked; the terms themselves open in
                // ServiceClauseActivity from the agreements link.
                if (!mCheckbox.isChecked()) {
                    ToastUtils.showLongToast("请勾选同意太公问答服务协议");
                    return;
                }

                showLoading();
                // The invitation code is trimmed and passed even when it is empty.
                presenter.register(phoneNum, pwd, yzm, mInvitationCode.getText().toString().trim());
                break;
            case R.id.tv_agreements:
                startActivity(new Intent(this, ServiceClauseActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
