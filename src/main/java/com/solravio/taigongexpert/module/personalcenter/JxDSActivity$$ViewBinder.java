/*
 * Binds the three preset-amount images, the amount field and the submit button of a JxDSActivity,
 * after the base binder has bound its own views. Each image and the submit button get a debouncing
 * listener that passes the clicked view to OnClick, which tells them apart by id. unbind runs the
 * parent's unbind first and then clears the four fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity$$ViewBinder;

public class JxDSActivity$$ViewBinder<T extends JxDSActivity> extends BaseLcActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.img1, "field 'img1' and method 'OnClick'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.img2, "field 'img2' and method 'OnClick'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.img3, "field 'img3' and method 'OnClick'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    // The amount field gets no listener; its text is read only when submit is tapped.
    view = finder.findRequiredView(source, R.id.amountview, "field 'amountview'");
    target.amountview = finder.castView(view, R.id.amountview, "field 'amountview'");

    // The submit button is not stored in a field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submitbtn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.amountview = null;
  }
}
