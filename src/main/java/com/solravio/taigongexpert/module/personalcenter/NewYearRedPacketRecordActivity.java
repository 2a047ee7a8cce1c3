/*
 * Shows a records screen whose only setup is a visible back button and a fixed title. onCreate
 * sets the layout and binds the views, and only then calls initView, which writes to them. Clicks
 * on the back arrow close the activity.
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
 * @description 新年红包领取记录
 */
public class NewYearRedPacketRecordActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.tv_right)
    TextView mTvRight;

    /* ================================================================================
     * Init
     * ================================================================================ */

    private void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("中奖记录");
    }

    /* ================================================================================
     * Lifecycle
     * ================================================================================ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_year_red_packet_record);
        ButterKnife.bind(this);
        initView();
    }

    /* ================================================================================
     * Click events
     * ================================================================================ */

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. Only the back arrow has a case, and it finishes
        // this activity, returning to the screen below it on the back stack.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
