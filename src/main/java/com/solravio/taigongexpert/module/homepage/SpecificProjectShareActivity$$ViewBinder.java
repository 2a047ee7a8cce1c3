/*
 * Connects SpecificProjectShareActivity's annotated view fields to the views of its layout and
 * sends three kinds of clicks to its onViewClicked method. bind looks up each view by id, casts it
 * to the field's type and stores it on the target. For the back arrow, the optional-section header
 * and the add-contact button, it also installs a debouncing click listener. unbind clears the same
 * fields afterwards, so bind must run once the layout has been set; the activity calls
 * ButterKnife.bind(this) right after setContentView for that reason.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.EditTextWithTitle;
import com.solravio.taigongexpert.widget.TextViewWithSelect;

/**
 * The bound type T lets the binder assign the activity's package-private fields directly, since
 * both classes share a package.
 */
public class SpecificProjectShareActivity$$ViewBinder<T extends SpecificProjectShareActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it must still hold the freshly found view when
        // setOnClickListener follows the cast.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener ignores a second click that arrives right after the first,
        // before clicks are re-enabled on the main thread, so a quick double tap on back does not
        // call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners pass the clicked view itself, so onViewClicked tells them
                // apart only by view.getId().
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.project_name, "field 'mProjectName'");
        target.mProjectName = (EditText) finder.castView(view, R.id.project_name, "field 'mProjectName'");
        view = (View) finder.findRequiredView(source, R.id.project_address, "field 'mProjectAddress'");
        target.mProjectAddress = (TextViewWithSelect) finder.castView(view, R.id.project_address,
                                                                      "field 'mProjectAddress'");
        view = (View) finder.findRequiredView(source, R.id.project_category, "field 'mProjectCategory'");
        target.mProjectCategory = (TextViewWithSelect) finder.castView(view, R.id.project_category,
                                                                       "field 'mProjectCategory'");
        view = (View) finder.findRequiredView(source, R.id.project_phase, "field 'mProjectPhase'");
        target.mProjectPhase = (TextViewWithSelect) finder.castView(view, R.id.project_phase, "field " +
                "'mProjectPhase'");
        view = (View) finder.findRequiredView(source, R.id.construction_property, "field " +
                "'mConstructionProperty'");
        target.mConstructionProperty = (TextViewWithSelect) finder.castView(view, R
                .id.construction_property, "field 'mConstructionProperty'");
        view = (View) finder.findRequiredView(source, R.id.optional_img, "field 'mOptionalImg'");
        target.mOptionalImg = (ImageView) finder.castView(view, R.id.optional_img, "field " +
                "'mOptionalImg'");
        // The header row both fills mOptionalItem and receives a listener; tapping it toggles the
        // visibility of mOptionalContainer in the activity.
        view = (View) finder.findRequiredView(source, R.id.optional_item, "field " +
                "'mOptionalItem' and method 'onViewClicked'");
        target.mOptionalItem = (LinearLayout) finder.castView(view, R.id.optional_item,
                                                              "field 'mOptionalItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_address, "field 'mDetailAddress'");
        target.mDetailAddress = (EditTextWithTitle) finder.castView(view, R.id.detail_address,
                                                                     "field 'mDetailAddress'");
        view = (View) finder.findRequiredView(source, R.id.investment_total, "field " +
                "'mInvestmentTotal'");
        target.mInvestmentTotal = (EditTextWithTitle) finder.castView(view, R.id.investment_total
                , "field 'mInvestmentTotal'");
        view = (View) finder.findRequiredView(source, R.id.building_area, "field 'mBuildingArea'");
        target.mBuildingArea = (EditTextWithTitle) finder.castView(view, R.id.building_area,
                                                                   "field 'mBuildingArea'");
        view = (View) finder.findRequiredView(source, R.id.occupation_area, "field " +
                "'mOccupationArea'");
        target.mOccupationArea = (EditTextWithTitle) finder.castView(view, R.id.occupation_area,
                                                                     "field 'mOccupationArea'");
        view = (View) finder.findRequiredView(source, R.id.project_structure, "field " +
                "'mProjectStructure'");
        target.mProjectStructure = (EditTextWithTitle) finder.castView(view, R
                .id.project_structure, "field 'mProjectStructure'");
        view = (View) finder.findRequiredView(source, R.id.fitment_situation, "field " +
                "'mFitmentSituation'");
        target.mFitmentSituation = (EditTextWithTitle) finder.castView(view, R.id
                .fitment_situation, "field 'mFitmentSituation'");
        view = (View) finder.findRequiredView(source, R.id.bid_day, "field 'mBidDay'");
        target.mBidDay = (TextViewWithSelect) finder.castView(view, R.id.bid_day, "field " +
                "'mBidDay'");
        view = (View) finder.findRequiredView(source, R.id.start_working_day, "field " +
                "'mStartWorkingDay'");
        target.mStartWorkingDay = (TextViewWithSelect) finder.castView(view, R
                .id.start_working_day, "field 'mStartWorkingDay'");
        view = (View) finder.findRequiredView(source, R.id.plan_complete_day, "field " +
                "'mPlanCompleteDay'");
        target.mPlanCompleteDay = (TextViewWithSelect) finder.castView(view, R.id
                .plan_complete_day, "field 'mPlanCompleteDay'");
        view = (View) finder.findRequiredView(source, R.id.project_overview, "field " +
                "'mProjectOverview'");
        target.mProjectOverview = (EditText) finder.castView(view, R.id.project_overview,
                                                             "field 'mProjectOverview'");
        view = (View) finder.findRequiredView(source, R.id.project_equipment, "field " +
                "'mProjectEquipment'");
        target.mProjectEquipment = (EditText) finder.castView(view, R.id.project_equipment
                , "field 'mProjectEquipment'");
        view = (View) finder.findRequiredView(source, R.id.optional_container, "field " +
                "'mOptionalContainer'");
        target.mOptionalContainer = (LinearLayout) finder.castView(view, R
                .id.optional_container, "field 'mOptionalContainer'");
        // mProjectNameLength receives the live character count that the activity writes whenever
        // the name field changes.
        view = (View) finder.findRequiredView(source, R.id.project_name_length, "field " +
                "'mProjectNameLength'");
        target.mProjectNameLength = (TextView) finder.castView(view, R.id.project_name_length,
                                                               "field 'mProjectNameLength'");
        // The add-contact button has no field, only a listener, so its description names just the
        // method and unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.add_contact, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mProjectName = null;
        target.mProjectAddress = null;
        target.mProjectCategory = null;
        target.mProjectPhase = null;
        target.mConstructionProperty = null;
        target.mOptionalImg = null;
        target.mOptionalItem = null;
        target.mDetailAddress = null;
        target.mInvestmentTotal = null;
        target.mBuildingArea = null;
        target.mOccupationArea = null;
        target.mProjectStructure = null;
        target.mFitmentSituation = null;
        target.mBidDay = null;
        target.mStartWorkingDay = null;
        target.mPlanCompleteDay = null;
        target.mProjectOverview = null;
        target.mProjectEquipment = null;
        target.mOptionalContainer = null;
        target.mProjectNameLength = null;
    }
}
