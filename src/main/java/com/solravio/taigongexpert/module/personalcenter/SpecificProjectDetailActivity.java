/*
 * Shows one shared project in a single RecyclerView. The header holds the project facts, the body
 * holds contacts grouped by company type, and the footer holds reward totals, feedback counts and
 * the evaluate/complain area. onCreate binds views, inflates and wires the header and footer, then
 * asks ProjectDetailPresenter to load the project named by the "id" extra. Results return through
 * the View2 callbacks, which rewrite the view fields found once by bindHeader and bindFooter.
 * Picking an evaluation goes straight to the presenter. Complaints and extra rewards run in other
 * activities, and their results come back through onActivityResult.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.ProjectContactSection;
import com.solravio.taigongexpert.entity.SpecificProjectDetailResponse;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.dv.RewardActivity;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProjectContactAdapter;
import com.solravio.taigongexpert.module.personalcenter.presenter.ProjectDetailContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.ProjectDetailPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.TextViewWithTitle2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 具体项目详情页（工程分享），包括对工程的评价，追加悬赏，相关联系人等信息；
 */
public class SpecificProjectDetailActivity extends StatusBarLightActivity implements View.OnClickListener, ProjectDetailContract.View2 {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private String projectId;
    private ProjectDetailPresenter presenter;
    private ProjectContactAdapter contactAdapter;
    /**
     * The adapter is built around this same list instance, so showContacts clears and refills it
     * in place and then notifies the adapter; assigning a new list here would leave the adapter
     * showing stale rows.
     */
    private List<ProjectContactSection> contactSections = new ArrayList<>();

    /**
     * Views inside the inflated list header; they stay null until bindHeader runs from
     * initRecyclerView.
     */
    TextView projectName;
    TextView updateTime;
    TextView projectAddress;
    ImageView projectDetailImg;
    TextViewWithTitle2 constructionProperty;
    TextViewWithTitle2 itemCategory;
    TextViewWithTitle2 projectPhase;
    TextViewWithTitle2 detailAddress;
    TextViewWithTitle2 investmentTotal;
    TextViewWithTitle2 occupationArea;
    TextViewWithTitle2 buildingArea;
    TextViewWithTitle2 projectStructure;
    TextViewWithTitle2 fitmentSituation;
    TextViewWithTitle2 startWorkingDay;
    TextViewWithTitle2 planCompleteDay;
    TextView summary;
    TextView materialContent;
    LinearLayout detailContainer;
    ImageView unitImg;
    ImageView materialImg;

    /**
     * Views inside the inflated list footer, looked up by bindFooter; reward and feedback text is
     * written into them by showProjectDetail.
     */
    TextView rewardBasePrice;
    TextView rewardTotalNum;
    TextView rewardTotalPrice;
    TextView greatFeedback;
    TextView goodFeedback;
    TextView justSoFeedback;
    TextView complainFeedback;
    TextView myRewardNum;
    TextView myRewardPrice;
    TextView myCurRewardPrice;

    /**
     * Which of the publisher and reward-person containers is visible is chosen once in bindFooter
     * from the "is_publisher" extra.
     */
    TextView deleteReason;
    TextView myEvaluation;
    TextView myComplain;
    TextView complainResult;
    LinearLayout publisherContainer;
    LinearLayout feedbackContainer;
    LinearLayout rewardPersonContainer;

    /**
     * The evaluate and complain views are switched between by showEvaluateResult, showComplain and
     * showProjectDetail.
     */
    LinearLayout evaluationContainer;
    LinearLayout evaluationOptionsContainer;
    LinearLayout complainContainer;
    LinearLayout complainResultContainer;

    /**
     * Holds the material section's state from before its latest toggle. onClick passes the current
     * value to refreshExpandState and only then flips it.
     */
    private boolean materialExpanded = false;
    /**
     * Does nothing for a null context. The two extras are read back later: "id" by loadDetail and
     * "is_publisher" by bindFooter.
     */
    public static void start(Context context, String projectId, boolean isPublisher) {
        if (context != null) {
            Intent intent = new Intent(context, SpecificProjectDetailActivity.class);
            intent.putExtra("id", projectId);
            intent.putExtra("is_publisher", isPublisher);
            context.startActivity(intent);
        }
    }

