/*
 * Connects the record screen's back icon and title to CoinCashRecordActivity's fields and routes a
 * back-icon click to its onViewClicked(), which takes no view argument because only one view is
 * clickable. Both ids are required, so a layout missing either fails at bind time; unbind clears
 * both fields.
 */
package com.solravio.taigongexpert.module.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class CoinCashRecordActivity$$ViewBinder<T extends CoinCashRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.<ImageView>castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    // The back icon's listener stays on the view; only the activity's references are dropped.
    target.mIvBack = null;
    target.mTvTitle = null;
  }
}
