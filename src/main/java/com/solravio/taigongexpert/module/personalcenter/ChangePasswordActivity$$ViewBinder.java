/*
 * Connects ChangePasswordActivity to its layout via ButterKnife. bind finds each view by id in the
 * source, then casts and stores seven of them in the activity's fields. It attaches click
 * listeners to iv_back, iv_delete and tv_commit, all calling onViewClicked. unbind nulls those
 * seven fields; iv_delete and tv_commit are only wired for clicks and are not kept as fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.personalcenter.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the listener, which is why the description names
    // both 'mIvBack' and 'onViewClicked'.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView fails when the found view cannot be cast to the field's declared type, so the view
    // class in the layout must match the field.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
    target.mTipContainer = finder.castView(finder.findRequiredView(source, R.id.tip_container, "field 'mTipContainer'"), R.id.tip_container, "field 'mTipContainer'");
    target.mOldPwd = finder.castView(finder.findRequiredView(source, R.id.old_pwd, "field 'mOldPwd'"), R.id.old_pwd, "field 'mOldPwd'");
    target.mNewPwd = finder.castView(finder.findRequiredView(source, R.id.new_pwd, "field 'mNewPwd'"), R.id.new_pwd, "field 'mNewPwd'");
    target.mConfirmPwd = finder.castView(finder.findRequiredView(source, R.id.confirm_pwd, "field 'mConfirmPwd'"), R.id.confirm_pwd, "field 'mConfirmPwd'");
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taps on tv_commit start validation and the password request in the activity; the debouncing
    // listener drops a repeat tap that arrives before the first has been dispatched.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners on iv_back, iv_delete and tv_commit remain attached; only the references are
    // released.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mTipContainer = null;
    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mConfirmPwd = null;
  }
}
