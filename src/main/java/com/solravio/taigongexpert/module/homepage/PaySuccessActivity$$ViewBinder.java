/*
 * Connects the views of a PaySuccessActivity's layout to its fields. bind looks up each of the six
 * views by resource id and casts it into the matching field. For the back arrow and the two action
 * labels it also attaches a click listener that forwards to the target's onViewClicked, so one
 * handler there serves all three. unbind nulls the same six fields again.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // cast, while the variable still holds that view.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // ButterKnife's debouncing listener ignores a click that comes before the previous click's
        // posted reset, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.money, "field 'mMoney'");
        target.mMoney = (TextView) finder.castView(view, R.id.money, "field 'mMoney'");
        view = (View) finder.findRequiredView(source, R.id.go_to_home_page, "field 'mGoToHomePage' and method 'onViewClicked'");
        target.mGoToHomePage = (TextView) finder.castView(view, R.id.go_to_home_page, "field 'mGoToHomePage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pay_state, "field 'mPayState'");
        target.mPayState = (TextView) finder.castView(view, R.id.pay_state, "field 'mPayState'");
        view = (View) finder.findRequiredView(source, R.id.go_to_my_questions, "field 'mGoToMyQuestions' and method 'onViewClicked'");
        target.mGoToMyQuestions = (TextView) finder.castView(view, R.id.go_to_my_questions, "field 'mGoToMyQuestions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The listeners set in bind stay on the views,
        // which still point back to the target.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mMoney = null;
        target.mGoToHomePage = null;
        target.mPayState = null;
        target.mGoToMyQuestions = null;
    }
}
