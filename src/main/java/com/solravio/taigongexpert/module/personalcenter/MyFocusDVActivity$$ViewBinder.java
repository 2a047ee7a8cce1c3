/*
 * Binds MyFocusDVActivity's back icon, its two radio buttons, their radio group and the pager to
 * views found in the source, and sends back-icon clicks to onViewClicked. The back icon is the
 * only view given a listener here; the activity sets the radio-group and page-change listeners
 * itself. unbind nulls the five fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class MyFocusDVActivity$$ViewBinder<T extends MyFocusDVActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The back icon is looked up once and used for both its field and its debounced click
        // listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio buttons, group and pager are looked up and cast with no listener;
        // findRequiredView fails if any id is missing from the layout.
        target.mRbAttention = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_attention, "field 'mRbAttention'"), R.id.rb_attention, "field 'mRbAttention'");
        target.mRbFans = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_fans, "field 'mRbFans'"), R.id.rb_fans, "field 'mRbFans'");
        target.mVpAttention = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_attention, "field 'mVpAttention'"), R.id.vp_attention, "field 'mVpAttention'");
        target.mRgContainer = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'"), R.id.rg_container, "field 'mRgContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mRbAttention = null;
        target.mRbFans = null;
        target.mVpAttention = null;
        target.mRgContainer = null;
    }
}
