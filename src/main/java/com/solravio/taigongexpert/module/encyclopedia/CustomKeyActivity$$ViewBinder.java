/*
 * Connects the custom-keyword layout to CustomKeyActivity. bind assigns the back icon, title and
 * text field to their fields and routes clicks on the back icon and the confirm button to
 * onViewClicked. unbind clears those three fields.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class CustomKeyActivity$$ViewBinder<T extends CustomKeyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // Debounced so that quick repeated taps on back reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        // The confirm button is looked up only to attach its click listener. It has no field, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mContent = null;
    }
}
