/*
 * Binds TenderNoticeSearchFragment's five filter views and its fragment container to views looked
 * up in the source. It also hooks the three option containers to onViewClicked(View). The
 * containers get a click listener but no field, so unbind nulls just the six fields. The view
 * passed to onViewClicked is the clicked container, which the fragment switches on by id.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class TenderNoticeSearchFragment$$ViewBinder<T extends TenderNoticeSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails if its id is absent, with the description naming the field. The result
        // is cast to the field's widget type.
        target.mOption1Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.option1_img, "field 'mOption1Img'"), R.id.option1_img, "field 'mOption1Img'");
        target.mOption2Text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.option2_text, "field 'mOption2Text'"), R.id.option2_text, "field 'mOption2Text'");
        target.mOption2Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.option2_img, "field 'mOption2Img'"), R.id.option2_img, "field 'mOption2Img'");
        target.mOption3Text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.option3_text, "field 'mOption3Text'"), R.id.option3_text, "field 'mOption3Text'");
        target.mOption3Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.option3_img, "field 'mOption3Img'"), R.id.option3_img, "field 'mOption3Img'");
        target.mFragmentContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'"), R.id.fragment_container, "field 'mFragmentContainer'");
        ((View) finder.findRequiredView(source, R.id.option1_container, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.option2_container, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.option3_container, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the six fields; the container listeners and the views themselves are left as they
        // are.
        target.mOption1Img = null;
        target.mOption2Text = null;
        target.mOption2Img = null;
        target.mOption3Text = null;
        target.mOption3Img = null;
        target.mFragmentContainer = null;
    }
}
