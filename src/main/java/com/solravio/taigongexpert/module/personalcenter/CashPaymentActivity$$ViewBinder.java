/*
 * Wires a cash payment screen's views to its fields by resource id and forwards clicks on the
 * password-setting link and the code input to the target's onViewClicked; unbind clears those
 * fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.CodeView;
import com.solravio.taigongexpert.widget.KeyboardView;

public class CashPaymentActivity$$ViewBinder<T extends CashPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted description, so the layout must contain all four
    // ids.
    view = finder.findRequiredView(source, R.id.pwd_setting, "field 'mPwdSetting' and method 'onViewClicked'");
    target.mPwdSetting = finder.castView(view, R.id.pwd_setting, "field 'mPwdSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.cv_pwd, "field 'mCvPwd' and method 'onViewClicked'");
    target.mCvPwd = finder.castView(view, R.id.cv_pwd, "field 'mCvPwd'");
    // The code view gets the same debounced forwarding, so tapping it reaches onViewClicked to
    // show the keyboard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.kv_view, "field 'mKvView'");
    target.mKvView = finder.castView(view, R.id.kv_view, "field 'mKvView'");
  }

  /**
   * Clears only the four field references; listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mPwdSetting = null;
    target.mMoney = null;
    target.mCvPwd = null;
    target.mKvView = null;
  }
}
