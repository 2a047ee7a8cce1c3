/*
 * Binds the login screen's views to the target LoginActivity and routes clicks on eight views to
 * its onViewClicked. Nine views are stored in fields, and the two mode radio buttons and their
 * group get no click listener here. Four views, back, sign-up, forget-password and agreements, get
 * only a click listener and are not stored. unbind clears only the stored fields.
 */
package com.solravio.taigongexpert.module.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The radio buttons and their group are stored without listeners; the activity attaches its
    // own checked-change listener to the group.
    view = finder.findRequiredView(source, R.id.rb_login_by_pwd, "field 'mRbLoginByPwd'");
    target.mRbLoginByPwd = finder.castView(view, R.id.rb_login_by_pwd, "field 'mRbLoginByPwd'");
    view = finder.findRequiredView(source, R.id.rb_login_by_message, "field 'mRbLoginByMessage'");
    target.mRbLoginByMessage = finder.castView(view, R.id.rb_login_by_message, "field 'mRbLoginByMessage'");
    view = finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'");
    target.mRgContainer = finder.castView(view, R.id.rg_container, "field 'mRgContainer'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    // Send-code, login and the two clear icons are stored in fields and also send their clicks to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_send_yzm, "field 'mTvSendYzm' and method 'onViewClicked'");
    target.mTvSendYzm = finder.castView(view, R.id.tv_send_yzm, "field 'mTvSendYzm'");
    // The debouncing listener drops a repeat click that arrives before the previous one was
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_in, "field 'mTvLoginIn' and method 'onViewClicked'");
    target.mTvLoginIn = finder.castView(view, R.id.tv_login_in, "field 'mTvLoginIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.account_clear, "field 'mAccountClear' and method 'onViewClicked'");
    target.mAccountClear = finder.castView(view, R.id.account_clear, "field 'mAccountClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_clear, "field 'mPwdClear' and method 'onViewClicked'");
    target.mPwdClear = finder.castView(view, R.id.pwd_clear, "field 'mPwdClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only for their clicks are looked up, given a listener, and never assigned to a
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_up, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreements, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the nine stored view fields; the listeners set in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.mRbLoginByPwd = null;
    target.mRbLoginByMessage = null;
    target.mRgContainer = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mTvSendYzm = null;
    target.mTvLoginIn = null;
    target.mAccountClear = null;
    target.mPwdClear = null;
  }
}
