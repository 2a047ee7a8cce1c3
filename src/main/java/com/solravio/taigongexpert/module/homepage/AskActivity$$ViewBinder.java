/*
 * Binds the ask screen's views to AskActivity's fields by id and sends clicks on the back icon and
 * the pay button to its one onViewClicked handler. unbind clears the same nine fields. Every
 * lookup is required, so bind must run after the layout is in place: if an id is absent,
 * findRequiredView throws, and its message names the quoted field. Both click listeners are
 * debouncing, so a rapid double tap on pay does not run the handler twice in a burst.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class AskActivity$$ViewBinder<T extends AskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView/castView pair finds the view,
    // then casts it to the field's declared type, and fails with the quoted description if the
    // type does not fit.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The listener goes on the same view object that was just stored in the field, so the field
    // and the clickable widget are one instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'");
    target.etQuestion = finder.castView(view, R.id.et_question, "field 'etQuestion'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.work_place, "field 'mWorkPlace'");
    target.mWorkPlace = finder.castView(view, R.id.work_place, "field 'mWorkPlace'");
    view = finder.findRequiredView(source, R.id.public_container, "field 'mPublicContainer'");
    target.mPublicContainer = finder.castView(view, R.id.public_container, "field 'mPublicContainer'");
    view = finder.findRequiredView(source, R.id.cb_public, "field 'mCbPublic'");
    target.mCbPublic = finder.castView(view, R.id.cb_public, "field 'mCbPublic'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bound above lets the views go with the activity; the fields stay
    // unusable until bind runs again.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.etQuestion = null;
    target.tvCount = null;
    target.etMoney = null;
    target.pay = null;
    target.mWorkPlace = null;
    target.mPublicContainer = null;
    target.mCbPublic = null;
  }
}
