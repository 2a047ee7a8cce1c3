/*
 * Shows the detail of one project: either a total project or a single building, chosen by the
 * boolean extra "total_project", which defaults to true. onCreate binds the views and builds the
 * certification dialog. It then wraps a four-column grid of contact groups with a header and a
 * footer, and asks ProjectContactPresenter for the project detail and the user level. The
 * presenter answers through the ProjectDetailView callbacks, which fill the header and footer,
 * cache the project bean, refill the contact list and set isVip. Taps on the grid and on the
 * footer links read those cached values, hand data over through BaseApplication and start other
 * screens.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.ProjectCreateBean;
import com.solravio.taigongexpert.entity.SingleBagBean;
import com.solravio.taigongexpert.entity.SingleProjectDetail;
import com.solravio.taigongexpert.entity.TotalProjectDetail;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectContactPresenter;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectDetailContract;
import com.solravio.taigongexpert.module.personalcenter.IdentityAuthenticationActivity;
import com.solravio.taigongexpert.module.personalcenter.VipIntroductionsActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.TextViewWithTitle2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目详情
 */
public class ProjectDetailActivity extends StatusBarLightActivity implements View.OnClickListener,
        ProjectDetailContract.ProjectDetailView {
    private static final String TAG = "ProjectDetailActivity";
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Header and footer views are looked up by bindHeader and bindFooter, not by ButterKnife. They
     * stay null until initRecyclerView runs, so the detail callbacks depend on onCreate having
     * called it before requestProjectData.
     */
    TextView projectName;
    TextView itemNumber;
    TextView updateTime;
    TextView parentProject;
    TextView projectAddress;
    TextView relatedProjectHeader;
    TextView relatedProject;
    TextView addProject;
    TextViewWithTitle2 ownerUnit;
    TextViewWithTitle2 constructionProperty;
    TextViewWithTitle2 itemCategory;
    TextViewWithTitle2 projectCategory;
    TextViewWithTitle2 projectPhase;
    TextViewWithTitle2 investmentTotal;
    TextViewWithTitle2 occupationArea;
    TextViewWithTitle2 buildingArea;
    TextViewWithTitle2 projectStructure;
    TextViewWithTitle2 fitmentSituation;
    TextViewWithTitle2 contractAmount;
    TextViewWithTitle2 firstParty;
    TextViewWithTitle2 secondParty;
    TextViewWithTitle2 bidDay;
    TextViewWithTitle2 startWorkingDay;
    TextViewWithTitle2 planCompleteDay;
    TextView summary;
    /**
     * The launching Intent, kept so requestProjectData can read "project_id".
     */
    private Intent intent;
    // 分楼
    private SingleProjectDetail.DataBean.SingleProjectBean singleProject;
    // 分楼
    private List<SingleBagBean> singleBags = new ArrayList<>();
    // 总项目
    private TotalProjectDetail.DataBean.TotalProjectBean totalProject;
    /**
     * Read once in onCreate. It decides which footer fields are hidden and which cached bean the
     * click handlers use. It also sets the target type written into a ProjectCreateBean: 1 for
     * total, 2 for single.
     */
    private boolean isTotalProject;
    /**
     * Backing list of ContactAdapter: one inner list per grid cell, whose first element supplies
     * the cell's icon and label. The adapter holds this same list object, so showContactGroups
     * clears and refills it instead of assigning a new list.
     */
    private List<List<ProjectContact>> contacts;
    private ContactAdapter adapter;
    /**
     * Built with this activity as its view; it reports results back through the ProjectDetailView
     * methods below.
     */
    private ProjectContactPresenter presenter;
    /**
     * Real-name verification prompt, shown whenever the stored certification_status is not 2. It
     * is created in initViews and given its buttons in setupListeners, and is reused by both the
     * add-contact cell and the add-subproject link.
     */
    private CheckDialog dialog;
    /**
     * Stays false until showUserLevel reports a level. Until then, every tap on an ordinary
     * contact cell shows the VIP prompt instead of the contact list.
     */
    private boolean isVip;

    /**
     * Turns null, empty text and the placeholder "--" into null and returns any other text
     * unchanged. Examples: "--" -> null, "" -> null, "120" -> "120". It keeps display placeholders
     * out of the bean built for editing.
     */
    private String nullIfDash(String src) {
        String result = null;
        if (!TextUtils.isEmpty(src)) {
            result = src.equals("--") ? null : src;
        }
        return result;
    }

    /**
     * 绑定公共头部
     *
     * @param headView headView
     */
    private void bindHeader(View headView) {
        // A null header leaves every header field unset. The lookups must happen before any show
        // callback writes to these views.
        if (headView != null) {
            projectName = headView.findViewById(R.id.tv_project_name);
            itemNumber = headView.findViewById(R.id.tv_item_number);
            updateTime = headView.findViewById(R.id.tv_update_time);
            parentProject = headView.findViewById(R.id.tv_parent_project);
            projectAddress = headView.findViewById(R.id.tv_project_address);
            // The parent project line only applies to a single project. isTotalProject must
            // already be set here, which onCreate ensures by reading it before initRecyclerView.
            parentProject.setVisibility(isTotalProject ? View.GONE : View.VISIBLE);

        }
    }

    /**
     * 绑定脚视图
     *
     * @param footView footView
     */
    private void bindFooter(View footView) {
        if (footView != null) {
            footView.findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);//直接隐藏编辑按钮 不让点击

            // 编辑项目信息
            footView.findViewById(R.id.tv_edit).setOnClickListener(this);
            // 相关分包
            relatedProjectHeader = footView.findViewById(R.id.tv_related_project_header);
            // 查看相关分包
            relatedProject = footView.findViewById(R.id.tv_related_project);
            // The activity is the listener for these footer views, and its onClick tells them
            // apart by view id.
            relatedProject.setOnClickListener(this);
            // 添加分包项目
            addProject = footView.findViewById(R.id.tv_add_project);
            addProject.setOnClickListener(this);
            // 建设单位
            ownerUnit = footView.findViewById(R.id.owner_category);
            // 建设性能
            constructionProperty = footView.findViewById(R.id.tv_construction_property);
            // 项目种类
            itemCategory = footView.findViewById(R.id.tv_item_category);
            // 建设项目
            projectCategory = footView.findViewById(R.id.tv_project_category);
            // 项目阶段
            projectPhase = footView.findViewById(R.id.tv_project_phase);
            // 投资总额
            investmentTotal = footView.findViewById(R.id.tv_investment_total);
            // 占地面积
            occupationArea = footView.findViewById(R.id.tv_occupation_area);
            // 建筑面积
            buildingArea = footView.findViewById(R.id.etw_building_area);
            // 项目结构
            projectStructure = footView.findViewById(R.id.tv_project_structure);
            // 装修情况
            fitmentSituation = footView.findViewById(R.id.tv_fitment_situation);
            // 合同额
            contractAmount = footView.findViewById(R.id.tv_contract_amount);
            // 甲方
            firstParty = footView.findViewById(R.id.tv_first_party);
            // 乙方
            secondParty = footView.findViewById(R.id.tv_second_party);
            // 中标日期
            bidDay = footView.findViewById(R.id.tv_bid_day);
            // 开工日期
            startWorkingDay = footView.findViewById(R.id.tv_start_working_day);
            // 计划竣工日期
            planCompleteDay = footView.findViewById(R.id.tv_plan_complete_day);
            // 项目概述
            summary = footView.findViewById(R.id.tv_summary);
            // 细化界面
            if (isTotalProject) {
                // A total project hides the single-only fields: project category, contract amount,
                // both parties and bid date. Its related list is titled as sub projects.
                projectCategory.setVisibility(View.GONE);
                contractAmount.setVisibility(View.GONE);
                firstParty.setVisibility(View.GONE);
                secondParty.setVisibility(View.GONE);
                bidDay.setVisibility(View.GONE);
                relatedProjectHeader.setText(getString(R.string.sub_project));
            } else {
                // A single project hides the add-subproject link and the total-only fields: item
                // category, investment, both areas, structure and fitment.
                addProject.setVisibility(View.GONE);
                itemCategory.setVisibility(View.GONE);
                investmentTotal.setVisibility(View.GONE);
                occupationArea.setVisibility(View.GONE);
                buildingArea.setVisibility(View.GONE);
                projectStructure.setVisibility(View.GONE);
                fitmentSituation.setVisibility(View.GONE);
                relatedProjectHeader.setText(getString(R.string.related_sub_project));
            }
        }
    }

    /**
     * Returns null instead of throwing when the text is not a whole number. Examples: "3" -> 3,
     * "3.5" -> null, "--" -> null. A null argument also ends in NumberFormatException from
     * Integer.valueOf, so it likewise yields null.
     */
    private Integer parseInteger(String src) {
        Integer result = null;
        try {
            result = Integer.valueOf(src);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decimal counterpart of parseInteger: "12.5" -> 12.5, while "abc" is caught and gives null.
     */
    private Double parseDouble(String src) {
        Double result = null;
        try {
            result = Double.valueOf(src);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        setContentView(R.layout.activity_project_detail);
        ButterKnife.bind(this);
        // isTotalProject must be read before initRecyclerView, because bindHeader and bindFooter
        // pick visibilities from it. An intent without the extra is treated as a total project.
        intent = getIntent();
        isTotalProject = intent.getBooleanExtra("total_project", true);
        presenter = new ProjectContactPresenter(this);
        // Order matters. initViews creates dialog and initRecyclerView creates adapter, and
        // setupListeners dereferences both. requestProjectData needs presenter and the header and
        // footer views to exist before any result is shown.
        initViews();
        initRecyclerView();
        requestProjectData();
        setupListeners();
    }

    private void setupListeners() {
        // "Later" only closes the certification prompt.
        dialog.setLeftButton(getString(R.string.later_to_say_again), new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
            }
        });
        // The confirm button closes the prompt and opens IdentityAuthenticationActivity.
        dialog.setRightButton(getString(R.string.certificate_by_now), new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
                startActivity(new Intent(ProjectDetailActivity.this, IdentityAuthenticationActivity.class));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ProjectContact> tapped = ProjectDetailActivity.this.contacts.get(position);
                // The add cell is recognised by two things: it is the last group, and its first
                // contact has role -1, which is exactly what showContactGroups appends. The
                // isEmpty guard keeps an empty last group from being read. Example: with 5 groups
                // from the server the list holds 6, and only position 5 is the add cell.
                if (position == (ProjectDetailActivity.this.contacts.size() - 1)
                        && !tapped.isEmpty() && tapped.get(0).getRoleEnum() == -1) {
                    // 不管vip直接通过实名认证
                    int certificationStatus = (int) SpUtils.getPreference(ProjectDetailActivity.this, "certification_status", 0);
                    // Adding a contact company depends only on certification_status being 2; isVip
                    // is not consulted on this path.
                    if (certificationStatus != 2) {
                        dialog.show();
                    } else {
                        String name;
                        String id;
                        int targetType;
                        // Builds a minimal ProjectCreateBean from the cached project: name, id,
                        // target type and changeType 1. It is stored on BaseApplication before
                        // AddContactCompanyActivity starts with "edit_project" set to true.
                        ProjectCreateBean bean = new ProjectCreateBean();
                        if (isTotalProject) {
                            // A tap before the detail callback has cached the project only shows
                            // an error toast.
                            if (totalProject == null) {
                                ToastUtils.showToast(getString(R.string.dada_error));
                                return;
                            }
                            name = totalProject.getName();
                            id = totalProject.getId();
                            targetType = 1;
                        } else {
                            if (singleProject == null) {
                                ToastUtils.showToast(getString(R.string.dada_error));
                                return;
                            }
                            name = singleProject.getName();
                            id = singleProject.getId();
                            targetType = 2;
                        }
                        bean.name = name;
                        bean.objectId = id;
                        bean.targetTypeEnum = targetType;
                        bean.changeType = 1;
                        BaseApplication.getInstance().setProjectCreateBean(bean);
                        Intent intent = new Intent(ProjectDetailActivity.this,
                                AddContactCompanyActivity.class);
                        intent.putExtra("edit_project", true);
                        ProjectDetailActivity.this.startActivity(intent);
                    }
                } else {
                    // Every other cell requires isVip. A non-VIP user gets a fresh dialog that
                    // offers the VIP introduction screen. That dialog is separate from the
                    // certification dialog field, which this local variable shadows.
                    if (!isVip) {
                        CheckDialog dialog = new CheckDialog(ProjectDetailActivity.this);
                        dialog.setContentText(getString(R.string.vip_tip))
                                .setLeftTextColor(ContextCompat.getColor(ProjectDetailActivity.this, R.color.FFF56A))
                                .setLeftButton(getString(R.string.later_say), new CheckDialog.OnLeftClickListener() {
                                    @Override
                                    public void onClick(CheckDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).setRightButton(getString(R.string.dredge_vip), new CheckDialog.OnRightClickListener() {
                                            @Override
                                            public void onClick(CheckDialog dialog) {
                                                dialog.dismiss();
                                                startActivity(new Intent(ProjectDetailActivity.this, VipIntroductionsActivity.class));
                                            }
                                        }
                                );
                        dialog.show();
                    } else {
                        // The tapped group's contacts are passed through BaseApplication, then
                        // ProjectContactListActivity is started.
                        BaseApplication.getInstance().setProjectContacts(ProjectDetailActivity.this.contacts.get(position));
                        ProjectDetailActivity.this.startActivity(new Intent(ProjectDetailActivity.this, ProjectContactListActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Request parameters for the user-level lookup. They hold the Method name, the stored
     * Account_Id and the wanted property names. The names are serialized by Gson as a JSON array,
     * here ["User.UserLevel"].
     */
    private Map<String, Object> buildEmployeeParams() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("Method",
                "KouFine.Handler.Core.AjaxOther.GetEmployeeByPropertys");
        params.put("AccountId", (String) SpUtils.getPreference(this, "Account_Id", ""));
        List<String> list = new ArrayList<>();
        list.add("User.UserLevel");
        params.put("propertys", new Gson().toJson(list));
        return params;
    }

    /**
     * 请求项目
     */
    private void requestProjectData() {
        // Headers for the detail request: a bearer token built from the stored "bai_ke_token"
        // preference, plus an Accept header.
        Map<String, String> params = new HashMap<>(2);
        params.put("Authorization",
                "Bearer " + SpUtils.getPreference(this, "bai_ke_token", ""));
        params.put("Accept", "application/json, text/javascript, */*; q=0.01");
        String projectId = intent.getStringExtra("project_id");
        // isTotalProject and the "project_id" extra tell the presenter which project to load. The
        // detail and the user level are requested independently of each other.
        presenter.loadDetail(isTotalProject, params, projectId);

        // The user-level request goes to the stored "webApiPath" preference, with the body from
        // buildEmployeeParams rather than the header map above.
        String webApiPath = (String) SpUtils.getPreference(this, "webApiPath", "");
        presenter.loadUserLevel(webApiPath, buildEmployeeParams());
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // The list is created empty and given to the adapter; later updates mutate this same
        // instance.
        contacts = new ArrayList<>();
        adapter = new ContactAdapter(contacts);
        // Four columns per row of contact cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter.bindToRecyclerView(mRecyclerView);

        // 项目详情设置header
        View hederView = LayoutInflater.from(this).inflate(
                R.layout.item_project_detail_header,
                (ViewGroup) mRecyclerView.getParent(),
                false
        );
        // bindHeader runs before addHeaderView, so the header TextView fields are set by the time
        // a detail callback writes to them.
        bindHeader(hederView);
        adapter.addHeaderView(hederView);

        // 设置footer
        View footView = LayoutInflater.from(this).inflate(
                R.layout.item_project_detail_footview,
                (ViewGroup) mRecyclerView.getParent(),
                false
        );
        // The footer holds the detail fields and the related-project links, and bindFooter also
        // registers this activity as their click listener.
        bindFooter(footView);
        adapter.addFooterView(footView);
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.project_detail));

        // 实名认证对话框
        dialog = new CheckDialog(this);
        dialog.setLeftTextColor(ContextCompat.getColor(this, R.color.FF6666));
        dialog.setContentText(getString(R.string.need_verify_real_name));
    }

    /**
     * 保存待编辑的项目信息
     */
    private void submitProjectCreate() {
        // 编辑项目---> 构建ProjectCreateBean
        ProjectCreateBean bean = new ProjectCreateBean();
        // Copies the cached project into a ProjectCreateBean for ProjectEditDetailActivity. The
        // bean for the current mode must be non-null, because each branch dereferences it;
        // onClick's tv_edit branch checks this before calling.
        String objectId;
        int targetTypeEnum;
        String name = null;
        String fatherName = null;
        String provinceKey = null;
        String provinceValue = null;
        String cityKey = null;
        String cityValue = null;
        String regionKey = null;
        String regionValue = null;
        String address = null;
        String ownerUnit = null;
        String ownerTypeEnum = null;
        String projectTypeValue = null;
        String constructNatureEnum = null;
        String projectTypeKey = null;
        String phaseEnum = null;
        String totalInvestment = null;
        String buildingArea = null;
        String floorArea = null;
        String structure = null;
        String decorateState = null;
        String contractAmount = null;
        String partAName = null;
        String partBName = null;
        String winBiddingDate = null;
        String projectStartDate = null;
        String completeDate = null;
        String summary = null;
        // Total project: the type, area, structure and decoration placeholders "--" become null.
        // fatherName, contract amount, both parties and the bid date stay null.
        if (isTotalProject) {
            name = totalProject.getName();
            provinceKey = totalProject.getProvinceKey();
            provinceValue = totalProject.getProvinceValue();
            cityKey = totalProject.getCityKey();
            cityValue = totalProject.getCityValue();
            regionKey = totalProject.getRegionKey();
            regionValue = totalProject.getRegionValue();
            address = totalProject.getAddress();
            ownerUnit = totalProject.getOwnerUnit();
            ownerTypeEnum = totalProject.getOwnerTypeEnum();
            projectTypeValue = nullIfDash(totalProject.getProjectTypeValue());
            constructNatureEnum = totalProject.getConstructNatureEnum();
            phaseEnum = totalProject.getPhaseEnum();
            totalInvestment = totalProject.getTotalInvestment();
            buildingArea = nullIfDash(totalProject.getBuildingArea());
            floorArea = nullIfDash(totalProject.getFloorArea());
            structure = nullIfDash(totalProject.getStructure());
            decorateState = nullIfDash(totalProject.getDecorateState());
            projectStartDate = totalProject.getProjectStartDate();
            completeDate = totalProject.getCompleteDate();
            summary = totalProject.getSummary();
            objectId = totalProject.getId();
            targetTypeEnum = 1;
        } else {
            // Single project: the owner type comes from the business type field, and the project
            // type text goes into projectTypeKey rather than projectTypeValue. Investment, areas,
            // structure and decoration stay null.
            name = singleProject.getName();
            fatherName = singleProject.getTotalProjectName();
            provinceKey = singleProject.getProvinceKey();
            provinceValue = singleProject.getProvinceValue();
            cityKey = singleProject.getCityKey();
            cityValue = singleProject.getCityValue();
            regionKey = singleProject.getRegionKey();
            regionValue = singleProject.getRegionValue();
            address = singleProject.getAddress();
            ownerUnit = singleProject.getOwnerUnit();
            ownerTypeEnum = singleProject.getBusinessTypeEnum();
            constructNatureEnum = singleProject.getConstructNatureEnum();
            projectTypeKey = nullIfDash(singleProject.getProjectTypeValue());
            phaseEnum = singleProject.getPhaseEnum();
            contractAmount = singleProject.getContractAmount();
            partAName = nullIfDash(singleProject.getPartAName());
            partBName = nullIfDash(singleProject.getPartBName());
            winBiddingDate = nullIfDash(singleProject.getWinBiddingDate());
            projectStartDate = nullIfDash(singleProject.getProjectStartDate());
            completeDate = nullIfDash(singleProject.getCompleteDate());
            summary = singleProject.getSummary();
            objectId = singleProject.getId();
            targetTypeEnum = 2;
        }
        bean.name = name;
        bean.fatherName = fatherName;
        bean.setProvinceKey(provinceKey);
        bean.setProvinceValue(provinceValue);
        bean.setCityKey(cityKey);
        bean.setCityValue(cityValue);
        bean.setRegionKey(regionKey);
        bean.setRegionValue(regionValue);
        bean.address = address;
        bean.ownerUnit = ownerUnit;
        // Owner type, construct nature and phase are stored as numbers. Text that is not a whole
        // number, such as "--", becomes null through parseInteger; for example, phase "2" -> 2.
        bean.ownerType = parseInteger(ownerTypeEnum);
        bean.projectTypeValue = projectTypeValue;
        bean.setConstructNatureEnum(parseInteger(constructNatureEnum));
        bean.projectTypeKey = projectTypeKey;
        bean.phaseEnum = parseInteger(phaseEnum);
        bean.totalInvestment = parseDouble(totalInvestment);
        bean.buildingArea = buildingArea;
        bean.floorArea = floorArea;
        bean.structure = structure;
        bean.decorateState = decorateState;
        bean.contractAmount = parseDouble(contractAmount);
        bean.partAName = partAName;
        bean.partBName = partBName;
        bean.winBiddingDate = winBiddingDate;
        bean.projectStartDate = projectStartDate;
        bean.completeDate = completeDate;
        bean.summary = summary;
        bean.objectId = objectId;
        bean.targetTypeEnum = targetTypeEnum;
        bean.changeType = 1;
        // 保存项目信息
        BaseApplication.getInstance().setProjectCreateBean(bean);
    }

    /**
     * 显示分楼项目详情
     *
     * @param singleProject 分楼项目
     */
    @Override
    public void showSingleProject(SingleProjectDetail.DataBean.SingleProjectBean singleProject) {
        // A null result leaves both the page and the cached bean as they were. Otherwise the bean
        // is cached for the edit and add-contact taps.
        if (singleProject != null) {
            this.singleProject = singleProject;

            projectName.setText(singleProject.getName());
            String number = singleProject.getNumber();
            // A missing number is shown as "--" through the format string. The parent project name
            // below gets the same fallback.
            itemNumber.setText(getString(R.string.project_number,
                    TextUtils.isEmpty(number) ? "--" : number)
            );
            updateTime.setText(getString(R.string.update_time,
                    singleProject.getUpdateTime())
            );
            String fatherName = singleProject.getTotalProjectName();
            // parentProject is visible only in single mode, as bindHeader set it.
            parentProject.setText(getString(R.string.parent_project,
                    TextUtils.isEmpty(fatherName) ? "--" : fatherName)
            );
            projectAddress.setText(singleProject.getAddress());
            // 建设单位
            ownerUnit.setValue(singleProject.getOwnerUnit());
            // 建设性能
            constructionProperty.setValue(singleProject.getConstructNatureEnum());
            // 建设项目
            projectCategory.setValue(singleProject.getProjectTypeValue());
            // 项目阶段
            projectPhase.setValue(singleProject.getPhaseEnum());
            // 合同额
            contractAmount.setValue(singleProject.getContractAmount());
            // 甲方
            firstParty.setValue(singleProject.getPartAName());
            // 乙方
            secondParty.setValue(singleProject.getPartBName());
            // 中标日期
            bidDay.setValue(singleProject.getWinBiddingDate());
            // 开工日期
            startWorkingDay.setValue(singleProject.getProjectStartDate());
            // 计划竣工日期
            planCompleteDay.setValue(singleProject.getCompleteDate());
            // 项目概述
            summary.setText(singleProject.getSummary());
        }
    }

    /**
     * 显示总包项目
     *
     * @param totalProject 总包项目
     */
    @Override
    public void showTotalProject(TotalProjectDetail.DataBean.TotalProjectBean totalProject) {
        // Like showSingleProject, a null result is ignored. The cached totalProject is what the
        // add-subproject link and the add-contact cell later read.
        if (totalProject != null) {
            this.totalProject = totalProject;

            projectName.setText(totalProject.getName());
            // Unlike the single project, a missing number gets no "--" fallback and is passed to
            // the format string as is.
            itemNumber.setText(getString(R.string.project_number, totalProject.getNumber()));
            updateTime.setText(getString(R.string.update_time, totalProject.getUpdateTime()));
            projectAddress.setText(totalProject.getAddress());

            // 建设单位
            ownerUnit.setValue(totalProject.getOwnerUnit());
            // 建设性能
            constructionProperty.setValue(totalProject.getConstructNatureEnum());
            // 项目种类
            itemCategory.setValue(totalProject.getProjectTypeValue());
            // 项目阶段
            projectPhase.setValue(totalProject.getPhaseEnum());
            // 投资总额
            investmentTotal.setValue(totalProject.getTotalInvestment());
            // 占地面积
            occupationArea.setValue(totalProject.getFloorArea());
            // 建筑面积
            buildingArea.setValue(totalProject.getBuildingArea());
            // 项目结构
            projectStructure.setValue(totalProject.getStructure());
            // 装修情况
            fitmentSituation.setValue(totalProject.getDecorateState());
            // 开工日期
            startWorkingDay.setValue(totalProject.getProjectStartDate());
            // 计划竣工日期
            planCompleteDay.setValue(totalProject.getCompleteDate());
            // 项目概述
            summary.setText(totalProject.getSummary());
        }
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // The presenter's subscriptions are registered with DisposableManager under this activity.
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showError(Throwable e) {
        // Constructing the NetworkErrorHandler with the error and this activity is the whole
        // handling; the instance is not kept.
        new NetworkErrorHandler(e, this);
    }

    /**
     * 显示联系人分组
     *
     * @param contacts 联系人
     */
    @Override
    public void showContactGroups(List<List<ProjectContact>> contacts) {
        // A null list is ignored, and the previous cells stay shown.
        if (contacts != null) {
            // Cleared in place because ContactAdapter holds this same list object.
            if (!this.contacts.isEmpty()) {
                this.contacts.clear();
            }
            this.contacts.addAll(contacts);
            ProjectContact company;
            List<ProjectContact> group;
            // The add-contact cell is appended only while fewer than 12 groups came back. Example:
            // 11 groups -> 12 cells, the last being the add cell; 12 groups -> 12 cells and no add
            // cell.
            if (this.contacts.size() < 12) {
                group = new ArrayList<>();
                company = new ProjectContact();
                // 最后一项添加人
                company.setConcatCompanyType(getString(R.string.add_contact_company));
                // Role -1 is what the item click listener and convertContacts use to recognise
                // this entry. It also selects the add icon.
                company.setRoleEnum(-1);
                group.add(company);
                this.contacts.add(group);
            }
            // Refreshes the grid after the in-place update, since the adapter's list was changed
            // directly.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示分楼项目
     *
     * @param singleBags 分楼项目
     */
    @Override
    public void showSingleBags(List<SingleBagBean> singleBags) {
        // A non-empty list enables the related-projects link and replaces the cached list in
        // place. Null or empty disables the link and leaves the old cache untouched.
        if (singleBags != null && singleBags.size() > 0) {
            relatedProject.setEnabled(true);
            if (!this.singleBags.isEmpty()) {
                this.singleBags.clear();
            }
            this.singleBags.addAll(singleBags);
        } else {
            relatedProject.setEnabled(false);
        }
    }

    @Override
    public void showUserLevel(int userLevel) {
        // Only a level of exactly 300 counts as VIP, and any other value resets isVip to false.
        // Example: 300 -> true, 200 -> false.
        isVip = userLevel == 300;
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToast(getString(R.string.no_data));
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon closes this screen.
                finish();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the footer views that bindFooter registered with this activity.
        switch (v.getId()) {
            case R.id.tv_related_project:
                // The cached singleBags list is passed to BaseApplication before
                // SingleBagListActivity starts. The link is enabled only after showSingleBags
                // received a non-empty list.
                BaseApplication.getInstance().setSingleBags(singleBags);
                startActivity(new Intent(this, SingleBagListActivity.class));
                break;
            case R.id.tv_add_project:
                // 如果没有实名认证
                int certificationStatus = (int) SpUtils.getPreference(this, "certification_status", 0);
                // Same rule as the add-contact cell: any status other than 2 shows the
                // certification dialog and stops here.
                if (certificationStatus != 2) {
                    dialog.show();
                    return;
                }

                if (totalProject == null) {
                    ToastUtils.showToast(getString(R.string.dada_error));
                    return;
                }

                // The parent project's name and id go to SelectProjectTypeActivity, which is
                // started with request code 1.
                Intent intent = new Intent(this, SelectProjectTypeActivity.class);
                intent.putExtra("parent_project_name", totalProject.getName());
                intent.putExtra("parent_project_id", totalProject.getId());
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_edit:
                // 编辑项目
                if (isTotalProject) {
                    // Each mode checks its own cached bean, because submitProjectCreate
                    // dereferences only the bean for the current mode.
                    if (totalProject == null) {
                        ToastUtils.showToast(getString(R.string.dada_error));
                        return;
                    }
                } else {
                    if (singleProject == null) {
                        ToastUtils.showToast(getString(R.string.dada_error));
                        return;
                    }
                }
                submitProjectCreate();
                // The edit screen starts only after submitProjectCreate has stored the bean on
                // BaseApplication.
                startActivity(new Intent(this, ProjectEditDetailActivity.class));
                break;
        }
    }

    /**
     * Renders one grid cell per contact group with item_project_detail_layout. convert delegates
     * to convertContacts for every cell.
     */
    private class ContactAdapter extends BaseQuickAdapter<List<ProjectContact>, BaseViewHolder> {

        public ContactAdapter(List<List<ProjectContact>> data) {
            super(R.layout.item_project_detail_layout, data);
        }

        protected void convertContacts(BaseViewHolder helper, List<ProjectContact> item) {
            if (item != null) {
                // 数量
                helper.setText(R.id.tv_num, item.size() > 1 ? (item.size() + "") : null);
                if (item.size() > 0) {
                    // The first contact of the group decides the cell's icon and label.
                    ProjectContact company = item.get(0);
                    TextView companyType = helper.getView(R.id.tv_company_type);
                    Drawable drawable;
                    // Role -1 is the add entry from showContactGroups, and roles 0 to 9 each pick
                    // a role icon. Any other role falls back to the same icon as role 9.
                    switch (company.getRoleEnum()) {
                        case -1:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.tianjia_normal);
                            break;
                        case 0:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.yezhu_normal);
                            break;
                        case 1:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.daijian_normal);
                            break;
                        case 2:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.zaobiao_normal);
                            break;
                        case 3:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.kancha_normal);
                            break;
                        case 4:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.design_normal);
                            break;
                        case 5:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.zaojia_normal);
                            break;
                        case 6:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.jianli_normal);
                            break;
                        case 7:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.zongbao_normal);
                            break;
                        case 8:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.fenbao_normal);
                            break;
                        case 9:
                            drawable = ContextCompat.getDrawable(companyType.getContext(), R.mipmap.laowu);
                            break;
                        default:
                            drawable = ContextCompat.getDrawable(companyType.getContext(),
                                    R.mipmap.laowu
                            );
                            break;
                    }
                    // setCompoundDrawables draws nothing without bounds, so the drawable is sized
                    // to its minimum width and height first. It is then placed above the text.
                    drawable.setBounds(
                            0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()
                    );
                    companyType.setCompoundDrawables(null, drawable, null, null);
                    companyType.setText(company.getConcatCompanyType());
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, List<ProjectContact> item) {
            convertContacts(helper, item);
        }
    }
}
