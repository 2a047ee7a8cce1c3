/*
 * Wires EncyclopediaSearchActivity's views to its fields and its click handler. bind looks up the
 * back icon, search box and recent-search list by id and stores them on the target. It also routes
 * clicks on the back icon, the clear text and the search text to the single onViewClicked method.
 * unbind nulls the three stored view fields so the target stops holding them.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class EncyclopediaSearchActivity$$ViewBinder<T extends EncyclopediaSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = finder.castView(finder.<View>findRequiredView(source, R.id.search, "field 'mEtSearch'"), R.id.search, "field 'mEtSearch'");
    target.mRVRecentSearch = finder.castView(finder.<View>findRequiredView(source, R.id.recent_search_recycler_view, "field 'mRVRecentSearch'"), R.id.recent_search_recycler_view, "field 'mRVRecentSearch'");
    // The clear and search views only get listeners and are not stored, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mEtSearch = null;
    target.mRVRecentSearch = null;
  }
}
