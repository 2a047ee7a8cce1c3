/*
 * Binds ProjectListFragment's RecyclerView and SwipeRefreshLayout fields by id, with no listeners.
 * unbind nulls both so the fragment drops them in onDestroyView.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;

public class ProjectListFragment$$ViewBinder<T extends ProjectListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'"), R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
  }
}
