/*
 * Connects ShareSearchActivity's view fields to the inflated layout and sends its clicks to
 * onViewClicked. bind looks up each id in source and casts the view into the matching field of
 * target. For the back, delete, address and search-text ids it also attaches a debouncing click
 * listener. unbind later clears the eight field references.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.NoScrollViewPager;

public class ShareSearchActivity$$ViewBinder<T extends ShareSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if the id is absent from source, so every id
   * listed here must exist in the activity's layout. castView likewise reports the description
   * when the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // onViewClicked once. The same handler serves all four click ids and branches on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mSearch = finder.castView(finder.findRequiredView(source, R.id.search, "field 'mSearch'"), R.id.search, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mRgContainer = finder.castView(finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'"), R.id.rg_container, "field 'mRgContainer'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress' and method 'onViewClicked'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mShare = finder.castView(finder.findRequiredView(source, R.id.share, "field 'mShare'"), R.id.share, "field 'mShare'");
    target.mAnswer = finder.castView(finder.findRequiredView(source, R.id.answer, "field 'mAnswer'"), R.id.answer, "field 'mAnswer'");
    // tv_search gets only a click listener and no field, so the activity holds no reference to it.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field that bind assigned; tv_search has no field, so there is nothing to clear
   * for it here.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mSearch = null;
    target.mDelete = null;
    target.mRgContainer = null;
    target.mViewPager = null;
    target.mAddress = null;
    target.mShare = null;
    target.mAnswer = null;
  }
}
