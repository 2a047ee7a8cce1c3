/*
 * Connects `DataSearchActivity`'s fields to the views in its layout and wires the clear-history
 * button. `bind` looks up each view by id, casts it to the field's type and stores it. The clear
 * button forwards clicks to `onViewClicked`. `unbind` drops the stored view references again.
 */
package com.solravio.taigongexpert.module.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.SearchView;

public class DataSearchActivity$$ViewBinder<T extends DataSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // `findRequiredView` fails with an error naming the described field when the id is absent from
    // the layout, so a renamed id shows up at bind time.
    target.mSearchView = (SearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'"), R.id.search_view, "field 'mSearchView'");
    target.mRecordTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.record_title, "field 'mRecordTitle'"), R.id.record_title, "field 'mRecordTitle'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mHistoryKeyContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.history_key_container, "field 'mHistoryKeyContainer'"), R.id.history_key_container, "field 'mHistoryKeyContainer'");
    ((View) finder.findRequiredView(source, R.id.clear_history_key, "method 'onViewClicked'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The click listener stays attached; only the field references are released.
    target.mSearchView = null;
    target.mRecordTitle = null;
    target.mRecyclerView = null;
    target.mHistoryKeyContainer = null;
  }
}
