/*
 * Connects FontSettingActivity's fields to its layout when ButterKnife.bind(this) runs. bind looks
 * up five views by id in source and casts each into the matching target field. Clicks on the back
 * icon and the right-hand title text go to target.onViewClicked. unbind only nulls those fields
 * again.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class FontSettingActivity$$ViewBinder<T extends FontSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, and the quoted text names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs on the main thread, so a fast double tap on back or Save reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_font_preview, "field 'mTvFontPreview'");
    target.mTvFontPreview = finder.castView(view, R.id.tv_font_preview, "field 'mTvFontPreview'");
    view = finder.findRequiredView(source, R.id.sb_font_size, "field 'mSbFontSize'");
    target.mSbFontSize = finder.castView(view, R.id.sb_font_size, "field 'mSbFontSize'");
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the field references are released.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvFontPreview = null;
    target.mSbFontSize = null;
  }
}
