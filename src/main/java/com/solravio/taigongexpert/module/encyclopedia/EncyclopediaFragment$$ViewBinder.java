/*
 * Binds eight view fields of an EncyclopediaFragment to the views with matching ids in its
 * inflated layout, and routes clicks from five views to the fragment's single onViewClicked
 * handler. bind must run on the inflated view before any field is read, and unbind clears the same
 * eight fields when the view is torn down.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.LooperTextView;
import com.solravio.taigongexpert.widget.NoScrollViewPager;

public class EncyclopediaFragment$$ViewBinder<T extends com.solravio.taigongexpert.module.encyclopedia.EncyclopediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each find is followed at once by the cast into the
    // field and, where wanted, the click listener.
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these views fails here at bind time rather than leaving a null field to break later.
    view = finder.findRequiredView(source, R.id.establish_project_container, "field 'mEstablishProjectContainer'");
    target.mEstablishProjectContainer = finder.castView(view, R.id.establish_project_container, "field 'mEstablishProjectContainer'");
    view = finder.findRequiredView(source, R.id.tv_filter_left, "field 'mTvFilterLeft' and method 'onViewClicked'");
    target.mTvFilterLeft = finder.castView(view, R.id.tv_filter_left, "field 'mTvFilterLeft'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has run
    // again after the previous one, so a fast double tap opens a popup or screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_right, "field 'mTvFilterRight' and method 'onViewClicked'");
    target.mTvFilterRight = finder.castView(view, R.id.tv_filter_right, "field 'mTvFilterRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'");
    target.mRgContainer = finder.castView(view, R.id.rg_container, "field 'mRgContainer'");
    view = finder.findRequiredView(source, R.id.lp_text, "field 'mLpText'");
    target.mLpText = finder.castView(view, R.id.lp_text, "field 'mLpText'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, R.id.fragment_container, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_project_num, "field 'mTvProjectNum'");
    target.mTvProjectNum = finder.castView(view, R.id.tv_project_num, "field 'mTvProjectNum'");
    // This view and tv_filter_more get a listener but no field; onViewClicked tells all five views
    // apart by their id.
    view = finder.findRequiredView(source, R.id.tv_establish_project, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to their
    // views.
    target.mEstablishProjectContainer = null;
    target.mTvFilterLeft = null;
    target.mTvFilterRight = null;
    target.mRgContainer = null;
    target.mLpText = null;
    target.mFragmentContainer = null;
    target.mTvSearch = null;
    target.mTvProjectNum = null;
  }
}
