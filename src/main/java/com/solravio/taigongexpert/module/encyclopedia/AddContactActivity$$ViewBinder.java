/*
 * Binds the views of AddContactActivity's layout to its fields using ButterKnife's Finder. It also
 * sends clicks on the back, scan-business-card and save views to the activity's onViewClicked,
 * where the view id picks the action. bind must run against a source that already holds the
 * inflated layout, because every lookup goes through findRequiredView, and the description strings
 * name the field or method that wanted the view. unbind only resets the fields that bind set.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.EditTextWithTitle;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back view serves two purposes, a field and a click target, so it is looked up once
        // and kept in view for both uses.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that are only held as fields are found and cast in one expression. No local
        // variable is needed because no listener is attached to them.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mEtwName = (EditTextWithTitle) finder.castView((View) finder.findRequiredView(source, R.id.etw_name, "field 'mEtwName'"), R.id.etw_name, "field 'mEtwName'");
        target.mEtwPhone = (EditTextWithTitle) finder.castView((View) finder.findRequiredView(source, R.id.etw_phone, "field 'mEtwPhone'"), R.id.etw_phone, "field 'mEtwPhone'");
        target.mEtwWx = (EditTextWithTitle) finder.castView((View) finder.findRequiredView(source, R.id.etw_wx, "field 'mEtwWx'"), R.id.etw_wx, "field 'mEtwWx'");
        target.mEtwQq = (EditTextWithTitle) finder.castView((View) finder.findRequiredView(source, R.id.etw_qq, "field 'mEtwQq'"), R.id.etw_qq, "field 'mEtwQq'");
        target.mRbMr = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_mr, "field 'mRbMr'"), R.id.rb_mr, "field 'mRbMr'");
        // Scan and save have no field in the activity. Only their clicks are wired, into the same
        // handler as the back view.
        view = (View) finder.findRequiredView(source, R.id.tv_scan_business_card, "method 'onViewClicked'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven bound fields are cleared. The click listeners stay on the views, and each
        // one still holds target.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mEtwName = null;
        target.mEtwPhone = null;
        target.mEtwWx = null;
        target.mEtwQq = null;
        target.mRbMr = null;
    }
}
