/*
 * Collects a replacement phone number, an SMS code and the account password, and submits them as a
 * phone-number change. onCreate binds the views and creates the presenter with this activity as
 * its view, then fills the old-number field from stored preferences and prepares a 60-second
 * resend countdown. Clicks validate the input and call the presenter, which reports back through
 * the AuthStatusView callbacks. Among these, showMessage starts the countdown and showSuccess
 * clears stored data and returns to login. The countdown is the only long-lived state, and it is
 * cancelled in onDestroy.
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
import com.solravio.taigongexpert.base.AppManager;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.AuthStatusContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.PhoneModifyPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 新手机验证
 */
public class NewPhoneIdentificationActivity extends StatusBarLightActivity implements AuthStatusContract.AuthStatusView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.et_old_phone)
    EditText mEtOldPhone;

    @Bind(R.id.et_new_phone)
    EditText mEtNewPhone;

    @Bind(R.id.et_yzm)
    EditText mEtYzm;

    @Bind(R.id.tv_send_yzm)
    TextView mTvSendYzm;

    @Bind(R.id.et_set_pwd)
    EditText mEtSetPwd;

    /**
     * Created in initView, started by showMessage and cancelled in onDestroy.
     */
    private CountDownHelper mCountDownTimer;

    private PhoneModifyPresenter mPresenter;

    /* ================================================================================
     * Init
     * ================================================================================ */

    /**
     * 构建修改手机号参数
     *
     * @return 修改手机号参数
     */
    private Map<String, Object> buildModifyPhoneParams(String newPhone, String verifyCode, String password) {
        // The old number is read from its field at submit time, so whatever the field holds then
        // is sent, not necessarily the value loaded in initView. The new number, code and password
        // arrive already trimmed from onViewClicked.
        Map<String, Object> params = new HashMap<>(6);
        params.put("Method", "MarTian.WebSitePortal.Handler.AjaxCommon.ModifyCellPhoneNumber");
        params.put("rawPhoneNumber", mEtOldPhone.getText().toString().trim());
        params.put("newPhoneNumber", newPhone);
        params.put("verifyRaw", "");
        params.put("verifyNew", verifyCode);
        params.put("password", password);
        params.put("AccountId", SpUtils.getPreference(this, "Account_Id", ""));
        return params;
    }

    private void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.new_phone_identification_page));
        mEtOldPhone.setText((String) SpUtils.getPreference(this, "phone", ""));
        // Runs 60 000 ms in 1 000 ms steps. While it counts, the send button is disabled and shows
        // the remaining whole seconds; on finish it is re-enabled with the resend text.
        mCountDownTimer = new CountDownHelper(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                mTvSendYzm.setText(getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59 500 ms left shows as 59s followed by
                // the resend text.
                mTvSendYzm.setText(millisUntilFinished / 1000 + "s" + getString(R.string.resend_verification));
                mTvSendYzm.setEnabled(false);
            }
        };
    }

    private Map<String, String> buildAuthHeaders() {
        Map<String, String> param = new HashMap<>(2);
        // The stored token is sent as a Bearer credential with the modify request.
        param.put("Authorization", "Bearer " + SpUtils.getPreference(this, "token", ""));
        param.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return param;
    }

    /* ================================================================================
     * From AuthStatusContract.AuthStatusView
     * ================================================================================ */

    @Override
    public void addDisposable(Disposable disposable) {
        // Each subscription is registered with DisposableManager under this activity.
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showStatus(String status) {
        ToastUtils.show(status);
    }

    @Override
    public void showError(Throwable t) {
        // The handler is constructed with the error and this activity and is not kept, so its
        // constructor does the handling.
        new NetworkErrorHandler(t, this);
    }

    @Override
    public void showTitle(String title) {
        ToastUtils.show(title);
    }

    @Override
    public void showMessage(String message) {
        // The message argument is not shown. A fixed sending notice appears and the countdown
        // starts, so the button is locked only once the presenter reports the code request.
        ToastUtils.showInfo("验证码发送中");
        mCountDownTimer.start();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showSuccess() {
        ToastUtils.show(getString(R.string.modify_success));
        // Resets stored preferences through SpUtils, then finishes every activity tracked by
        // AppManager before opening the login screen.
        SpUtils.initDefaults();
        // 关闭所有页面
        AppManager.getInstance().finishAll();
        // 跳转至登录页面
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("need_destroy_old_page", true);
        startActivity(intent);
    }

    /* ================================================================================
     * Lifecycle
     * ================================================================================ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone_identification);
        // Views must be bound before initView, which writes to them, and the presenter must exist
        // before any click can reach onViewClicked.
        ButterKnife.bind(this);
        mPresenter = new PhoneModifyPresenter(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the send button after the activity is gone;
        // the null check covers a destroy that happens before initView ran.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /* ================================================================================
     * Click events
     * ================================================================================ */

    @OnClick({R.id.iv_back, R.id.tv_send_yzm, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_yzm:
                // 发送验证码
                String newPhone = mEtNewPhone.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    ToastUtils.show(getString(R.string.phone_verify));
                    return;
                }

                // Only a number of exactly 11 characters after trimming passes; for example, 10 or
                // 12 digits shows the length error and sends nothing.
                if (newPhone.length() != 11) {
                    ToastUtils.show(getString(R.string.phone_length_error));
                    return;
                }

                String webApiPath = (String) SpUtils.getPreference(this, "webApiPath", "");
                // With no stored webApiPath the click does nothing further: no loading dialog is
                // shown and no request is made.
                if (!TextUtils.isEmpty(webApiPath)) {
                    showLoading();
                    mPresenter.sendSmsCode(newPhone, "newphonecheck");
                }
                break;
            case R.id.tv_next:
                // 下一步
                String newPh = mEtNewPhone.getText().toString().trim();
                if (TextUtils.isEmpty(newPh)) {
                    ToastUtils.show(getString(R.string.phone_verify));
                    return;
                }

                // These are the same empty and 11-character checks as the send button, followed by
                // non-empty code and password checks. They run in that order, and the first
                // failure shows its message and returns.
                if (newPh.length() != 11) {
                    ToastUtils.show(getString(R.string.phone_length_error));
                    return;
                }

                String yzm = mEtYzm.getText().toString().trim();
                if (TextUtils.isEmpty(yzm)) {
                    ToastUtils.show(getString(R.string.please_input_yzm));
                    return;
                }

                String pwd = mEtSetPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(getString(R.string.password_is_empty));
                    return;
                }

                String wa = (String) SpUtils.getPreference(this, "webApiPath", "");
                // The loading dialog is shown first, then the stored webApiPath is passed to the
                // presenter together with the auth headers and the request body.
                if (!TextUtils.isEmpty(wa)) {
                    showLoading();
                    mPresenter.commitPhoneModify(wa, buildAuthHeaders(), buildModifyPhoneParams(newPh, yzm, pwd));
                }
                break;
            default:
                break;
        }
    }
}
