/*
 * Binds the views of a PaymentCodeSetActivity. Each required view is looked up by id in the source
 * and cast into its field on the target. Four of those views also get a debouncing click listener
 * that forwards to the target's onViewClicked. unbind clears the five view fields again.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.CodeView;
import com.solravio.taigongexpert.widget.KeyboardView;

public class PaymentCodeSetActivity$$ViewBinder<T extends PaymentCodeSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the strict lookup: the description string names the field and method
    // that need this id, for the error raised when the layout lacks it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a single tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.cv_pwd, "field 'mCvPwd' and method 'onViewClicked'");
    target.mCvPwd = finder.castView(view, R.id.cv_pwd, "field 'mCvPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_pwd_confirm, "field 'mCvPwdConfirm' and method 'onViewClicked'");
    target.mCvPwdConfirm = finder.castView(view, R.id.cv_pwd_confirm, "field 'mCvPwdConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.kv_view, "field 'mKvView'");
    target.mKvView = finder.castView(view, R.id.kv_view, "field 'mKvView'");
    // tv_commit has a click handler but no field, so it is neither assigned here nor cleared in
    // unbind.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are set to null; the click listeners attached in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mCvPwd = null;
    target.mCvPwdConfirm = null;
    target.mKvView = null;
  }
}
