/*
 * Displays an invite record page with a visible back button and a fixed title; tapping back
 * finishes the activity.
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

public class InviteRecordActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Depends on ButterKnife.bind having filled mIvBack and mTvTitle, so it must be called after
     * binding in onCreate.
     */
    private void setupHeader() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("邀请记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_record);
        ButterKnife.bind(this);

        setupHeader();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
