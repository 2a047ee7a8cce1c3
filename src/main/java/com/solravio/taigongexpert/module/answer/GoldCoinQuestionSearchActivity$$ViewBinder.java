/*
 * Binds the gold-coin search screen's four views into the activity's fields by resource id, and
 * makes a click on the clear-history view call onViewClicked. findRequiredView fails when the
 * layout lacks an id, and castView hands the view to the field's declared type. The quoted strings
 * only label those failures.
 */
package com.solravio.taigongexpert.module.answer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

// Generated code from Butter Knife. Do not modify!
public class GoldCoinQuestionSearchActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.answer.GoldCoinQuestionSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.clear_history_key, "field 'mClearHistoryKey' and method 'onViewClicked'");
    target.mClearHistoryKey = finder.castView(view, R.id.clear_history_key, "field 'mClearHistoryKey'");
    // The debouncing listener drops rapid repeat taps, so a double tap runs the history clear only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.history_key_container, "field 'mHistoryKeyContainer'");
    target.mHistoryKeyContainer = finder.castView(view, R.id.history_key_container, "field 'mHistoryKeyContainer'");
  }

  /**
   * Only the four fields are nulled. The click listener stays on its view, but the activity no
   * longer holds the views once unbound.
   */
  @Override public void unbind(T target) {
    target.mSearchView = null;
    target.mClearHistoryKey = null;
    target.mRecyclerView = null;
    target.mHistoryKeyContainer = null;
  }
}
