/*
 * Connects GrabOrderFragment's three @Bind fields to views in its inflated layout and sends clicks
 * on the right-hand title text to onViewClicked. findRequiredView fails with the quoted field
 * description when a layout lacks one of these ids. unbind sets the fields back to null.
 */
package com.solravio.taigongexpert.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class GrabOrderFragment$$ViewBinder<T extends GrabOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // DebouncingOnClickListener merges rapid repeat taps, so a double tap opens the publish screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Only the field references are cleared. The click listener stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRecyclerView = null;
  }
}
