/*
 * Hosts four tab fragments in a view pager linked to a tab layout and opens on the tab given by
 * the "position" extra. When a screen started with request code 100, 200 or 300 returns, the
 * fragments whose lists may have changed are refreshed. Those fragments are reached by their index
 * in the fragments list, so that list's order is relied on throughout.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyBiddingListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyRewardFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyStarListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.UnlockedProjectFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class JiaAndDSActivity extends BaseLcActivity {

    @Bind(R.id.tablayout)
    public TabLayout tabLayout;
    @Bind(R.id.viewpager)
    public ViewPager viewPager;

    private TabFragmentAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are paired with fragments by index, so this order must match the add order in
     * onCreate.
     */
    private String[] titles = new String[]{"我的项目", "我的打赏", "我的竞价", "我的关注"};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The casts assume the add order in onCreate: index 1 is MyRewardFragment, 2 is
        // MyBiddingListFragment and 3 is MyStarListFragment. Code 300 refreshes both bids and
        // followed items, 100 refreshes bids only, and other codes do nothing. The result code is
        // not checked, so a cancelled screen also triggers the refresh.
        if (requestCode == 200) {
            ((MyRewardFragment) fragments.get(1)).refreshList();
        } else if (requestCode == 300) {
            ((MyBiddingListFragment) fragments.get(2)).onRefresh();
            ((MyStarListFragment) fragments.get(3)).onRefresh();
        } else if (requestCode == 100) {
            ((MyBiddingListFragment) fragments.get(2)).onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        initToolbar("项目&打赏&竞价");
        fragments.add(UnlockedProjectFragment.newInstance());
        fragments.add(MyRewardFragment.newInstance());
        fragments.add(MyBiddingListFragment.newInstance());
        fragments.add(MyStarListFragment.newInstance());
        pagerAdapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Falls back to the first tab, index 0, when the extra is absent.
        int positon = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(positon);
    }
}
