/*
 * Shows the user's column: a profile header filled from the server, and three paged tabs for
 * articles, questions awaiting an answer and answered questions. onCreate binds the views, builds
 * the title bar and tabs, then calls loadUserInfo. loadUserInfo first fetches the authentication
 * state to set the re-authentication button, then chains the profile request that fills the
 * header. The right-hand title action follows the current page, and a successful return from
 * another screen reloads the header. The brief text's layout listener is the state shared between
 * header loading and later reloads.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.DVSelfInfoResponse;
import com.solravio.taigongexpert.module.homepage.IntelligenceShareActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVAnsweredListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVSelfArticleListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVWaitedAnswerListFragment;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.solravio.taigongexpert.utils.TextHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyColumnActivity extends StatusBarLightActivity {

    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.head_icon)
    CircleImageView mHeadIcon;
    @Bind(R.id.nick_name)
    TextView mNickName;
    @Bind(R.id.share_num)
    TextView mShareNum;
    @Bind(R.id.like_num)
    TextView mLikeNum;
    @Bind(R.id.fans_num)
    TextView mFanNum;
    @Bind(R.id.major)
    TextView mMajor;
    @Bind(R.id.certification)
    TextView mCertification;
    @Bind(R.id.job_rank)
    TextView mJobRank;
    @Bind(R.id.re_authentication)
    TextView mReAuthentication;
    @Bind(R.id.arrow_down)
    ImageView mArrowDown;
    @Bind(R.id.brief_content)
    TextView mBriefContent;

    /**
     * tabTitles and fragments run in parallel: entry i of tabTitles labels page i of fragments,
     * and setupTabLayout uses entry 0 to recognise the article tab.
     */
    private String[] tabTitles;
    private List<Fragment> fragments;

    private String userId; //用户id，获取文章列表使用
    private boolean briefExpanded; //false：收起，true：展开
    /**
     * Kept so that a reload can remove the previous listener before adding a new one; otherwise
     * each loadUserInfo call would stack another listener on the brief text.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mBriefLayoutListener;

    /**
     * Takes the button state, not the server value: 0 and 2 enable the button with R.color.FFF56A,
     * and 1 disables it with R.color.FF9999. Any other value leaves the button unchanged.
     */
    private void setReAuthenticationState(int workflowState) {
        switch (workflowState) {
            case 0: //是否可以提交
                mReAuthentication.setEnabled(true);
                mReAuthentication.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
                break;
            case 1://是否已经提交
                mReAuthentication.setEnabled(false);
                mReAuthentication.setTextColor(ContextCompat.getColor(this, R.color.FF9999));
                break;
            case 2: //是否可以重新提交
                mReAuthentication.setEnabled(true);
                mReAuthentication.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
                break;
        }
    }

    private void setupTabLayout() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their text. Only the tab whose text equals tabTitles[0]
                // gets the article-management label; for example, selecting the second tab gives
                // ask_question_manage.
                String tabName = tab.getText().toString().equals(tabTitles[0]) ?
                        getString(R.string.article_manage_title) :
                        getString(R.string.ask_question_manage);
                // Only the label changes here. onViewClicked chooses its target from the
                // ViewPager's current page, so the label and the action agree only while the tabs
                // and pages stay linked.
                mTvRight.setText(tabName);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadUserInfo() {
        TaiGongApi.getDvAuthenticationState()
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<DVAuthenticationStateResponse, ObservableSource<?>>) response -> {
                    if (response != null) {
                        DVAuthenticationStateResponse.ResultBean resultBean = response.getResult();
                        if (resultBean != null) {
                            int workflowState = resultBean.getWorkflowState();
                            // The raw server state is saved before it is mapped, so the stored
                            // value keeps the full range, such as -2, rather than the collapsed
                            // button state.
                            SpUtils.putPreference("dv_certification_phase", workflowState);
                            // Server states fold into button states: 1 and 2 become submitted and
                            // disabled; -2, -1 and 0 become submittable; 3 becomes resubmittable.
                            // Any other state is treated as submitted. For example, state 3 passes
                            // 2, which enables the button with R.color.FFF56A.
                            switch (workflowState) {
                                case 1:
                                case 2:
                                    setReAuthenticationState(1);
                                    break;
                                case -2:
                                case -1:
                                case 0:
                                    setReAuthenticationState(0);
                                    break;
                                case 3:
                                    setReAuthenticationState(2);
                                    break;
                                default:
                                    setReAuthenticationState(1);
                                    break;
                            }
                        }
                    }
                    // Returned even when the response or its result is null, so a missing
                    // authentication state still lets the profile load.
                    return TaiGongApi.getDvSelfInfo(ApiUrls.baseUrl).subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(MyColumnActivity.this, d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast holds because the only inner source of the flatMap is
                        // getDvSelfInfo; any other inner observable would fail here with
                        // ClassCastException.
                        showUserInfo((DVSelfInfoResponse) o);
                    }

                    private void showUserInfo(DVSelfInfoResponse response) {
                        if (response != null) {
                            DVSelfInfoResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                // userId is overwritten on every load and is the only profile
                                // value kept outside the views.
                                userId = dataBean.getId();
                                //昵称
                                mNickName.setText(dataBean.getNickName());
                                //头像
                                ImageLoader2.loadImage(MyColumnActivity.this,
                                        "http://auth.host.example:8022/upload/images/" + dataBean.getHeadImgPath(),
                                        R.mipmap.head_default, mHeadIcon);
                                //转发量，点赞量，粉丝量
                                String share_time = getString(R.string.share_title_s, dataBean.getShareTimes() + "");
                                // Each count is formatted into its string resource first. The
                                // highlight boundary passed below is the index of the first '/' in
                                // that formatted text, so it follows the resource's wording rather
                                // than a fixed offset.
                                String like_num = getString(R.string.like_s, dataBean.getPraiseTimes() + "");
                                String fan_num = getString(R.string.fan_s, dataBean.getFansNumber() + "");
                                TextHelper.setTextWithHighlight(mShareNum, share_time, share_time.indexOf("/"));
                                TextHelper.setTextWithHighlight(mLikeNum, like_num, like_num.indexOf("/"));
                                TextHelper.setTextWithHighlight(mFanNum, fan_num, fan_num.indexOf("/"));
                                //专业
                                mMajor.setText(getString(R.string.major, dataBean.getProfessional()));
                                //认证
                                mCertification.setText(getString(R.string.certification, dataBean.getCertificateValue()));
                                //职级
                                mJobRank.setText(getString(R.string.job_rank, dataBean.getJobLevelValue()));
                                //简介
                                mBriefContent.setText(dataBean.getBrief());
                                // Removes the listener left by an earlier load, so a reload from
                                // onActivityResult leaves exactly one listener on the brief text.
                                if (mBriefLayoutListener != null) {
                                    mBriefContent.getViewTreeObserver().removeOnGlobalLayoutListener(mBriefLayoutListener);
                                }
                                mBriefLayoutListener =
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                // Compares the single-line width of the whole text
                                                // with the view's width: text measuring 620 px in a
                                                // 500 px view shows the arrow, and 480 px hides it.
                                                // The paint's size is reset from the view so the
                                                // measurement matches the drawn text. The check runs
                                                // on every layout pass, whatever maxLines is set to.
                                                int contentWith = mBriefContent.getWidth();
                                                TextPaint textPaint = mBriefContent.getPaint();
                                                textPaint.setTextSize(mBriefContent.getTextSize());
                                                int textWith = (int) textPaint.measureText(mBriefContent.getText().toString());
                                                //显示或隐藏箭头，判断内容是否溢出，溢出显示，没有溢出隐藏
                                                final boolean value = textWith > contentWith;
                                                mArrowDown.setVisibility(value ? View.VISIBLE : View.GONE);
                                            }
                                        };
                                mBriefContent.getViewTreeObserver().addOnGlobalLayoutListener(mBriefLayoutListener);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from either request ends the whole chain here, so a failed
                        // authentication-state call also means no profile is shown.
                        new NetworkErrorHandler(e, MyColumnActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.my_articles));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
        mTvRight.setText(getString(R.string.article_manage_title));
        // The brief starts collapsed to one line, which matches briefExpanded starting as false.
        mBriefContent.setMaxLines(1);
    }

    private void setupViewPager() {
        // Page order must match tabTitles, because onViewClicked treats page 0 as the article
        // page.
        fragments.add(DVSelfArticleListFragment.newInstance(userId));
        fragments.add(DVWaitedAnswerListFragment.newInstance(true));
        fragments.add(DVAnsweredListFragment.newInstance(true));

        // One tab is added per fragment, so tabTitles needs at least as many entries as there are
        // fragments.
        for (int i = 0; i < fragments.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }

        mViewpager.setAdapter(new TabFragmentAdapter(fragments, tabTitles, getSupportFragmentManager()));
        // Linking the tabs and the pager keeps a tab tap and a swipe on the same page, and
        // onViewClicked relies on that when it reads getCurrentItem.
        mTabLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0); //默认显示文章列表
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes. Request code 2 is the re-authentication request started in
        // onViewClicked, and code 1 is handled the same way.
        if (resultCode == RESULT_OK) {
            //刷新最新的认证状态值
            switch (requestCode) {
                //返回时刷新界面
                case 1:
                case 2://重新认证
                    loadUserInfo();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_column);
        ButterKnife.bind(this);
        initViews();
        // The titles and the fragment list must exist before setupViewPager reads them.
        // setupTabLayout runs afterwards, so the first tab's initial selection does not reach its
        // listener, and mTvRight keeps the label set in initViews.
        tabTitles = new String[]{"文章", "待回答", "已回答"};
        fragments = new ArrayList<>();
        setupViewPager();
        setupTabLayout();
        loadUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.head_icon, R.id.publish_article, R.id.share_message,
            R.id.re_authentication, R.id.brief_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Page 0 is the article list; both answer pages open question management.
                if (mViewpager.getCurrentItem() == 0) {
                    startActivity(new Intent(this, ArticleManageActivity.class));
                } else {
                    startActivity(new Intent(this, QuestionManageActivity.class));
                }
                break;
            case R.id.publish_article:
                startActivity(new Intent(MyColumnActivity.this, PublishArticleActivity.class));
                break;
            case R.id.share_message:
                startActivity(new Intent(MyColumnActivity.this, IntelligenceShareActivity.class));
                break;
            case R.id.re_authentication:
                Intent intent = new Intent(MyColumnActivity.this, DVAuthenticationActivity.class);
                // Starting for a result with request code 2 brings the outcome back to
                // onActivityResult, which reloads the header on RESULT_OK.
                intent.putExtra("operate", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.brief_container:
                // Switches the brief between 1 and 5 lines; the arrow's visibility is still
                // decided by the layout listener, not here.
                briefExpanded = !briefExpanded;
                if (briefExpanded) {
                    mBriefContent.setMaxLines(5);
                } else {
                    mBriefContent.setMaxLines(1);
                }
                break;
        }
    }
}
