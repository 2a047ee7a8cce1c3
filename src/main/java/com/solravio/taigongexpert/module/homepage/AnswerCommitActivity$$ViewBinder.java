/*
 * Attaches AnswerCommitActivity's views. bind lets the BaseLcActivity binder fill the inherited
 * views first, then finds and casts this screen's text views and sends debounced clicks on the
 * race view to onViewClicked. unbind clears the same fields after the base class clears its own.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity$$ViewBinder;

public class AnswerCommitActivity$$ViewBinder<T extends AnswerCommitActivity> extends BaseLcActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the inflated layout lacks the id, so
    // each id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_race_answer, "field 'tvRaceAnswer' and method 'onViewClicked'");
    target.tvRaceAnswer = finder.castView(view, R.id.tv_race_answer, "field 'tvRaceAnswer'");
    // The view that fills tvRaceAnswer is the one that gets the listener, so the click handler and
    // the field always refer to one widget.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvProject = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvIncome = null;
    target.tvRaceAnswer = null;
  }
}
