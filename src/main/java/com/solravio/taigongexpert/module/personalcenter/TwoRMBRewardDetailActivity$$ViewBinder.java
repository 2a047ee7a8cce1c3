/*
 * Binds twelve views of the reward-detail screen into TwoRMBRewardDetailActivity's fields and
 * attaches click handling to two of them. The back button is stored as a field as well. The main
 * area is only clicked and never stored. Both clicks go to the same onViewClicked, which branches
 * on the view id, and unbind nulls exactly the twelve stored fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * 2元打赏详情页
 */
public class TwoRMBRewardDetailActivity$$ViewBinder<T extends TwoRMBRewardDetailActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its description text when the id is absent from the layout.
    // A layout change that drops any of these ids therefore breaks the screen at bind time, not
    // later.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    // castView casts to the field's type, so this layout id must hold a CircleImageView.
    view = finder.findRequiredView(source, R.id.head_icon, "field 'mHeadIcon'");
    target.mHeadIcon = finder.castView(view, R.id.head_icon, "field 'mHeadIcon'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.major, "field 'mMajor'");
    target.mMajor = finder.castView(view, R.id.major, "field 'mMajor'");
    view = finder.findRequiredView(source, R.id.certification, "field 'mCertification'");
    target.mCertification = finder.castView(view, R.id.certification, "field 'mCertification'");
    view = finder.findRequiredView(source, R.id.job_rank, "field 'mJobRank'");
    target.mJobRank = finder.castView(view, R.id.job_rank, "field 'mJobRank'");
    view = finder.findRequiredView(source, R.id.brief, "field 'mBrief'");
    target.mBrief = finder.castView(view, R.id.brief, "field 'mBrief'");
    view = finder.findRequiredView(source, R.id.answer, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.answer, "field 'mAnswer'");
    // R.id.main has no field, so unbind has nothing to clear for it; it is reached only through
    // the click callback.
    view = finder.findRequiredView(source, R.id.main, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The click listeners stay attached to their views; only the field references are dropped.
   */
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTitle = null;
    target.mAddress = null;
    target.mTime = null;
    target.mHeadIcon = null;
    target.mNickName = null;
    target.mMajor = null;
    target.mCertification = null;
    target.mJobRank = null;
    target.mBrief = null;
    target.mAnswer = null;
  }
}
