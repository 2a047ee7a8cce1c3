/*
 * Shows the gold coin cash-out history: it sets up the title bar with a visible back icon that
 * finishes the activity and places one CoinCashRecordFragment in R.id.fragment_container, which
 * loads and lists the records.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

public class CoinCashRecordActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_cash_record);
        ButterKnife.bind(this);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("金币兑现记录");
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the earlier one, and adding again would stack a second list. commitAllowingStateLoss
        // does not throw if state was already saved.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, CoinCashRecordFragment.newInstance()).commitAllowingStateLoss();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
