/*
 * Connects SpecificProjectPublishActivity's six view fields to the layout and sends back and
 * publish clicks to its onViewClicked. bind finds each id in source, where it must be present, and
 * casts it into target's field. unbind sets those fields back to null.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.TextViewWithSelect;

public class SpecificProjectPublishActivity$$ViewBinder<T extends SpecificProjectPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both a field and a click target, so one looked-up view serves both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mBiddingMoney = finder.castView(finder.findRequiredView(source, R.id.bidding_money, "field 'mBiddingMoney'"), R.id.bidding_money, "field 'mBiddingMoney'");
    target.mShowTime = finder.castView(finder.findRequiredView(source, R.id.show_time, "field 'mShowTime'"), R.id.show_time, "field 'mShowTime'");
    target.mDeleteAfterRead = finder.castView(finder.findRequiredView(source, R.id.delete_after_read, "field 'mDeleteAfterRead'"), R.id.delete_after_read, "field 'mDeleteAfterRead'");
    target.mCryptonym = finder.castView(finder.findRequiredView(source, R.id.cryptonym, "field 'mCryptonym'"), R.id.cryptonym, "field 'mCryptonym'");
    // publish is bound for clicks only; the activity keeps no field for it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.publish, "method 'onViewClicked'");
    // Debounced, so rapid repeated taps on publish reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mBiddingMoney = null;
    target.mShowTime = null;
    target.mDeleteAfterRead = null;
    target.mCryptonym = null;
  }
}
