/*
 * Connects DataDetailActivity's layout views to its fields and routes clicks on seven views to its
 * single onViewClicked handler. bind looks up each id in the source, casts it to the field's
 * declared type, and stores it straight into the target. unbind clears the same fields.
 * ButterKnife.bind in onCreate reaches this class after setContentView, so every lookup finds a
 * view that is already inflated. Because each view uses findRequiredView, a layout without one of
 * these ids fails during binding instead of leaving a null field behind. The quoted string names
 * the field or method in that failure message.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * The bound on T allows direct writes to the activity's package-private fields, because both
 * classes are in the same package.
 */
public class DataDetailActivity$$ViewBinder<T extends DataDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each listener captures the final target
        // rather than this variable, so reassigning it later does not change which handler an
        // earlier listener calls.
        View view;
        // castView converts the found view to the field's type. If the layout puts a different
        // widget class under this id, binding fails here rather than later when the field is used.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_certificate, "field 'mTvCertificate'");
        target.mTvCertificate = finder.castView(view, R.id.tv_certificate, "field 'mTvCertificate'");
        view = finder.findRequiredView(source, R.id.tv_introduction, "field 'mTvIntroduction' and method 'onViewClicked'");
        target.mTvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'mTvIntroduction'");
        // Every clickable view gets its own debouncing listener. Rapid repeat taps are dropped,
        // and the remaining clicks are forwarded to onViewClicked, which tells the views apart by
        // their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_Expert_information, "field 'mLlExpertInformation' and method 'onViewClicked'");
        target.mLlExpertInformation = finder.castView(view, R.id.ll_Expert_information, "field 'mLlExpertInformation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_course_introduction, "field 'mTvCourseIntroduction'");
        target.mTvCourseIntroduction = finder.castView(view, R.id.tv_course_introduction, "field 'mTvCourseIntroduction'");
        // Field names do not follow the ids here: rv_other_data fills mRvAuthorOtherCourse. Search
        // by id, not by name, when changing the layout.
        view = finder.findRequiredView(source, R.id.rv_other_data, "field 'mRvAuthorOtherCourse'");
        target.mRvAuthorOtherCourse = finder.castView(view, R.id.rv_other_data, "field 'mRvAuthorOtherCourse'");
        view = finder.findRequiredView(source, R.id.rv_correlated_curriculum, "field 'mRvRecommendCourse'");
        target.mRvRecommendCourse = finder.castView(view, R.id.rv_correlated_curriculum, "field 'mRvRecommendCourse'");
        view = finder.findRequiredView(source, R.id.tv_purchase_number, "field 'mTvPurchaseNumber'");
        target.mTvPurchaseNumber = finder.castView(view, R.id.tv_purchase_number, "field 'mTvPurchaseNumber'");
        view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
        target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_other_data, "field 'mAuthorOtherCourseContainer'");
        target.mAuthorOtherCourseContainer = finder.castView(view, R.id.ll_other_data, "field 'mAuthorOtherCourseContainer'");
        view = finder.findRequiredView(source, R.id.ll_correlated_curriculum, "field 'mRecommendCourseContainer'");
        target.mRecommendCourseContainer = finder.castView(view, R.id.ll_correlated_curriculum, "field 'mRecommendCourseContainer'");
        view = finder.findRequiredView(source, R.id.ll_bottom_menu, "field 'mBottomMenu'");
        target.mBottomMenu = finder.castView(view, R.id.ll_bottom_menu, "field 'mBottomMenu'");
        view = finder.findRequiredView(source, R.id.video, "field 'mVideo'");
        target.mVideo = finder.castView(view, R.id.video, "field 'mVideo'");
        view = finder.findRequiredView(source, R.id.try_play, "field 'mTryPlay' and method 'onViewClicked'");
        target.mTryPlay = finder.castView(view, R.id.try_play, "field 'mTryPlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.data_title, "field 'mDataTitle'");
        target.mDataTitle = finder.castView(view, R.id.data_title, "field 'mDataTitle'");
        view = finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
        target.mTopContainer = finder.castView(view, R.id.top_container, "field 'mTopContainer'");
        view = finder.findRequiredView(source, R.id.star, "field 'mStar' and method 'onViewClicked'");
        target.mStar = finder.castView(view, R.id.star, "field 'mStar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.head_icon, "field 'mHeadIcon'");
        target.mHeadIcon = finder.castView(view, R.id.head_icon, "field 'mHeadIcon'");
        view = finder.findRequiredView(source, R.id.tv_bought_times, "field 'mTvBoughtTimes'");
        target.mTvBoughtTimes = finder.castView(view, R.id.tv_bought_times, "field 'mTvBoughtTimes'");
        // The generic id image fills mDocumentBg, the cover picture that is hidden once the video
        // starts.
        view = finder.findRequiredView(source, R.id.image, "field 'mDocumentBg'");
        target.mDocumentBg = finder.castView(view, R.id.image, "field 'mDocumentBg'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        // The back view is looked up only to attach a click listener and has no field. That is why
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * unbind sets each of the 21 fields from bind to null. It does not remove the click listeners,
     * so the views still call into the target until they are released.
     */
    @Override
    public void unbind(T target) {
        target.mTvName = null;
        target.mTvCertificate = null;
        target.mTvIntroduction = null;
        target.mLlExpertInformation = null;
        target.mTvCourseIntroduction = null;
        target.mRvAuthorOtherCourse = null;
        target.mRvRecommendCourse = null;
        target.mTvPurchaseNumber = null;
        target.mBtnBuy = null;
        target.mAuthorOtherCourseContainer = null;
        target.mRecommendCourseContainer = null;
        target.mBottomMenu = null;
        target.mVideo = null;
        target.mTryPlay = null;
        target.mDataTitle = null;
        target.mTopContainer = null;
        target.mStar = null;
        target.mHeadIcon = null;
        target.mTvBoughtTimes = null;
        target.mDocumentBg = null;
        target.mIvShare = null;
    }
}
