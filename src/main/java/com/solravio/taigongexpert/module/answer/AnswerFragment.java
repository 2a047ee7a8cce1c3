/*
 * Drives the answer screen: a header with the user's gold coin balance, its cash value and red
 * dots for new answers, quizzes and invitations, above a three-page ViewPager of question lists.
 * onAttach keeps the host MainActivity, and onViewCreated builds the pages, tabs, page listeners
 * and two sort popups, then calls loadCoinInfo, which chains a message-tip request into a
 * coin-info request and writes both into the header. onViewClicked routes clicks to login checks,
 * sharing, search, sort popups or child activities, and onActivityResult uses the request codes 1
 * to 4 passed there to refresh the balance, clear a dot or switch the main tab. The fragments list
 * fixes page order, and indexOfFragment maps a page back to its position.
 */
package com.solravio.taigongexpert.module.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.entity.UserInfoOfCoinResponse;
import com.solravio.taigongexpert.module.homepage.ShareSearchActivity;
import com.solravio.taigongexpert.module.personalcenter.NewInvitationActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.WaitedAnswerListFragment;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.solravio.taigongexpert.widget.TabLayoutWithMsg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment extends BaseFragment {

    @Bind(R.id.gold_num)
    TextView mGoldNum;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.answer_dot)
    TextView mAnswerDot;
    @Bind(R.id.quiz_dot)
    TextView mQuizDot;
    @Bind(R.id.tabLayout)
    TabLayoutWithMsg mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.sort)
    ImageView mSort;
    /**
     * Set in onAttach by casting the context, so hosting this fragment in any other activity
     * throws a ClassCastException there.
     */
    private MainActivity mainActivity;
    private GoldCoinQuestionFragment allTaskFragment;
    private WaitedAnswerListFragment waitedAnswerFragment;
    private GoldCoinQuestionFragment assignMeFragment;
    /**
     * Order in this list is the page order: 0 coin tasks, 1 cash list, 2 invited questions; sort
     * visibility and the search target depend on these positions.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> tabTitles = new ArrayList<>(3);
    /**
     * One popup per sortable page; the cash page at position 1 has none.
     */
    private com.qmuiteam.qmui.widget.popup.QMUIListPopup sortPopupQuestion;
    private com.qmuiteam.qmui.widget.popup.QMUIListPopup sortPopupInvite;

    /**
     * 设置排序按钮是否可见
     */
    private void setSortVisible(boolean visible) {
        // INVISIBLE keeps the icon's space, so hiding it on the cash page does not shift the
        // neighbouring header views.
        mSort.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static AnswerFragment newInstance() {
        return new AnswerFragment();
    }

    /**
     * Falls back to 0 when the fragment is null or not in the list, so such a fragment compares
     * equal to the first page; in the callers the first branch tested wins in that case.
     */
    private int indexOfFragment(Fragment fragment) {
        if (fragment == null) {
            return 0;
        }
        int index = fragments.indexOf(fragment);
        return index >= 0 ? index : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Acts only on RESULT_OK; a cancelled child activity leaves the header as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The task center returns need_refresh_coin true to ask for a reload; an OK
                    // result without that flag, or with no data, switches the main activity to its
                    // project tab instead.
                    if (data != null && data.getBooleanExtra("need_refresh_coin", false)) {
                        loadCoinInfo();
                    } else {
                        mainActivity.selectProjectTab();
                    }
                    break;
                case 2:
                    // The answer list came back OK, so the dot is cleared locally without asking
                    // the server again.
                    mAnswerDot.setVisibility(View.GONE);
                    break;
                case 3:
                    mQuizDot.setVisibility(View.GONE);
                    break;
                case 4:
                    // Return from the cash-out screen: the balance may have dropped, so it is
                    // fetched again.
                    loadCoinInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = ((MainActivity) context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again each time the view is rebuilt, and clearing first keeps exactly
        // three pages and three titles instead of appending duplicates.
        fragments.clear();
        tabTitles.clear();
        // Each page fragment is also kept in its own field so the sort popups and search can find
        // it by identity.
        fragments.add(allTaskFragment = GoldCoinQuestionFragment.newInstance(GoldCoinQuestionFragment.TypeEnum.ALL_TASK));
        fragments.add(waitedAnswerFragment = WaitedAnswerListFragment.newInstance(false));
        fragments.add(assignMeFragment = GoldCoinQuestionFragment.newInstance(GoldCoinQuestionFragment.TypeEnum.ASSIGN_ME));
        tabTitles.add("赚金币");
        tabTitles.add("赚现金");
        tabTitles.add("邀你答");

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        TabFragmentAdapter adapter = new TabFragmentAdapter(fragments, getChildFragmentManager());
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager, tabTitles);
        // Tab taps and page swipes both report here and in the page listener below; both apply the
        // same rule, so a double call only sets the same visibility twice.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSortVisible(tab.getPosition() != 1);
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
                setSortVisible(position != 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        String[] questionSortOptions = new String[]{"发布时间由近及远", "发布时间由远及近", "悬赏金币由多到少", "悬赏金币由少到多"};
        String[] inviteSortOptions = new String[]{"按被邀请时间由近及远排序", "按被邀请时间由远及近排序", "按赚金币由多到少排序", "按赚金币由少到多排序"};

        sortPopupQuestion = new com.qmuiteam.qmui.widget.popup.QMUIListPopup(context, 2, new ArrayAdapter<>(context, R.layout.item_option_layout, questionSortOptions));
        sortPopupInvite = new com.qmuiteam.qmui.widget.popup.QMUIListPopup(context, 2, new ArrayAdapter<>(context, R.layout.item_option_layout, inviteSortOptions));


        // Shared by both popups: the current page decides which popup closes and which fragment
        // receives the option index, e.g. picking the third line on page 0 calls
        // allTaskFragment.setSortType(2). On page 1 nothing happens.
        AdapterView.OnItemClickListener listener = (parent, v, position, id) -> {
            if (mViewPager.getCurrentItem() == indexOfFragment(allTaskFragment)) {
                sortPopupQuestion.dismiss();
                allTaskFragment.setSortType(position);
            } else if (mViewPager.getCurrentItem() == indexOfFragment(assignMeFragment)) {
                sortPopupInvite.dismiss();
                assignMeFragment.setSortType(position);
            }
        };
        // Both popups get a 200dp width converted to pixels for this screen's density.
        sortPopupQuestion.create(QMUIDisplayHelper.dp2px(context, 200), -2, listener);
        sortPopupInvite.create(QMUIDisplayHelper.dp2px(context, 200), -2, listener);
        // First header fill for a fresh view; the result handlers call loadCoinInfo again later.
        loadCoinInfo();
    }

    /**
     * 先刷新红点提示，再加载金币信息
     */
    public void loadCoinInfo() {
        // Does nothing unless the user is logged in and isAdded() is true. In that case the header keeps
        // its last values.
        if (LoginHelper.isLoggedIn() && isAdded()) {
            // The flatMap lambda updates views, so it must run on the main thread; the coin
            // request it returns is moved to the io scheduler and its result brought back with
            // observeOn(mainThread) before onNext writes the header.
            TaiGongApi.getMessageTip()
                    .compose(RxSchedulers.applySchedulers())
                    .flatMap((Function<MessageTipResponse, ObservableSource<UserInfoOfCoinResponse>>) response -> {
                        if (response != null) {
                            MessageTipResponse.DataBean data = response.getData();
                            if (data != null) {
                                mAnswerDot.setVisibility(data.isGoldAnswerRedPoint() ? View.VISIBLE : View.GONE);
                                mQuizDot.setVisibility(data.isGoldQuizRedPoint() ? View.VISIBLE : View.GONE);
                                // Looks up the invitation page's position at run time (2 with the
                                // current list) so the tab badge follows the list order.
                                final int index = fragments.indexOf(assignMeFragment);
                                if (index >= 0) {
                                    if (data.isGoldInviteRedPoint()) {
                                        mTabLayout.showTabMsg(index, 0);
                                    } else {
                                        mTabLayout.hideTabMsg(index);
                                    }
                                }
                            }
                        }
                        // The coin request runs even when the tip response or its data is null;
                        // only an error in either request skips it and goes to onError.
                        return TaiGongApi.getCoinUserInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserInfoOfCoinResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Registering the subscription with the base fragment's addDisposable
                            // hands it over for later disposal.
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(UserInfoOfCoinResponse response) {
                            if (response != null) {
                                UserInfoOfCoinResponse.DataBean data = response.getData();
                                if (response.getState() == 1 && data != null) {
                                    double goldNum = data.getCurrentGoldNum();
                                    // A zero or negative balance leaves both texts as they were,
                                    // and money stays in whatever visibility it had.
                                    if (goldNum > 0) {
                                        double rmb = goldNum / 10000d;
                                        // Example: 25000 coins is above 10000, so 2.5 goes to
                                        // two_decimal_places and rmb is also 2.5; 8000 coins goes
                                        // to double_to_int as 8000 with rmb 0.8; exactly 10000
                                        // takes the second branch.
                                        if (goldNum > 10000) {
                                            mGoldNum.setText(getString(R.string.two_decimal_places, goldNum / 10000.0d));
                                        } else {
                                            mGoldNum.setText(getString(R.string.double_to_int, goldNum));
                                        }
                                        money.setText(getString(R.string.gold_coin_to_rmb, rmb));
                                        money.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(e);
                        }

                        @Override
                        public void onComplete() {
                            // The loading dialog is dismissed only on completion; the error path
                            // calls only showError.
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    @OnClick({R.id.more_action, R.id.gold_coin_strategy, R.id.gold_coin_container, R.id.answer_container, R.id.quiz_container, R.id.we_chat, R.id.we_chat_moments, R.id.sort, R.id.collect_container, R.id.search})
    public void onViewClicked(View view) {
        String referralCode;
        switch (view.getId()) {
            case R.id.more_action:
                // The stored referral code defaults to the empty string; when
                // loginRedirectIfTokenEmpty returns true, the invite screen is not opened.
                referralCode = (String) SpUtils.getPreference("referral_code", "");
                if (!LoginHelper.loginRedirectIfTokenEmpty(context, referralCode)) {
                    NewInvitationActivity.start(context, referralCode);
                }
                break;
            case R.id.we_chat_moments:
                referralCode = (String) SpUtils.getPreference("referral_code", "");
                if (!LoginHelper.loginRedirectIfTokenEmpty(context, referralCode)) {
                    SocialShareHelper.shareToWeChatMoments(context);
                }
                break;
            case R.id.we_chat:
                referralCode = (String) SpUtils.getPreference("referral_code", "");
                if (!LoginHelper.loginRedirectIfTokenEmpty(context, referralCode)) {
                    SocialShareHelper.shareToWeChat(context);
                }
                break;
            case R.id.gold_coin_strategy:
                // Opens without a login check; request code 1 is read back in onActivityResult to
                // reload coins or switch the main tab.
                startActivityForResult(new Intent(context, TaskCenterActivity.class), 1);
                break;
            case R.id.search:
                // The cash page opens the share search, and any other page opens the gold coin
                // question search.
                if (mViewPager.getCurrentItem() == indexOfFragment(waitedAnswerFragment)) {
                    startActivity(new Intent(context, ShareSearchActivity.class));
                } else {
                    startActivity(new Intent(context, GoldCoinQuestionSearchActivity.class));
                }
                break;
            case R.id.gold_coin_container:
                // When loginRedirectIfNoToken returns true the screen is not opened; the same
                // check guards the next three cases.
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivityForResult(new Intent(context, GoldCoinCashActivity.class), 4);
                }
                break;
            case R.id.collect_container:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, GoldCoinQuestionCollectionActivity.class));
                }
                break;
            case R.id.answer_container:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    // Tells the answer list whether the dot is showing, and request code 2 clears
                    // the dot when that list returns OK.
                    MyAnswerListActivity.startForResult(this, mAnswerDot.getVisibility() == View.VISIBLE, 2);
                }
                break;
            case R.id.quiz_container:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    // Same pattern for quizzes, with request code 3 clearing the quiz dot.
                    MyQuizListActivity.launchForResult(this, mQuizDot.getVisibility() == View.VISIBLE, 3);
                }
                break;
            case R.id.sort:
                // Page 0 shows the task sort options and page 2 the invitation options; on page 1
                // a click does nothing.
                if (mViewPager.getCurrentItem() == indexOfFragment(allTaskFragment)) {
                    sortPopupQuestion.show(view);
                } else if (mViewPager.getCurrentItem() == indexOfFragment(assignMeFragment)) {
                    sortPopupInvite.show(view);
                }
                break;
        }
    }
}
