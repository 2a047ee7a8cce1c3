/*
 * Connects WithdrawActivity's annotated view fields to the views in its layout, and sends clicks
 * on five of those views to the activity's onViewClicked. bind looks each view up by id, casts it
 * to the field's type and stores it on the target. unbind clears the same fields afterwards. Each
 * description string passed to the finder names the field or method the view serves, for use when
 * the lookup or cast fails.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * Typed on T, so this binder serves WithdrawActivity and any subclass of it. bind must run after
 * the layout is set, because every lookup here uses findRequiredView.
 */
public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the view found by the
    // lookup is still at hand for setOnClickListener after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Each listener here is ButterKnife's debouncing listener. It hands the clicked view to
    // onViewClicked, which then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvBankLogo = finder.castView(finder.findRequiredView(source, R.id.iv_bank_logo, "field 'mIvBankLogo'"), R.id.iv_bank_logo, "field 'mIvBankLogo'");
    target.mTvBankName = finder.castView(finder.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName'"), R.id.tv_bank_name, "field 'mTvBankName'");
    target.mTvBankNum = finder.castView(finder.findRequiredView(source, R.id.tv_bank_num, "field 'mTvBankNum'"), R.id.tv_bank_num, "field 'mTvBankNum'");
    target.mTvServiceTip = finder.castView(finder.findRequiredView(source, R.id.tv_service_tip, "field 'mTvServiceTip'"), R.id.tv_service_tip, "field 'mTvServiceTip'");
    target.mEtWithdraw = finder.castView(finder.findRequiredView(source, R.id.et_withdraw, "field 'mEtWithdraw'"), R.id.et_withdraw, "field 'mEtWithdraw'");
    target.mTvMoneyCanWithdraw = finder.castView(finder.findRequiredView(source, R.id.money_can_withdraw, "field 'mTvMoneyCanWithdraw'"), R.id.money_can_withdraw, "field 'mTvMoneyCanWithdraw'");
    target.mTvWithdrawWarn = finder.castView(finder.findRequiredView(source, R.id.tv_withdraw_warn, "field 'mTvWithdrawWarn'"), R.id.tv_withdraw_warn, "field 'mTvWithdrawWarn'");
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'mTvWithdraw' and method 'onViewClicked'");
    target.mTvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'mTvWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw_all, "field 'mTvWithdrawAll' and method 'onViewClicked'");
    target.mTvWithdrawAll = finder.castView(view, R.id.tv_withdraw_all, "field 'mTvWithdrawAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWithdrawAllContainer = finder.castView(finder.findRequiredView(source, R.id.withdraw_all_container, "field 'mWithdrawAllContainer'"), R.id.withdraw_all_container, "field 'mWithdrawAllContainer'");
    // bank_container gets a listener but no field, so it is looked up only for the click and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bank_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, which drops the activity's references to its views.
   * Listeners set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvBankLogo = null;
    target.mTvBankName = null;
    target.mTvBankNum = null;
    target.mTvServiceTip = null;
    target.mEtWithdraw = null;
    target.mTvMoneyCanWithdraw = null;
    target.mTvWithdrawWarn = null;
    target.mTvWithdraw = null;
    target.mTvWithdrawAll = null;
    target.mWithdrawAllContainer = null;
  }
}
