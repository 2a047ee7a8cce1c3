/*
 * Works as a menu of VIP membership tiers. After onCreate binds the views and sets the title from
 * the vip_service string, a tap on one of four tier containers opens the matching tier activity.
 * The back button closes this screen. The opened screens receive no data, and this screen is not
 * finished when they open.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

/**
 * VIP介绍
 */
public class VipIntroductionsActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.vip_service));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_introductions);
        ButterKnife.bind(this);
        initTitleBar();
    }

    @OnClick({R.id.iv_back, R.id.general_vip_of_bai_ke_container, R.id.general_vip_of_jtg_container,
            R.id.gold_vip_container, R.id.diamond_vip_container})
    public void onViewClicked(View view) {
        // Ids that match no case here are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.general_vip_of_bai_ke_container:
                // Each branch builds a plain explicit intent with no extras.
                Intent intent = new Intent(this, GeneralVipOfBaiKeActivity.class);
                startActivity(intent);
                break;
            case R.id.general_vip_of_jtg_container:
                Intent intent1 = new Intent(this, GeneralVipOfJtgActivity.class);
                startActivity(intent1);
                break;
            case R.id.gold_vip_container:
                Intent intent2 = new Intent(this, GoldVipActivity.class);
                startActivity(intent2);
                break;
            case R.id.diamond_vip_container:
                Intent intent3 = new Intent(this, DiamondVipActivity.class);
                startActivity(intent3);
                break;
        }
    }
}
