/*
 * Hosts a tabbed article manager: four ArticleManageFragment pages, each built with a different
 * integer argument, sit in a ViewPager driven by TabFragmentAdapter and mirrored by the TabLayout.
 * The activity is registered on the default EventBus from onCreate until onDestroy. A QuizState
 * event that reports a saved article moves the pager back to the first page and asks the adapter
 * to refresh.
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
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.module.personalcenter.fragment.ArticleManageFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleManageActivity extends StatusBarLightActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.iv_back)
    ImageView mIvBack;

    private String[] titles;
    private List<Fragment> fragments;
    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.article_manage_title));
    }

    /**
     * Requires titles and fragments to be assigned first, as onCreate does just before calling it.
     * Fragment order must match the titles array, because tab i takes titles[i].
     */
    private void initViewPager() {
        fragments.add(ArticleManageFragment.newInstance(1));//待审核
        fragments.add(ArticleManageFragment.newInstance(3));//审核未通过
        fragments.add(ArticleManageFragment.newInstance(2));//已发布
        fragments.add(ArticleManageFragment.newInstance(0));//草稿箱

        // The loop runs to fragments.size(), so titles needs at least as many entries; with four
        // of each, it adds four tabs.
        for(int i = 0;i < fragments.size();i++){
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }

        mViewpager.setAdapter(new TabFragmentAdapter(fragments, titles, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewpager);
        // cur_index picks the opening page and defaults to 0, the first fragment added above.
        mViewpager.setCurrentItem(getIntent().getIntExtra("cur_index",0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_manage);
        ButterKnife.bind(this);
        // Events arrive only while the activity is registered, from here until onDestroy. EventBus
        // needs a @Subscribe method such as onMessageEvent for this call to succeed.
        EventBus.getDefault().register(this);

        initTitleBar();

        titles = new String[]{"待审核","审核未通过","已发布","草稿箱"};
        fragments = new ArrayList<>();
        initViewPager();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * An articleSaved event jumps to the first tab (pending review) and refreshes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState state) {
        if (state.isArticleSaved()) {
            mViewpager.setCurrentItem(0);
            mViewpager.getAdapter().notifyDataSetChanged();
        }
    }
}
