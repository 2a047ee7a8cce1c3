/*
 * Connects ArticleManageActivity's title bar, tab strip and pager to their fields by id. It
 * attaches the debounced back-arrow click to onViewClicked, and unbind clears the four fields
 * again.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ArticleManageActivity$$ViewBinder<T extends ArticleManageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup result is kept in view because the same view receives both the field
        // assignment and the click listener. The other three views are only stored.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'");
        target.mViewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views; the listener on the arrow is left in place.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTabLayout = null;
        target.mViewpager = null;
    }
}
