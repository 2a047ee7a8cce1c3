/*
 * Connects PersonalInfoActivity's view fields to views in its inflated layout and sends clicks on
 * five of those views to the activity's single onViewClicked handler, which tells them apart by
 * view id. bind has to run before the activity touches any of the nine fields. unbind later sets
 * the same nine fields back to null.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the given description instead of
   * returning null when the id is not in the layout. castView then converts the view to the
   * field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back icon is the only view that is both stored in a field and given a click listener, so
    // one lookup serves both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops a click that comes right after another one, so a fast double
    // tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mWorkSpace = finder.castView(finder.findRequiredView(source, R.id.work_space, "field 'mWorkSpace'"), R.id.work_space, "field 'mWorkSpace'");
    target.mIndustry = finder.castView(finder.findRequiredView(source, R.id.industry, "field 'mIndustry'"), R.id.industry, "field 'mIndustry'");
    target.mExperience = finder.castView(finder.findRequiredView(source, R.id.experience, "field 'mExperience'"), R.id.experience, "field 'mExperience'");
    target.mEtBrief = finder.castView(finder.findRequiredView(source, R.id.et_brief, "field 'mEtBrief'"), R.id.et_brief, "field 'mEtBrief'");
    target.mInputLength = finder.castView(finder.findRequiredView(source, R.id.input_length, "field 'mInputLength'"), R.id.input_length, "field 'mInputLength'");
    target.mNickName = finder.castView(finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'"), R.id.nick_name, "field 'mNickName'");
    target.mCompanyName = finder.castView(finder.findRequiredView(source, R.id.company_name, "field 'mCompanyName'"), R.id.company_name, "field 'mCompanyName'");
    // The three row containers and the save view get click listeners only; no field holds them.
    view = finder.findRequiredView(source, R.id.work_space_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.industry_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.experience_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mWorkSpace = null;
    target.mIndustry = null;
    target.mExperience = null;
    target.mEtBrief = null;
    target.mInputLength = null;
    target.mNickName = null;
    target.mCompanyName = null;
  }
}