    /**
     * Looks up every footer view, sends the evaluation and append-reward buttons to onClick, and
     * chooses between the publisher and reward-person layouts. A missing "is_publisher" extra
     * counts as false.
     */
    private void bindFooter(View footerView) {
        rewardBasePrice = (TextView) footerView.findViewById(R.id.reward_base_price);
        rewardTotalNum = (TextView) footerView.findViewById(R.id.reward_total_num);
        rewardTotalPrice = (TextView) footerView.findViewById(R.id.reward_total_price);

        greatFeedback = (TextView) footerView.findViewById(R.id.great_feedback);
        goodFeedback = (TextView) footerView.findViewById(R.id.good_feedback);
        justSoFeedback = (TextView) footerView.findViewById(R.id.just_so_feedback);
        complainFeedback = (TextView) footerView.findViewById(R.id.complain_feedback);

        myRewardNum = (TextView) footerView.findViewById(R.id.my_reward_num);
        myRewardPrice = (TextView) footerView.findViewById(R.id.my_reward_price);
        myCurRewardPrice = (TextView) footerView.findViewById(R.id.my_cur_reward_price);

        publisherContainer = (LinearLayout) footerView.findViewById(R.id.publisher_container);
        deleteReason = (TextView) footerView.findViewById(R.id.delete_reason);
        myEvaluation = (TextView) footerView.findViewById(R.id.my_evaluation);
        evaluationContainer = (LinearLayout) footerView.findViewById(R.id.evaluation_container);
        evaluationOptionsContainer = (LinearLayout) footerView.findViewById(R.id.evaluation_options_container);
        rewardPersonContainer = (LinearLayout) footerView.findViewById(R.id.reward_person_container);
        feedbackContainer = (LinearLayout) footerView.findViewById(R.id.feedback_container);
        complainContainer = (LinearLayout) footerView.findViewById(R.id.complain_container);
        myComplain = (TextView) footerView.findViewById(R.id.my_complain);
        complainResult = (TextView) footerView.findViewById(R.id.complain_result);
        complainResultContainer = (LinearLayout) footerView.findViewById(R.id.complain_result_container);

        footerView.findViewById(R.id.append_reward).setOnClickListener(this);
        footerView.findViewById(R.id.great_evaluation).setOnClickListener(this);
        footerView.findViewById(R.id.good_evaluation).setOnClickListener(this);
        footerView.findViewById(R.id.just_so_evaluation).setOnClickListener(this);
        footerView.findViewById(R.id.other_evaluation).setOnClickListener(this);

        // A publisher sees publisherContainer and not rewardPersonContainer; every other user sees
        // the reverse.
        if (this.getIntent().getBooleanExtra("is_publisher", false)) {
            publisherContainer.setVisibility(View.VISIBLE);
            rewardPersonContainer.setVisibility(View.GONE);
        } else {
            publisherContainer.setVisibility(View.GONE);
            rewardPersonContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the complaint text, hides the evaluation area, and also hides the complaint-result
     * box. Callers that have a result must make it visible again after this call.
     */
    private void showComplain(String content) {
        myComplain.setText(getString(R.string.my_complain_content, content));
        complainContainer.setVisibility(View.VISIBLE);
        complainResultContainer.setVisibility(View.GONE);
        evaluationContainer.setVisibility(View.GONE);
    }


    /**
     * Looks up the header views and sends the section toggles to onClick. It then sets the
     * material section's first state by passing !materialExpanded, which is true, so the first
     * state is the opposite of what the first click applies.
     */
    private void bindHeader(View headerView) {
        if (headerView != null) {
            projectName = (TextView) headerView.findViewById(R.id.project_name);
            updateTime = (TextView) headerView.findViewById(R.id.update_time);
            projectAddress = (TextView) headerView.findViewById(R.id.project_address);
            projectDetailImg = (ImageView) headerView.findViewById(R.id.project_detail_img);
            headerView.findViewById(R.id.detail_img_container).setOnClickListener(this);
            constructionProperty = (TextViewWithTitle2) headerView.findViewById(R.id.tv_construction_property);
            itemCategory = (TextViewWithTitle2) headerView.findViewById(R.id.tv_item_category);
            projectPhase = (TextViewWithTitle2) headerView.findViewById(R.id.tv_project_phase);
            detailAddress = (TextViewWithTitle2) headerView.findViewById(R.id.detail_address);
            investmentTotal = (TextViewWithTitle2) headerView.findViewById(R.id.tv_investment_total);
            occupationArea = (TextViewWithTitle2) headerView.findViewById(R.id.tv_occupation_area);
            buildingArea = (TextViewWithTitle2) headerView.findViewById(R.id.etw_building_area);
            projectStructure = (TextViewWithTitle2) headerView.findViewById(R.id.tv_project_structure);
            fitmentSituation = (TextViewWithTitle2) headerView.findViewById(R.id.tv_fitment_situation);
            startWorkingDay = (TextViewWithTitle2) headerView.findViewById(R.id.tv_start_working_day);
            planCompleteDay = (TextViewWithTitle2) headerView.findViewById(R.id.tv_plan_complete_day);
            summary = (TextView) headerView.findViewById(R.id.tv_summary);
            materialContent = (TextView) headerView.findViewById(R.id.material_content);
            detailContainer = (LinearLayout) headerView.findViewById(R.id.detail_container);
            unitImg = (ImageView) headerView.findViewById(R.id.unit_img);
            materialImg = (ImageView) headerView.findViewById(R.id.material_img);
            headerView.findViewById(R.id.unit_img_container).setOnClickListener(this);
            headerView.findViewById(R.id.material_container).setOnClickListener(this);
            projectDetailImg.setOnClickListener(this);

            ProjectDetailAct.setArrowIcon(!materialExpanded, materialImg);
            ProjectDetailAct.setCollapsed(!materialExpanded, materialContent);
        }
    }

    /**
     * Codes 1–3 match the labels in showEvaluateResult(). The outcome arrives through
     * showEvaluated() or showEvaluateFailure().
     */
    private void submitEvaluation(int evaluate) {
        showLoading();
        presenter.submitEvaluation(projectId, evaluate);
    }

    /**
     * Turns null, empty and the literal "0.0" into "", so missing parts leave no text. For
     * example, province "A", city "0.0" and region null give "A".
     */
    private String formatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        } else if (value.equals("0.0")) {
            value = "";
        }
        return value;
    }

