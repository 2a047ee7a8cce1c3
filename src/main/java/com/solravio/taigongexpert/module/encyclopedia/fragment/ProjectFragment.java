/*
 * Hosts a two-tab screen (all projects and subscriptions) in which a RadioGroup and a ViewPager
 * mirror each other, and a subscribe-manage link is shown only on the subscription tab.
 * onViewCreated has to call initViews, then initViewPager, then setupListeners. The titles must
 * exist before the adapter is built, and the listeners are added only after the initial selection.
 * Tapping the link first checks the "token" preference: with no token it opens login, otherwise
 * the manage screen. onActivityResult then uses the request code to either refresh the
 * subscription page or finish the activity.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.LazyFragment;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.encyclopedia.SubscribeManageActivity;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends LazyFragment {

    @Bind(R.id.subscribe_manage)
    TextView mSubscribeManage;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.rb_attention)
    RadioButton mRbAll;
    @Bind(R.id.rb_fans)
    RadioButton mRbSub;
    @Bind(R.id.rg_container)
    RadioGroup mRgContainer;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Tab titles passed to TabFragmentAdapter. They are created in initViews, so that method must
     * run before initViewPager.
     */
    private String[] tabTitles;
    /**
     * Index 0 is AllProjectFragment and index 1 is SubscribeFragment. onActivityResult casts index
     * 1 to SubscribeFragment, so this order must be kept.
     */
    private List<Fragment> pages;


    // true hides the subscribe manage entry (all-projects tab), false shows it (subscription tab)
    private void updateSubscribeVisibility(boolean isVisible) {
        mSubscribeManage.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    public static ProjectFragment newInstance() {
        return new ProjectFragment();
    }

    private void setupListeners() {
        // Radio checks move the pager, and the pager listener below checks the radio back. Both
        // listeners set the same link visibility for a given tab, so either input leaves the tab,
        // the radio and the link in agreement.
        mRgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_attention:
                        mViewPager.setCurrentItem(0);
                        updateSubscribeVisibility(true);
                        break;
                    case R.id.rb_fans:
                        mViewPager.setCurrentItem(1);
                        updateSubscribeVisibility(false);
                        break;
                    default:
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, matching the two pages added in initViewPager. Any
                // other position changes nothing.
                if (position == 0) {
                    mRgContainer.check(R.id.rb_attention);
                    updateSubscribeVisibility(true);
                } else if (position == 1) {
                    mRgContainer.check(R.id.rb_fans);
                    updateSubscribeVisibility(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        tabTitles = new String[]{"全部", "订阅"};
        // Passing true hides the manage link, which matches the all-projects tab that
        // initViewPager selects first.
        updateSubscribeVisibility(true);
    }

    private void initViewPager() {
        pages = new ArrayList<>(2);
        pages.add(AllProjectFragment.newInstance(false));
        pages.add(SubscribeFragment.newInstance());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new TabFragmentAdapter(pages, tabTitles, getChildFragmentManager()));
        // This runs before setupListeners installs the listeners, so the initial selection does not go
        // through them.
        mRgContainer.check(R.id.rb_attention);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Returns true when login is needed, and in that case has already started the login screen, so
     * callers continue only on false. An absent token, read with default "", counts as logged out
     * in the same way as an empty one.
     */
    private boolean checkLogin() {
        boolean isNeedLogin = false;
        if (TextUtils.isEmpty((String) SpUtils.getPreference(getContext(), "token", ""))) {
            isNeedLogin = true;
            navigateToLogin();
        }
        return isNeedLogin;
    }

    private void navigateToLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Request code 2. A RESULT_OK reply runs getActivity().finish() in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 1 (subscribe manage) reloads the subscription page, and
        // code 2 (login) runs getActivity().finish().
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ((SubscribeFragment) pages.get(1)).onRefresh();
                    break;
                case 2:
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initViewPager();
        setupListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated ViewBinder.unbind, so every bound field is null once the view is
        // gone.
        ButterKnife.unbind(this);
    }

    /**
     * Bound to the back arrow, which initViews makes visible. The binder calls this no-argument
     * overload.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        getActivity().finish();
    }

    @OnClick({R.id.subscribe_manage})
    public void onViewClicked(View view) {
        // Only subscribe_manage is handled. Request code 1 sends a RESULT_OK reply to the
        // subscription-page refresh in onActivityResult.
        switch (view.getId()) {
            case R.id.subscribe_manage:
                if (!checkLogin()) {
                    startActivityForResult(new Intent(getContext(), SubscribeManageActivity.class), 1);
                }
                break;
        }
    }
}
