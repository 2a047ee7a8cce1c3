/*
 * Connects the two_rmb_reward view of the bound layout to the target's onViewClicked. It uses
 * ButterKnife's DebouncingOnClickListener, so a burst of taps yields one call. unbind has nothing
 * to release because no view is stored.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class MyRewardFragment$$ViewBinder<T extends MyRewardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.two_rmb_reward, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
