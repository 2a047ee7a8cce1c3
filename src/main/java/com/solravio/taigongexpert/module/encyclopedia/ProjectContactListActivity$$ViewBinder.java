/*
 * Connects ProjectContactListActivity's views to its fields. bind finds the back view, title,
 * recycler view and project unit label by id in source and stores them on target. Only the back
 * view gets a debouncing click listener, and it calls the target's no-argument onViewClicked.
 * unbind nulls the four fields.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProjectContactListActivity$$ViewBinder<T extends ProjectContactListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and puts the description string
    // into the error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // The handler takes no view argument because back is the only click source on this screen.
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mTvProjectUnit = finder.castView(finder.findRequiredView(source, R.id.tv_project_unit, "field 'mTvProjectUnit'"), R.id.tv_project_unit, "field 'mTvProjectUnit'");
  }

  /**
   * Only fields are cleared; the back view keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvProjectUnit = null;
  }
}
