/*
 * Binds QuoteActivity's back button, title, three price labels, bid input and info container by
 * id. Both the back button and the confirm button go to the same onViewClicked, which tells them
 * apart by view id. The confirm button is looked up only to attach its listener and is never
 * stored, so unbind clears just the seven stored fields.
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

public class QuoteActivity$$ViewBinder<T extends QuoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails on a missing id, so the layout must declare every id looked up here,
    // confirm included.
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
    view = finder.findRequiredView(source, R.id.start_price, "field 'mStartPrice'");
    target.mStartPrice = finder.castView(view, R.id.start_price, "field 'mStartPrice'");
    view = finder.findRequiredView(source, R.id.step_price, "field 'mStepPrice'");
    target.mStepPrice = finder.castView(view, R.id.step_price, "field 'mStepPrice'");
    view = finder.findRequiredView(source, R.id.highest_price, "field 'mHighestPrice'");
    target.mHighestPrice = finder.castView(view, R.id.highest_price, "field 'mHighestPrice'");
    view = finder.findRequiredView(source, R.id.bid_price, "field 'mBidPrice'");
    target.mBidPrice = finder.castView(view, R.id.bid_price, "field 'mBidPrice'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    // No field receives this button, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mStartPrice = null;
    target.mStepPrice = null;
    target.mHighestPrice = null;
    target.mBidPrice = null;
    target.mContainer = null;
  }
}
