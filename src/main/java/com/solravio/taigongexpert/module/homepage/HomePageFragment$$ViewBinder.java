/*
 * Connects HomePageFragment to its inflated layout. bind finds each required view by id in source,
 * casts it to the field's type and stores it on target. It also attaches debounced click listeners
 * that forward to target.onViewClicked for four ids. unbind nulls the six stored view fields so
 * the fragment holds no references to a discarded view hierarchy. bind must run before any of
 * those fields are read.
 */
package com.solravio.taigongexpert.module.homepage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.MsgView;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each findRequiredView fails with the quoted description if the id
    // is absent from source, so a layout missing any of these ids makes binding fail.
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.hour_task, "field 'mHourTask'");
    target.mHourTask = finder.castView(view, R.id.hour_task, "field 'mHourTask'");
    view = finder.findRequiredView(source, R.id.hour_task_container, "field 'mHourTaskContainer' and method 'onViewClicked'");
    target.mHourTaskContainer = finder.castView(view, R.id.hour_task_container, "field 'mHourTaskContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.task_container, "field 'mIvTask' and method 'onViewClicked'");
    target.mIvTask = finder.castView(view, R.id.task_container, "field 'mIvTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The search and message icons are only wired for clicks and never stored in a field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.message_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTvMessage = null;
    target.mTabLayout = null;
    target.mHourTask = null;
    target.mHourTaskContainer = null;
    target.mIvTask = null;
  }
}
