/*
 * Shows the user's account records as swipeable tabs: projected income, ArticlePub bills for
 * certified users only, Check bills, withdrawals and RedBag bills. initViews builds a title list
 * and a fragment list in step. It then hands both to TabFragmentAdapter on the ViewPager and links
 * the TabLayout to that pager.
 */
package com.solravio.taigongexpert.module.personalcenter;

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
import com.solravio.taigongexpert.module.personalcenter.fragment.BillWithTimeSelectorFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.ProjectedIncomeFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.WithdrawFragment;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends StatusBarLightActivity {

    private List<Fragment> fragments;
    /**
     * These are the tab titles. Entry i must name entry i of fragments.
     */
    private List<String> titles = new ArrayList<>();
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.container)
    ViewPager mContainer;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("明细");
        titles.add(getString(R.string.projected_income));
        // The article income tab is only shown to certified users
        boolean verify = (Boolean) SpUtils.getPreference("dv_certification_state", Boolean.valueOf(false));
        if (verify) {
            titles.add("发文收益");
        }
        titles.add(getString(R.string.bill));
        titles.add(getString(R.string.withdraw));
        titles.add("红包");
        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        // A capacity of 5 is the most tabs there can be. An uncertified user gets 4: projected
        // income, Check bills, withdrawals and RedBag bills.
        fragments = new ArrayList<>(5);
        fragments.add(ProjectedIncomeFragment.newInstance());
        // This uses the same verify flag as the title list. The ArticlePub fragment therefore sits
        // at index 1 exactly when its title does, and the two lists stay aligned.
        if (verify) {
            fragments.add(BillWithTimeSelectorFragment.newInstance(BillWithTimeSelectorFragment.BillType.ArticlePub));
        }
        fragments.add(BillWithTimeSelectorFragment.newInstance(BillWithTimeSelectorFragment.BillType.Check));
        fragments.add(WithdrawFragment.newInstance());
        fragments.add(BillWithTimeSelectorFragment.newInstance(BillWithTimeSelectorFragment.BillType.RedBag));
        // Both lists go to TabFragmentAdapter together, with the titles converted to an array
        // sized to the list.
        mContainer.setAdapter(new TabFragmentAdapter(fragments, titles.toArray(new String[titles.size()]), getSupportFragmentManager()));
        // setupWithViewPager links the tabs to the pager, so selecting a tab and swiping a page
        // each follow the other.
        mTabLayout.setupWithViewPager(mContainer);
        // The screen opens on the first tab, projected income.
        mContainer.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