    /**
     * 0 means not yet evaluated: it shows the option buttons and returns early. 1, 2 and 3 map to
     * the three labels. Any other code still hides the options and shows the my_evaluation text
     * with an empty label.
     */
    private void showEvaluateResult(int evaluateResult) {
        String evaluate = "";
        switch (evaluateResult) {
            case 0://未评论
                evaluationOptionsContainer.setVisibility(View.VISIBLE);
                myEvaluation.setVisibility(View.GONE);
                return;
            case 1://非常满意
                evaluate = "非常满意";
                break;
            case 2://满意
                evaluate = "满意";
                break;
            case 3://一般
                evaluate = "一般";
                break;
        }
        evaluationOptionsContainer.setVisibility(View.GONE);
        myEvaluation.setVisibility(View.VISIBLE);
        myEvaluation.setText(getString(R.string.my_evaluation, evaluate));
    }

    /**
     * The order matters. ButterKnife.bind fills mIvBack and the other fields used by initTitleBar.
     * initRecyclerView creates the header and footer views before loadDetail starts a request
     * whose callbacks write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_project_detail);
        ButterKnife.bind(this);
        presenter = new ProjectDetailPresenter(this);
        initTitleBar();
        initRecyclerView();
        loadDetail();
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.project_detail));
    }

    /**
     * The header and footer are inflated against the RecyclerView's parent only to get layout
     * params. attachToRoot is false because the adapter inserts them itself. Each one is bound
     * before it is added, and bindToRecyclerView then connects the adapter to the list.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ProjectContactAdapter(contactSections, false);
        View headerView = LayoutInflater.from(this).inflate(R.layout.project_detail_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        bindHeader(headerView);
        contactAdapter.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.specific_project_detail_footer,
                (ViewGroup) mRecyclerView.getParent(), false);
        bindFooter(footerView);
        contactAdapter.addFooterView(footerView);

        contactAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * projectId is read from the intent here, not in onCreate. Every click handler that sends
     * projectId therefore relies on this having run first. This method is also called again to
     * reload after an extra reward is added.
     */
    private void loadDetail() {
        showLoading();
        projectId = getIntent().getStringExtra("id");
        presenter.loadProjectDetail(projectId);
    }

