/*
 * Lets a signed-in user change their password. onViewClicked checks the stored session values and
 * the three input fields, then passes the request to PwdModifyPresenter. The presenter reports
 * back through the PwdContract.View callbacks implemented here. showFailure and showError surface
 * problems, while showSuccess resets stored preferences and sends the user to LoginActivity. The
 * presenter is created in onCreate after binding, so it exists before any click can reach
 * tv_commit.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.PwdContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.PwdModifyPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.EditTextWithTitle;

import io.reactivex.disposables.Disposable;

public class ChangePasswordActivity extends StatusBarLightActivity implements PwdContract.View {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_message)
    TextView mTvMessage;
    @Bind(R.id.tip_container)
    RelativeLayout mTipContainer;
    @Bind(R.id.old_pwd)
    EditTextWithTitle mOldPwd;
    @Bind(R.id.new_pwd)
    EditTextWithTitle mNewPwd;
    @Bind(R.id.confirm_pwd)
    EditTextWithTitle mConfirmPwd;

    /**
     * Created in onCreate with this activity as its view; its results arrive through the callback
     * methods below.
     */
    private PwdModifyPresenter presenter;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvMessage.setSelected(true);
        mTvTitle.setText(getString(R.string.modify_pwd));
        // The password input type masks the typed characters; the same type is set on all three
        // fields.
        mOldPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mNewPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mConfirmPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Each disposable is registered with DisposableManager under this activity, so the
        // presenter's subscriptions are tracked per screen.
        DisposableManager.getInstance().addDisposable(this, disposable);
    }

    @Override
    public void showFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showError(Throwable error) {
        // The handler is built from the error and this activity and is not kept; nothing here
        // holds a reference to it afterwards.
        new NetworkErrorHandler(error, this);
    }

    @Override
    public void showSuccess(String msg) {
        ToastUtils.showShort(msg);
        // 注销
        SpUtils.initDefaults();
        // Order after the preference reset: open LoginActivity with need_destroy_old_page set to
        // true, report RESULT_OK to the caller, then close this screen.
        Intent loginAgainIntent = new Intent(this, LoginActivity.class);
        loginAgainIntent.putExtra("need_destroy_old_page", true);
        startActivity(loginAgainIntent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        presenter = new PwdModifyPresenter(this);
        initViews();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                mTipContainer.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                // Each of the three stored values defaults to an empty string when it is missing
                // from the preferences.
                String token = (String) SpUtils.getPreference(this, "token", "");
                String accountId = (String) SpUtils.getPreference(this, "Account_Id", "");
                String url = (String) SpUtils.getPreference(this, "webApiPath", "");
                // The not-logged-in toast appears only when token and Account_Id are both empty;
                // with just one of them present, the flow continues.
                if (TextUtils.isEmpty(token) && TextUtils.isEmpty(accountId)) {
                    ToastUtils.showShort("还未登录");
                    break;
                }
                // The checks run in a fixed order: old password present, new password present,
                // confirmation equal to new, then length. The first failing check shows its toast
                // and ends the click.
                String oldPassword = mOldPwd.getEditValue();
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showShort(getString(R.string.input_old_password));
                    break;
                }
                String newPassword = mNewPwd.getEditValue();
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showShort(getString(R.string.please_input_new_password));
                    break;
                }
                String confirmPwd = mConfirmPwd.getEditValue();
                // An empty confirmation also fails here, because the new password is already known
                // to be non-empty.
                if (!newPassword.equals(confirmPwd)) {
                    ToastUtils.showShort(getString(R.string.the_two_pwd_did_not_match));
                    break;
                }
                // Accepted lengths are 6 through 20 inclusive. For example, "abc12" (5 characters)
                // or a 21-character entry shows password_length_is_error, while "abc123" passes.
                if (newPassword.length() < 6 || newPassword.length() > 20) {
                    ToastUtils.showLong(getString(R.string.password_length_is_error));
                    break;
                }
                // The presenter receives the stored webApiPath value together with the session
                // values and both passwords.
                presenter.modifyPassword(url, token, accountId, oldPassword, newPassword);
                break;
            default:
                break;
        }
    }
}
