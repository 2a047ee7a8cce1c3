/*
 * Shows a page with a fixed title for the user's invitation record, made up only of a header whose
 * back button closes the page.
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
 * Description: 我的邀请记录
 */

public class InvitationRecordActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_record);
        // Binding follows setContentView because the header views are looked up in that layout.
        // The back button is made visible and the title is set only after binding has filled both
        // fields.
        ButterKnife.bind(this);
        
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的邀请记录");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }
}
