/*
 * Wires the complaint screen's views into TsActivity. The parent binder handles the base-class
 * fields first. bind then looks up each required view, casts it into the activity's public field,
 * and sends delete and submit taps to the one onClick method. unbind nulls the same four fields
 * after the parent clears its own.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity$$ViewBinder;

public class TsActivity$$ViewBinder<T extends TsActivity> extends BaseLcActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so fields declared in BaseLcActivity are set before this
    // class's own fields.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.editview, "field 'editview'");
    target.editview = finder.castView(view, R.id.editview, "field 'editview'");
    view = finder.findRequiredView(source, R.id.delview, "field 'delview' and method 'onClick'");
    target.delview = finder.castView(view, R.id.delview, "field 'delview'");
    // Delete and submit share one onClick, which tells them apart by view id. The debouncing
    // listener drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submitbtn, "field 'submitbtn' and method 'onClick'");
    target.submitbtn = finder.castView(view, R.id.submitbtn, "field 'submitbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.numview, "field 'numview'");
    target.numview = finder.castView(view, R.id.numview, "field 'numview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.editview = null;
    target.delview = null;
    target.submitbtn = null;
    target.numview = null;
  }
}
