/*
 * Wires the views of ProjectRegionActivity into its fields: bind looks up the back button, title,
 * both recycler lists and the confirm button in the source, casts each to its field type, and
 * routes clicks on back and confirm to the target's onViewClicked; unbind clears the same five
 * fields.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProjectRegionActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.encyclopedia.ProjectRegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout mismatch shows up at bind time rather than as a later null.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.province_recycler, "field 'mProvinceRecycler'");
    target.mProvinceRecycler = finder.castView(view, R.id.province_recycler, "field 'mProvinceRecycler'");
    view = (View) finder.findRequiredView(source, R.id.city_recycler, "field 'mCityRecycler'");
    target.mCityRecycler = finder.castView(view, R.id.city_recycler, "field 'mCityRecycler'");
    view = (View) finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbinding.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mProvinceRecycler = null;
    target.mCityRecycler = null;
    target.mConfirm = null;
  }
}
