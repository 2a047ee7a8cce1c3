/*
 * Looks up the required web_container view in the source, casts it and stores it in the fragment's
 * mWebContainer; unbind sets that field back to null.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_container, "field 'mWebContainer'");
    target.mWebContainer = finder.castView(view, R.id.web_container, "field 'mWebContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mWebContainer = null;
  }
}
