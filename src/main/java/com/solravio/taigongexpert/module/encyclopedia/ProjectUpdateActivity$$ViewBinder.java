/*
 * Connects ProjectUpdateActivity's layout views to its fields and sends three clickable views to
 * its single click handler. bind looks up each id inside source through the finder, casts the view
 * to the field's declared widget type and stores it on target, so the activity can use every field
 * as soon as bind returns. The views iv_back, tv_right and tv_clear each get a listener that
 * passes the clicked view to onViewClicked, which tells them apart by id. unbind undoes the field
 * half of bind by clearing each stored view.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * Bounded to ProjectUpdateActivity and kept in the same package, so it can assign the activity's
 * package-private view fields directly without reflection.
 */
public class ProjectUpdateActivity$$ViewBinder<T extends ProjectUpdateActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view is needed only until it is
        // cast and, where a click is wired, given its listener.
        View view;
        // A required lookup throws if the id is absent from source, and the quoted text names the
        // field and method involved so the error points at the binding that broke.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops further taps that arrive before the main thread has
        // moved past the first one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The title is only stored; tv_right is both stored and given the shared click listener,
        // because its id is listed in onViewClicked's OnClick ids.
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

        // The remaining form fields follow the same find-then-cast pattern with no listeners;
        // castView checks each found view against its field's type, such as TextViewWithSelect or
        // EditTextWithTitleAndDelete.
        view = finder.findRequiredView(source, R.id.tv_owner_category, "field 'mTvOwnerCategory'");
        target.mTvOwnerCategory = finder.castView(view, R.id.tv_owner_category, "field 'mTvOwnerCategory'");
        view = finder.findRequiredView(source, R.id.tv_construction_property, "field 'mTvConstructionProperty'");
        target.mTvConstructionProperty = finder.castView(view, R.id.tv_construction_property, "field 'mTvConstructionProperty'");
        view = finder.findRequiredView(source, R.id.tv_item_category, "field 'mTvItemCategory'");
        target.mTvItemCategory = finder.castView(view, R.id.tv_item_category, "field 'mTvItemCategory'");
        view = finder.findRequiredView(source, R.id.tv_project_category, "field 'mTvProjectCategory'");
        target.mTvProjectCategory = finder.castView(view, R.id.tv_project_category, "field 'mTvProjectCategory'");
        view = finder.findRequiredView(source, R.id.tv_project_phase, "field 'mTvProjectPhase'");
        target.mTvProjectPhase = finder.castView(view, R.id.tv_project_phase, "field 'mTvProjectPhase'");
        view = finder.findRequiredView(source, R.id.et_investment_total, "field 'mEtInvestmentTotal'");
        target.mEtInvestmentTotal = finder.castView(view, R.id.et_investment_total, "field 'mEtInvestmentTotal'");
        view = finder.findRequiredView(source, R.id.et_occupation_area, "field 'mEtOccupationArea'");
        target.mEtOccupationArea = finder.castView(view, R.id.et_occupation_area, "field 'mEtOccupationArea'");
        view = finder.findRequiredView(source, R.id.et_building_area, "field 'mEtBuildingArea'");
        target.mEtBuildingArea = finder.castView(view, R.id.et_building_area, "field 'mEtBuildingArea'");
        view = finder.findRequiredView(source, R.id.et_project_structure, "field 'mEtProjectStructure'");
        target.mEtProjectStructure = finder.castView(view, R.id.et_project_structure, "field 'mEtProjectStructure'");
        view = finder.findRequiredView(source, R.id.et_fitment_situation, "field 'mEtFitmentSituation'");
        target.mEtFitmentSituation = finder.castView(view, R.id.et_fitment_situation, "field 'mEtFitmentSituation'");
        view = finder.findRequiredView(source, R.id.et_contract_amount, "field 'mEtContractAmount'");
        target.mEtContractAmount = finder.castView(view, R.id.et_contract_amount, "field 'mEtContractAmount'");
        view = finder.findRequiredView(source, R.id.et_first_party, "field 'mEtFirstParty'");
        target.mEtFirstParty = finder.castView(view, R.id.et_first_party, "field 'mEtFirstParty'");
        view = finder.findRequiredView(source, R.id.et_second_party, "field 'mEtSecondParty'");
        target.mEtSecondParty = finder.castView(view, R.id.et_second_party, "field 'mEtSecondParty'");
        view = finder.findRequiredView(source, R.id.tv_bid_day, "field 'mTvBidDay'");
        target.mTvBidDay = finder.castView(view, R.id.tv_bid_day, "field 'mTvBidDay'");
        view = finder.findRequiredView(source, R.id.tv_start_working, "field 'mTvStartWorking'");
        target.mTvStartWorking = finder.castView(view, R.id.tv_start_working, "field 'mTvStartWorking'");
        view = finder.findRequiredView(source, R.id.tv_completing_day, "field 'mTvCompletingDay'");
        target.mTvCompletingDay = finder.castView(view, R.id.tv_completing_day, "field 'mTvCompletingDay'");
        view = finder.findRequiredView(source, R.id.et_project_overview, "field 'mEtProjectOverview'");
        target.mEtProjectOverview = finder.castView(view, R.id.et_project_overview, "field 'mEtProjectOverview'");
        view = finder.findRequiredView(source, R.id.tv_overview_len, "field 'mTvOverviewLen'");
        target.mTvOverviewLen = finder.castView(view, R.id.tv_overview_len, "field 'mTvOverviewLen'");
        // tv_clear has no matching field on the activity, so it is looked up only to attach the
        // click listener, and the view itself is not kept.
        view = finder.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Sets each of the 21 bound fields back to null so the activity no longer holds references
        // to its views after unbinding.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvOwnerCategory = null;
        target.mTvConstructionProperty = null;
        target.mTvItemCategory = null;
        target.mTvProjectCategory = null;
        target.mTvProjectPhase = null;
        target.mEtInvestmentTotal = null;
        target.mEtOccupationArea = null;
        target.mEtBuildingArea = null;
        target.mEtProjectStructure = null;
        target.mEtFitmentSituation = null;
        target.mEtContractAmount = null;
        target.mEtFirstParty = null;
        target.mEtSecondParty = null;
        target.mTvBidDay = null;
        target.mTvStartWorking = null;
        target.mTvCompletingDay = null;
        target.mEtProjectOverview = null;
        target.mTvOverviewLen = null;
    }
}
