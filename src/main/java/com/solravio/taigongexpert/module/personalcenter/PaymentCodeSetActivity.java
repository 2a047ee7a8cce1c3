/*
 * Lets the user set a payment password of at least six characters. Two CodeView inputs share one
 * KeyboardView, and their listeners copy the typed values into password and confirmPassword. The
 * commit click validates both before showing a VerifyCodeDialog. The dialog's callbacks ask the
 * PayPwdPresenter to send an SMS code and then to verify the password with that code.
 * onPayPasswordSet closes the dialog and finishes with RESULT_OK.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.PayPwdPresenter;
import com.solravio.taigongexpert.module.personalcenter.presenter.PhoneContract;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CodeView;
import com.solravio.taigongexpert.widget.KeyboardView;
import com.solravio.taigongexpert.widget.VerifyCodeDialog;

import io.reactivex.disposables.Disposable;

public class PaymentCodeSetActivity extends StatusBarLightActivity implements PhoneContract.View2 {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.cv_pwd)
    CodeView mCvPwd;
    @Bind(R.id.cv_pwd_confirm)
    CodeView mCvPwdConfirm;
    @Bind(R.id.kv_view)
    KeyboardView mKvView;
    /**
     * This dialog is created in initViews and given its listener in initListeners, so initViews
     * has to run first.
     */
    private VerifyCodeDialog passwordDialog;
    private PayPwdPresenter presenter;
    /**
     * Holds the last value reported by mCvPwd's onInput. It stays null until the first input, a
     * case the empty check in onViewClicked covers.
     */
    private String password;
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code_set);
        ButterKnife.bind(this);
        presenter = new PayPwdPresenter(this);
        // initListeners calls setVerifyListener on the dialog created in initViews; swapping these
        // two calls would dereference a null passwordDialog.
        initViews();
        initListeners();
    }

    private void initListeners() {
        mCvPwd.setOnInputListener(new CodeView.InputListener() {
            @Override
            public void onInput(String value) {
                Log.d(PaymentCodeSetActivity.class.getSimpleName(), "onValueChanged() called");
                password = value;
            }

            // A full code only logs; nothing is submitted until the commit button is pressed.
            @Override
            public void onFull(String value) {
                Log.d(PaymentCodeSetActivity.class.getSimpleName(), "onComplete() called");
            }
        });

        mCvPwdConfirm.setOnInputListener(new CodeView.InputListener() {
            @Override
            public void onInput(String value) {
                Log.d(PaymentCodeSetActivity.class.getSimpleName(), "onValueChanged() called for confirm_value");
                confirmPassword = value;
            }

            @Override
            public void onFull(String value) {
                Log.d(PaymentCodeSetActivity.class.getSimpleName(), "onComplete() called for confirm_value");
            }
        });

        passwordDialog.setVerifyListener(new VerifyCodeDialog.VerifyListener() {
            @Override
            public void onSendCode(String phone) {
                // The account id is read from preferences under Account_Id, with an empty string
                // as the default when nothing is stored.
                String accountId = (String) SpUtils.getPreference("Account_Id", "");
                presenter.sendSmsCode(PaymentCodeSetActivity.this, phone, accountId);
            }

            @Override
            public void onCommit(String phone, String smsCode) {
                // The phone argument is not passed on; verification sends the first-entered
                // password together with the SMS code.
                presenter.verifyPayPassword(PaymentCodeSetActivity.this, password, smsCode);
            }
        });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.set_payment_code));
        // The keyboard starts out typing into the first code view; a click on either code view
        // retargets it.
        mKvView.setCodeView(mCvPwd);
        passwordDialog = new VerifyCodeDialog(this);
    }

    @Override
    public void addDisposable(Disposable d) {
        // Subscriptions are registered against this activity with the DisposableManager singleton.
        DisposableManager.getInstance().addDisposable2(this, d);
    }

    @Override
    public void showRequestError(Throwable e) {
        // The NetworkErrorHandler constructor receives the error and this activity; no reference
        // to the handler is kept.
        new NetworkErrorHandler(e, this);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onPayPasswordSet() {
        // The verify dialog is dismissed before the result is set and the activity finishes.
        passwordDialog.dismiss();
        ToastUtils.show("\u8bbe\u7f6e\u6210\u529f");
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.cv_pwd, R.id.cv_pwd_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Three checks run in order: empty, then shorter than six characters, then a mismatch
            // with the confirmation. Each one shows a toast and returns before the dialog opens.
            // For example, a password of 12345 fails the length check even when the confirmation
            // is also 12345.
            case R.id.tv_commit:
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801");
                    return;
                }

                if (password.length() < 6) {
                    ToastUtils.showError("\u8f93\u5165\u7684\u652f\u4ed8\u5bc6\u7801\u5c11\u4e8e6\u4f4d");
                    return;
                }

                // confirmPassword may still be null here; equals then returns false and the
                // mismatch toast is shown.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.showError("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
                    return;
                }

                passwordDialog.show();
                break;
            // The shared keyboard is pointed at the clicked code view before it is shown, so
            // keystrokes land in that field.
            case R.id.cv_pwd:
                mKvView.setCodeView(mCvPwd);
                mKvView.showKeyboard();
                break;
            case R.id.cv_pwd_confirm:
                mKvView.setCodeView(mCvPwdConfirm);
                mKvView.showKeyboard();
                break;
            default:
                break;
        }
    }
}
