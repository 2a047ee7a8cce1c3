/*
 * Shows the diamond VIP page: onCreate inflates the layout, binds the views, then shows the back
 * icon and the tv_baike2 view and sets the title. A click on the back icon closes the screen. A
 * click on the phone view opens the dialer with a number filled in.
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

public class DiamondVipActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_baike2)
    TextView mTvBaike;

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound fields.
     */
    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.diamond_vip));
        mTvBaike.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_vip);
        ButterKnife.bind(this);
        initViews();
    }


    @OnClick({R.id.iv_back, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400 000 0000"));
                startActivity(intent);
                break;
        }
    }
}
