/*
 * Shows the questions asked to DV accounts in two tabs, each a QuestionListOfAskingToDV instance,
 * one built with UNPAID and one with PAID. The tabs sit in a ViewPager tied to a TabLayout.
 * onCreate binds the views and sets the titles, then fills the header and the tabs, in that order.
 * The fragments list built in setupTabs is read again by onActivityResult.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.app.Activity;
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
import com.solravio.taigongexpert.module.personalcenter.fragment.QuestionListOfAskingToDV;
import com.solravio.taigongexpert.module.personalcenter.fragment.YhdFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 对大V的提问
 */
public class QuestionOfAskingToDVActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.container)
    ViewPager mContainer;

    /**
     * Holds the tab fragments in tab order, and stays null until setupTabs runs.
     */
    private List<Fragment> fragments;
    private String[] tabTitles;
    private TabFragmentAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, as are request codes other than 200.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    ((YhdFragment) fragments.get(1)).reloadFromFirstPage();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        ButterKnife.bind(this);

        // Must be set before setupTabs, which reads the titles for both the tabs and the adapter.
        tabTitles = new String[]{"待回答", "已回答"};
        setupHeader();
        setupTabs();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is routed to this handler, so the switch has a single case, which closes
        // the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void setupHeader() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("对大V的提问");
    }

    private void setupTabs() {
        // setupWithViewPager below rebuilds these tabs from the adapter.
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        fragments = new ArrayList<>(2);
        fragments.add(QuestionListOfAskingToDV.newInstance(QuestionListOfAskingToDV.UNPAID));
        fragments.add(QuestionListOfAskingToDV.newInstance(QuestionListOfAskingToDV.PAID));

        adapter = new TabFragmentAdapter(fragments, tabTitles, getSupportFragmentManager());
        mContainer.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mContainer);
        // Opens on the UNPAID tab.
        mContainer.setCurrentItem(0);
    }
}
