/*
 * Shows a plain two-yuan reward screen. Its only behaviour is a visible back button that closes it
 * and a fixed title. onCreate inflates the layout, binds the views, then fills the title bar.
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

/**
 * 2元打赏
 */
public class TwoRMBRewardActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("2元打赏");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_rmbreward);
        ButterKnife.bind(this);
        // This call must come after ButterKnife.bind, because initTitleBar uses the bound fields.
        initTitleBar();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
