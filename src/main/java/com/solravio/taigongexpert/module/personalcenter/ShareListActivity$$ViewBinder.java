/*
 * Binds ShareListActivity's back arrow, title, right-hand text, tab strip and pager into its
 * fields. It sends clicks on the back arrow and on the right-hand text to onViewClicked. unbind
 * clears all five fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ShareListActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.personalcenter.ShareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id in the activity's layout makes bind throw before
    // initViews runs.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // TvRight is both stored and clickable. The activity sets its text, and its click opens the
    // share screen through onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'TvRight' and method 'onViewClicked'");
    target.TvRight = finder.castView(view, R.id.tv_right, "field 'TvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  /**
   * Only the fields are cleared; the listeners on the back arrow and right-hand text remain.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.TvRight = null;
    target.mTabLayout = null;
    target.mContainer = null;
  }
}
