/*
 * Attaches AnswerDetailActivity's views. bind finds each id in the inflated layout, casts it to
 * the declared field type and stores it on the target. It then connects the back and share images
 * to the single onViewClicked(View) handler, which tells them apart by id. Unlike the commit
 * screen's binder, it implements ButterKnife.ViewBinder directly, so no base-class views are bound
 * or cleared. unbind nulls every field set in bind, so the activity no longer holds the views.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class AnswerDetailActivity$$ViewBinder<T extends AnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each findRequiredView fails with its quoted description if the layout lacks that id.
    // castView fails if the view's class does not match the field, for example a TextView found
    // under an id bound to a LinearLayout field.
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_answer_count, "field 'tvAnswerCount'");
    target.tvAnswerCount = finder.castView(view, R.id.tv_answer_count, "field 'tvAnswerCount'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_complainContent, "field 'tvComplainContent'");
    target.tvComplainContent = finder.castView(view, R.id.tv_complainContent, "field 'tvComplainContent'");
    view = finder.findRequiredView(source, R.id.not_pass_reason, "field 'mNotPassReason'");
    target.mNotPassReason = finder.castView(view, R.id.not_pass_reason, "field 'mNotPassReason'");
    // The container fields are cast to LinearLayout, matching their declarations in the activity.
    view = finder.findRequiredView(source, R.id.not_pass_container, "field 'mNotPassContainer'");
    target.mNotPassContainer = finder.castView(view, R.id.not_pass_container, "field 'mNotPassContainer'");
    view = finder.findRequiredView(source, R.id.complain_result, "field 'mComplainResult'");
    target.mComplainResult = finder.castView(view, R.id.complain_result, "field 'mComplainResult'");
    view = finder.findRequiredView(source, R.id.complain_result_container, "field 'mComplainResultContainer'");
    target.mComplainResultContainer = finder.castView(view, R.id.complain_result_container, "field 'mComplainResultContainer'");
    view = finder.findRequiredView(source, R.id.check_pass_container, "field 'mCheckPassContainer'");
    target.mCheckPassContainer = finder.castView(view, R.id.check_pass_container, "field 'mCheckPassContainer'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // The listener passes the clicked view through, which onViewClicked needs in order to switch
    // between back and share.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The shared local variable is reassigned before each listener is attached, so each listener
    // sits on the view just found.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the fields in the order bind set them; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvProject = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvIncome = null;
    target.tvAnswerCount = null;
    target.tvFeedback = null;
    target.tvLevel = null;
    target.tvComplainContent = null;
    target.mNotPassReason = null;
    target.mNotPassContainer = null;
    target.mComplainResult = null;
    target.mComplainResultContainer = null;
    target.mCheckPassContainer = null;
    target.mContent = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvShare = null;
  }
}
