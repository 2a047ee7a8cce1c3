/*
 * Title-bar shell around HaveOpenedVipFragment, which is placed in fl_have_opened_vip on first
 * creation. The only handled click is the back icon, which finishes the activity.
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
import com.solravio.taigongexpert.module.personalcenter.fragment.HaveOpenedVipFragment;

/**
 * VIP services the user has bought (Me "vip" when a VIP is open, and after a PROJECT_VIP payment).
 * The list itself is HaveOpenedVipFragment.
 */
public class HaveOpenedVipActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_opened_vip);
        ButterKnife.bind(this);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.have_opened_vip));
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding only on a fresh start keeps a second copy from stacking on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_have_opened_vip, new HaveOpenedVipFragment()).commit();
        }
    }

    /**
     * Registered for one id only, so every call finishes without checking the view.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
