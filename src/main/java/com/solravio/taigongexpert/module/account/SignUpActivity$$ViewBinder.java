/*
 * Wires SignUpActivity's views when it is bound. Each findRequiredView looks up a view by id, and
 * castView stores it in the matching field of the target; the description string is used in the
 * error if the view is missing or has the wrong type. Four of the views (send code, agreements,
 * sign up and back) also get a DebouncingOnClickListener that forwards the click to onViewClicked.
 * unbind nulls every field so the activity no longer holds the views.
 */
package com.solravio.taigongexpert.module.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'mEtYzm'");
    target.mEtYzm = finder.castView(view, R.id.et_yzm, "field 'mEtYzm'");
    // The description names both the field and the method, since this view is also wired for
    // clicks.
    view = finder.findRequiredView(source, R.id.tv_send_yzm, "field 'mTvSendYzm' and method 'onViewClicked'");
    target.mTvSendYzm = finder.castView(view, R.id.tv_send_yzm, "field 'mTvSendYzm'");
    // Debouncing drops repeated clicks that arrive in quick succession, so a double tap does not
    // send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_set_pwd, "field 'mEtSetPwd'");
    target.mEtSetPwd = finder.castView(view, R.id.et_set_pwd, "field 'mEtSetPwd'");
    view = finder.findRequiredView(source, R.id.et_affirm_pwd, "field 'mEtAffirmPwd'");
    target.mEtAffirmPwd = finder.castView(view, R.id.et_affirm_pwd, "field 'mEtAffirmPwd'");
    view = finder.findRequiredView(source, R.id.tv_agreements, "field 'mTvAgreements' and method 'onViewClicked'");
    target.mTvAgreements = finder.castView(view, R.id.tv_agreements, "field 'mTvAgreements'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The sign-up button shares onViewClicked, which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'mTvSignUp' and method 'onViewClicked'");
    target.mTvSignUp = finder.castView(view, R.id.tv_sign_up, "field 'mTvSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.invitation_code, "field 'mInvitationCode'");
    target.mInvitationCode = finder.castView(view, R.id.invitation_code, "field 'mInvitationCode'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the same ten fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtYzm = null;
    target.mTvSendYzm = null;
    target.mEtSetPwd = null;
    target.mEtAffirmPwd = null;
    target.mTvAgreements = null;
    target.mTvSignUp = null;
    target.mCheckbox = null;
    target.mInvitationCode = null;
    target.mIvBack = null;
  }
}
