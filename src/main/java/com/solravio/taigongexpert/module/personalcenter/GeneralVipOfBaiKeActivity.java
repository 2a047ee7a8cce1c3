/*
 * Static description screen with two actions. Back closes it, and tapping the phone text opens the
 * dialer with the service number filled in. onCreate sets up the title bar after ButterKnife
 * binding.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.net.Uri;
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
 * One VIP level's description, opened from VipIntroductionsActivity; like DiamondVipActivity it
 * sells nothing itself, and tv_phone opens the dialer with the service number.
 */
public class GeneralVipOfBaiKeActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_vip_of_bai_ke);
        ButterKnife.bind(this);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.general_vip_of_bai_ke));
    }

    @OnClick({R.id.iv_back, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only fills the number into the dialer and the user still places the
                // call, so no call permission is needed; the spaces in the number string stay in
                // the tel: URI.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400 000 0000")));
                break;
        }
    }
}
