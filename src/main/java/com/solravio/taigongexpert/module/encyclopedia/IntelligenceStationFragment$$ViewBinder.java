/*
 * Wires IntelligenceStationFragment to its inflated layout: bind looks up each view by resource
 * id, stores ten of them in the fragment's fields and gives the clickable ones listeners that all
 * forward to the single onViewClicked method, which then tells them apart by id. unbind clears the
 * same ten fields. bind must run before the fragment touches any of those fields, and unbind only
 * after it stops using them.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class IntelligenceStationFragment$$ViewBinder<T extends IntelligenceStationFragment> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails right
   * here with the quoted description naming the field or method that needed it, instead of leaving
   * a null field to fail later.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.newest_project_num, "field 'mNewestProjectNum'");
    target.mNewestProjectNum = finder.castView(view, R.id.newest_project_num, "field 'mNewestProjectNum'");
    view = finder.findRequiredView(source, R.id.newest_tender_num, "field 'mNewestTenderNum'");
    target.mNewestTenderNum = finder.castView(view, R.id.newest_tender_num, "field 'mNewestTenderNum'");
    view = finder.findRequiredView(source, R.id.newest_intelligence_num, "field 'mNewestIntelligenceNum'");
    target.mNewestIntelligenceNum = finder.castView(view, R.id.newest_intelligence_num, "field 'mNewestIntelligenceNum'");
    // tv_right is both stored in a field and made clickable, which is why its description names
    // the field and onViewClicked together, while castView reuses only the field part.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adv_design_institute, "field 'mAdvDesignInstitute' and method 'onViewClicked'");
    target.mAdvDesignInstitute = finder.castView(view, R.id.adv_design_institute, "field 'mAdvDesignInstitute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView casts the found View to the declared field type, such as Banner or TagFlowLayout,
    // so changing a widget's type in the layout without changing the field breaks at this point.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.tag_layout, "field 'mTagLayout'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.group_container, "field 'mGroupContainer'");
    target.mGroupContainer = finder.castView(view, R.id.group_container, "field 'mGroupContainer'");
    // From here on the views are only click sources: no field is assigned, so the fragment reaches
    // them only through the View passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.project_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tender_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intelligence_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_supplier, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.supplier_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.manage_group, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the ten fields are set back to null; the click listeners set in bind stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mNewestProjectNum = null;
    target.mNewestTenderNum = null;
    target.mNewestIntelligenceNum = null;
    target.mTvRight = null;
    target.mAdvDesignInstitute = null;
    target.mBanner = null;
    target.mTagLayout = null;
    target.mArrow = null;
    target.mGroupContainer = null;
  }
}
