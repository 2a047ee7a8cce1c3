/*
 * Connects every view field of ProjectEditDetailActivity to its view in the inflated layout. It
 * also routes taps on five of those views (back, next, upload certification, save, publish) to the
 * activity's single onViewClicked handler. bind looks each id up with findRequiredView, which
 * throws if the id is absent, so it has to run after the layout is set; castView then checks the
 * view against the field's declared type. unbind clears every field bind assigned, so the activity
 * holds no view references once it is unbound.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * Typed on T rather than the activity itself, so the same binder also serves any subclass of
 * ProjectEditDetailActivity.
 */
public class ProjectEditDetailActivity$$ViewBinder<T extends ProjectEditDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and target receives them. A clickable view is
   * looked up once and that one result feeds both the field and the listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the most recent clickable view between its lookup, its cast and its listener
    // attachment; it is reused for each of the five clickable ids.
    View view;
    // The description names both the field and the method, so a missing-view error points at both
    // uses of this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches the handler once. doClick forwards the view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use the one-expression form: find, cast and assign, with no listener.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvProjectAddress = finder.castView(finder.findRequiredView(source, R.id.tv_project_address, "field 'mTvProjectAddress'"), R.id.tv_project_address, "field 'mTvProjectAddress'");
    target.mEtwDetailAddress = finder.castView(finder.findRequiredView(source, R.id.etw_detail_address, "field 'mEtwDetailAddress'"), R.id.etw_detail_address, "field 'mEtwDetailAddress'");
    target.mEtwCompanyName = finder.castView(finder.findRequiredView(source, R.id.etw_company_name, "field 'mEtwCompanyName'"), R.id.etw_company_name, "field 'mEtwCompanyName'");
    target.mTvCompanyType = finder.castView(finder.findRequiredView(source, R.id.tv_company_type, "field 'mTvCompanyType'"), R.id.tv_company_type, "field 'mTvCompanyType'");
    target.mTvItemCategory = finder.castView(finder.findRequiredView(source, R.id.tv_item_category, "field 'mTvItemCategory'"), R.id.tv_item_category, "field 'mTvItemCategory'");
    target.mTvConstructionProperty = finder.castView(finder.findRequiredView(source, R.id.tv_construction_property, "field 'mTvConstructionProperty'"), R.id.tv_construction_property, "field 'mTvConstructionProperty'");
    target.mTvProjectCategory = finder.castView(finder.findRequiredView(source, R.id.tv_project_category, "field 'mTvProjectCategory'"), R.id.tv_project_category, "field 'mTvProjectCategory'");
    target.mTvProjectPhase = finder.castView(finder.findRequiredView(source, R.id.tv_project_phase, "field 'mTvProjectPhase'"), R.id.tv_project_phase, "field 'mTvProjectPhase'");
    target.mEtwInvestmentTotal = finder.castView(finder.findRequiredView(source, R.id.etw_investment_total, "field 'mEtwInvestmentTotal'"), R.id.etw_investment_total, "field 'mEtwInvestmentTotal'");
    target.mEtwBuildingArea = finder.castView(finder.findRequiredView(source, R.id.etw_building_area, "field 'mEtwBuildingArea'"), R.id.etw_building_area, "field 'mEtwBuildingArea'");
    target.mEtwOccupationArea = finder.castView(finder.findRequiredView(source, R.id.etw_occupation_area, "field 'mEtwOccupationArea'"), R.id.etw_occupation_area, "field 'mEtwOccupationArea'");
    target.mEtwProjectStructure = finder.castView(finder.findRequiredView(source, R.id.etw_project_structure, "field 'mEtwProjectStructure'"), R.id.etw_project_structure, "field 'mEtwProjectStructure'");
    target.mEtwFitmentSituation = finder.castView(finder.findRequiredView(source, R.id.etw_fitment_situation, "field 'mEtwFitmentSituation'"), R.id.etw_fitment_situation, "field 'mEtwFitmentSituation'");
    target.mEtwContractAmount = finder.castView(finder.findRequiredView(source, R.id.etw_contract_amount, "field 'mEtwContractAmount'"), R.id.etw_contract_amount, "field 'mEtwContractAmount'");
    target.mEtwFirstParty = finder.castView(finder.findRequiredView(source, R.id.etw_first_party, "field 'mEtwFirstParty'"), R.id.etw_first_party, "field 'mEtwFirstParty'");
    target.mEtwSecondParty = finder.castView(finder.findRequiredView(source, R.id.etw_second_party, "field 'mEtwSecondParty'"), R.id.etw_second_party, "field 'mEtwSecondParty'");
    target.mTvBidDay = finder.castView(finder.findRequiredView(source, R.id.tv_bid_day, "field 'mTvBidDay'"), R.id.tv_bid_day, "field 'mTvBidDay'");
    target.mTvStartWorkingDay = finder.castView(finder.findRequiredView(source, R.id.tv_start_working_day, "field 'mTvStartWorkingDay'"), R.id.tv_start_working_day, "field 'mTvStartWorkingDay'");
    target.mTvPlanCompleteDay = finder.castView(finder.findRequiredView(source, R.id.tv_plan_complete_day, "field 'mTvPlanCompleteDay'"), R.id.tv_plan_complete_day, "field 'mTvPlanCompleteDay'");
    target.mEtProjectOverview = finder.castView(finder.findRequiredView(source, R.id.et_project_overview, "field 'mEtProjectOverview'"), R.id.et_project_overview, "field 'mEtProjectOverview'");
    // Same find, cast and listen sequence as the back button; all five clickable views share the
    // one handler.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvProjectParentName = finder.castView(finder.findRequiredView(source, R.id.tv_project_parent_name, "field 'mTvProjectParentName'"), R.id.tv_project_parent_name, "field 'mTvProjectParentName'");
    // The id is tv_child_parent_name while the field is mTvChildProjectName; the activity's @Bind
    // annotation uses the same pairing, so renaming one side means changing both.
    target.mTvChildProjectName = finder.castView(finder.findRequiredView(source, R.id.tv_child_parent_name, "field 'mTvChildProjectName'"), R.id.tv_child_parent_name, "field 'mTvChildProjectName'");
    view = finder.findRequiredView(source, R.id.tv_upload_certification, "field 'mTvUploadCertification' and method 'onViewClicked'");
    target.mTvUploadCertification = finder.castView(view, R.id.tv_upload_certification, "field 'mTvUploadCertification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = finder.castView(view, R.id.tv_publish, "field 'mTvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mContainer is bound last; the activity toggles its visibility by changeType.
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
  }

  /**
   * Nulls each field in the same order bind set them; the click listeners attached in bind are
   * left on the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvProjectAddress = null;
    target.mEtwDetailAddress = null;
    target.mEtwCompanyName = null;
    target.mTvCompanyType = null;
    target.mTvItemCategory = null;
    target.mTvConstructionProperty = null;
    target.mTvProjectCategory = null;
    target.mTvProjectPhase = null;
    target.mEtwInvestmentTotal = null;
    target.mEtwBuildingArea = null;
    target.mEtwOccupationArea = null;
    target.mEtwProjectStructure = null;
    target.mEtwFitmentSituation = null;
    target.mEtwContractAmount = null;
    target.mEtwFirstParty = null;
    target.mEtwSecondParty = null;
    target.mTvBidDay = null;
    target.mTvStartWorkingDay = null;
    target.mTvPlanCompleteDay = null;
    target.mEtProjectOverview = null;
    target.mTvNext = null;
    target.mTvProjectParentName = null;
    target.mTvChildProjectName = null;
    target.mTvUploadCertification = null;
    target.mTvSave = null;
    target.mTvPublish = null;
    target.mContainer = null;
  }
}
