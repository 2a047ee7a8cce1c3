/*
 * Binds the views of a RewardActivity instance to its fields. bind looks up each view by id in
 * source, casts it and stores it on the target, and wires the back and pay views so that clicks
 * reach the target's onViewClicked. unbind later nulls the stored fields so the activity no longer
 * holds the views.
 */
package com.solravio.taigongexpert.module.dv;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class RewardActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.dv.RewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener suppresses rapid repeat clicks, then forwards the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'mEtMoney'");
    target.mEtMoney = finder.castView(view, R.id.et_money, "field 'mEtMoney'");
    view = finder.findRequiredView(source, R.id.five, "field 'mFive'");
    target.mFive = finder.castView(view, R.id.five, "field 'mFive'");
    view = finder.findRequiredView(source, R.id.ten, "field 'mTen'");
    target.mTen = finder.castView(view, R.id.ten, "field 'mTen'");
    view = finder.findRequiredView(source, R.id.twenty, "field 'mTwenty'");
    target.mTwenty = finder.castView(view, R.id.twenty, "field 'mTwenty'");
    // The pay view only gets a click listener and is not stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.pay, "method 'onViewClicked'");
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
    target.mContainer = null;
    target.mEtMoney = null;
    target.mFive = null;
    target.mTen = null;
    target.mTwenty = null;
  }
}
