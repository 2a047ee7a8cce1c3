/*
 * Binds CommentDetailActivity's four view fields to the views found by id in the source, and sends
 * clicks on the back icon and the send view to the activity's single onViewClicked handler. bind
 * must run before the activity touches these fields, and unbind clears all four so the activity no
 * longer holds the views.
 */
package com.solravio.taigongexpert.module.dv;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the click method, so a lookup failure
        // names both of them.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The same anonymous listener shape is used for both clickable views, and onViewClicked
        // tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Title and input field are only assigned and get no listener.
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.send, "field 'mSend' and method 'onViewClicked'");
        target.mSend = finder.castView(view, R.id.send, "field 'mSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls each field set in bind. Listeners stay on the views, but no field in the activity
     * still points at them.
     */
    @Override  public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mContent = null;
        target.mSend = null;
    }
}
