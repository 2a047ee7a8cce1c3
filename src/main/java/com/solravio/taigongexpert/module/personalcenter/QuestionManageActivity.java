/*
 * Shows question management as two list tabs in a ViewPager tied to a TabLayout, under a header
 * with a back button that closes the screen. onCreate binds the views and sets the tab titles,
 * then calls setupViews, which needs both.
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
import com.solravio.taigongexpert.module.personalcenter.fragment.DVAnsweredListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVWaitedAnswerListFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionManageActivity extends StatusBarLightActivity {

    @Bind(R.id.container)
    ViewPager mContainer;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;

    private String[] tabTitles;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_manage);
        ButterKnife.bind(this);

        // Titles must exist before setupViews, which reads them for both the tabs and the adapter.
        tabTitles = new String[]{"待回答", "已回答"};
        setupViews();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    private void setupViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("提问管理");
        // setupWithViewPager below rebuilds the tab list from the pager's adapter.
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        // Order follows tabTitles: the waiting-answer list is at index 0 and the answered list at
        // index 1, and both are built with false.
        fragments = new ArrayList<>(2);
        fragments.add(DVWaitedAnswerListFragment.newInstance(false));
        fragments.add(DVAnsweredListFragment.newInstance(false));
        mContainer.setAdapter(new TabFragmentAdapter(fragments, tabTitles, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mContainer);
        // Opens on the first tab.
        mContainer.setCurrentItem(0);
    }
}
