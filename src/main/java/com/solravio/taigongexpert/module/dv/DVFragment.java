/*
 * Builds the experts tab. The search entry opens DVSearchActivity, and a ViewPager holds the
 * recommended-experts list and three ranking lists, each ranking created for one DVRankEnum value.
 * A TabLayout mirrors the pager.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 大V专家: the experts tab of the main screen. A search entry above the tabs for the recommended
 * experts and the three rankings.
 */
public class DVFragment extends BaseFragment {

    public static DVFragment newInstance() {
        return new DVFragment();
    }

    /**
     * Fragments and titles pair by position: recommended, total income, coin income, newest.
     */
    private void initViewPager(View view) {
        List<Fragment> fragments = new ArrayList<>(4);
        fragments.add(new DVListFragment());
        fragments.add(DvRankFragment.newInstance(DvRankFragment.DVRankEnum.Total_Benefit));
        fragments.add(DvRankFragment.newInstance(DvRankFragment.DVRankEnum.Coin_Benefit));
        fragments.add(DvRankFragment.newInstance(DvRankFragment.DVRankEnum.Newest_Authentication));
        String[] titles = getResources().getStringArray(R.array.dv_tab_titles);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // getChildFragmentManager is used because the pages are fragments nested inside this
        // fragment, so their state follows this fragment's lifecycle.
        viewPager.setAdapter(new TabFragmentAdapter(fragments, titles, getChildFragmentManager()));
        // setupWithViewPager creates the tabs from the adapter's page titles and keeps tab
        // selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dv, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.search).setOnClickListener(v ->
                startActivity(new Intent(getContext(), DVSearchActivity.class)));
        // Called from onViewCreated, so every lookup runs on the freshly inflated layout each time
        // the view is recreated.
        initViewPager(view);
    }
}
