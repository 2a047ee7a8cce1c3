/*
 * Connects DVHomeActivity's annotated view fields to the views in its layout, and sends clicks on
 * six of those views to its onViewClicked method. bind finds each view by resource id through the
 * Finder, casts it to the field's type and stores it on the target. unbind later sets the same
 * fields back to null. bind must run after the layout is set, because every lookup is required and
 * fails when the id is absent.
 */
package com.solravio.taigongexpert.module.dv;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * The type parameter lets one binder serve DVHomeActivity or any subclass, since it only touches
 * fields and the click method declared there.
 */
public class DVHomeActivity$$ViewBinder<T extends DVHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the listener goes on
    // the exact view instance that was just stored.
    View view;
    // findRequiredView throws when the id is not found in source, and the quoted text names the
    // field in that error; castView uses the same text if the view's class does not match the
    // field's type.
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'");
    target.mViewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
    target.mHeadIcon = finder.castView(finder.findRequiredView(source, R.id.dv_head, "field 'mHeadIcon'"), R.id.dv_head, "field 'mHeadIcon'");
    target.mShareNum = finder.castView(finder.findRequiredView(source, R.id.share_num, "field 'mShareNum'"), R.id.share_num, "field 'mShareNum'");
    target.mLikeNum = finder.castView(finder.findRequiredView(source, R.id.like_num, "field 'mLikeNum'"), R.id.like_num, "field 'mLikeNum'");
    target.mFanNum = finder.castView(finder.findRequiredView(source, R.id.fans_num, "field 'mFanNum'"), R.id.fans_num, "field 'mFanNum'");
    view = finder.findRequiredView(source, R.id.star_state, "field 'mStar' and method 'onViewClicked'");
    target.mStar = finder.castView(view, R.id.star_state, "field 'mStar'");
    // DebouncingOnClickListener drops taps that arrive before the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to the one method, which tells the views apart by id.
        target.onViewClicked(v);
      }
    });
    target.mMajor = finder.castView(finder.findRequiredView(source, R.id.major, "field 'mMajor'"), R.id.major, "field 'mMajor'");
    target.mDvName = finder.castView(finder.findRequiredView(source, R.id.dv_name, "field 'mDvName'"), R.id.dv_name, "field 'mDvName'");
    target.mCertification = finder.castView(finder.findRequiredView(source, R.id.certification, "field 'mCertification'"), R.id.certification, "field 'mCertification'");
    target.mJobRank = finder.castView(finder.findRequiredView(source, R.id.job_rank, "field 'mJobRank'"), R.id.job_rank, "field 'mJobRank'");
    target.mBriefContent = finder.castView(finder.findRequiredView(source, R.id.brief_content, "field 'mBriefContent'"), R.id.brief_content, "field 'mBriefContent'");
    target.mArrowDown = finder.castView(finder.findRequiredView(source, R.id.brief_arrow, "field 'mArrowDown'"), R.id.brief_arrow, "field 'mArrowDown'");
    target.mAbLayout = finder.castView(finder.findRequiredView(source, R.id.ab_layout, "field 'mAbLayout'"), R.id.ab_layout, "field 'mAbLayout'");
    target.mFakeStatusBar = finder.castView(finder.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'"), R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mTopContainer = finder.castView(finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'"), R.id.top_container, "field 'mTopContainer'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShare = finder.castView(finder.findRequiredView(source, R.id.share, "field 'mShare'"), R.id.share, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.ll_brief, "field 'mLlBrief' and method 'onViewClicked'");
    target.mLlBrief = finder.castView(view, R.id.ll_brief, "field 'mLlBrief'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAttentionNum = finder.castView(finder.findRequiredView(source, R.id.tv_attention_num, "field 'mTvAttentionNum'"), R.id.tv_attention_num, "field 'mTvAttentionNum'");
    view = finder.findRequiredView(source, R.id.ll_attention, "field 'mLlAttention' and method 'onViewClicked'");
    target.mLlAttention = finder.castView(view, R.id.ll_attention, "field 'mLlAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'mLlFans' and method 'onViewClicked'");
    target.mLlFans = finder.castView(view, R.id.ll_fans, "field 'mLlFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The quiz view has a listener but no field, so it is looked up and never stored, and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.quiz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the references set in bind so the target no longer points at its view hierarchy; the
    // fields cleared here match bind's fields one for one.
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mHeadIcon = null;
    target.mShareNum = null;
    target.mLikeNum = null;
    target.mFanNum = null;
    target.mStar = null;
    target.mMajor = null;
    target.mDvName = null;
    target.mCertification = null;
    target.mJobRank = null;
    target.mBriefContent = null;
    target.mArrowDown = null;
    target.mAbLayout = null;
    target.mFakeStatusBar = null;
    target.mTopContainer = null;
    target.mBack = null;
    target.mShare = null;
    target.mLlBrief = null;
    target.mTvAttentionNum = null;
    target.mLlAttention = null;
    target.mLlFans = null;
  }
}
