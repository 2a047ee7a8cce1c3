/*
 * Runs the settings screen. It shows account-dependent items, checks for a newer app version,
 * downloads and installs the update, toggles a calendar sign-in reminder, handles logout and opens
 * the other account screens. SettingPresenter does the version, download, authentication and
 * permission work, and replies through the AppUpdateContract.View methods here. Update state
 * passes through shared fields. mAppPath is set when a newer version is found, and the update
 * click passes it to the download. mApkFile holds the downloaded file until installation, which
 * may wait for an unknown-sources grant handled in onActivityResult.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.AppManager;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.AppVersionResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.AppUpdateContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.SettingPresenter;
import com.solravio.taigongexpert.utils.AppUtils;
import com.solravio.taigongexpert.utils.CalendarUtils;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CommonItem;
import com.solravio.taigongexpert.widget.DownloadProgressDialog;
import com.solravio.taigongexpert.widget.SwitchImage;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * @classname：SettingActivity
 * @description：设置
 */
public class SettingActivity extends StatusBarLightActivity implements AppUpdateContract.View {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_login_out)
    TextView mTvLoginOut;
    @Bind(R.id.app_update)
    CommonItem mAppUpdate;
    @Bind(R.id.re_authentication)
    CommonItem mReAuthentication;
    @Bind(R.id.sign)
    SwitchImage mSign;
    /**
     * Created anew on each update click and fed by showProgress. It is null until the first click,
     * which is why showProgress and onDestroy check it.
     */
    private DownloadProgressDialog mUpdateDialog;
    /**
     * Download location taken from the version response. It is set only when that version is
     * newer, which is also the only time the update item is enabled.
     */
    private String mAppPath;
    private SettingPresenter presenter;
    /**
     * Kept so the install can resume in onActivityResult after the user comes back from the
     * unknown-sources settings page.
     */
    private File mApkFile;

    private void installApk(File apkFile) {
        // The authority is the package name plus ".fileProvider". It must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Once the installer is launched, every activity tracked by AppManager is finished.
        AppManager.getInstance().finishAllActivities();
    }

    private void loadWebApiPath() {
        // The version check runs only when the "webApiPath" preference is non-empty. Otherwise the
        // update item keeps its disabled "already newest" label.
        if (!TextUtils.isEmpty((String) SpUtils.getPreference("webApiPath", ""))) {
            showLoading();
            presenter.checkAppVersion();
        }
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);

        // The re-authentication item is visible only when the stored certification state is true.
        boolean reAuth = (boolean) SpUtils.getPreference("dv_certification_state", false);
        mReAuthentication.setVisibility(reAuth ? View.VISIBLE : View.GONE);

        mTvTitle.setText(getString(R.string.setting));
        // The logout text is hidden when the stored token is empty.
        mTvLoginOut.setVisibility(TextUtils.isEmpty((String) SpUtils.getPreference("token", "")) ? View.GONE : View.VISIBLE);
        // Starts disabled and shows the local version name. showAppVersion enables it only if the
        // server reports a higher version code.
        mAppUpdate.setRightText(getString(R.string.already_newest_version, AppUtils.getVersionName(this)));
        mAppUpdate.setEnabled(false);
        // A click only requests calendar write permission. The checked state changes later, in
        // onWritePermissionGranted, after the reminder is added or removed.
        mSign.setOnClickListener(v -> presenter.requestCalendarWritePermission());
    }

    /**
     * 删除极光推送标签
     */
    private void deleteJPushTags() {
        Set<String> tags = new HashSet<>();
        String token = (String) SpUtils.getPreference("token", "");
        String phone = (String) SpUtils.getPreference("Account_Id", "");
        // The tag is built only when both the token and the account id are stored; if either is
        // empty, deleteTags receives an empty set. Example: account id "12-34" becomes "1234" and
        // then the tag "12347".
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(phone)) {
            String tag = phone.replace("-", "") + "7";
            tags.add(tag);
        }
        // 17 is the sequence number passed to JPush for this request.
        JPushInterface.deleteTags(this, 17, tags);
    }

    @Override
    public void showAppVersion(AppVersionResponse response) {
        int localVersionCode = AppUtils.getVersionCode();
        // Example: a server versionNum of 12 against a local version code of 11 enables the item
        // and stores the path. An equal or lower number leaves the item disabled and mAppPath
        // unset.
        if (response.getVersionNum() > localVersionCode) {
            TextView tvRight = mAppUpdate.getTvRight();
            tvRight.setText(getString(R.string.click_to_update));
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
            mAppUpdate.setEnabled(true);
            mAppPath = response.getAppPath();
        }
    }

    @Override
    public void showDownloadedFile(File apk) {
        mApkFile = apk;
        try {
            // From Android O, installing an APK needs the per-app unknown-sources permission. If
            // it is missing, the user is sent to that settings page with request code 6.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (activity.getPackageManager().canRequestPackageInstalls()) {
                    installApk(mApkFile);
                } else {
                    // 先请求安装未知来源应用的权限，结果在 onActivityResult 中处理
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, 6);
                }
            } else {
                installApk(apk);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showProgress(int progress) {
        if (mUpdateDialog != null) {
            mUpdateDialog.setProgress(progress);
        }
    }

    @Override
    public void showAuthenticationState(int phase) {
        // The outcome depends on the stored certification phase. Phases 1 and 2 show an "under
        // review" toast; any other value opens DVAuthenticationActivity with operate set to 1.
        int state = (int) SpUtils.getPreference("dv_certification_phase", 0);
        if (state == 1 || state == 2) {
            ToastUtils.show("审核中，请耐心等待");
        } else {
            Intent intent = new Intent(this, DVAuthenticationActivity.class);
            intent.putExtra("operate", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onPermissionGranted() {
        // The switch reflects whether a sign reminder already exists in the calendar.
        mSign.setChecked(CalendarUtils.hasSignReminder(activity));
    }

    @Override
    public void onWritePermissionGranted() {
        // A checked switch deletes the reminder and an unchecked one adds it. The switch flips
        // only when the calendar call returns true, so a failed call leaves it unchanged.
        if (mSign.isChecked()) {
            if (CalendarUtils.deleteSignReminder(activity)) {
                mSign.setChecked(false);
            }
        } else {
            if (CalendarUtils.addSignReminder(activity)) {
                mSign.setChecked(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is checked before the result code, so the install proceeds whenever the
        // permission is now granted, whatever result the settings page returned.
        if (requestCode == 6 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            installApk(mApkFile);
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes 1, 3 (phone change) and 4 (password change) pass RESULT_OK back to this screen's
        // caller and close it. Code 5 (font setting) closes the screen without setting a result.
        switch (requestCode) {
            case 1:
            case 3:
            case 4:
                setResult(RESULT_OK);
                finish();
                break;
            case 5:
                finish();
                break;
            case 6:
                installApk(mApkFile);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The presenter must exist before loadWebApiPath and the permission request below, because
        // both call it.
        presenter = new SettingPresenter(this);
        initViews();
        loadWebApiPath();
        presenter.requestCalendarReadPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpdateDialog != null) {
            mUpdateDialog.cancel();
        }
        // The dialog is cancelled first so it does not outlive the activity. Then the presenter
        // releases its download service binding.
        presenter.unbindDownloadService();
    }

    @OnClick({R.id.iv_back, R.id.ci_change_phone, R.id.ci_home_page, R.id.re_authentication, R.id.ci_modify_pwd,
            R.id.ci_modify_payment_pwd, R.id.app_update, R.id.app_info, R.id.tv_login_out, R.id.ci_credit_rank,
            R.id.font_setting})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ci_change_phone:
                startActivityForResult(new Intent(this, ReplacePhoneActivity.class), 3);
                break;
            case R.id.ci_home_page:
                startActivity(new Intent(SettingActivity.this, PersonalInfoActivity.class));
                break;
            case R.id.re_authentication:
                // Shows loading, and the presenter's answer arrives in showAuthenticationState.
                showLoading();
                presenter.loadAuthenticationState();
                break;
            case R.id.ci_modify_pwd:
                startActivityForResult(new Intent(SettingActivity.this, ChangePasswordActivity.class), 4);
                break;
            case R.id.ci_modify_payment_pwd:
                startActivity(new Intent(this, PaymentCodeSetActivity.class));
                break;
            case R.id.app_update:
                // A fresh dialog is made on each click. The presenter downloads from mAppPath and
                // reports through showProgress and then showDownloadedFile.
                mUpdateDialog = new DownloadProgressDialog(this);
                mUpdateDialog.show();
                presenter.downloadUpdate(this, mAppPath);
                break;
            case R.id.app_info:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens the system app-details page for this package.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                break;
            case R.id.font_setting:
                startActivityForResult(new Intent(SettingActivity.this, FontSettingActivity.class), 5);
                break;
            case R.id.tv_login_out:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.kindly_remind))
                        .setMessage(getString(R.string.logout_confirm))
                        .setNegativeButton(getString(R.string.no), (dialog1, which) -> dialog1.dismiss())
                        .setPositiveButton(getString(R.string.yes), (dialog1, which) -> {
                            showLoading();
                            presenter.logoff();
                            // Local cleanup runs 1.5 seconds after the logoff request, whatever
                            // its outcome. deleteJPushTags runs before SpUtils.initDefaults, so it
                            // reads the stored token and account id. After that the login screen
                            // opens with need_destroy_old_page, and every tracked activity is
                            // finished.
                            mTvLoginOut.postDelayed(() -> {
                                //注销极光推送
                                deleteJPushTags();
                                SpUtils.initDefaults();
                                Intent loginIntent = new Intent(this, LoginActivity.class);
                                loginIntent.putExtra("need_destroy_old_page", true);
                                startActivity(loginIntent);
                                dialog1.dismiss();
                                hideLoading();
                                AppManager.getInstance().finishAllActivities();
                                finish();
                            }, 1500);
                        }).create().show();
                break;
        }
    }
}
