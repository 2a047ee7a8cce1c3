/*
 * Shows sign-in records in a seven-column grid, with a header and a footer layout added around the
 * items. The signed-day count and the record list both come from the launching intent, so the
 * caller must supply "already_sign_day" and "sign_data". The back icon simply finishes the screen.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.answer.adapter.SignAdapter;

import java.util.List;

public class SignRecordActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back) ImageView mIvBack;
    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;

    private SignAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_record);
        ButterKnife.bind(this);

        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("15天签到详情");

        // Seven columns lay the records out in rows of seven days.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 7));
        mAdapter = new SignAdapter();
        // Defaults to 0 signed days when the extra is missing.
        mAdapter.setSignedDays(getIntent().getIntExtra("already_sign_day", 0));
        // The record list is read as a raw List from the serializable extra and added before the
        // adapter is bound.
        List data = (List) getIntent().getSerializableExtra("sign_data");
        mAdapter.addData(data);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The parent gives layout params, while the adapter attaches the view itself.
        mAdapter.addHeaderView(LayoutInflater.from(activity).inflate(R.layout.header_sign_record_layout, (ViewGroup) mRecyclerView.getParent(), false));
        mAdapter.addFooterView(LayoutInflater.from(activity).inflate(R.layout.footer_sign_record_layout, (ViewGroup) mRecyclerView.getParent(), false));
    }

    @OnClick({
            R.id.iv_back,
    })
    public void onViewClicked() {
        finish();
    }
}
