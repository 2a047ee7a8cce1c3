/*
 * Connects ModifyContactActivity's layout to its fields and click handling. bind finds each
 * required view by id in source, casts it to the field's type and stores it on target. The back,
 * save and delete views get a DebouncingOnClickListener that passes the clicked view to
 * target.onViewClicked, which switches on its id. unbind later nulls the same fields so the
 * activity stops holding those views.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.EditTextWithTitle;

public class ModifyContactActivity$$ViewBinder<T extends ModifyContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and puts the description string
    // into the error so the failing field or method can be identified.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores a repeat click that arrives before the current click has
    // been handled, so a quick double tap on back does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // The save view is both a stored field and a click source, so the same found view is cast for
    // the field and then given a listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mEtwName = finder.castView(finder.findRequiredView(source, R.id.etw_name, "field 'mEtwName'"), R.id.etw_name, "field 'mEtwName'");
    target.mRgContainer = finder.castView(finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'"), R.id.rg_container, "field 'mRgContainer'");
    target.mEtwPhone = finder.castView(finder.findRequiredView(source, R.id.etw_phone, "field 'mEtwPhone'"), R.id.etw_phone, "field 'mEtwPhone'");
    target.mEtwWx = finder.castView(finder.findRequiredView(source, R.id.etw_wx, "field 'mEtwWx'"), R.id.etw_wx, "field 'mEtwWx'");
    target.mEtwQq = finder.castView(finder.findRequiredView(source, R.id.etw_qq, "field 'mEtwQq'"), R.id.etw_qq, "field 'mEtwQq'");
    target.mRbMr = finder.castView(finder.findRequiredView(source, R.id.rb_mr, "field 'mRbMr'"), R.id.rb_mr, "field 'mRbMr'");
    target.mRbLady = finder.castView(finder.findRequiredView(source, R.id.rb_lady, "field 'mRbLady'"), R.id.rb_lady, "field 'mRbLady'");
    // The delete view is looked up only to attach a listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the ten fields that bind assigned; the click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtwName = null;
    target.mRgContainer = null;
    target.mEtwPhone = null;
    target.mEtwWx = null;
    target.mEtwQq = null;
    target.mRbMr = null;
    target.mRbLady = null;
  }
}
