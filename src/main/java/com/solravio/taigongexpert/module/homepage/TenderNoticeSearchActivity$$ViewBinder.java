/*
 * Connects the search screen's eleven view fields through ButterKnife's finder, and attaches
 * debounced click listeners to six views, all of which forward to onViewClicked. Four of the
 * clickable views (the search button and the three option containers) are looked up only for their
 * clicks and get no field. Every lookup is required, so a missing id fails with the description
 * string passed in. unbind nulls the eleven fields but leaves the listeners on the views.
 */
package com.solravio.taigongexpert.module.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class TenderNoticeSearchActivity$$ViewBinder<T extends TenderNoticeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back icon gets both a field and a click listener; onViewClicked tells all six clickable
    // views apart by their id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to the text field here; the activity adds its editor-action and
    // text-change listeners itself in bindListeners.
    view = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.search, "field 'mSearch'");
    // The delete icon is both kept as a field, because the activity toggles its visibility, and
    // wired for clicks.
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_project_rv, "field 'mHistoryProjectRv'");
    target.mHistoryProjectRv = finder.castView(view, R.id.history_project_rv, "field 'mHistoryProjectRv'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, R.id.fragment_container, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, R.id.option1_text, "field 'mOption1Text'");
    target.mOption1Text = finder.castView(view, R.id.option1_text, "field 'mOption1Text'");
    view = finder.findRequiredView(source, R.id.option1_img, "field 'mOption1Img'");
    target.mOption1Img = finder.castView(view, R.id.option1_img, "field 'mOption1Img'");
    view = finder.findRequiredView(source, R.id.option2_text, "field 'mOption2Text'");
    target.mOption2Text = finder.castView(view, R.id.option2_text, "field 'mOption2Text'");
    view = finder.findRequiredView(source, R.id.option2_img, "field 'mOption2Img'");
    target.mOption2Img = finder.castView(view, R.id.option2_img, "field 'mOption2Img'");
    view = finder.findRequiredView(source, R.id.option3_text, "field 'mOption3Text'");
    target.mOption3Text = finder.castView(view, R.id.option3_text, "field 'mOption3Text'");
    view = finder.findRequiredView(source, R.id.option3_img, "field 'mOption3Img'");
    target.mOption3Img = finder.castView(view, R.id.option3_img, "field 'mOption3Img'");
    // This description names only the method because tv_search has no matching field.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three option containers opens its own filter popup in onViewClicked. The
    // matching text and image fields bound above are updated there.
    view = finder.findRequiredView(source, R.id.option1_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.option2_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.option3_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eleven fields are cleared; the six click listeners stay on their views.
    target.mIvBack = null;
    target.mSearch = null;
    target.mDelete = null;
    target.mHistoryProjectRv = null;
    target.mFragmentContainer = null;
    target.mOption1Text = null;
    target.mOption1Img = null;
    target.mOption2Text = null;
    target.mOption2Img = null;
    target.mOption3Text = null;
    target.mOption3Img = null;
  }
}
