/*
 * Shows another user's home page. It reads the user id from the launching intent, builds three
 * tabbed list pages for that id, then loads the profile into the header views. Follow state lives
 * in the focused field: it is set from the loaded profile, flipped by the follow button before the
 * server call, flipped back if that call fails, and returned to the caller when the page closes
 * via back. Header colours and icons switch between a transparent style and a white style as the
 * app bar collapses.
 */
package com.solravio.taigongexpert.module.dv;

import android.app.Activity;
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
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVInfoResponse;
import com.solravio.taigongexpert.entity.DVProductionNumResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.personalcenter.MyFocusDVActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.ScreenUtils;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.solravio.taigongexpert.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通用户主页
 *
 */

public class GeneralUserHomeActivity extends TranslucentActivity {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.dv_head)
    CircleImageView mHeadIcon;
    @Bind(R.id.quiz)
    TextView mQuiz;
    @Bind(R.id.star_state)
    TextView mStar;
    @Bind(R.id.share_num)
    TextView mShareNum;
    @Bind(R.id.like_num)
    TextView mLikeNum;
    @Bind(R.id.fans_num)
    TextView mFanNum;
    @Bind(R.id.brief_arrow)
    ImageView mBriefArrow;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.brief_content)
    TextView mBriefContent;
    @Bind(R.id.fake_status_bar)
    TextView mFakeStatusBar;
    @Bind(R.id.share)
    ImageView mShare;
    @Bind(R.id.top_container)
    LinearLayout mTopContainer;
    @Bind(R.id.ab_layout)
    AppBarLayout mAbLayout;
    @Bind(R.id.ll_brief)
    LinearLayout mLlBrief;
    @Bind(R.id.iv_dv)
    ImageView mIvDv;
    @Bind(R.id.tv_attention_num)
    TextView mTvAttentionNum;

    /**
     * Starts as three empty slots and is replaced in onCreate. Its length must match the fragments
     * list, because setupTabs indexes it by fragment position.
     */
    private String[] tabTitles = new String[3];
    private List<Fragment> fragments;
    private String homeId;
    /**
     * Whether the viewer follows this user. updateStarButton displays it, and it is sent back in
     * the result as focus_state.
     */
    private boolean focused;
    /**
     * Toggled by taps on the brief row: true lets the brief show up to five lines, false limits it
     * to one.
     */
    private boolean briefExpanded;
    /**
     * Read from preferences when the activity object is created, with an empty string when no
     * account is stored. It is compared against the lowercased homeId to detect the viewer's own
     * page.
     */
    private String accountId = (String) SpUtils.getPreference(this, "Account_Id", "");


    /**
     * 启动当前activity的方法
     *
     * @param context 上下文
     * @param homeId  要查看的达人id
     */
    public static void start(Context context, String homeId) {
        // The homeId extra is the only value onCreate reads from the intent.
        Intent starter = new Intent(context, GeneralUserHomeActivity.class);
        starter.putExtra("homeId", homeId);
        context.startActivity(starter);
    }

    /**
     * 启动该页面
     *
     * @param fragment    启动该页面的Fragment对象
     * @param requestCode 该跳转需要用onActivityResult()接收数据，这里的requestCode用于在onActivityResult()中判断是否是从该方法启动的
     */
    public static void startForResult(Fragment fragment, String homeId, int requestCode) {
        // With a null fragment nothing is started, so no result will arrive.
        if (fragment != null) {
            Intent intent = new Intent(fragment.getContext(), GeneralUserHomeActivity.class);
            intent.putExtra("homeId", homeId);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Puts the current follow state in the result under focus_state, so a caller that used
        // startForResult can read it. The result is RESULT_OK whether or not the state changed.
        setResult(Activity.RESULT_OK, getIntent().putExtra("focus_state", focused));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_user_home);
        // Binding must come before setupViews, which uses the bound views at once.
        ButterKnife.bind(this);
        setupViews();
        // homeId must be set before setupTabs and loadUserInfo, since both pass it on.
        homeId = getIntent().getStringExtra("homeId");
        tabTitles = new String[]{"文章", "问答", "产品"};
        fragments = new ArrayList<>();
        setupTabs();
        loadUserInfo();
    }


    private void updateStarButton(boolean focused) {
        if (mStar != null) {
            Drawable starDrawable;
            String starText;
            // On the viewer's own page the button always shows the unfollowed look, whatever the
            // focused flag says.
            if (accountId.equals(homeId.toLowerCase()) || !focused) {
                starDrawable = ContextCompat.getDrawable(activity, R.mipmap.gg_icon_gz_default);
                starText = activity.getString(R.string.attention);
            } else {
                starDrawable = ContextCompat.getDrawable(activity, R.mipmap.gg_icon_gz_selected);
                starText = activity.getString(R.string.focused);
            }
            // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
            // drawable's own minimum size.
            starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());
            mStar.setCompoundDrawables(null, starDrawable, null, null);
            mStar.setText(starText);
            mStar.setTextColor(ContextCompat.getColor(this, focused ? R.color.FFFFFF : R.color.white));
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {

        // Makes two requests in sequence. The profile request is made only after the
        // production-count request emits, and only the profile reaches the observer. An error in
        // either request lands in onError.
        TaiGongApi.getDvProductionNum(homeId)
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<DVProductionNumResponse, ObservableSource<DVInfoResponse>>) response -> TaiGongApi.getDvInfo(homeId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread()).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVInfoResponse>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }


                    @Override
                    public void onNext(DVInfoResponse response) {
                        onUserInfoLoaded(response);
                    }

                    public void onUserInfoLoaded(DVInfoResponse userInfo) {
                        // A null response or null data leaves the header as laid out, and no error
                        // is shown.
                        if (userInfo != null) {
                            DVInfoResponse.DataBean user = userInfo.getData();
                            if (user != null) {
                                mName.setText(user.getNickName());
                                ImageLoader2.loadImage(GeneralUserHomeActivity.this,
                                        "http://auth.app.example:8022/upload/images/" + user.getHeadImgPath(),
                                        R.mipmap.head_default, mHeadIcon);
                                mShareNum.setText(user.getShareTimes() + "");//转发数量
                                mLikeNum.setText(user.getPraiseTimes() + "");//点赞数量
                                mFanNum.setText(user.getFansNumber() + "");//粉丝数量
                                mTvAttentionNum.setText(user.getFocusNumber() + "");
                                // The server's follow flag becomes the starting state that the
                                // follow button later toggles.
                                focused = user.isFocus();
                                updateStarButton(focused);
                                mBriefContent.setText(user.getBrief());
                                // Width can only be measured after layout, so the check runs in a
                                // global layout listener. The listener stays registered and
                                // repeats on every layout pass.
                                mBriefContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                                    int width = mBriefContent.getWidth();
                                    TextPaint paint = mBriefContent.getPaint();
                                    paint.setTextSize(mBriefContent.getTextSize());
                                    // Measures the whole brief as one line, for example 800 px of
                                    // text against a view 600 px wide.
                                    int textWidth = (int) paint.measureText(mBriefContent.getText().toString());
                                    mLlBrief.setVisibility(TextUtils.isEmpty(user.getBrief()) ? View.INVISIBLE : View.VISIBLE);
                                    // With those numbers the text overflows one line, so the arrow
                                    // shows; text measuring 500 px fits and the arrow is removed.
                                    // An empty brief hides the whole row but keeps its space, as
                                    // INVISIBLE does.
                                    mBriefArrow.setVisibility(textWidth <= width ? View.GONE : View.VISIBLE);
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures are only reported; nothing is retried.
                        GeneralUserHomeActivity.this.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setupTabs() {
        // The order here fixes the tab order and must follow tabTitles: articles, questions,
        // products.
        fragments.add(DVArticleListFragment.newInstance(homeId, false));
        fragments.add(UserQuizFragment.newInstance(homeId));
        fragments.add(ProductListFragment.newInstance(homeId));
        for (int i = 0; i < fragments.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        mViewpager.setAdapter(new TabFragmentAdapter(fragments, tabTitles, this.getSupportFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles shown come from the
        // adapter that was given tabTitles.
        mTabLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }


    @OnClick({R.id.back, R.id.ll_attention, R.id.star_state, R.id.ll_brief,R.id.ll_fans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ll_attention:
                // The attention and fans rows open the same activity and differ only in the last
                // argument: 0 here, 1 for the fans row below.
                MyFocusDVActivity.launch(this, homeId, 0);
                break;
            case R.id.star_state:
                // checkLoggedIn returns true when the viewer is not logged in and opens the login
                // page, so the follow logic runs only for a logged-in viewer.
                if (!checkLoggedIn()) {
                    if (accountId.equals(homeId.toLowerCase())) {
                        ToastUtils.show("不能关注自己");
                        return;
                    }
                    showLoading();
                    // The button flips before the request so it responds at once, and the request
                    // chosen follows the new value. For example, false becomes true, so
                    // focusExpert is called.
                    focused = !focused;
                    updateStarButton(focused);
                    (focused ? ApiService.focusExpert(homeId) : ApiService.unfocusExpert(homeId))
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new Observer<BaiKeBaseResponse>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                    addDisposable(d);
                                }


                                @Override
                                public void onNext(BaiKeBaseResponse response) {
                                    onFocusResponse(response);
                                }

                                public void onFocusResponse(BaiKeBaseResponse bean) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Undoes the early flip, so after a failed call both the
                                    // button and the returned focus_state show the old value
                                    // again.
                                    focused = !focused;
                                    updateStarButton(focused);
                                    GeneralUserHomeActivity.this.showError(e);
                                    GeneralUserHomeActivity.this.dismissLoadingDialog();
                                }

                                @Override
                                public void onComplete() {
                                    // Closes the loading dialog opened before the request; onError
                                    // closes it as well.
                                    GeneralUserHomeActivity.this.dismissLoadingDialog();
                                }
                            });
                }
                break;
            case R.id.ll_brief:
                // Each tap switches between one line and five lines. The arrow's visibility is not
                // changed here.
                briefExpanded = !briefExpanded;
                if (briefExpanded) {
                    mBriefContent.setMaxLines(5);
                } else {
                    mBriefContent.setMaxLines(1);
                }
                break;
            case R.id.ll_fans:
                MyFocusDVActivity.launch(this, homeId, 1);
                break;
        }
    }

    private void setupViews() {
        // The header starts with this image hidden, the brief folded to one line, and the quiz
        // label invisible but still taking space.
        mIvDv.setVisibility(View.GONE);
        mBriefContent.setMaxLines(1);
        mQuiz.setVisibility(View.INVISIBLE);
        // The placeholder bar is sized to the status bar height so the header content starts below
        // the status bar.
        mFakeStatusBar.setHeight(ScreenUtils.getStatusBarHeight(activity));
        mAbLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d("GeneralUserHomeActivity", "onOffsetChanged() called with: " + "总滑动部分的高度 = [" + appBarLayout.getTotalScrollRange() + "], verticalOffset = [" + verticalOffset + "]");
                // Integer division gives 0 until the bar is fully collapsed. With a range of 300,
                // an offset of -150 yields 0 and -300 yields 1.
                int temp = Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                Log.d("GeneralUserHomeActivity", "" + temp);
                int color;
                // Zero covers both the expanded and the partly collapsed states: transparent
                // header, the _normal icons, white name, and dark status bar mode.
                if (temp == 0) {
                    color = R.color.transparent;
                    mBack.setImageResource(R.mipmap.gg_icon_fh_normal);
                    mShare.setImageResource(R.mipmap.gg_icon_spfx_normal);
                    mName.setTextColor(getResources().getColor(R.color.white));
                    com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(GeneralUserHomeActivity.this);
                } else {
                    mBack.setImageResource(R.mipmap.back_normal);
                    mShare.setImageResource(R.mipmap.share);
                    mName.setTextColor(getResources().getColor(R.color.black));
                    com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(GeneralUserHomeActivity.this);
                    color = R.color.white;
                }
                // The background changes at the same point as the icons and name colour, which is
                // only on reaching or leaving full collapse.
                mTopContainer.setBackgroundResource(color);
            }
        });
    }

    /**
     * 检查是否登录，未登录时跳转到登录页
     *
     * @return 是否未登录
     */
    private boolean checkLoggedIn() {
        // An empty token counts as logged out.
        boolean notLoggedIn = TextUtils.isEmpty((String) SpUtils.getPreference("token", ""));
        if (notLoggedIn) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // The result means "not logged in", so callers test its negation before going on.
        return notLoggedIn;
    }
}