    /**
     * Only iv_back is routed here, through the binder's debounced listener; the footer and header
     * buttons go to onClick instead.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * A null detail leaves the screen untouched. The header, reward and evaluate/complain parts
     * are filled only when the nested ShareProjectDetailDto is present, and the feedback counts
     * only when EvaluateTimes is present.
     */
    @Override
    public void showProjectDetail(SpecificProjectDetailResponse.DataBean detail) {
        if (detail != null) {
            projectName.setText(detail.getTitle());
            updateTime.setText(getString(R.string.update_time, detail.getCreateTime()));
            projectAddress.setText(formatValue(detail.getProvinceValue()) + formatValue(detail.getCityValue()) + formatValue(detail.getRegionValue()));
            detailAddress.setValue(detail.getAddress());
            SpecificProjectDetailResponse.ShareProjectDetailDtoBean projectDetail = detail.getShareProjectDetailDto();
            if (projectDetail != null) {
                constructionProperty.setValue(projectDetail.getConstructNatureEnumStr());
                itemCategory.setValue(projectDetail.getProjectType());
                projectPhase.setValue(projectDetail.getProjectPhaseStr());
                investmentTotal.setValue(formatValue(projectDetail.getTotalInvestment()));
                occupationArea.setValue(projectDetail.getFloorArea());
                buildingArea.setValue(projectDetail.getBuildingArea());
                projectStructure.setValue(projectDetail.getStructure());
                fitmentSituation.setValue(projectDetail.getDecorateState());
                startWorkingDay.setValue(DateUtils.formatDate(projectDetail.getProjectStartDate(), "yyyy-MM-dd"));
                planCompleteDay.setValue(DateUtils.formatDate(projectDetail.getCompleteDate(), "yyyy-MM-dd"));
                summary.setText(projectDetail.getSummary());
                materialContent.setText(projectDetail.getProjectMaterial());

                rewardBasePrice.setText(getString(R.string.reward_floor_price_f, projectDetail.getStartAmount()));
                rewardTotalNum.setText(getString(R.string.reward_num_d, projectDetail.getTotalRewardTimes()));
                rewardTotalPrice.setText(getString(R.string.total_biding_money, projectDetail.getTotalRewardAmount()));

                myRewardNum.setText(getString(R.string.play_tour_num_d, projectDetail.getViewRewardTimes()));
                myRewardPrice.setText(getString(R.string.total_biding_money, projectDetail.getTotalRewardAmount()));
                // The user's current reward is the start amount plus what this user has added, for
                // example 100 + 50 gives 150.
                float myCurMoney = projectDetail.getStartAmount() + projectDetail.getCurrentUserAppendRewardAmount();
                myCurRewardPrice.setText(getString(R.string.my_reward_money, myCurMoney));
                // showComplain hides complainResultContainer, so the result text and its
                // visibility must be set after the call. Otherwise the result would stay hidden.
                if (projectDetail.getComplainState() == 1) {//提起过投诉，要显示投诉结果
                    showComplain(projectDetail.getComplainContent());
                    // The complaint result comes from the outer detail, not from projectDetail.
                    complainResult.setText(detail.getComplainResult());
                    complainResultContainer.setVisibility(View.VISIBLE);
                } else {//投诉未提起过，要显示能否评论的选项
                    complainContainer.setVisibility(View.GONE);
                    showEvaluateResult(projectDetail.getEvaluateResult());
                }
            }
            SpecificProjectDetailResponse.EvaluateTimesBean evaluateCount = detail.getEvaluateTimes();
            if (evaluateCount != null) {
                // States 1 and 9 show the four feedback counts and hide the reason text. State 2
                // hides the counts and shows the delete reason. Any other state leaves both views
                // as they were.
                if (detail.getCheckState() == 1 || detail.getCheckState() == 9) {
                    greatFeedback.setText(getString(R.string.great_feedback, evaluateCount.getVerySatisfy()));
                    goodFeedback.setText(getString(R.string.good_feedback, evaluateCount.getSatisfy()));
                    justSoFeedback.setText(getString(R.string.just_so_feedback, evaluateCount.getNormal()));
                    complainFeedback.setText(getString(R.string.complain_feedback, evaluateCount.getComplain()));
                    feedbackContainer.setVisibility(View.VISIBLE);
                    deleteReason.setVisibility(View.GONE);
                } else if (detail.getCheckState() == 2) {//2不通过
                    feedbackContainer.setVisibility(View.GONE);
                    deleteReason.setText(getString(R.string.not_pass_reason1, detail.getDeleteReason()));
                    deleteReason.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Registers the presenter's subscription with DisposableManager under this activity.
     */
    @Override
    public void addDisposable(Disposable disposable) {
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showError(Throwable e) {
        new NetworkErrorHandler(e, this);
    }

    /**
     * Groups contacts into sections, one header per distinct non-empty company type, each followed
     * by its contacts. Contacts that are null or have an empty type appear in no section. Example:
     * A(type X, 2 people), B(type Y, null list), C(type X, 1 person) give header X with count 3,
     * then A and C, then header Y with count 0, then B. The order of X and Y follows HashSet
     * iteration, which is not the input order.
     */
    @Override
    public void showContacts(List<ProjectContact> contacts) {
        if (!contactSections.isEmpty()) {
            contactSections.clear();
        }
        // The set removes duplicate types, so each type gets exactly one header.
        Set<String> concatTypes = new HashSet<>();
        for (int j = 0; j < contacts.size(); j++) {
            ProjectContact contact = contacts.get(j);
            if (contact != null && !TextUtils.isEmpty(contact.getConcatCompanyType())) {
                concatTypes.add(contact.getConcatCompanyType());
            }
        }
        for (String concatType : concatTypes) {
            ProjectContactSection section = new ProjectContactSection(true, concatType);
            contactSections.add(section);
            int peopleNum = 0;
            for (int j = 0; j < contacts.size(); j++) {
                ProjectContact contact = contacts.get(j);
                if (contact != null && concatType.equals(contact.getConcatCompanyType())) {
                    contactSections.add(new ProjectContactSection(contact));
                    if (contact.getContactPersonList() != null) {
                        peopleNum += contact.getContactPersonList().size();
                    }
                }
            }
            // The count is set after the header has been added to the list; this works because the
            // list holds the same section object.
            section.setContactorNum(peopleNum);
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Called after a submitted evaluation succeeds. It reuses the load-time display, so the option
     * buttons are swapped for the chosen label without a reload.
     */
    @Override
    public void showEvaluated(int evaluate) {
        showEvaluateResult(evaluate);
    }

    @Override
    public void hideLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void showEvaluateFailure() {
        ToastUtils.showToast("评价失败，请稍后重试");
    }

    /**
     * Only RESULT_OK is handled. Request code 1 is the complaint screen and 2 is the append-reward
     * screen, both started from onClick. A complaint is shown locally from the returned
     * "complain_content" extra, while an added reward triggers a full reload so the totals are
     * fetched again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://投诉
                    showComplain(data.getStringExtra("complain_content"));
                    break;
                case 2://追加悬赏
                    loadDetail();
                    break;
            }
        }
    }

    /**
     * Called with the value from before the flip, so the first click passes false, undoing the
     * true set by bindHeader, and each later click alternates.
     */
    private void refreshExpandState() {
        ProjectDetailAct.setArrowIcon(materialExpanded, materialImg);
        ProjectDetailAct.setCollapsed(materialExpanded, materialContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_img_container:
                // The detail section's expand state is kept by ProjectDetailAct.toggleSection, not
                // by a field here.
                ProjectDetailAct.toggleSection(detailContainer, projectDetailImg);
                break;
            // refreshExpandState must run before the flag flips; swapping these two lines would
            // make each click reapply the current state and never change it.
            case R.id.material_container:
                refreshExpandState();
                materialExpanded = !materialExpanded;
                break;
            // Codes 1 to 3 sent here must match the labels in showEvaluateResult.
            case R.id.great_evaluation:
                submitEvaluation(1);
                break;
            case R.id.good_evaluation:
                submitEvaluation(2);
                break;
            case R.id.just_so_evaluation:
                submitEvaluation(3);
                break;
            case R.id.other_evaluation:
                // Request code 1 ties the result back to the complaint case in onActivityResult.
                Intent ts = new Intent(this, TsActivity.class);
                ts.putExtra("id", projectId);
                ts.putExtra("type", "0");
                startActivityForResult(ts, 1);
                break;
            // Request code 2 makes onActivityResult reload the detail once the reward screen
            // returns OK.
            case R.id.append_reward: {
                Intent intent = new Intent(this, RewardActivity.class);
                intent.putExtra("append_reward", true);
                intent.putExtra("shareId", projectId);
                startActivityForResult(intent, 2);
                break;
            }
        }
    }
}
