/*
 * Connects a DesignInstituteActivity's views to its fields. bind looks up each required view by id
 * and casts it into the matching field. It sends clicks on the back icon and on the submit text to
 * the activity's onViewClicked. unbind clears the same seven fields.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class DesignInstituteActivity$$ViewBinder<T extends DesignInstituteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back and submit views are kept in the local variable so that a debounced click listener
    // can be attached after the field is set. A missing id makes findRequiredView fail instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) { target.onViewClicked(clickedView); }});
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) { target.onViewClicked(clickedView); }});
    target.mTvFirst = finder.castView(finder.findRequiredView(source, R.id.tv_first, "field 'mTvFirst'"), R.id.tv_first, "field 'mTvFirst'");
    target.mTvSecond = finder.castView(finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'"), R.id.tv_second, "field 'mTvSecond'");
    target.mTvThird = finder.castView(finder.findRequiredView(source, R.id.tv_third, "field 'mTvThird'"), R.id.tv_third, "field 'mTvThird'");
    target.mTvFourth = finder.castView(finder.findRequiredView(source, R.id.tv_fourth, "field 'mTvFourth'"), R.id.tv_fourth, "field 'mTvFourth'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references afterwards; the
   * click listeners on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSubmit = null;
    target.mTvFirst = null;
    target.mTvSecond = null;
    target.mTvThird = null;
    target.mTvFourth = null;
  }
}
