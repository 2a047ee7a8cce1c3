/*
 * Screen listing the experts of one profession. It reads the profession id and title that start
 * put into the intent, titles itself with the profession name followed by a fixed suffix, and
 * hosts a MajorListFragment in non-search mode for that id.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Context;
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

/**
 * 专业列表
 */
public class MajorListActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_list);
        ButterKnife.bind(this);
        initViews();
        // Only on first creation. After recreation the fragment manager restores the fragment it
        // already holds, so adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            MajorListFragment fragment = MajorListFragment.newInstance(
                    false
                    , getIntent().getStringExtra("profession_id")
            );
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The extra keys written here must match the ones read in onCreate and initViews. A null title
     * would display as the text null before the suffix.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, MajorListActivity.class);
        intent.putExtra("profession_id", id);
        intent.putExtra("profession_title", title);
        context.startActivity(intent);
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getIntent().getStringExtra("profession_title") + "大V");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
