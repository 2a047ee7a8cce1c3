/*
 * Shows two fragment pages, bidding fees and tour fees, in a ViewPager tied to a tab strip. A
 * right-hand title action opens IntelligenceShareActivity. onCreate binds the views and fills
 * mTitles, then calls initViews. initViews builds the tabs, the fragment list and the pager
 * adapter, and selects the starting page from the intent.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.homepage.IntelligenceShareActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.FeeOfBidingFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.FeeOfPlayingTourFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @classname：ShareListActivity
 */
public class ShareListActivity extends StatusBarLightActivity {


    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.container)
    ViewPager mContainer;
    /**
     * Filled in onCreate before initViews, which loops over it. Its order must match mFragments so
     * that each tab title lines up with its page.
     */
    private String[] mTitles;
    private List<Fragment> mFragments;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.my_idea));
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[i]));
        }
        // Index 0 is the bidding-fee page and index 1 the tour-fee page, matching mTitles.
        mFragments = new ArrayList<>(2);
        mFragments.add(FeeOfBidingFragment.newInstance());
        mFragments.add(FeeOfPlayingTourFragment.newInstance());
        mContainer.setAdapter(new TabFragmentAdapter(mFragments, mTitles, getSupportFragmentManager()));
        // Links the tab strip to the pager so that selecting a tab and swiping a page stay in
        // step.
        mTabLayout.setupWithViewPager(mContainer);
        // The "tag" extra picks the starting page: 0, the default, is bidding fees and 1 is tour
        // fees.
        mContainer.setCurrentItem(getIntent().getIntExtra("tag", 0));
        TvRight.setText("去发情报");
        TvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Declared after initViews but still filled by ButterKnife.bind in onCreate, before initViews
     * reads it.
     */
    @Bind(R.id.tv_right)
    TextView TvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ButterKnife.bind(this);
        mTitles = new String[]{getString(R.string.fee_of_biding), getString(R.string.fee_of_playing_tour)};
        initViews();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // The back arrow closes this screen; the right-hand text opens IntelligenceShareActivity
        // without closing this one.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:

                startActivity(new Intent(getApplicationContext(), IntelligenceShareActivity.class));

                break;
        }
    }
}
