/*
 * Connects the views of AnswerFragment's inflated layout to its fields and sends clicks from ten
 * views to its single onViewClicked(View) handler, which tells them apart by view id. bind needs a
 * view tree that holds every id used here, because each lookup is required and fails with the
 * quoted field or method text when an id is missing. unbind clears the seven view fields but
 * leaves the click listeners on the views.
 */
package com.solravio.taigongexpert.module.answer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.TabLayoutWithMsg;

/**
 * Typed on the fragment subclass, so the listeners below can call target methods and write its
 * package-private fields directly.
 */
public class AnswerFragment$$ViewBinder<T extends AnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once, with the quoted text in its message, instead of leaving
    // mGoldNum null for later code to trip over.
    view = finder.findRequiredView(source, R.id.gold_num, "field 'mGoldNum'");
    target.mGoldNum = finder.<TextView>castView(view, R.id.gold_num, "field 'mGoldNum'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.<TextView>castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.answer_dot, "field 'mAnswerDot'");
    target.mAnswerDot = finder.<TextView>castView(view, R.id.answer_dot, "field 'mAnswerDot'");
    view = finder.findRequiredView(source, R.id.quiz_dot, "field 'mQuizDot'");
    target.mQuizDot = finder.<TextView>castView(view, R.id.quiz_dot, "field 'mQuizDot'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.<TabLayoutWithMsg>castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.viewPager, "field 'mViewPager'");
    // The sort icon is the one view bound both as a field and as a click source; the field lets
    // the fragment change its visibility per page.
    view = finder.findRequiredView(source, R.id.sort, "field 'mSort' and method 'onViewClicked'");
    target.mSort = finder.<ImageView>castView(view, R.id.sort, "field 'mSort'");
    // A DebouncingOnClickListener drops a click that lands right after another one, so a double
    // tap does not start two activities or show a popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound only for clicks get no field; each listener passes the clicked view, so the
    // handler's switch on getId picks the action.
    view = finder.findRequiredView(source, R.id.we_chat_moments, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.we_chat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.more_action, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gold_coin_strategy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gold_coin_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.answer_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.quiz_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears only the fields, so the fragment drops its references to the old view tree; any use of
   * these fields after unbind meets null.
   */
  @Override
  public void unbind(T target) {
    target.mGoldNum = null;
    target.money = null;
    target.mAnswerDot = null;
    target.mQuizDot = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSort = null;
  }
}
