/*
 * Shows the user's encyclopedia entries on four pages (in review, passed, not passed and drafts),
 * held in a ViewPager and switched by a QMUITabSegment. onCreate binds the views, fills the title
 * bar, builds the page list and adapter, adds four tabs and links them to the pager, then installs
 * a tab listener. That listener hides a tab's sign count when the tab is selected. The right-hand
 * title text puts a sign count of 1 on the first tab, and the earnings text opens
 * IncomeDetailActivity.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.DraftBoxFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.ReviewNotPassFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.ReviewPassFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.ReviewingFragment;

import java.util.ArrayList;
import java.util.List;

public class MyEncyclopediaActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tab_segment)
    QMUITabSegment mTabSegment;
    @Bind(R.id.fragment_container)
    ViewPager mFragmentContainer;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    /**
     * Holds the pages in tab order; the adapter reads it by position and for its count, so adding
     * or reordering entries must be matched by the addTab calls in setupViewPager.
     */
    private List<Fragment> fragments;

    private void setupTabSegment() {
        // Runs after setupViewPager, so the four tabs exist; the badge shown by the right-hand
        // text on tab 0 disappears the next time that tab is selected or reselected.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting and reselecting both hide the tab's sign count; unselect and double
                // tap are left empty.
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    private void setupViewPager() {
        fragments = new ArrayList<>(2);
        fragments.add(ReviewingFragment.newInstance());
        fragments.add(ReviewPassFragment.newInstance());
        fragments.add(ReviewNotPassFragment.newInstance());
        fragments.add(DraftBoxFragment.create());
        mFragmentContainer.setCurrentItem(0, false);
        // The adapter serves the same Fragment instances held in fragments rather than creating
        // new ones per position.
        mFragmentContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Colors are set before any tab is added, so they act as the defaults for the tabs created
        // below.
        mTabSegment.setDefaultNormalColor(ContextCompat.getColor(this, R.color.FF6666));
        mTabSegment.setDefaultSelectedColor(ContextCompat.getColor(this, R.color.FFF56A));
        // Tab titles come only from these addTab calls, in the same order as the fragments:
        // reviewing, passed, not passed, draft box.
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.reviewing)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.review_pass)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.not_pass)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.draft_box)));
        // The false argument keeps the tabs added above instead of taking titles from the adapter,
        // which defines no page titles.
        mTabSegment.setupWithViewPager(mFragmentContainer, false);
    }

    /**
     * Back icon and right-hand text are made visible here; their starting visibility comes from
     * the layout.
     */
    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.my_encyclopedia));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_encyclopedia);
        ButterKnife.bind(this);
        initTitleBar();
        // setupViewPager must run before setupTabSegment, since the listener acts on tabs that
        // setupViewPager adds.
        setupViewPager();
        setupTabSegment();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_earnings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Puts a badge reading 1 on the first tab, lifted by 4 dp converted to pixels (for
                // example, at a density of 2.0 the margin becomes 0, -8 px); notifyDataChanged
                // redraws the strip so the badge appears.
                QMUITabSegment.Tab item0 = mTabSegment.getTab(0);
                item0.setSignCountMargin(0, -QMUIDisplayHelper.dp2px(this, 4));
                item0.showSignCountView(this, 1);
                mTabSegment.notifyDataChanged();
                break;
            case R.id.tv_earnings:
                // Opens the income detail screen with no extras.
                Intent incomeDetailIntent = new Intent(this, IncomeDetailActivity.class);
                startActivity(incomeDetailIntent);
                break;
            default:
                break;
        }
    }
}
