/*
 * Hosts the home screen: a pager of four child fragments with custom tab labels, a search button
 * whose target depends on the visible page, a message badge, and an hourly-task button with a
 * countdown. Setup runs across the lifecycle in a fixed order: onCreate registers with EventBus
 * and builds the presenter and title list, onCreateView binds views, and onViewCreated creates the
 * timer and dialog, fills the pager, loads data for a logged-in user and attaches listeners. The
 * presenter reports back through the TimeView methods, and badge counts are broadcast as QuizState
 * events that this fragment also subscribes to.
 */
package com.solravio.taigongexpert.module.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.constant.ArticleEnum;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.answer.GoldCoinQuestionSearchActivity;
import com.solravio.taigongexpert.module.answer.TaskCenterActivity;
import com.solravio.taigongexpert.module.homepage.presenter.HomePresenter;
import com.solravio.taigongexpert.module.homepage.presenter.TimeContract;
import com.solravio.taigongexpert.module.personalcenter.MyMessageActivity;
import com.solravio.taigongexpert.utils.BadgeUtils;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.HourTaskPrizeDialog;
import com.solravio.taigongexpert.widget.MsgView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment implements TimeContract.TimeView {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_message)
    MsgView mTvMessage;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.hour_task)
    TextView mHourTask;
    @Bind(R.id.hour_task_container)
    RelativeLayout mHourTaskContainer;
    @Bind(R.id.task_container)
    ImageView mIvTask;

    /**
     * Created in initTaskView and restarted by showSurplusTime; its ticks write to mHourTask and
     * mHourTaskContainer, so it is cancelled in onDestroyView before those views are unbound.
     */
    private CountDownHelper hourTaskTimer;
    private HomePresenter presenter;
    private ArticleListFragment questionFragment;
    private ArticleListFragment recommendArticleFragment;
    private DataFragment dataFragment;
    private HotArticleRankFragment hotRankFragment;
    private RecommendFragment recommendFragment;
    private MainActivity mainActivity;

    private CheckDialog taskDialog;
    /**
     * Last count received by showUnreadCount, passed to the message screen as the "message_num"
     * extra.
     */
    private int messageCount;
    /**
     * Page order, filled in initViewPager: data, recommended articles, hot rank, recommend; the
     * position helpers compare indexOf of a stored fragment with the pager's current item.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;

    /**
     * Runs after setupWithViewPager, which rebuilds the tabs from the adapter, so custom views set
     * before it would be lost; tab i takes tabTitles.get(i), so the title list needs at least as
     * many entries as there are pages (four each here).
     */
    private void setTabTitles(List<String> tabTitles) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(tabTitles.get(i)));
            }
        }
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * Builds the four pages and hands them to a TabFragmentAdapter on the child fragment manager,
     * so they are nested under this fragment. It then links the tabs and opens on the data page,
     * index 0.
     */
    private void initViewPager() {
        dataFragment = DataFragment.newInstance();
        fragments.add(dataFragment);
        recommendArticleFragment = ArticleListFragment.newInstance(ArticleEnum.Recommend_Article);
        fragments.add(recommendArticleFragment);
        hotRankFragment = HotArticleRankFragment.newInstance();
        fragments.add(hotRankFragment);
        recommendFragment = RecommendFragment.newInstance();
        fragments.add(recommendFragment);

        mViewPager.setAdapter(new TabFragmentAdapter(fragments, getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        setTabTitles(tabTitles);
        mViewPager.setCurrentItem(fragments.indexOf(dataFragment));
    }

    /**
     * Needs taskDialog from initTaskView. Login from the dialog uses request code 2, which
     * onActivityResult answers by finishing mainActivity on RESULT_OK; sign-up is started without
     * a result.
     */
    private void bindListeners() {
        taskDialog.setLeftButton(getString(R.string.login), dialog -> {
            dialog.dismiss();
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 2);
        });
        taskDialog.setRightButton(getString(R.string.sign_up), dialog -> {
            dialog.dismiss();
            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("need_sign_up", true));
        });

        // Tab taps and page swipes both change the page, so both listeners show the tip for the
        // recommended-article page and hide it for any other page.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == fragments.indexOf(recommendArticleFragment)) {
                    mainActivity.showTipIfNeeded(true);
                } else {
                    mainActivity.hideTip();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == fragments.indexOf(recommendArticleFragment)) {
                    mainActivity.showTipIfNeeded(true);
                } else {
                    mainActivity.hideTip();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Must run before anything starts hourTaskTimer or uses taskDialog; mHourTask shows the claim
     * label until the presenter reports a remaining time.
     */
    private void initTaskView() {
        taskDialog = new CheckDialog(context);
        taskDialog.getLeftButton().setTextColor(ContextCompat.getColor(context, R.color.FF428A));
        taskDialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.FF9999));
        mHourTask.setText(getString(R.string.receive));
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.task_btn_scale_anim);
        mIvTask.setAnimation(animation);
        mIvTask.startAnimation(animation);
        // Shows the remaining time until the hourly task can be claimed again
        hourTaskTimer = new CountDownHelper(0, 1000) {
            @Override
            public void onFinish() {
                mHourTask.setText(getString(R.string.receive));
                mHourTaskContainer.setEnabled(true);
            }

            @Override
            public void onTick(long l) {
                // l is formatted as a Date, e.g. 125000 shows as 02:05 in a time zone with a
                // whole-hour offset. While ticking, the container stays disabled so a tap cannot
                // request the reward; onFinish enables it again.
                SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                mHourTask.setText(format.format(new Date(l)));
                mHourTaskContainer.setEnabled(false);
            }
        };
    }

    private boolean isQuestionTabSelected() {
        int index = mViewPager.getCurrentItem();
        return fragments.indexOf(questionFragment) == index ||
                fragments.indexOf(recommendArticleFragment) == index;
    }

    private boolean isHotRankTabSelected() {
        int index = mViewPager.getCurrentItem();
        return fragments.indexOf(hotRankFragment) == index;
    }

    private boolean isDataTabSelected() {
        int index = mViewPager.getCurrentItem();
        return fragments.indexOf(dataFragment) == index;
    }

    private View createTabView(String tabName) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_tab, null);
        item.setText(tabName);
        return item;
    }

    /**
     * Undoes the registration made in onCreate; the null check covers a timer that was never
     * created because no view was made.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (hourTaskTimer != null) {
            hourTaskTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Only RESULT_OK is handled. Code 2 comes from the login dialog and closes mainActivity; code
     * 4 comes from the message screen and reloads the unread count so the badge matches what was
     * read there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3:
                    mainActivity.finish();
                    break;
                case 4:
                    presenter.loadMessageCount();
                    break;
            }
        }
    }

    /**
     * Starts the countdown from the presenter's remaining time; hourTaskTimer must already exist,
     * which initTaskView ensures.
     */
    @Override
    public void showSurplusTime(long surplusTime) {
        hourTaskTimer.startWithDelay(surplusTime);
    }

    /**
     * The host activity must be a MainActivity or this cast throws; the tab tip calls rely on
     * mainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Order matters: initTaskView creates the timer and dialog used by presenter callbacks and
     * bindListeners, and the pager and its tabs must exist before listeners are added. Home data
     * is requested only for a logged-in user.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTaskView();
        initViewPager();
        if (LoginHelper.isLoggedIn()) {
            presenter.loadHomeData();
        }
        bindListeners();
    }

    /**
     * This registration is undone in onDestroy. The four titles line up by index with the four
     * pages added in initViewPager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new HomePresenter(this);
        tabTitles = new ArrayList<>(4);
        tabTitles.add("课程");
        tabTitles.add("资讯");
        tabTitles.add("技术解答");
        tabTitles.add("管工");
        fragments = new ArrayList<>(tabTitles.size());
    }

    /**
     * A count of 0 hides the badge instead of showing zero.
     */
    @Override
    public void showUnreadCount(int count) {
        this.messageCount = count;
        if (count == 0) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            BadgeUtils.showMessageCount(mTvMessage, count);
        }
        // The count is sent in messageCount with messageCountChanged set, so every onMessageEvent
        // subscriber updates its badge. Both subscriber methods in this class take every QuizState
        // that is posted.
        QuizState quizState = new QuizState();
        quizState.setMessageCountChanged(true);
        quizState.setMessageCount(count);
        EventBus.getDefault().post(quizState);
    }

    /**
     * After showing the earned score, asks for the time until the next claim, which returns
     * through showSurplusTime and restarts the countdown.
     */
    @Override
    public void showPeriodReward(int score) {
        new HourTaskPrizeDialog(context).showReward(score);
        presenter.loadSurplusTime();
    }

    /**
     * Cancels the timer before ButterKnife.unbind nulls the views its callbacks write to.
     */
    @Override
    public void onDestroyView() {
        if (hourTaskTimer != null) {
            hourTaskTimer.cancel();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reacts only to events flagged as a pushed message by asking the presenter for a fresh count,
     * which comes back through showUnreadCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeessageReceived(QuizState quizState) {
        if (quizState.isMessagePushed()) {
            presenter.loadMessageCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState quizState) {
        // Only events with messageCountChanged carry a badge count, which is in messageCount. A
        // value of 0 hides the badge.
        if (quizState.isMessageCountChanged()) {
            if (quizState.getMessageCount() == 0) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                BadgeUtils.showMessageCount(mTvMessage, quizState.getMessageCount());
            }
        }
    }

    /**
     * Search opens a different search screen for the data, recommended-article and hot-rank pages;
     * on the fourth page no branch matches and the tap does nothing. Message and hourly-task taps
     * proceed only when loginRedirectIfNoToken returns false. The message screen uses request code
     * 4 so onActivityResult can refresh the badge.
     */
    @OnClick({R.id.search, R.id.message_img, R.id.task_container, R.id.hour_task_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                if (isQuestionTabSelected()) {
                    startActivity(new Intent(context, ArticleSearchActivity.class));
                } else if (isHotRankTabSelected()) {
                    startActivity(new Intent(context, GoldCoinQuestionSearchActivity.class));
                } else if (isDataTabSelected()) {
                    startActivity(new Intent(context, DataSearchActivity.class));
                }
                break;
            case R.id.message_img:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    Intent intent = new Intent(getContext(), MyMessageActivity.class);
                    intent.putExtra("message_num", messageCount);
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.hour_task_container:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    presenter.loadPeriodReward();
                }
                break;
            case R.id.task_container:
                startActivity(new Intent(context, TaskCenterActivity.class));
                break;
        }
    }
}
