/*
 * Binds the data tab's category list and banner to DataFragment's fields from its root view. bind
 * throws if either id is missing, and unbind clears both fields.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;

public class DataFragment$$ViewBinder<T extends DataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_data_category, "field 'mDataCategoryRv'");
    target.mDataCategoryRv = finder.castView(view, R.id.rv_data_category, "field 'mDataCategoryRv'");
    view = finder.findRequiredView(source, R.id.banner_data, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner_data, "field 'mBanner'");
  }

  @Override
  public void unbind(T target) {
    target.mDataCategoryRv = null;
    target.mBanner = null;
  }
}
