/*
 * Shows the user's questions in two tabs, one fragment per tab, in a ViewPager tied to a
 * TabLayout, with a right-hand toolbar action that opens AskActivity. onCreate sets the layout and
 * binds views before any field is used. It also fills the fragments list, which onActivityResult
 * reads later to refresh the second tab.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity;
import com.solravio.taigongexpert.module.homepage.AskActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.DhdFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.YhdFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class QuestActivity extends BaseLcActivity {

    @Bind(R.id.tv_right)
    TextView TvRight;
    @Bind(R.id.viewpager)
    public ViewPager viewPager;
    @Bind(R.id.tablayout)
    public TabLayout tabLayout;

    /**
     * Position 0 is DhdFragment and position 1 is YhdFragment, matching tabTitles and the cast in
     * onActivityResult.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"待回答", "已回答"};
    private TabFragmentAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and only request code 200, which reloads the YhdFragment at
        // index 1 from its first page; other codes are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 200:
                    ((YhdFragment)fragments.get(1)).reloadFromFirstPage();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Binding has to follow setContentView, because the lookups search the layout just set.
        ButterKnife.bind(this);
        initToolbar("我的提问");

        fragments.add(new DhdFragment());
        fragments.add(new YhdFragment());

        // fragments and tabTitles go to the adapter together, in the same tab order.
        adapter = new TabFragmentAdapter(fragments,tabTitles,getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        // Creates the tabs from the pager's adapter, so no tab is added by hand here.
        tabLayout.setupWithViewPager(viewPager);
        TvRight.setText("去提问");
        TvRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Starts AskActivity without requesting a result.
                startActivity(new Intent(getApplicationContext(),AskActivity.class));
                break;
        }
    }
}
