/*
 * Shows an expert's profile page: a header with counts, a focus button and a collapsible brief,
 * above five tabs of content lists for the same expert id. onCreate reads the id from the
 * launching Intent, sets up the collapsing app bar and the tab pager, then loads the profile with
 * two chained requests whose result fills the header on the main thread. The focus button flips
 * its state at once and undoes the flip if the request fails. initialFocused keeps the loaded
 * state, so leaving the page posts an event and RESULT_OK only when the final state differs. Taps
 * on the focus and quiz views first send a user with no stored token to the login screen.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.TranslucentActivity;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVInfoResponse;
import com.solravio.taigongexpert.entity.DVProductionNumResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.homepage.AskActivity;
import com.solravio.taigongexpert.module.personalcenter.MyFocusDVActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ScreenUtils;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 大V主页
 */
public class DVHomeActivity extends TranslucentActivity {

    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.dv_head)
    CircleImageView mHeadIcon;
    @Bind(R.id.share_num)
    TextView mShareNum;
    @Bind(R.id.like_num)
    TextView mLikeNum;
    @Bind(R.id.fans_num)
    TextView mFanNum;
    @Bind(R.id.star_state)
    TextView mStar;
    @Bind(R.id.major)
    TextView mMajor;
    @Bind(R.id.dv_name)
    TextView mDvName;
    @Bind(R.id.certification)
    TextView mCertification;
    @Bind(R.id.job_rank)
    TextView mJobRank;
    @Bind(R.id.brief_content)
    TextView mBriefContent;
    @Bind(R.id.brief_arrow)
    ImageView mArrowDown;
    @Bind(R.id.ab_layout)
    AppBarLayout mAbLayout;
    @Bind(R.id.fake_status_bar)
    TextView mFakeStatusBar;
    @Bind(R.id.top_container)
    LinearLayout mTopContainer;
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.share)
    ImageView mShare;
    @Bind(R.id.ll_brief)
    LinearLayout mLlBrief;
    @Bind(R.id.tv_attention_num)
    TextView mTvAttentionNum;
    @Bind(R.id.ll_attention)
    LinearLayout mLlAttention;
    @Bind(R.id.ll_fans)
    LinearLayout mLlFans;

    /**
     * Titles for the five tabs, in the same order as the fragments list; initViewPager reads it by
     * fragment position.
     */
    private String[] tabTitles;
    private List<Fragment> fragments;

    private String dvId;
    /**
     * focused tracks the button as shown and initialFocused holds the value the server returned;
     * exitWithResult compares the two.
     */
    private boolean initialFocused;
    private boolean focused;
    /**
     * false means the brief shows one line and true up to ten; it flips on each tap of the brief
     * row.
     */
    private boolean briefExpanded;

    /**
     * Read once when the instance is created, then compared with the lower-cased dvId to detect
     * the user's own profile.
     */
    private String accountId = (String) SpUtils.getPreference(this, "Account_Id", "");

    /**
     * Callers pass the expert id as the dv_id extra; several handlers call toLowerCase on it, so
     * it must not be null.
     */
    public static void start(Context context, String targetDvId) {
        Intent intent = new Intent(context, DVHomeActivity.class);
        intent.putExtra("dv_id", targetDvId);
        context.startActivity(intent);
    }

    private void loadDvInfo(String id) {
        // The info request starts only after the production-count request emits. flatMap runs it
        // on the io scheduler, and observeOn brings its result back to the main thread for the
        // view updates. An error in either request reaches onError.
        TaiGongApi.getDvProductionNum(id)
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<DVProductionNumResponse, ObservableSource<DVInfoResponse>>) response ->
                        TaiGongApi.getDvInfo(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void bindDvInfo(DVInfoResponse response) {
                        if (response != null) {
                            DVInfoResponse.DataBean data = response.getData();
                            if (data != null) {
                                mDvName.setText(data.getNickName());
                                ImageLoader2.loadUploadImage(DVHomeActivity.this.activity, data.getHeadImgPath(), R.mipmap.dv_default_head, mHeadIcon);
                                mShareNum.setText(data.getShareTimes() + "");
                                mLikeNum.setText(data.getPraiseTimes() + "");
                                mFanNum.setText(data.getFansNumber() + "");
                                mTvAttentionNum.setText(data.getFocusNumber() + "");
                                // Both fields start from the server value, so a fresh load resets
                                // the change check in exitWithResult.
                                initialFocused = focused = data.isFocus();
                                updateFocusButton(data.isFocus());
                                mMajor.setText(getString(R.string.major, TextHelper.emptyIfNull(data.getProfessional())));
                                mCertification.setText(getString(R.string.certification, TextHelper.emptyIfNull(data.getCertificateValue())));
                                mJobRank.setText(getString(R.string.job_rank, TextHelper.emptyIfNull(data.getJobLevelValue())));
                                Log.d("DVHomeActivity", "onNext() called with: data.getBrief() = [" + data.getBrief() + "]");
                                mBriefContent.setText(data.getBrief());
                                //文字超出一行宽度时显示展开箭头
                                mBriefContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                                    int textWidth = mBriefContent.getWidth();
                                    TextPaint paint = mBriefContent.getPaint();
                                    paint.setTextSize(mBriefContent.getTextSize());
                                    int strWidth = (int) paint.measureText(mBriefContent.getText().toString());
                                    // INVISIBLE, not GONE, keeps the row's space when the brief is
                                    // empty.
                                    mLlBrief.setVisibility((!TextUtils.isEmpty(data.getBrief())) ? View.VISIBLE : View.INVISIBLE);
                                    mArrowDown.setVisibility(strWidth > textWidth ? View.VISIBLE : View.GONE);
                                });
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so the item arrives as Object and is cast to the
                        // info response type that flatMap produces.
                        bindDvInfo((DVInfoResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered through the base class's addDisposable so the activity can
                        // dispose of the request.
                        addDisposable(d);
                    }
                });
    }

    /* 更新关注按钮状态 */
    private void updateFocusButton(boolean focused) {
        // Skips all work when mStar is null, for example before binding or after unbinding.
        if (mStar != null) {
            Drawable drawable;
            String focusText;
            // On the user's own profile the default icon and the attention text show even when
            // focused is true. Example: an accountId equal to the lower-cased dvId takes the else
            // branch.
            if (!accountId.equals(dvId.toLowerCase()) && focused) {
                drawable = ContextCompat.getDrawable(this.activity, R.mipmap.gg_icon_gz_selected);
                focusText = this.activity.getString(R.string.focused);
            } else {
                drawable = ContextCompat.getDrawable(this.activity, R.mipmap.gg_icon_gz_default);
                focusText = this.activity.getString(R.string.attention);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mStar.setCompoundDrawables(null, drawable, null, null);
            mStar.setText(focusText);
            mStar.setTextColor(ContextCompat.getColor(this, focused ? R.color.FFFFFF : R.color.white));
        }
    }

    private void initAppBar() {
        // Placeholder until loadDvInfo sets the nickname.
        mDvName.setText(getString(R.string.dv_expert));
        // The fake bar takes the status bar's height so the translucent window's content starts
        // below it.
        mFakeStatusBar.setHeight(ScreenUtils.getStatusBarHeight(activity));
        mAbLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Worked numbers: with totalScrollRange 300, an offset of -150 gives 150/300 = 0
                // in integer division, so the bar stays transparent with white icons. Only at
                // -300, fully collapsed, is the quotient 1, and the bar turns white with dark
                // icons and a light status bar.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // 位置变化布局消失的距离
                int showRange = Math.abs(i);
                Log.d("DVHomeActivity", "onOffsetChanged() called with: 总滑动部分的高度 = [" + totalScrollRange + "], verticalOffset = [" + i + "]");
                if (showRange / totalScrollRange == 0) {
                    mTopContainer.setBackgroundResource(R.color.transparent);
                    mBack.setImageResource(R.mipmap.gg_icon_fh_normal);
                    mShare.setImageResource(R.mipmap.gg_icon_spfx_normal);
                    mDvName.setTextColor(getResources().getColor(R.color.white));
                    com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(DVHomeActivity.this);
                } else {
                    mTopContainer.setBackgroundResource(R.color.white);
                    mBack.setImageResource(R.mipmap.back_normal);
                    mShare.setImageResource(R.mipmap.share);
                    mDvName.setTextColor(getResources().getColor(R.color.black));
                    com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(DVHomeActivity.this);
                }
            }
        });
    }

    private void initViewPager() {
        //文章
        fragments.add(DVArticleListFragment.newInstance(dvId, true));
        //问答
        fragments.add(UserQuizFragment.newInstance(dvId));
        //课程
        fragments.add(DVDataFragment.newInstance(dvId));
        //独解
        fragments.add(DVAnswerListFragment.newInstance(dvId));
        //产品
        fragments.add(ProductListFragment.newInstance(dvId));
        // Adds one tab per fragment, titled by tabTitles at the same index, so tabTitles needs at
        // least as many entries as fragments.
        for (int i = 0; i < fragments.size(); i++) { //添加tab
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        //将viewpager和适配器绑定
        mViewpager.setAdapter(new TabFragmentAdapter(fragments, tabTitles, getSupportFragmentManager()));
        // Runs after setAdapter so the tab layout follows the pager's pages and selection.
        mTabLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }

    /**
     * 退出时若关注状态有变化则发送通知并设置返回结果
     */
    private void exitWithResult() {
        // Example: if the page loaded as focused and the button is tapped twice, focused is true
        // again and no event or result is sent; after a single tap, both are sent.
        if (initialFocused != focused) {
            QuizState quizState = new QuizState();
            quizState.setExpertFollowChanged(true);
            // The change is posted as a QuizState with the follow-changed flag set, for
            // subscribers elsewhere that react to it.
            org.greenrobot.eventbus.EventBus.getDefault().post(quizState);
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Returns true when no token is stored, after opening the login screen; callers stop on true
     * and go on when it returns false.
     */
    private boolean checkLoggedIn() {
        String token = (String) SpUtils.getPreference("token", "");
        if (TextUtils.isEmpty(token)) {
            //未登录状态跳转到登录界面
            startActivity(new Intent(DVHomeActivity.this, LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Goes through exitWithResult instead of the default back handling, so the result and
        // event are set before finish.
        exitWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvhome);
        // Must come before the init calls, which all use bound views.
        ButterKnife.bind(this);

        dvId = getIntent().getStringExtra("dv_id");

        initAppBar();
        // tabTitles and fragments must exist before initViewPager fills and reads them.
        tabTitles = new String[]{"文章", "问答", "课程", "独解", "产品"};
        fragments = new ArrayList<>();
        initViewPager();
        loadDvInfo(dvId);
    }

    @OnClick({R.id.star_state, R.id.back, R.id.quiz, R.id.ll_brief, R.id.ll_attention, R.id.ll_fans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.star_state:
                //关注用户需要先登录
                if (checkLoggedIn()) {
                    break;
                } else if (accountId.equals(dvId.toLowerCase())) {
                    ToastUtils.show("不能关注自己");//关注自己
                    break;
                } else {
                    // The button shows the new state at once, before the server answers. The new
                    // value picks the request: focusExpert when now following, unfocusExpert
                    // when not.
                    focused = !focused;
                    updateFocusButton(focused);
                    (focused ? ApiService.focusExpert(dvId) : ApiService.unfocusExpert(dvId))
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new Observer() {
                                // Flips focused back and redraws, so the button returns to its
                                // state before the tap.
                                @Override
                                public void onError(Throwable e) {
                                    focused = !focused;
                                    updateFocusButton(focused);
                                    new NetworkErrorHandler(e, DVHomeActivity.this);
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Tied to this activity through DisposableManager, whereas
                                    // loadDvInfo's request uses addDisposable.
                                    DisposableManager.getInstance().addDisposable2(DVHomeActivity.this, d);
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleResponse((BaiKeBaseResponse) o);
                                }

                                @Override
                                public void onComplete() {

                                }

                                public void handleResponse(BaiKeBaseResponse detailResponse) {

                                }
                            });
                }
                break;
            case R.id.back:
                exitWithResult();
                break;
            case R.id.quiz:
                //提问用户需要先进行登录
                if (checkLoggedIn()) {
                    break;
                } else if (accountId.equals(dvId.toLowerCase())) {
                    ToastUtils.show("不能向自己提问");//向自己提问
                    break;
                } else {
                    Intent intent = new Intent(DVHomeActivity.this, AskActivity.class);
                    intent.putExtra("ask_question_to_dv", true);
                    intent.putExtra("dv_id", dvId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_brief:
                briefExpanded = !briefExpanded;
                if (briefExpanded) {
                    // Ten lines is the expanded cap; collapsing goes back to one line, the width
                    // that the arrow check in loadDvInfo measures against.
                    mBriefContent.setMaxLines(10);
                } else {
                    mBriefContent.setMaxLines(1);
                }
                break;
            case R.id.ll_attention:
                // The third argument is 0 here and 1 for the fans row; both rows open
                // MyFocusDVActivity for this expert.
                MyFocusDVActivity.launch(this, dvId, 0);
                break;
            case R.id.ll_fans:
                MyFocusDVActivity.launch(this, dvId, 1);
                break;
        }
    }
}
