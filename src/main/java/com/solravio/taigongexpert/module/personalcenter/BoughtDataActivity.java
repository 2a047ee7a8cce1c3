/*
 * Hosts the purchased-data list. It shows the back button and title, then places a
 * BoughtDataFragment in the fl_bought_data container.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

public class BoughtDataActivity extends StatusBarLightActivity {

    private BoughtDataFragment fragment;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("已购");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bought_data);
        ButterKnife.bind(this);
        initViews();

        // When the activity is recreated, the fragment manager restores the earlier fragment into
        // this container. A new fragment is therefore created and added only when none is found.
        // Adding one unconditionally would stack a second copy.
        fragment = (BoughtDataFragment) getSupportFragmentManager().findFragmentById(R.id.fl_bought_data);
        if (fragment == null) {
            fragment = BoughtDataFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_bought_data, fragment).commit();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
