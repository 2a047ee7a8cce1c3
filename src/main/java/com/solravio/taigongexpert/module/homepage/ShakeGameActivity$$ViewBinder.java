/*
 * Wires the shake game screen's views into the activity's fields. bind looks up each id in the
 * source, casts it to the field's type and stores it on the target. The back and submit-score
 * buttons get debounced listeners that both call the target's single onViewClicked(View). unbind
 * clears the seven fields and needs bind to have filled them first.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ShakeGameActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.homepage.ShakeGameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.shake_phone, "field 'mShakePhone'");
    target.mShakePhone = finder.castView(view, R.id.shake_phone, "field 'mShakePhone'");
    view = finder.findRequiredView(source, R.id.encourage, "field 'mEncourage'");
    target.mEncourage = finder.castView(view, R.id.encourage, "field 'mEncourage'");
    view = finder.findRequiredView(source, R.id.count_down, "field 'mCountDown'");
    target.mCountDown = finder.castView(view, R.id.count_down, "field 'mCountDown'");
    view = finder.findRequiredView(source, R.id.times, "field 'mTimes'");
    target.mTimes = finder.castView(view, R.id.times, "field 'mTimes'");
    view = finder.findRequiredView(source, R.id.submit_score, "field 'mSubmitScore' and method 'onViewClicked'");
    target.mSubmitScore = finder.castView(view, R.id.submit_score, "field 'mSubmitScore'");
    // Same listener as the back button; onViewClicked tells the two apart by the id of the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mShakePhone = null;
    target.mEncourage = null;
    target.mCountDown = null;
    target.mTimes = null;
    target.mSubmitScore = null;
  }
}
