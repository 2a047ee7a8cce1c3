/*
 * Connects the home-page activity to its layout. bind looks up each required view by id, casts it
 * to the type of the matching activity field and stores it there. For five ids it also sets a
 * click listener that forwards to the activity's onViewClicked. Two of those ids, the attention
 * and fans rows, get a listener but no field. unbind clears only the fields and leaves the
 * listeners on the views.
 */
package com.solravio.taigongexpert.module.dv;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GeneralUserHomeActivity$$ViewBinder<T extends GeneralUserHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder hides how views are found in source. target is the activity, and its package-private
     * fields are written directly, which is why those fields can't be private.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears only in the failure message, used when the id is absent
        // or the view has a different type.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap doesn't run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.dv_head, "field 'mHeadIcon'");
        target.mHeadIcon = (CircleImageView) finder.castView(view, R.id.dv_head, "field 'mHeadIcon'");
        view = (View) finder.findRequiredView(source, R.id.quiz, "field 'mQuiz'");
        target.mQuiz = (TextView) finder.castView(view, R.id.quiz, "field 'mQuiz'");
        // The follow button goes to the same onViewClicked as the others; the switch there tells
        // the views apart by id.
        view = (View) finder.findRequiredView(source, R.id.star_state, "field 'mStar' and method 'onViewClicked'");
        target.mStar = (TextView) finder.castView(view, R.id.star_state, "field 'mStar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_num, "field 'mShareNum'");
        target.mShareNum = (TextView) finder.castView(view, R.id.share_num, "field 'mShareNum'");
        view = (View) finder.findRequiredView(source, R.id.like_num, "field 'mLikeNum'");
        target.mLikeNum = (TextView) finder.castView(view, R.id.like_num, "field 'mLikeNum'");
        view = (View) finder.findRequiredView(source, R.id.fans_num, "field 'mFanNum'");
        target.mFanNum = (TextView) finder.castView(view, R.id.fans_num, "field 'mFanNum'");
        view = (View) finder.findRequiredView(source, R.id.brief_arrow, "field 'mBriefArrow'");
        target.mBriefArrow = (ImageView) finder.castView(view, R.id.brief_arrow, "field 'mBriefArrow'");
        // Both the tab strip and the pager must exist in the layout, because setupTabs uses them
        // right after binding.
        view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
        target.mTabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewpager'");
        view = (View) finder.findRequiredView(source, R.id.brief_content, "field 'mBriefContent'");
        target.mBriefContent = (TextView) finder.castView(view, R.id.brief_content, "field 'mBriefContent'");
        view = (View) finder.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
        target.mFakeStatusBar = (TextView) finder.castView(view, R.id.fake_status_bar, "field 'mFakeStatusBar'");
        view = (View) finder.findRequiredView(source, R.id.share, "field 'mShare'");
        target.mShare = (ImageView) finder.castView(view, R.id.share, "field 'mShare'");
        view = (View) finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
        target.mTopContainer = (LinearLayout) finder.castView(view, R.id.top_container, "field 'mTopContainer'");
        view = (View) finder.findRequiredView(source, R.id.ab_layout, "field 'mAbLayout'");
        target.mAbLayout = (AppBarLayout) finder.castView(view, R.id.ab_layout, "field 'mAbLayout'");
        // The brief row is both a stored field and a click target; each tap toggles the brief's
        // line limit.
        view = (View) finder.findRequiredView(source, R.id.ll_brief, "field 'mLlBrief' and method 'onViewClicked'");
        target.mLlBrief = (LinearLayout) finder.castView(view, R.id.ll_brief, "field 'mLlBrief'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_dv, "field 'mIvDv'");
        target.mIvDv = (ImageView) finder.castView(view, R.id.iv_dv, "field 'mIvDv'");
        view = (View) finder.findRequiredView(source, R.id.tv_attention_num, "field 'mTvAttentionNum'");
        target.mTvAttentionNum = (TextView) finder.castView(view, R.id.tv_attention_num, "field 'mTvAttentionNum'");
        // This id gets only a listener, so the activity keeps no reference to the row itself.
        view = (View) finder.findRequiredView(source, R.id.ll_attention, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Each field bound above is set back to null, so any later use of a view field from the
     * activity would fail. Click listeners are left in place.
     */
    public void unbind(T target) {
        target.mBack = null;
        target.mName = null;
        target.mHeadIcon = null;
        target.mQuiz = null;
        target.mStar = null;
        target.mShareNum = null;
        target.mLikeNum = null;
        target.mFanNum = null;
        target.mBriefArrow = null;
        target.mTabLayout = null;
        target.mViewpager = null;
        target.mBriefContent = null;
        target.mFakeStatusBar = null;
        target.mShare = null;
        target.mTopContainer = null;
        target.mAbLayout = null;
        target.mLlBrief = null;
        target.mIvDv = null;
        target.mTvAttentionNum = null;
    }
}
