/*
 * Resets a password using the phone number, an SMS code and a repeated new password. Text watchers
 * copy each trimmed field into phone, yzm, pwd and affirmPwd and then recompute whether the
 * send-code and confirm buttons are enabled. A send-code click starts a 60-second countdown and
 * asks FindBackPresenter for a code. The presenter answers through the FindBackView callbacks: if
 * the send fails, the countdown is rolled back, and if the reset succeeds, a toast is shown and
 * the screen closes. onCreate must bind the views before initViews and addTextWatchers touch them.
 */
package com.solravio.taigongexpert.module.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.account.mvp.FindBackContract;
import com.solravio.taigongexpert.module.account.mvp.FindBackPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

public class ForgetPwdActivity extends StatusBarLightActivity implements FindBackContract.FindBackView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_yzm)
    EditText mEtYzm;
    @Bind(R.id.tv_send_yzm)
    TextView mTvSendYzm;
    @Bind(R.id.et_pwd)
    EditText mEtPwd;
    @Bind(R.id.et_affirm_pwd)
    EditText mEtAffirmPwd;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Created in onCreate and receives this activity as its view, so every request result comes
     * back through the callbacks below.
     */
    private FindBackPresenter presenter;

    /**
     * Trimmed text of the phone field; it stays null until the field is first edited.
     */
    private String phone;

    private String yzm;

    private String pwd;

    private String affirmPwd;

    private CountDownHelper countDownTimer;

    /**
     * Set on each countdown tick and cleared by onFinish or stopCountDownIfSending; while it is
     * true, the phone watcher keeps the send-code button disabled.
     */
    private boolean isCountingDown;

    /**
     * True from a send-code click until the presenter answers that request.
     */
    private boolean isSendingSms;

    /**
     * Acts only while a send request is pending. A failure from resetPassword therefore leaves a
     * countdown from an earlier, already answered send running untouched.
     */
    private void stopCountDownIfSending() {
        if (!isSendingSms) {
            return;
        }
        isSendingSms = false;
        countDownTimer.cancel();
        isCountingDown = false;
        mTvSendYzm.setText(getString(R.string.resend_verification));
        // The label and enabled state match what onFinish sets, so a failed send looks the same as
        // a finished countdown.
        mTvSendYzm.setEnabled(TextHelper.isPhoneNumber(phone));
    }

    private void addTextWatchers() {
        //给输入框设置文本监听器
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
                // For example, a valid number typed during the countdown still leaves the button
                // disabled until onFinish re-checks the number.
                if (!isCountingDown && TextHelper.isPhoneNumber(phone)) {
                    mTvSendYzm.setEnabled(true);
                } else {
                    mTvSendYzm.setEnabled(false);
                }
                updateConfirmButton();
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
                updateConfirmButton();
            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pwd = s.toString().trim();
                updateConfirmButton();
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
                affirmPwd = s.toString().trim();
                updateConfirmButton();
            }
        });
    }

    private void updateConfirmButton() {
        // affirmPwd is only checked for being non-empty here; whether it equals pwd is checked
        // when confirm is clicked.
        boolean enable = !TextUtils.isEmpty(yzm) && TextHelper.isValidPassword(pwd) && !TextUtils.isEmpty(affirmPwd) && TextHelper.isPhoneNumber(phone);
        mTvConfirm.setEnabled(enable);
    }

    private void initViews() {
        // The shared title bar shows the back icon and this screen's title and hides its divider
        // line.
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.forget_pwd_title);
        mLine.setVisibility(View.GONE);

        // The countdown lasts 60 seconds and ticks once per second. onFinish restores the plain
        // resend label and re-enables the button when the phone number is valid.
        countDownTimer = new CountDownHelper(60 * 1000L, 1000L) {
            @Override
            public void onFinish() {
                mTvSendYzm.setText(getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(TextHelper.isPhoneNumber(phone));
                isCountingDown = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, so 42500 ms left shows as "42s"
                // in front of the resend text.
                mTvSendYzm.setText(millisUntilFinished / 1000L + "s" + getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(false);
                isCountingDown = true;
            }
        };
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // Hands the request's subscription to DisposableManager under this activity.
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showSmsCode(String s) {
        // Only ends the pending-send state; the countdown started by the click keeps running.
        isSendingSms = false;

    }

    @Override
    public void showSuccess(String message) {
        ToastUtils.showToast(message);
        finish();
    }

    @Override
    public void showError(Throwable e) {
        // Rolls back the countdown first, but only if this error answers a send-code request.
        stopCountDownIfSending();
        new NetworkErrorHandler(e,this);
    }

    @Override
    public void showFailure(String message) {
        // Rolls back a pending send the same way showError does, then shows the server's message.
        stopCountDownIfSending();
        ToastUtils.showToast(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Must run before initViews and addTextWatchers, which both dereference the bound views.
        ButterKnife.bind(this);

        presenter = new FindBackPresenter(this);

        initViews();

        addTextWatchers();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from updating views after the activity is
        // destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send_yzm, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_yzm:
                // The countdown starts before the request returns, which disables the button at
                // once; isSendingSms lets a failure callback undo this.
                showLoading();
                isSendingSms = true;
                countDownTimer.start();
                presenter.sendSmsCode(phone, "findbackpwd");
                break;
            case R.id.tv_confirm:
                // On a mismatch, a toast is shown and no loading dialog or request is started.
                if (!pwd.equals(affirmPwd)) {
                    ToastUtils.showToast(getString(R.string.the_two_pwd_did_not_match));
                    return;
                }
                showLoading();
                presenter.resetPassword(phone,yzm,pwd);
                break;
        }
    }
}
