/*
 * Main screen that hosts five fragments behind a bottom tab bar and handles app updates,
 * pushed-article dialogs and app-wide events. initFragments creates every fragment once, and
 * switchFragment swaps them with hide and show so each keeps its state; currentIndex,
 * currentFragment and currentTabView must always change together. onCreate binds views, registers
 * with EventBus and starts presenter requests based on stored preferences. The presenter answers
 * through the AppUpdateView callbacks: showAppVersion may start a download, which reports through
 * showDownloadProgress and then showInstallFile or showDownloadFailed, and installation may detour
 * through system settings before onActivityResult resumes it.
 */
package com.solravio.taigongexpert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solravio.taigongexpert.base.AppManager;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.TranslucentAndLightModeActivity;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.AppVersionResponse;
import com.solravio.taigongexpert.entity.NewestPushArticle;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.answer.AnswerFragment;
import com.solravio.taigongexpert.module.answer.PublishActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.dv.DVFragment;
import com.solravio.taigongexpert.module.encyclopedia.IntelligenceStationFragment;
import com.solravio.taigongexpert.module.homepage.HomePageFragment;
import com.solravio.taigongexpert.module.homepage.presenter.AppUpdateContract;
import com.solravio.taigongexpert.module.homepage.presenter.MainPresenter;
import com.solravio.taigongexpert.module.personalcenter.MeFragment;
import com.solravio.taigongexpert.utils.AppUtils;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.BottomTabView;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.DownloadProgressDialog;
import com.solravio.taigongexpert.widget.InstantPushDialog;
import com.solravio.taigongexpert.widget.NewUserRewardDialog;
import com.solravio.taigongexpert.widget.UpdateRemindDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends TranslucentAndLightModeActivity implements AppUpdateContract.AppUpdateView {
    @Bind(R.id.fake_status_bar)
    TextView mFakeStatusBar;
    @Bind(R.id.layout_place)
    ViewStub mLayoutPlace;
    @Bind(R.id.tab_home)
    BottomTabView mTabHome;
    @Bind(R.id.tab_project)
    BottomTabView mTabProject;
    @Bind(R.id.tab_savant)
    BottomTabView mTabSavant;
    @Bind(R.id.tab_me)
    BottomTabView mTabMe;
    @Bind(R.id.tab_answer)
    TextView mTabAnswer;
    @Bind(R.id.qa_container)
    RelativeLayout mQaContainer;

    // View Components
    private View currentTabView;
    /**
     * Stays null until the user picks update in the version dialog, so every later use checks for
     * null first.
     */
    private DownloadProgressDialog loadingDialog2;

    // Presenter
    private MainPresenter presenter;

    /**
     * Starts at 0, so the first back press always shows the toast, because the current time minus
     * 0 is far above 2000 ms.
     */
    private long lastBackPressTime;
    private CheckDialog pushDialog;
    private InstantPushDialog articleDialog;

    /**
     * Filled by showPushArticle or onInstantPushReceived and read by the article dialog's buttons,
     * so a newer push replaces the id of an earlier one.
     */
    private String articleId;

    /**
     * Inflated from the ViewStub on the first scroll event and null before that, which is why it
     * is shown and hidden only through the null-safe helpers.
     */
    private View hotArticleTip;


    // Indicates whether the view may be shown.
    private boolean tipAllowed = true;
    // Indicates whether the view has been shown.
    private boolean tipShown = false;

    /**
     * Finishes every activity that AppManager tracks, then ends the process with System.exit(0).
     */
    private void exitApp() {
        AppManager.getInstance().finishAllActivities();
        System.exit(0);
    }

    /******************************** Fragments ***************************************/
    private List<Fragment> fragments;
    /**
     * 0 matches intelligenceFragment, which sits at position 0 in fragments and is the first one
     * shown by initFragments.
     */
    private int currentIndex = 0;
    private Fragment currentFragment;

    private Fragment homeFragment;
    private Fragment intelligenceFragment;
    private Fragment answerFragment;
    private Fragment dvFragment;
    private Fragment meFragment;

    /**
     * Does nothing for a negative index, a null fragment, or a tap on the tab that is already
     * current. A fragment is added to fragment_container the first time it is shown and only shown
     * or hidden after that.
     */
    private void switchFragment(int newIndex, Fragment newFragment, View tabView) {
        if (newIndex < 0 || newFragment == null || currentIndex == newIndex)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!newFragment.isAdded()) {
            transaction
                    .add(R.id.fragment_container, newFragment)
                    .hide(currentFragment)
                    .show(newFragment)
                    .commit();
        } else {
            transaction.hide(currentFragment).show(newFragment).commit();
        }

        // Must run before currentIndex and currentTabView change, because updateTabState reads the
        // old tab view to uncheck it.
        updateTabState(newIndex, tabView);
        currentIndex = newIndex;
        currentFragment = newFragment;
    }

    /**
     * The answer tab is a plain TextView, so it is marked by text color instead of setChecked.
     * answerTabIndex is 2 given the order in initFragments. Example: going from answer (2) to home
     * (1) checks mTabHome and sets mTabAnswer's color to FF9999.
     */
    private void updateTabState(int newIndex, View newTabView) {
        int answerTabIndex = fragments.indexOf(answerFragment);
        // Any missing piece, including a null currentTabView, leaves the tab visuals and
        // currentTabView unchanged.
        if (newIndex < 0 || newTabView == null || currentTabView == null || answerTabIndex < 0) return;
        if (newIndex == answerTabIndex) {
            ((TextView) newTabView).setTextColor(ContextCompat.getColor(this, R.color.FF3333));
            ((BottomTabView)currentTabView).setChecked(false);
        } else {
            ((BottomTabView)newTabView).setChecked(true);
            // mTabAnswer is declared as a TextView, so when it is the tab being left it is
            // recolored instead of being cast to BottomTabView.
            if (currentTabView == mTabAnswer) ((TextView) currentTabView).setTextColor(ContextCompat.getColor(this, R.color.FF9999));
            else ((BottomTabView)currentTabView).setChecked(false);
        }

        currentTabView = newTabView;
    }

    private File apkFile;

    /**
     * Opens the system installer with the package-archive MIME type. From Android N onward it
     * passes a FileProvider content Uri with a read grant, and before that a file Uri. The
     * authority is the package name plus ".fileProvider" and must match a provider declared for
     * the app, or getUriForFile throws; that call runs on every version because it comes before
     * the check.
     */
    private void installApk(File file) {
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()
                + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Closes all tracked activities once the installer has been launched.
        AppManager.getInstance().finishAllActivities();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from the unknown-sources settings screen opened in showInstallFile.
        // Installation resumes only if the permission is now granted, whatever the result code;
        // otherwise the else branch does nothing, since the request code is not 2.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            installApk(apkFile);
        } else if (resultCode == Activity.RESULT_OK) {
            // Request 2 is PublishActivity; after a successful publish, the qa_container click
            // runs the normal answer-tab path.
            if (requestCode == 2)
                mQaContainer.callOnClick();
        }
    }

    /********************************** Status Bar *******************************************/
    /**
     * 直接获取 colorRes的颜色给mFakeStatusBar设置背景
     */
    private void updateStatusBar(int colorRes) {
        // translucentStatusBar is inherited. The fake bar appears only when it is set and the new
        // tab is not index 0, and it is sized to the real status bar height. colorRes may be a
        // color or a drawable resource, because getDrawable accepts both. This runs after
        // switchFragment, so currentIndex is already the new tab.
        if (translucentStatusBar && currentIndex != 0) {
            mFakeStatusBar.setHeight(com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight((Context) this));
            Drawable drawable = ContextCompat.getDrawable(this, colorRes);
            mFakeStatusBar.setBackground(drawable);
            mFakeStatusBar.setVisibility(View.VISIBLE);
        } else {
            mFakeStatusBar.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * ButterKnife.bind must run before initDialogs and initFragments, which use mFakeStatusBar and
     * mTabProject, and initDialogs must run before bindDialogActions attaches listeners to
     * articleDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        presenter = new MainPresenter(this);

        // set jpush tags
        setJPushTags();

        initDialogs();
        initFragments();
        bindDialogActions();

        String bkToken = (String) SpUtils.getPreference("bai_ke_token", "");
        String token = (String) SpUtils.getPreference("token", "");
        // The token check and the newest-push request run only when both the encyclopedia token
        // and the main token are stored.
        if (!TextUtils.isEmpty(bkToken) && !TextUtils.isEmpty(token)) {
            presenter.checkToken();
            presenter.loadNewestPush();
        }

        String path = (String)SpUtils.getPreference("webApiPath", "");
        // The version check is skipped until a web API path has been saved.
        if (!TextUtils.isEmpty(path))
            presenter.checkAppVersion();
    }

    /**
     * The index passed for each tab is its position in fragments: project 0, home 1, answer 2,
     * savant 3, me 4.
     */
    @OnClick({R.id.subscribe_container, R.id.tab_home, R.id.tab_project, R.id.tab_savant, R.id.tab_me, R.id.qa_container})
    public void onViewClicked(View view) {
        int statusBarColor = 0;
        switch (view.getId()) {
            case R.id.tab_project:
                switchFragment(0, intelligenceFragment, mTabProject);
                hideView(hotArticleTip);
                // Hidden directly here and again by updateStatusBar, because index 0 always takes
                // the GONE branch; the white color is never applied to this tab.
                mFakeStatusBar.setVisibility(View.GONE);
                statusBarColor = R.color.white;
                break;
            case R.id.tab_home:
                switchFragment(1, homeFragment, mTabHome);
                statusBarColor = R.drawable.red_home_bg_gradient;
                // Shows the hot-article tip again only if a scroll event already showed it once
                // and tips are still allowed.
                showTipIfNeeded(true);
                break;
            case R.id.tab_savant:
                switchFragment(3, dvFragment, mTabSavant);
                hideView(hotArticleTip);
                statusBarColor = R.color.white;
                break;
            case R.id.tab_me:
                switchFragment(4, meFragment, mTabMe);
                hideView(hotArticleTip);
                statusBarColor = R.color.white;
                break;
            case R.id.qa_container:
                ((AnswerFragment) answerFragment).loadCoinInfo();
                switchFragment(2, answerFragment, mTabAnswer);
                hideView(hotArticleTip);
                statusBarColor = R.color.white;
                break;
            case R.id.subscribe_container:
                // PublishActivity opens only when loginRedirectIfNoToken returns false; request
                // code 2 brings the user back to the answer tab in onActivityResult.
                if (!LoginHelper.loginRedirectIfNoToken(activity)) {
                    startActivityForResult(new Intent(this, PublishActivity.class), 2);
                    overridePendingTransition(R.anim.bottom_in, 0);
                }
                // Returns before updateStatusBar, because this click does not change the current
                // tab.
                return;
        }

        updateStatusBar(statusBarColor);
    }

    private void initDialogs() {
        // Starts hidden, which matches tab 0 shown first.
        mFakeStatusBar.setVisibility(View.GONE);
        pushDialog = new CheckDialog(this);
        pushDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
        pushDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FFF56A));

        articleDialog = new InstantPushDialog(this);
        ImageView iv = new ImageView(BaseApplication.getInstance());
        iv.setImageResource(R.mipmap.intelligence_guide);
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The new-user reward dialog is shown only when the launching intent carries
        // have_user_reward, with CurrentGoldNum defaulting to 0.
        if (getIntent().getBooleanExtra("have_user_reward", false))
            new NewUserRewardDialog(activity, getIntent().getIntExtra("CurrentGoldNum", 0)).show();
    }

    /**
     * Closing the article dialog sends an encyclopedia request for the current articleId; reading
     * it opens ArticleDetailActivity with that id under "article_id".
     */
    private void bindDialogActions() {
        articleDialog.setOnCloseClickListener(v -> {
            articleDialog.dismiss();
            presenter.sendBaiKeRequest(articleId);
        });
        articleDialog.setOnReadClickListener(v -> {
            articleDialog.dismiss();
            Intent intent = new Intent(MainActivity.this, ArticleDetailActivity.class);
            intent.putExtra("article_id", articleId);
            MainActivity.this.startActivity(intent);
        });
    }

    @Override
    public void showAppVersion(AppVersionResponse response) {
        int localVersionNum = AppUtils.getVersionCode();
        // No dialog appears unless the server version is strictly newer; for example, server 12
        // against local 12 returns here.
        if (response.getVersionNum() <= localVersionNum) return;

        UpdateRemindDialog updateDialog = new UpdateRemindDialog(MainActivity.this);
        updateDialog.setRemark(response.getRemark());
        // A forced update makes the dialog impossible to dismiss by back or by an outside touch.
        if (response.isForce()) {
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
        } else {
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(true);
        }
        updateDialog.setForce(response.isForce());
        updateDialog.setOnUpdateListener(new UpdateRemindDialog.OnUpdateListener() {
            @Override
            public void onLater() {
                updateDialog.dismiss();
                // Declining a forced update closes all tracked activities.
                if (response.isForce())
                    AppManager.getInstance().finishAllActivities();
            }

            @Override
            public void onUpdate() {
                updateDialog.dismiss();
                // Creates a new progress dialog on each update tap; the presenter then feeds it
                // through showDownloadProgress and closes the flow with showInstallFile or
                // showDownloadFailed.
                loadingDialog2 = new DownloadProgressDialog(MainActivity.this);
                loadingDialog2.show();
                presenter.downloadApk(MainActivity.this, response.getAppPath());
            }

            @Override
            public void onDownloadClick() {
                // Hands the download URL to any app that handles ACTION_VIEW, instead of
                // downloading inside the app.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(response.getAppPath());
                intent.setData(content_url);
                MainActivity.this.startActivity(intent);
            }
        });
        updateDialog.show();
    }

    @Override
    public void showPushArticle(NewestPushArticle.DataBean bean) {
        articleDialog.setArticleSubtitle(bean.getSubtitle());
        articleDialog.setArticleTitle(bean.getTitle());
        articleDialog.setArticleImage(bean.getImg());
        articleId = bean.getId();
        articleDialog.show();
    }

    @Override
    public void showInstallFile(File file) {
        // Kept in a field so onActivityResult can install it after the user returns from the
        // permission screen.
        apkFile = file;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (activity.getPackageManager().canRequestPackageInstalls()) {
                    installApk(apkFile);
                } else {
                    // From Android O onward, installing needs the unknown-sources permission;
                    // without it the user is sent to that settings page for this package with
                    // request code 1.
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, 1);
                }
            } else {
                installApk(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDownloadFailed(String content) {
        // Dismisses the progress dialog only if it was created and is still showing, then shows
        // the failure text.
        if (loadingDialog2 != null && loadingDialog2.isShowing())
            loadingDialog2.dismiss();
        ToastUtils.showShort(content);
    }

    public void showTipIfNeeded(boolean show) {
        // The tip is never shown first by this method; only onReceivedHotArticleTip shows it the
        // first time and sets tipShown.
        if (!show || !tipShown || !tipAllowed)
            return;
        showView(hotArticleTip);
    }

    public void hideTip() {
        hideView(hotArticleTip);
    }

    @Override
    public void showDownloadProgress(int fileSize) {
        // Forwards the presenter's value straight to the progress dialog; before an update starts
        // the dialog is null and the call is ignored.
        if (loadingDialog2 != null)
            loadingDialog2.setProgress(fileSize);
    }

    @Override
    public Resources getResources() {
        // Rescales the font on every resources lookup: fontScale = 0.8 + 0.2 * progress / 50.
        // Progress 0 gives 0.8, 50 gives 1.0, and the default of 80 gives 1.12. The shared
        // configuration is changed in place each time.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        int progress = (Integer) SpUtils.getPreference("text_size_progress", 80);
        configuration.fontScale = 0.8f + 0.2f * ((float)progress / 50);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }

    public void selectSavantTab() {
        // Uses callOnClick so the tab change goes through onViewClicked, including the status bar
        // update, just like a real tap.
        mTabSavant.callOnClick();
    }

    public void selectProjectTab() {
        mTabProject.callOnClick();
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. Example: a press at 10000 shows the toast; one at 11500
        // (1500 apart) exits; one at 13000 instead (3000 apart) shows the toast again and resets
        // the time.
        if ((currentTime - lastBackPressTime) >= 2000) {
            ToastUtils.showShort("再按一次退出" + getString(R.string.app_name));
            lastBackPressTime = currentTime;
        } else
            exitApp();
    }

    /**
     * Every QuizState subscriber here receives each posted QuizState, on the main thread; each one
     * checks its own flag and ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState quizState) {
        if (quizState.isTokenExpired())
            logoutOnTokenExpired();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecreateEventReceived(QuizState quizState) {
        // Relaunches with the same intent, so the new instance reads the same extras, including
        // have_user_reward in initDialogs.
        if (quizState.isRecreateRequested()) {
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHotArticleTip(QuizState quizState) {
        // ViewStub.inflate may only be called once, so the inflated view is cached and the stub is
        // inflated only while the cache is null.
        if (!quizState.isArticleListScrolled())
            return;
        if (hotArticleTip == null)
            hotArticleTip = mLayoutPlace.inflate();
        // tipShown makes this automatic show happen only once; later showings come only from
        // showTipIfNeeded.
        if (hotArticleTip != null && !tipShown && tipAllowed) {
            tipShown = true;
            showView(hotArticleTip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstantPushReceived(QuizState quizState) {
        // Ignores events without a pushed article or without share info; otherwise fills the same
        // dialog as showPushArticle and replaces articleId.
        if (!quizState.isArticlePushed())
            return;
        QuizState.ShareInfo info = quizState.getShareInfo();
        if (info == null)
            return;
        articleDialog.setArticleSubtitle(info.getSubtitle());
        articleDialog.setArticleTitle(info.getTitle());
        articleDialog.setArticleImage(info.getImageUrl());
        articleId = info.getArticleId();
        articleDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no events reach the activity while it is being torn down, then
        // dismisses any dialog still showing and unbinds the presenter's download service.
        EventBus.getDefault().unregister(this);
        if (loadingDialog2 != null && loadingDialog2.isShowing())
            loadingDialog2.dismiss();
        presenter.unbindDownloadService();
        if (pushDialog != null && pushDialog.isShowing())
            pushDialog.dismiss();
        if (articleDialog != null && articleDialog.isShowing())
            articleDialog.dismiss();
        super.onDestroy();
    }

    private void setJPushTags() {
        // Builds the push tag set: two fixed tags, an account tag, and region tags.
        Set<String> tagSet = new HashSet<>();

        // 通用tag
        tagSet.add("android");
        tagSet.add("prod");

        // 帐号关联tag
        String token = (String) SpUtils.getPreference("token", "");
        String accountId = (String) SpUtils.getPreference("Account_Id", "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(accountId)) {
            // The account tag is the account id with hyphens removed and "7" appended; for example
            // "ab-cd" becomes "abcd7". It is added only when a token is also stored.
            String id = accountId.replace("-", "") + "7";
            tagSet.add(id);
        }

        // 所在城市 tag
        String ProvinceCity = (String) SpUtils.getPreference("cur_province_city", "");
        // The length check keeps both substrings in range. For example, "110105" yields the tags
        // "11" and "1101"; a shorter value adds no region tags.
        if (!TextUtils.isEmpty(ProvinceCity) && ProvinceCity.length() >= 4) {
            String province = ProvinceCity.substring(0, 2);
            String city = ProvinceCity.substring(0, 4);
            tagSet.add(province);
            tagSet.add(city);
        }
        // filterValidTags drops tags the push library would reject before they are sent.
        JPushInterface.setTags(MainActivity.this, 16, JPushInterface.filterValidTags(tagSet));
    }

    /**
     * The order of the fragments list fixes the tab indices used by onViewClicked. Only
     * intelligenceFragment is added here; the others are added on their first switchFragment.
     */
    private void initFragments() {
        fragments = new ArrayList<>(5);

        homeFragment = HomePageFragment.newInstance();
        intelligenceFragment = IntelligenceStationFragment.newInstance();
        answerFragment = AnswerFragment.newInstance();
        dvFragment = DVFragment.newInstance();
        meFragment = MeFragment.newInstance();

        fragments.add(intelligenceFragment);
        fragments.add(homeFragment);
        fragments.add(answerFragment);
        fragments.add(dvFragment);
        fragments.add(meFragment);

        // 设置首页
        mTabProject.setChecked(true);
        // 设置Fragment和CurrentFragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored into fragment_container after a recreation are removed so they do not
        // overlap the new instances; the list is checked for null before it is iterated.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null)
            for (Fragment f : restored)
                if (f != null && f.getId() == R.id.fragment_container)
                    transaction.remove(f);
        transaction
                .add(R.id.fragment_container, intelligenceFragment)
                .commit();
        // Sets the starting state to match the added fragment and the checked project tab, which
        // switchFragment and updateTabState depend on.
        currentFragment = intelligenceFragment;
        currentIndex = 0;
        currentTabView = mTabProject;
    }

    public void logoutOnTokenExpired() {
        ToastUtils.showLong("令牌失效，请重新登录");
        // Resets stored preferences to their defaults, closes all tracked activities and opens the
        // login screen.
        SpUtils.initDefaults();
        AppManager.getInstance().finishAllActivities();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
