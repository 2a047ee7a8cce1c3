/*
 * Links WriteansActivity's annotated fields to views found by ID, after the base class has bound
 * its own. Taps on the cancel and commit views are routed to the shared onViewClicked handler.
 * unbind undoes bind by clearing the same fields after the base class clears its own.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity$$ViewBinder;

public class WriteansActivity$$ViewBinder<T extends WriteansActivity> extends BaseLcActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the given description when the ID is not in the layout, so every
    // listed view must exist there.
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'");
    target.etQuestion = finder.castView(view, R.id.et_question, "field 'etQuestion'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener drops rapid repeat taps, so a double tap on cancel reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both views share one handler, which tells them apart by view ID.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_after_read, "field 'mDeleteAfterRead'");
    target.mDeleteAfterRead = finder.castView(view, R.id.delete_after_read, "field 'mDeleteAfterRead'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tvProject = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvIncome = null;
    target.etQuestion = null;
    target.tvCancel = null;
    target.tvCommit = null;
    target.mDeleteAfterRead = null;
  }
}
