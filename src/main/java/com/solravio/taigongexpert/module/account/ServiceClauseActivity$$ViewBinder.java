/*
 * On bind, looks up the required view with id content, casts it and stores it in the activity's
 * mContent field; unbind sets that field back to null.
 */
package com.solravio.taigongexpert.module.account;

import android.view.View;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;

public class ServiceClauseActivity$$ViewBinder<T extends ServiceClauseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind(T target) {
    target.mContent = null;
  }
}
