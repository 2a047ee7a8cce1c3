/*
 * Wires the new-phone screen's views to its activity. bind looks up each view id in the source,
 * casts it into the matching package-visible field of the target, and attaches debounced click
 * listeners that all forward to the one onViewClicked method, which then switches on the view id.
 * unbind clears the same fields so the activity no longer holds the views. bind must run before
 * any of these fields is read.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class NewPhoneIdentificationActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.personalcenter.NewPhoneIdentificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method that need this view, and it is what the lookup
    // reports if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_old_phone, "field 'mEtOldPhone'");
    target.mEtOldPhone = finder.castView(view, R.id.et_old_phone, "field 'mEtOldPhone'");
    view = finder.findRequiredView(source, R.id.et_new_phone, "field 'mEtNewPhone'");
    target.mEtNewPhone = finder.castView(view, R.id.et_new_phone, "field 'mEtNewPhone'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'mEtYzm'");
    target.mEtYzm = finder.castView(view, R.id.et_yzm, "field 'mEtYzm'");
    view = finder.findRequiredView(source, R.id.tv_send_yzm, "field 'mTvSendYzm' and method 'onViewClicked'");
    target.mTvSendYzm = finder.castView(view, R.id.tv_send_yzm, "field 'mTvSendYzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_set_pwd, "field 'mEtSetPwd'");
    target.mEtSetPwd = finder.castView(view, R.id.et_set_pwd, "field 'mEtSetPwd'");
    // tv_next has no field, so only its click listener is attached, and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the seven fields set in bind; the click listeners stay attached to the views
    // themselves.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtOldPhone = null;
    target.mEtNewPhone = null;
    target.mEtYzm = null;
    target.mTvSendYzm = null;
    target.mEtSetPwd = null;
  }
}
