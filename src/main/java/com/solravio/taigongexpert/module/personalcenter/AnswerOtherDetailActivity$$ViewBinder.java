/*
 * Connects the answered-quiz screen's views to AnswerOtherDetailActivity. bind looks up each
 * required view by id and stores it in the matching field, and unbind clears those fields again.
 * Only the back arrow also gets a click listener, which is routed to onViewClicked.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class AnswerOtherDetailActivity$$ViewBinder<T extends AnswerOtherDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method that depend on this view, and it is
        // used in the error raised when the view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // Clicks pass through DebouncingOnClickListener before they reach onViewClicked, so taps
        // on the arrow in quick succession are collapsed into one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mAddress = finder.castView(finder.findRequiredView(source, R.id.address, "field 'mAddress'"), R.id.address, "field 'mAddress'");
        target.mTime = finder.castView(finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
        target.mMoney = finder.castView(finder.findRequiredView(source, R.id.money, "field 'mMoney'"), R.id.money, "field 'mMoney'");
        target.mAnswer = finder.castView(finder.findRequiredView(source, R.id.answer, "field 'mAnswer'"), R.id.answer, "field 'mAnswer'");
        target.mNotPass = finder.castView(finder.findRequiredView(source, R.id.not_pass, "field 'mNotPass'"), R.id.not_pass, "field 'mNotPass'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field stops the activity from holding its views; the listener set in
        // bind stays on the arrow view itself.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTitle = null;
        target.mAddress = null;
        target.mTime = null;
        target.mMoney = null;
        target.mAnswer = null;
        target.mNotPass = null;
    }
}
