/*
 * ButterKnife binding for AnswerActivity. bind looks up each view by ID, stores the four annotated
 * fields and routes clicks on five views to onViewClicked through debounced listeners; unbind
 * clears the fields. findRequiredView throws if an ID is missing from the layout, and its
 * description string names the field or method involved.
 */
package com.solravio.taigongexpert.module.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class AnswerActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.answer.AnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // collect and iv_back both fill a field and forward clicks; the same view variable is reused
    // for each lookup.
    view = finder.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'onViewClicked'");
    target.mCollect = finder.castView(view, R.id.collect, "field 'mCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_share and coin_share are bound as fields only; they get no click listener here.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    view = finder.findRequiredView(source, R.id.coin_share, "field 'mCoinShareIcon'");
    target.mCoinShareIcon = finder.castView(view, R.id.coin_share, "field 'mCoinShareIcon'");
    // share_container, invite_answer and answer are click targets only, with no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.share_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.invite_answer, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.answer, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the listeners stay on the views.
    target.mCollect = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mCoinShareIcon = null;
  }
}
