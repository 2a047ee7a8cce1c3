/*
 * Shows a project form made of selectable fields, text entries, date pickers and an overview box,
 * whose views the generated binder fills into the annotated fields when onCreate binds. onCreate
 * sets the layout, binds it, then shows the back button and a right-hand publish action in the
 * header. Clicks on the three listed ids all arrive at onViewClicked, which closes the screen for
 * the back button.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.widget.EditTextWithTitleAndDelete;
import com.solravio.taigongexpert.widget.TextViewWithSelect;
import com.solravio.taigongexpert.widget.TextViewWithSelect2;

public class ProjectUpdateActivity extends StatusBarLightActivity {

	/**
	 * These fields are package-private so the generated binder in this package can assign them,
	 * and they stay null until ButterKnife.bind runs.
	 */
	@Bind(R.id.iv_back)
	ImageView					mIvBack;
	@Bind(R.id.tv_title)
	TextView					mTvTitle;
	@Bind(R.id.tv_right)
	TextView					mTvRight;

	@Bind(R.id.tv_owner_category)
	TextViewWithSelect			mTvOwnerCategory;
	@Bind(R.id.tv_construction_property)
	TextViewWithSelect			mTvConstructionProperty;
	@Bind(R.id.tv_item_category)
	TextViewWithSelect			mTvItemCategory;
	@Bind(R.id.tv_project_category)
	TextViewWithSelect			mTvProjectCategory;
	@Bind(R.id.tv_project_phase)
	TextViewWithSelect			mTvProjectPhase;
	@Bind(R.id.et_investment_total)
	EditTextWithTitleAndDelete	mEtInvestmentTotal;
	@Bind(R.id.et_occupation_area)
	EditTextWithTitleAndDelete	mEtOccupationArea;
	@Bind(R.id.et_building_area)
	EditTextWithTitleAndDelete	mEtBuildingArea;
	@Bind(R.id.et_project_structure)
	EditTextWithTitleAndDelete	mEtProjectStructure;
	@Bind(R.id.et_fitment_situation)
	EditTextWithTitleAndDelete	mEtFitmentSituation;
	@Bind(R.id.et_contract_amount)
	EditTextWithTitleAndDelete	mEtContractAmount;
	@Bind(R.id.et_first_party)
	EditTextWithTitleAndDelete	mEtFirstParty;
	@Bind(R.id.et_second_party)
	EditTextWithTitleAndDelete	mEtSecondParty;
	@Bind(R.id.tv_bid_day)
	TextViewWithSelect2			mTvBidDay;
	@Bind(R.id.tv_start_working)
	TextViewWithSelect2			mTvStartWorking;
	@Bind(R.id.tv_completing_day)
	TextViewWithSelect2			mTvCompletingDay;
	@Bind(R.id.et_project_overview)
	EditText					mEtProjectOverview;
	@Bind(R.id.tv_overview_len)
	TextView					mTvOverviewLen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, because bind searches this activity's view tree
		// and fails on any required id missing from it.
		setContentView(R.layout.activity_project_update);
		ButterKnife.bind(this);
		// Runs last because it uses the header fields that bind has just filled.
		setupViews();
	}

	private void setupViews() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText(getString(R.string.project_detail));
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText(getString(R.string.publish));
	}

	/**
	 * All listed ids share this handler and the view's id picks the action; only iv_back has a
	 * case, while tv_right and tv_clear reach default and return.
	 */
	@OnClick({ R.id.iv_back, R.id.tv_right, R.id.tv_clear })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}
}
