/*
 * Shows the collected-projects screen's title bar, with a back icon and a right-hand action. Back
 * closes the screen, and the right-hand text opens ProjectGroupManagerActivity. Views must be
 * bound before initTitleBar runs, because it writes to the bound fields.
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

public class ProjectCollectionActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("收藏的项目");
        mTvRight.setText("管理分组");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_collection);
        ButterKnife.bind(this);
        initTitleBar();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_right:
                // Opens group management without asking for a result, so nothing comes back to
                // this screen.
                Intent intent = new Intent(this, ProjectGroupManagerActivity.class);
                startActivity(intent);
                break;
        }
    }
}
