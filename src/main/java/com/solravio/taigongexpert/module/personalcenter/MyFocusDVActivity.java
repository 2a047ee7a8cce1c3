/*
 * Shows a user's following and follower lists as two MyFocusFragment pages in a ViewPager, with a
 * radio group acting as the tab switcher. launch passes the user id and a starting page index as
 * the "userId" and "temp" extras. onCreate reads the id, builds both fragments and the adapter,
 * opens the page given by "temp", then links the group and the pager in both directions. The two
 * fragments are also kept in fields and exposed through getters.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyFocusFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFocusDVActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.rb_attention)
    RadioButton mRbAttention;
    @Bind(R.id.rb_fans)
    RadioButton mRbFans;
    @Bind(R.id.vp_attention)
    ViewPager mVpAttention;
    @Bind(R.id.rg_container)
    RadioGroup mRgContainer;
    /**
     * Page titles handed to TabFragmentAdapter, in the same order as the fragments list.
     */
    private String[] titles;
    private List<Fragment> fragments;
    private String userId;
    String TAG = "MyFocusDVActivity";

    /**
     * Starting page read from the "temp" extra, 0 when the extra is absent.
     */
    private int initialTab;

    private MyFocusFragment attentionFragment;
    private MyFocusFragment fansFragment;

    /**
     * temp is the starting page index: 0 opens following and 1 opens followers. ViewPager clamps
     * other values into 0..1, but only 1 also checks the fans button.
     */
    public static void launch(Context context, String userId, int temp) {
        Intent intent = new Intent(context, MyFocusDVActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("temp", temp);
        context.startActivity(intent);
    }

    private void initTitles() {
        titles = new String[] {
                "关注",
                "粉丝"
        };
    }

    private void initFragments() {
        fragments = new ArrayList<>(2);
        // Each fragment is stored in its own field as it is added, so the radio listener can find
        // its page position with indexOf; userId is null if the extra was absent.
        fragments.add(attentionFragment = MyFocusFragment.newInstance(true, userId));
        fragments.add(fansFragment = MyFocusFragment.newInstance(false, userId));
        mVpAttention.setAdapter(new TabFragmentAdapter(fragments, titles, getSupportFragmentManager()));

        initialTab = getIntent().getIntExtra("temp", 0);
        mVpAttention.setCurrentItem(initialTab);
        Log.d(TAG, "initFragment() called" + mVpAttention.getCurrentItem());
        // The page-change listener is not yet attached at this point, so the fans button has to be
        // checked by hand; for page 0 the radio state is left as the layout sets it.
        if (initialTab == 1){
            mRgContainer.check(R.id.rb_fans);
        }
    }

    private void initListeners() {
        // Checking a button moves the pager; the page listener below then checks the same button
        // again. The loop stops after one round because checking the already-checked id fires no
        // change, and setCurrentItem on the current page fires no onPageSelected.
        mRgContainer.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_attention:
                    mVpAttention.setCurrentItem(fragments.indexOf(attentionFragment));
                    break;
                case R.id.rb_fans:
                    mVpAttention.setCurrentItem(fragments.indexOf(fansFragment));
                    break;
                default:
                    break;
            }
        });

        mVpAttention.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the radio group in step with swipes; positions other than 0 and 1 cannot occur
            // with two pages.
            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    mRgContainer.check(R.id.rb_attention);
                }else if(position == 1){
                    mRgContainer.check(R.id.rb_fans);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public MyFocusFragment getAttentionFragment() {
        return attentionFragment;
    }

    public MyFocusFragment getFansFragment() {
        return fansFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus_dv);
        ButterKnife.bind(this);

        initTitles();
        // userId must be read before initFragments, because both fragments are created with it.
        userId = getIntent().getStringExtra("userId");
        initFragments();
        initListeners();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
