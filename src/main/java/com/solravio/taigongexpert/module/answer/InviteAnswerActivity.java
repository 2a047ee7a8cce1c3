/*
 * Two-tab screen for inviting users to answer a gold-coin question. Both start methods put the
 * same quizId and question extras. onCreate passes those extras to two InviteAnswerFragment
 * instances, one for each Type, and shows them in a ViewPager with titled tabs. The back view
 * closes the screen.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.solravio.taigongexpert.widget.TabLayoutWithMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请回答
 */
public class InviteAnswerActivity extends StatusBarLightActivity {
    @Bind(R.id.tabLayout)
    TabLayoutWithMsg mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    private List<Fragment> fragments;
    private List<String> tabTitles;

    /**
     * Uses the fragment's context to build the intent, so the fragment must be attached when this
     * is called.
     */
    public static void startFromFragment(Fragment fragment, String goldQuizId, String question) {
        Intent intent = new Intent(fragment.getContext(), InviteAnswerActivity.class);
        intent.putExtra("quizId", goldQuizId);
        intent.putExtra("question", question);
        fragment.startActivity(intent);
    }

    public static void startFromActivity(FragmentActivity activity, String goldQuizId, String question) {
        Intent intent = new Intent(activity, InviteAnswerActivity.class);
        intent.putExtra("quizId", goldQuizId);
        intent.putExtra("question", question);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_answer);

        ButterKnife.bind(this);

        // Each tab gets its own fragment carrying the same quiz id and question. Only the Type
        // differs, and it picks the list source.
        fragments = new ArrayList<>(2);
        fragments.add(InviteAnswerFragment.newInstance(InviteAnswerFragment.Type.Recommend,
                getIntent().getStringExtra("quizId"), getIntent().getStringExtra("question")));
        fragments.add(InviteAnswerFragment.newInstance(InviteAnswerFragment.Type.MyFriends,
                getIntent().getStringExtra("quizId"), getIntent().getStringExtra("question")));
        // Titles pair with fragments by index: the first title goes to the Recommend fragment and
        // the second to MyFriends. Changing the order of one list means changing the other to
        // match.
        tabTitles = new ArrayList<>(fragments.size());
        tabTitles.add("推荐");
        tabTitles.add("好友");
        mViewPager.setAdapter(new TabFragmentAdapter(fragments, getSupportFragmentManager()));
        // The pager must have its adapter before the tab layout is tied to it with the matching
        // titles.
        mTabLayout.setupWithViewPager(mViewPager, tabTitles);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
