/*
 * Wires the VIP purchase screen's views into its fields and sends taps on the back and pay buttons
 * to onViewClicked. bind finds, casts and assigns the back button, title, duration list and
 * banner, and installs debounced click listeners on the back and pay views. unbind clears those
 * four fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.youth.banner.Banner;

public class OpenVipActivity$$ViewBinder<T extends OpenVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mRvOpenVipDuration = finder.castView(finder.findRequiredView(source, R.id.rv_open_vip_duration, "field 'mRvOpenVipDuration'"), R.id.rv_open_vip_duration, "field 'mRvOpenVipDuration'");
        target.mBannerVip = finder.castView(finder.findRequiredView(source, R.id.banner_vip, "field 'mBannerVip'"), R.id.banner_vip, "field 'mBannerVip'");
        // The pay view is looked up only to attach the listener, so it has no field and unbind
        // leaves it alone.
        view = finder.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRvOpenVipDuration = null;
        target.mBannerVip = null;
    }
}
