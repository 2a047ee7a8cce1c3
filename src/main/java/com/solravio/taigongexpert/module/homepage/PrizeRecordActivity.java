/*
 * Shows the prize record screen with a back arrow and a right-hand label titled for the red-packet
 * balance. onCreate sets the layout, binds the views and then fills their texts. A tap on the
 * label opens the wallet screen without closing this one, and the back arrow just finishes.
 */
package com.solravio.taigongexpert.module.homepage;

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
import com.solravio.taigongexpert.module.personalcenter.WalletActivity;

public class PrizeRecordActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;


    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("中奖记录");
        mTvRight.setText("红包余额");
        // The right label is made visible here, so it is shown only after this text has been set.
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prize_record_activity);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Unlike the back arrow, opening the wallet does not finish this screen, so returning
        // lands here again.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // 我的钱包
                startActivity(new Intent(PrizeRecordActivity.this, WalletActivity.class));
                break;
        }
    }
}
