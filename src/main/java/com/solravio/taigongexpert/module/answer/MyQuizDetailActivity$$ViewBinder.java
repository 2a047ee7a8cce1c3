/*
 * Butter Knife view binder for MyQuizDetailActivity: bind looks up four required views by id,
 * stores them in the activity's fields, and sends taps on the back button and the share container
 * to onViewClicked through debouncing listeners; unbind clears the fields.
 */
package com.solravio.taigongexpert.module.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

@SuppressWarnings("unchecked")
public class MyQuizDetailActivity$$ViewBinder<T extends MyQuizDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field or
        // method in that failure.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The debouncing listener lets one click through and drops the ones that follow it in the
        // same frame, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mIvShare = finder.castView(finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'"), R.id.iv_share, "field 'mIvShare'");
        target.mCoinShare = finder.castView(finder.findRequiredView(source, R.id.coin_share, "field 'mCoinShare'"), R.id.coin_share, "field 'mCoinShare'");
        // share_container has no field; it is looked up only to attach its click.
        view = finder.findRequiredView(source, R.id.share_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvShare = null;
        target.mCoinShare = null;
    }
}
