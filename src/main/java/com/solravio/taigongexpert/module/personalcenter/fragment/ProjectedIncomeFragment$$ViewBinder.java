/*
 * Connects a ProjectedIncomeFragment to its inflated layout. bind finds the time text and the
 * spinner, and fails if either is missing. It stores both in the target's fields and sends taps on
 * the time text to onViewClicked.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProjectedIncomeFragment$$ViewBinder<T extends ProjectedIncomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field \'mTime\' and method \'onViewClicked\'");
    target.mTime = finder.castView(view, R.id.time, "field \'mTime\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSpinner = finder.castView((View) finder.findRequiredView(source, R.id.spinner, "field \'mSpinner\'"), R.id.spinner, "field \'mSpinner\'");
  }

  @Override public void unbind(T target) {
    // This runs through ButterKnife.unbind in onDestroyView, so both fields are null once the
    // fragment's view is gone.
    target.mTime = null;
    target.mSpinner = null;
  }
}
