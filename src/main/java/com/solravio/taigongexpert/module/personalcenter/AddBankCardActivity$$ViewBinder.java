/*
 * Binds AddBankCardActivity's five view fields. Debounced clicks on the back icon, the bank field
 * and the add button go to onViewClicked(View) with the clicked view, and the activity switches on
 * that view's id. The add button gets a listener but no field. unbind clears the five fields and
 * leaves the listeners in place.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back icon is bound both as a field and as a click target.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    // The bank field is a TextView that is clicked, not typed into. Its click opens the bank list.
    view = finder.findRequiredView(source, R.id.et_bank, "field 'mEtBank' and method 'onViewClicked'");
    target.mEtBank = finder.castView(view, R.id.et_bank, "field 'mEtBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bank_num, "field 'mEtBankNum'");
    target.mEtBankNum = finder.castView(view, R.id.et_bank_num, "field 'mEtBankNum'");
    // Only a listener is set for the add button, because the activity declares no field for it.
    view = finder.findRequiredView(source, R.id.tv_add_bank_card, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * tv_add_bank_card has no field, so it is not cleared here.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtBank = null;
    target.mEtBankNum = null;
  }
}
