/*
 * Wires MyEncyclopediaActivity's title bar, tab strip and pager fields to views found in the bound
 * source. It also routes clicks on the back icon, the right-hand title text and the earnings text
 * into the activity's single onViewClicked handler, which tells them apart by view id. bind must
 * run after the layout is set, because findRequiredView fails when an id is absent from the
 * source. unbind nulls the five view fields but leaves the click listeners on the views.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.solravio.taigongexpert.R;

public class MyEncyclopediaActivity$$ViewBinder<T extends MyEncyclopediaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The view local is reused: each view that carries both a field and a click method is
        // looked up once, cast into its field, then given its listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The debouncing listener drops a rapid repeat click before it reaches onViewClicked, so a
        // double tap on back does not finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTabSegment = (QMUITabSegment) finder.castView((View) finder.findRequiredView(source, R.id.tab_segment, "field 'mTabSegment'"), R.id.tab_segment, "field 'mTabSegment'");
        target.mFragmentContainer = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'"), R.id.fragment_container, "field 'mFragmentContainer'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The earnings text only gets a listener and no field, which is why unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_earnings, "method 'onViewClicked'");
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
        target.mTabSegment = null;
        target.mFragmentContainer = null;
        target.mTvRight = null;
    }
}
