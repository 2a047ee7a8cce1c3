/*
 * Shows the tender notice screen's title bar, with a back icon and a search icon whose views
 * ButterKnife injects in onCreateView and onViewCreated then configures. The iv_share view and the
 * search view both open TenderNoticeSearchActivity. The back icon forwards to the activity's back
 * handling.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.module.homepage.TenderNoticeSearchActivity;

public class TenderNoticeFragment extends BaseFragment {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Runs from onViewCreated, after ButterKnife.bind in onCreateView has filled the fields.
     * mIvShare is reused as the search icon by swapping its image.
     */
    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("招标采购");
        mIvShare.setImageResource(R.mipmap.home_icon_ss_normal);
        mIvShare.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tender_notice, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * The generated binder routes iv_back and iv_share clicks here with the clicked view.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_share:
                startActivity(new Intent(getContext(), TenderNoticeSearchActivity.class));
                break;
        }
    }

    /**
     * Overload used only by the search view, which needs no view argument.
     */
    @OnClick(R.id.search)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), TenderNoticeSearchActivity.class));
    }
}
