/*
 * Binds BillWithTimeSelectorFragment's time view. bind requires it, stores it in mTime and sends
 * its debounced clicks to onViewClicked. unbind sets mTime back to null and leaves the listener on
 * the view.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class BillWithTimeSelectorFragment$$ViewBinder<T extends BillWithTimeSelectorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must contain R.id.time; otherwise findRequiredView fails with this description.
    view = (View) finder.findRequiredView(source, R.id.time, "field 'mTime' and method 'onViewClicked'");
    target.mTime = (TextView) finder.castView(view, R.id.time, "field 'mTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTime = null;
  }
}
