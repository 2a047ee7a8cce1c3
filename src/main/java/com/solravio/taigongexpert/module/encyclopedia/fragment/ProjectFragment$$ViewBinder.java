/*
 * Connects ProjectFragment's fields to views in the inflated layout. Each required view is looked
 * up by id and cast into a target field. Two of those views also get debounced click listeners,
 * which forward to the two onViewClicked overloads. unbind nulls the same six fields.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProjectFragment$$ViewBinder<T extends ProjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method. findRequiredView puts it
    // in its error when the id is missing, so a layout without subscribe_manage fails here at bind
    // time.
    view = finder.findRequiredView(source, R.id.subscribe_manage, "field 'mSubscribeManage' and method 'onViewClicked'");
    target.mSubscribeManage = finder.castView(view, R.id.subscribe_manage, "field 'mSubscribeManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view selects the overload that switches on the view id.
        target.onViewClicked(v);
      }
    });
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    target.mRbAll = finder.castView(finder.findRequiredView(source, R.id.rb_attention, "field 'mRbAll'"), R.id.rb_attention, "field 'mRbAll'");
    target.mRbSub = finder.castView(finder.findRequiredView(source, R.id.rb_fans, "field 'mRbSub'"), R.id.rb_fans, "field 'mRbSub'");
    target.mRgContainer = finder.castView(finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'"), R.id.rg_container, "field 'mRgContainer'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back arrow calls the no-argument overload, which finishes the hosting activity.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSubscribeManage = null;
    target.mViewPager = null;
    target.mRbAll = null;
    target.mRbSub = null;
    target.mRgContainer = null;
    target.mIvBack = null;
  }
}
