/*
 * Connects the back and sort views of GoldCoinQueSearchResultActivity to its onViewClicked handler
 * through debounced click listeners. It stores no view in a field, which is why unbind has nothing
 * to clear.
 */
package com.solravio.taigongexpert.module.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class GoldCoinQueSearchResultActivity$$ViewBinder<T extends GoldCoinQueSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sort, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Empty because bind assigns no target fields; the listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
  }
}
