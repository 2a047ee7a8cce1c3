/*
 * Looks up each view of the forgotten-password screen by its resource id in the source and stores
 * it in the matching field of the target activity. Clicks on the back icon, the send-code label
 * and the confirm label are routed to the target's onViewClicked. unbind clears the same nine
 * fields, so the activity stops holding the views after unbinding.
 */
package com.solravio.taigongexpert.module.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and ButterKnife uses it in the error it
    // raises when a required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is declared as a plain View, so the found view is stored without a cast.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'mEtYzm'");
    target.mEtYzm = finder.castView(view, R.id.et_yzm, "field 'mEtYzm'");
    // The send-code label is both a field and a click source, so it gets a cast and a listener,
    // like the back icon and the confirm label.
    view = finder.findRequiredView(source, R.id.tv_send_yzm, "field 'mTvSendYzm' and method 'onViewClicked'");
    target.mTvSendYzm = finder.castView(view, R.id.tv_send_yzm, "field 'mTvSendYzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.et_affirm_pwd, "field 'mEtAffirmPwd'");
    target.mEtAffirmPwd = finder.castView(view, R.id.et_affirm_pwd, "field 'mEtAffirmPwd'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls each bound field so the views can be released, but the click listeners stay attached to
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mLine = null;
    target.mEtPhone = null;
    target.mEtYzm = null;
    target.mTvSendYzm = null;
    target.mEtPwd = null;
    target.mEtAffirmPwd = null;
    target.mTvConfirm = null;
  }
}
