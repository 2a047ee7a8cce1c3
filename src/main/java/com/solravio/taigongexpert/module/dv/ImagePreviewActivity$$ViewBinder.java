/*
 * Looks up the pager and the position label by id, stores them in the preview activity's fields,
 * and clears both again in unbind.
 */
package com.solravio.taigongexpert.module.dv;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;

public class ImagePreviewActivity$$ViewBinder<T extends ImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.text, "field 'mText'");
        target.mText = (TextView) finder.castView(view, R.id.text, "field 'mText'");
    }

    /**
     * Only the two fields are nulled; the views themselves are left untouched.
     */
    public void unbind(T target) {
        target.mViewPager = null;
        target.mText = null;
    }
}
