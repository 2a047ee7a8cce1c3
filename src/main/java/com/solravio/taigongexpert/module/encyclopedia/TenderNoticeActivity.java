/*
 * Hosts the tender notice list fragment under a toolbar with a back button and a right-hand search
 * button. onCreate sets the layout, binds the views, adds the fragment and then fills in the
 * toolbar. The back button finishes the screen, and the right-hand button opens
 * TenderNoticeSearchActivity.
 */
package com.solravio.taigongexpert.module.encyclopedia;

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
import com.solravio.taigongexpert.module.homepage.TenderNoticeSearchActivity;
import com.solravio.taigongexpert.module.homepage.fragment.TenderNoticeListFragment;

public class TenderNoticeActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Needs the bound views, so it runs after ButterKnife.bind. The share view is reused here with
     * a search icon, and the title is set to the procurement heading.
     */
    private void initToolbar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("招标采购");
        mIvShare.setImageResource(R.mipmap.home_icon_ss_normal);
        mIvShare.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_notice);
        ButterKnife.bind(this);
        // On recreation the fragment manager restores the earlier fragment, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TenderNoticeListFragment.newInstance())
                    .commitAllowingStateLoss();
        }
        initToolbar();
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // activity is a field from the base class.
                startActivity(new Intent(activity, TenderNoticeSearchActivity.class));
                break;
            default:
                break;
        }
    }
}
