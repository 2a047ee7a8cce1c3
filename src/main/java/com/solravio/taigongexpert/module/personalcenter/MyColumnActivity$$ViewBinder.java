/*
 * Connects MyColumnActivity's sixteen view fields to its layout and sends clicks on seven views to
 * the single onViewClicked handler, which tells them apart by view id. bind runs the lookups in a
 * fixed order. Each findRequiredView throws if the id is missing from source, and castView reports
 * a view whose type does not fit its field. The brief container, publish article and share message
 * views take clicks but have no field, so unbind nulls only the sixteen field references and
 * leaves every listener on its view.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyColumnActivity$$ViewBinder<T extends MyColumnActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a failed lookup reports every
        // binding that depends on this id.
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        // ButterKnife shares the debounce flag across all its DebouncingOnClickListener instances,
        // so a tap on one view right after a tap on another, within the same main-loop turn, is
        // also dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are cast straight from the lookup; only views that also get
        // a listener pass through the local variable.
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'");
        target.mViewpager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.head_icon, "field 'mHeadIcon' and method 'onViewClicked'");
        target.mHeadIcon = (CircleImageView) finder.castView(view, R.id.head_icon, "field 'mHeadIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNickName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'"), R.id.nick_name, "field 'mNickName'");
        target.mShareNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.share_num, "field 'mShareNum'"), R.id.share_num, "field 'mShareNum'");
        target.mLikeNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.like_num, "field 'mLikeNum'"), R.id.like_num, "field 'mLikeNum'");
        target.mFanNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fans_num, "field 'mFanNum'"), R.id.fans_num, "field 'mFanNum'");
        target.mMajor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.major, "field 'mMajor'"), R.id.major, "field 'mMajor'");
        target.mCertification = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.certification, "field 'mCertification'"), R.id.certification, "field 'mCertification'");
        target.mJobRank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.job_rank, "field 'mJobRank'"), R.id.job_rank, "field 'mJobRank'");
        // The re-authentication text is both a field, so that loadUserInfo can set its enabled
        // state and color, and a click target that opens the authentication screen.
        view = (View) finder.findRequiredView(source, R.id.re_authentication, "field 'mReAuthentication' and method 'onViewClicked'");
        target.mReAuthentication = (TextView) finder.castView(view, R.id.re_authentication, "field 'mReAuthentication'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mArrowDown = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.arrow_down, "field 'mArrowDown'"), R.id.arrow_down, "field 'mArrowDown'");
        target.mBriefContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.brief_content, "field 'mBriefContent'"), R.id.brief_content, "field 'mBriefContent'");
        // The listener sits on the brief container rather than on the text, so a tap anywhere in
        // that row toggles between the expanded and collapsed brief.
        view = (View) finder.findRequiredView(source, R.id.brief_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.publish_article, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_message, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Once the fields are null the activity can no longer reach the views through them; the
        // listeners set in bind are not removed.
        target.mTvRight = null;
        target.mTabLayout = null;
        target.mViewpager = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mHeadIcon = null;
        target.mNickName = null;
        target.mShareNum = null;
        target.mLikeNum = null;
        target.mFanNum = null;
        target.mMajor = null;
        target.mCertification = null;
        target.mJobRank = null;
        target.mReAuthentication = null;
        target.mArrowDown = null;
        target.mBriefContent = null;
    }
}
