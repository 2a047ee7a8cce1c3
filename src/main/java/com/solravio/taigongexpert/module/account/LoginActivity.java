/*
 * Logs in either with an account and password or with a phone number and SMS code. A radio group
 * switches between the two modes, and both modes reuse the same two input fields. onCreate binds
 * the views and may open sign-up on top. initViews then starts in message mode, prefills the saved
 * account and builds the 60-second countdown, and the listeners are attached last. Text watchers
 * enable the login and send-code buttons and show or hide the clear icons. A login click checks
 * both fields and calls LoginPresenter, whose showUserInfo callback stores a flag, finishes the
 * tracked activities and opens MainActivity.
 */
package com.solravio.taigongexpert.module.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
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

import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.AppManager;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.module.account.mvp.LoginContract;
import com.solravio.taigongexpert.module.account.mvp.LoginPresenter;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

public class LoginActivity extends StatusBarLightActivity implements LoginContract.LoginView {

    @Bind(R.id.rb_login_by_pwd)
    RadioButton mRbLoginByPwd;
    @Bind(R.id.rb_login_by_message)
    RadioButton mRbLoginByMessage;
    @Bind(R.id.rg_container)
    RadioGroup mRgContainer;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_pwd)
    EditText mEtPwd;
    @Bind(R.id.tv_send_yzm)
    TextView mTvSendYzm;
    @Bind(R.id.tv_login_in)
    TextView mTvLoginIn;
    @Bind(R.id.account_clear)
    ImageView mAccountClear;
    @Bind(R.id.pwd_clear)
    ImageView mPwdClear;

    /**
     * Starts false to match the message mode chosen in initViews; only the radio group listener
     * changes it.
     */
    private boolean loginByPwd = false;

    private LoginPresenter presenter;

    private CountDownHelper countDownTimer;

    /**
     * Set by onTick and cleared by onFinish; the phone watcher will not enable send-code while it
     * is true.
     */
    private boolean isCountingDown;

    private void bindListeners() {
        //给选择按钮添加点击事件
        mRgContainer.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_login_by_pwd:
                    loginByPwd = true;
                    switchToPwdLogin();
                    break;
                case R.id.rb_login_by_message:
                    loginByPwd = false;
                    switchToMessageLogin();
                    break;
            }
        });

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
                String phone = s.toString().trim();
                // Login is enabled only when both fields are non-empty; the password watcher
                // applies the same rule from its side.
                mTvLoginIn.setEnabled(!TextUtils.isEmpty(mEtPwd.getText().toString().trim())
                        && !TextUtils.isEmpty(phone));
                if (!loginByPwd) {
                    // In message mode, any 11-character input counts as valid here; in password
                    // mode, send-code is hidden and is not updated.
                    boolean validPhone = !TextUtils.isEmpty(phone) && phone.length() == 11;
                    mTvSendYzm.setEnabled(validPhone && !isCountingDown);
                }

                mAccountClear.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
            }
        });
        // Shows the clear icon only while the field has focus and holds text, and hides it when
        // focus leaves.
        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            //获得焦点
            if (hasFocus) {
                String phone = mEtPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    mAccountClear.setVisibility(View.VISIBLE);
                }
            } else {
                //失去焦点
                mAccountClear.setVisibility(View.GONE);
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
                String pwdOrCode = s.toString().trim();
                // Mirrors the phone watcher's rule, so whichever field changes last decides
                // whether login is enabled.
                mTvLoginIn.setEnabled(!TextUtils.isEmpty(mEtPhone.getText().toString().trim())
                        && !TextUtils.isEmpty(pwdOrCode));
                mPwdClear.setVisibility(TextUtils.isEmpty(pwdOrCode) ? View.GONE : View.VISIBLE);
            }
        });
        mEtPwd.setOnFocusChangeListener((v, hasFocus) -> {
            //获得焦点
            if (hasFocus) {
                String pwdOrCode = mEtPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(pwdOrCode)) {
                    mPwdClear.setVisibility(View.VISIBLE);
                }
            } else {
                //失去焦点
                mPwdClear.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        switchToMessageLogin();

        // The saved account is written before bindListeners runs, so no watcher reacts to it; that
        // is why send-code is enabled here without a length check.
        String account = (String) SpUtils.getPreference("user_account", "");
        if (!TextUtils.isEmpty(account)) {
            mEtPhone.setText(account);
            mEtPhone.setSelection(account.length());
            mAccountClear.setVisibility(View.VISIBLE);
            mTvSendYzm.setEnabled(true);
        }

        countDownTimer = new CountDownHelper(60 * 1000L, 1000L) {
            @Override
            public void onFinish() {
                mTvSendYzm.setText(getString(R.string.resend_verification));
                // Unlike the phone watcher, this re-enables send-code without checking the current
                // phone text.
                mTvSendYzm.setEnabled(true);
                isCountingDown = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                mTvSendYzm.setText(millisUntilFinished / 1000L + "s" + getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(false);
                isCountingDown = true;
            }
        };
    }

    /**
     * Calling setChecked keeps the radio state in step when this method is called directly.
     */
    private void switchToPwdLogin() {
        mRbLoginByPwd.setChecked(true);
        mEtPhone.setHint(getString(R.string.please_input_account));
        mEtPwd.setHint(getString(R.string.please_input_pwd));
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.login_pwd);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEtPwd.setCompoundDrawables(drawable, null, null, null);
        mTvSendYzm.setVisibility(View.GONE);
        // Plain text input allows accounts that are not phone numbers.
        mEtPhone.setInputType(InputType.TYPE_CLASS_TEXT);
        mAccountClear.setVisibility(View.GONE);

        // The password variation must be combined with the text class for the input to be masked.
        mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Clearing the field makes its watcher disable login, so a leftover code is never sent as
        // a password.
        mEtPwd.setText(null);
        mPwdClear.setVisibility(View.GONE);
    }

    /**
     * Does not touch the countdown or recompute whether send-code is enabled; the phone watcher
     * does that on the next edit.
     */
    private void switchToMessageLogin() {
        mRbLoginByMessage.setChecked(true);
        mEtPwd.setHint(getString(R.string.please_input_yzm));
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.login_yzm);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEtPwd.setCompoundDrawables(drawable, null, null, null);
        mTvSendYzm.setVisibility(View.VISIBLE);
        mAccountClear.setVisibility(View.GONE);


        mEtPhone.setHint(getString(R.string.please_input_tel));
        mEtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT);
        mEtPwd.setText(null);
        mPwdClear.setVisibility(View.GONE);
    }

    private void exitPage() {
        // When the launching intent asks for it, MainActivity is started before this screen
        // finishes; otherwise the screen just finishes.
        if (getIntent().getBooleanExtra("need_destroy_old_page", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showUserInfo(InfoResponse.DataBean infoBean) {
        // 记住用户大V认证状态
        SpUtils.putPreference("dv_certification_state", infoBean.isSavant());
        ToastUtils.showToast(getString(R.string.login_success));
        AppManager.getInstance().finishAll();
        Intent intent = new Intent(activity, MainActivity.class);
        // A gold count of 5 sets have_user_reward to true, and 0 sets it to false; the count
        // itself is passed along too.
        intent.putExtra("have_user_reward", infoBean.getCurrentGoldNum() > 0);
        intent.putExtra("CurrentGoldNum", infoBean.getCurrentGoldNum());
        startActivity(intent);
    }

    @Override
    public void onVerifySuccess() {
        // Only shows a toast, because the countdown already started when send-code was clicked.
        ToastUtils.showToast(getString(R.string.yzm_send_success));
    }

    @Override
    public void onBackPressed() {
        // Makes the system back key behave the same as the back icon.
        exitPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Sign-up opens on top at once, leaving this screen underneath.
        if (getIntent().getBooleanExtra("need_sign_up", false)) {
            Intent intent = new Intent(this, SignUpActivity.class);
            startActivity(intent);
        }
        // initViews runs before bindListeners so that the starting mode and the prefilled account
        // do not trigger the listeners.
        initViews();

        presenter = new LoginPresenter(this);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.tv_sign_up, R.id.iv_back, R.id.tv_send_yzm, R.id.tv_login_in,
            R.id.tv_forget_pwd, R.id.account_clear, R.id.pwd_clear, R.id.tv_agreements})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_up:
                Intent intent = new Intent(this, SignUpActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.tv_send_yzm:
                // The countdown starts right after the request is issued and does not wait for its
                // result.
                presenter.verifySmsCode(mEtPhone.getText().toString().trim(), "phonelogin");
                countDownTimer.start();
                break;
            case R.id.tv_login_in:
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getString(R.string.phone_num_can_not_be_empty));
                    return;
                }

                String pwd = mEtPwd.getText().toString().trim();
                // The message reuses the pwd variable, and its text depends on whether a password
                // or a code was expected.
                if (TextUtils.isEmpty(pwd)) {
                    if (loginByPwd) {
                        pwd = getString(R.string.pwd_can_not_be_empty);
                    } else {
                        pwd = getString(R.string.yzm_can_not_be_empty);
                    }
                    ToastUtils.showToast(pwd);
                    return;
                }
                // The mode flag tells the presenter whether the second field holds a password or
                // an SMS code.
                presenter.login(loginByPwd, phone, pwd);
                break;
            case R.id.tv_forget_pwd:
                Intent forgetActIntent = new Intent(this, ForgetPwdActivity.class);
                startActivity(forgetActIntent);
                break;
            case R.id.account_clear:
                // Clearing the text also fires the phone watcher, which disables login and
                // recomputes send-code.
                mEtPhone.setText(null);
                mAccountClear.setVisibility(View.GONE);
                break;
            case R.id.pwd_clear:
                mEtPwd.setText(null);
                mPwdClear.setVisibility(View.GONE);
                break;
            case R.id.tv_agreements:
                startActivity(new Intent(this, ServiceClauseActivity.class));
                break;
        }
    }
}
