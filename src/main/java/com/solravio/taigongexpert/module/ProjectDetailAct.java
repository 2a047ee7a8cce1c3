/*
 * Shows one construction project. onCreate binds views and starts loading, and the presenter
 * answers through the ProjectGroupView callbacks. showTotalProject fills a header of collapsible
 * info blocks and then asks for the VIP state, which can in turn trigger an automatic points
 * unlock. Contacts arrive separately and are regrouped into typed sections for a section adapter
 * whose header holds the info blocks and whose footer holds the ask-a-question entry. Unlock,
 * payment, collect-to-group and share flows run through dialogs, and their results update
 * hasUnlocked, collected and collectChanged, which drive the follow button, the dial links and the
 * result sent back on exit.
 */
package com.solravio.taigongexpert.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.ProjectContactSection;
import com.solravio.taigongexpert.entity.TotalProjectDetail;
import com.solravio.taigongexpert.entity.VipStateResponse;
import com.solravio.taigongexpert.module.encyclopedia.NoteActivity;
import com.solravio.taigongexpert.module.encyclopedia.ProjectDetailCreateQuizActivity;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectDetailPresenter;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectGroupContract;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.AddSectionDialog;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.GroupSelectDialog;
import com.solravio.taigongexpert.widget.ShareToVipDialog;
import com.solravio.taigongexpert.widget.TextViewWithTitle2;
import com.solravio.taigongexpert.widget.UnlockProjectDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves both as the click listener for header views (onClick) and as the presenter's view
 * contract. Toolbar and bottom-bar clicks go through onViewClicked instead.
 */
public class ProjectDetailAct extends StatusBarLightActivity
        implements View.OnClickListener, ProjectGroupContract.ProjectGroupView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.follow_container)
    LinearLayout mFollowContainer;
    @Bind(R.id.star)
    TextView mStar;
    @Bind(R.id.follow)
    TextView mFollow;
    /**
     * Set from the detail response and again after a successful result in onActivityResult. It
     * decides whether contact numbers are tappable, what the follow button does, and whether back
     * returns RESULT_OK.
     */
    private boolean hasUnlocked;

    /**
     * Flat list the adapter renders: each type header is followed by its company items. The same
     * instance is handed to the adapter and rebuilt in place by showProjectContacts.
     */
    private List<ProjectContactSection> sections = new ArrayList<>();


    private ContactSectionAdapter adapter;

    private boolean freeLook; // 是否是免费查看的项目

    TextView tvProjectName; // 标题
    TextView tvUpdateTime; // 更新时间

    TextView tvProjectAddress; // 地址
    ImageView projectDetailImg; // 项目信息展开箭头

    TextViewWithTitle2 tvConstructionProperty; // 建设性质
    TextViewWithTitle2 tvItemCategory; // 项目类别
    TextViewWithTitle2 tvProjectPhase; // 项目阶段
    TextViewWithTitle2 tvInvestmentTotal; // 总投资
    TextViewWithTitle2 tvOccupationArea; // 占地
    TextViewWithTitle2 tvBuildingArea; // 建筑
    TextViewWithTitle2 tvProjectStructure; // 项目结构
    TextViewWithTitle2 tvFitmentSituation; // 装修情况
    TextViewWithTitle2 startWorkingDay; // 开工日期
    TextViewWithTitle2 planCompleteDay; // 计划完工日期
    TextViewWithTitle2 detailAddress;   // 详情地址
    TextView tvSummaryTitle;// 简介标题
    TextView tvSummary; // 简介内容
    TextView tvMaterialContent; // 施工用料内容
    LinearLayout detailContainer;  // 项目信息折叠/展开容器

    ImageView unitImg; // 设计单位展开箭头
    ImageView materialImg; // 施工用料展开箭头
    ImageView recordImg; // 项目跟进展开箭头
    TextView tvFollowUpRecord; // 项目跟进
    RelativeLayout followUpRecordLayout; // 项目跟进布局
    RelativeLayout unitImgContainer; // 设计单位容器

    private Intent intent;

    private ProjectDetailPresenter presenter;

    private String projectId; // 项目ID
    private String provinceKey; // 省市Key
    private String provinceValue; // 省市Value
    private String cityKey; // 城市Key
    private String cityValue; // 城市Value
    private String projectName; // 项目名称
    /**
     * authenState is only passed through to UnlockProjectDialog. vipState picks the flow in
     * showUnlockOptions, and the value 2 triggers an automatic points unlock in showVipState.
     */
    private int authenState;
    private int vipState;
    private UnlockProjectDialog unlockDialog;

    private ShareToVipDialog popupDialog;
    private GroupSelectDialog groupDialog;
    private AddSectionDialog groupNameDialog;
    /**
     * collected mirrors the star button. collectChanged becomes true after any collect or cancel,
     * so onBackPressed reports RESULT_OK.
     */
    private boolean collected;
    private boolean collectChanged;
    /**
     * Phase order from the detail response. In showUnlockOptions the value 11 makes each
     * dialog-driven unlock ask for a completed-project confirmation first.
     */
    private int phaseOrder;

    private boolean dataReady = true;

    /**
     * Each flag is true while its block is expanded. The click handler passes the current value to
     * setArrowIcon or setCollapsed and only then flips it, so the flag names the state before the
     * next click.
     */
    private boolean materialExpanded = true;
    private boolean followUpExpanded = true;
    private boolean unitExpanded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail2);
        ButterKnife.bind(this);

        // The presenter must exist before onRetry, which immediately asks it for the project.
        presenter = new ProjectDetailPresenter(this);
        intent = getIntent();

        initLoadingAndRetry(mRecyclerView);
        // The loading state covers the list until showTotalProject calls showContentState.
        showLoadingState();
        // setupToolbar creates popupDialog, so it must run before setupPopupDialog, which attaches
        // a listener to it.
        setupToolbar();
        setupRecyclerView();
        setupPopupDialog();
        // Starts the first load. The same path is reused by retry clicks and by onUnlocked.
        onRetry();
    }

    @Override
    protected void onDestroy() {
        // Any dialog still on screen is dismissed before the base teardown, so no dialog window
        // outlives the activity.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        if (groupDialog != null && groupDialog.isShowing()) {
            groupDialog.dismiss();
        }
        if (groupNameDialog != null && groupNameDialog.isShowing()) {
            groupNameDialog.dismiss();
        }
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setupPopupDialog() {
        // Picking any share platform just closes the dialog.
        popupDialog.setPlatformClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter keeps a reference to sections, so in-place edits made later by
        // showProjectContacts appear after notifyDataSetChanged.
        adapter = new ContactSectionAdapter(sections);
        // Header and footer are inflated against the list's parent with attachToRoot false, which
        // gives them layout params without attaching them. Their child views are captured before
        // the adapter takes them.
        View header = LayoutInflater.from(this)
                .inflate(R.layout.project_detail_header, (ViewGroup) mRecyclerView.getParent(), false);
        bindHeaderViews(header);
        adapter.addHeaderView(header);
        View footer = LayoutInflater.from(this)
                .inflate(R.layout.project_leader_ask, (ViewGroup) mRecyclerView.getParent(), false);
        bindFooterViews(footer);
        adapter.addFooterView(footer);
        adapter.bindToRecyclerView(mRecyclerView); // 绑定Adapter
    }

    private void loadProjectDetail() {
        // Reads the id from the launching intent. The projectId field is only filled once
        // showTotalProject receives the response, which is why sharing checks it for emptiness.
        String projectId = intent.getStringExtra("project_id");
        presenter.loadProjectDetail(projectId);
    }

    private void setupToolbar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.project_detail));
        mIvShare.setVisibility(View.VISIBLE);
        popupDialog = new ShareToVipDialog(this);
    }




    /*******************************Base**********************************************************/
    @Override
    protected void onRetry() {
        loadProjectDetail();
    }

    @Override
    protected void onRetryClick() {
        // A retry from the error state shows the loading state again before reloading; onRetry
        // alone does not.
        showLoadingState();
        onRetry();
    }

    /*******************************Adapter相关***************************************************/
    private class ContactSectionAdapter extends BaseSectionQuickAdapter {

        public ContactSectionAdapter(List<ProjectContactSection> sections) {

            // The first layout is used for company items and the second for section headers,
            // following the BaseSectionQuickAdapter argument order.
            super(R.layout.project_detail_contact_level_1, R.layout.project_detail_contact_level_0, sections);
        }

        /**
         * Header rows and item rows carry the same entity type. The adapter decides which callback
         * runs, and each callback casts back.
         */
        @Override
        protected void convertHead(BaseViewHolder holder, SectionEntity item) {
            bindSectionHeader(holder, (ProjectContactSection) item);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object p) {

            bindContactItem(holder, (ProjectContactSection) p);
        }


        protected void bindContactItem(BaseViewHolder holder, ProjectContactSection section) {

            if(section == null) return;

            // section.t holds the company for item rows. Header rows never reach this method
            // because the adapter routes them to convertHead.
            final ProjectContact contact = section.t;
            if(contact != null) {

                Context context = holder.itemView.getContext();
                // 公司名称
                if (contact.getCompanyName() != null && !contact.getCompanyName().isEmpty()){

                    holder.setText(R.id.company, Html.fromHtml(contact.getCompanyName()));
                }

                // 公司地址
                if (contact.getCompanyAddress() != null && !contact.getCompanyAddress().isEmpty()){

                    holder.setText(R.id.address, Html.fromHtml(contact.getCompanyAddress()));
                }

                // 动态设置联系人信息
                final List<ProjectContact.ContactPersonListBean> contactPersonList = contact.getContactPersonList();
                // 动态添加联系人
                LinearLayout linearLayout = holder.getView(R.id.contact_container);
                boolean gotContacts = contactPersonList != null && !contactPersonList.isEmpty();
                // Clears rows left by a recycled holder before adding this company's people.
                // Without it, contacts from earlier rows would pile up in the container.
                linearLayout.removeAllViews();

                if(gotContacts){

                    for (int i = 0; i < contactPersonList.size(); i++) {



                        // Each person gets a freshly inflated row with no parent, which is
                        // attached to the container at the end of the loop body.
                        View view = LayoutInflater.from(context).inflate(R.layout.project_detail_contact_level_2, null);
                        final ProjectContact.ContactPersonListBean bean = contactPersonList.get(i);
                        String rawName = bean.getName();
                        String position = bean.getPosition();
                        String name = null;
                        // Name rule: an empty name gives an empty label, and a name without a
                        // position shows the name alone. Otherwise both go through the
                        // project_contacts format string into one combined label.
                        if (TextUtils.isEmpty(rawName)){
                        }else if (TextUtils.isEmpty(position)){

                            name = rawName;
                        }else {

                            name = getString(R.string.project_contacts, rawName, position);
                        }
                        ((TextView) view.findViewById(R.id.name)).setText(Html.fromHtml(name == null ? "" : name));
                        LinearLayout phoneLayout = view.findViewById(R.id.ll_phone); // 用来控制手机号码是否显示的布局
                        TextView phoneV = view.findViewById(R.id.phone);
                        final String phone = bean.getMobilePhoneNumber();
                        // An empty mobile number hides the whole phone row, label included,
                        // instead of showing a blank.
                        if(phone.isEmpty()){

                            phoneLayout.setVisibility(View.GONE);
                        }
                        phoneV.setText(Html.fromHtml(phone));
                        // Numbers are always displayed, but only an unlocked project makes them
                        // tappable to open the dialer with the number prefilled.
                        if(hasUnlocked){

                            // 拨打电话
                            phoneV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                }
                            });
                        }

                        LinearLayout landLineLayout = view.findViewById(R.id.ll_land_line); // 用来控制固话号码是否显示的布局
                        TextView telephone = view.findViewById(R.id.land_line);
                        final String landLine = bean.getTelephoneNumber();
                        if(landLine.isEmpty()){

                            landLineLayout.setVisibility(View.GONE);
                        }
                        telephone.setText(Html.fromHtml(landLine));
                        if(hasUnlocked){


                            telephone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + landLine));
                                    startActivity(intent);
                                }
                            });
                        }

                        linearLayout.addView(view);
                    }
                }
            }

            // Registers the container for the adapter's child-click callback. This runs for every
            // item row, including one whose company is null.
            holder.addOnClickListener(R.id.container);
        }


        protected void bindSectionHeader(BaseViewHolder holder, ProjectContactSection section) {

            if(section == null) return;

            holder.setText(R.id.type, section.getType()); // 类型
            // Appending an empty string turns the count into text, because an int passed to
            // setText would be treated as a string resource id.
            holder.setText(R.id.contact_num, section.getContactorNum() + ""); // 联系人总数
        }
    }

    /**
     * content true collapses the text to two lines ending in an ellipsis, and false lifts the line
     * limit. Callers pass their current expanded flag, so an expanded block becomes collapsed.
     */
    public static void setCollapsed(boolean content, TextView textView){

        if(textView == null) return;

        if(content){
            // Collapsed
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }else{

            textView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * up true shows the right arrow used for a collapsed block, and false shows the down arrow.
     * Callers pass the flag as it was before the click, so expanding a collapsed block shows the
     * down arrow.
     */
    public static void setArrowIcon(boolean up, ImageView imageView){

        if(imageView == null) return;

        int resId = up ? R.mipmap.big_arrow_right : R.mipmap.big_arrow_down;
        imageView.setImageResource(resId);
    }

    private boolean isEmptyValue(String value){

        // A value of exactly "--" counts as empty, just like null or "", so such fields are
        // hidden.
        return TextUtils.isEmpty(value) || value.equals("--");
    }

    /**
     * Hides the row when the value is empty and otherwise renders the value as HTML.
     */
    private void setOptionalValue(TextViewWithTitle2 textViewWithTitle2, String value){

        if (textViewWithTitle2 != null){

            if(isEmptyValue(value)){

                textViewWithTitle2.setVisibility(View.GONE);
            }else{
                textViewWithTitle2.setValue(Html.fromHtml(value));
            }
        }
    }

    /**
     * Decides from the container's own visibility rather than a flag. A visible block is hidden
     * and gets the right arrow; a gone or invisible one is shown with the down arrow.
     */
    public static void toggleSection(View container, ImageView imageView){

        int visibility = container.getVisibility();
        if(visibility == View.VISIBLE){

            container.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.big_arrow_right);
        }else{

            container.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.big_arrow_down);
        }
    }
    private void bindFooterViews(View footer) {

        if(footer != null){

            // The question screen receives the project name and region captured by
            // showTotalProject. Tapping before the detail has loaded sends null for these fields.
            footer.findViewById(R.id.tv_immediately_ask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(footer.getContext(), ProjectDetailCreateQuizActivity.class);
                    intent.putExtra("ProjectName", projectName);
                    intent.putExtra("ProvinceValue", provinceValue);
                    intent.putExtra("ProvinceKey", provinceKey);
                    intent.putExtra("CityValue", cityValue);
                    intent.putExtra("CityKey", cityKey);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 绑定头部View
     * @param header
     */
    private void bindHeaderViews(View header) {
        if(header != null){

            // These header references are used by showTotalProject and onClick, so the header must
            // be bound before any response arrives; setupRecyclerView does this during onCreate.
            tvProjectName = header.findViewById(R.id.project_name);
            tvUpdateTime = header.findViewById(R.id.update_time);
            tvProjectAddress = header.findViewById(R.id.project_address);
            projectDetailImg = header.findViewById(R.id.project_detail_img);
            // Header click targets go to this activity's onClick, which dispatches on the view id.
            header.findViewById(R.id.detail_img_container).setOnClickListener(this);
            tvConstructionProperty = header.findViewById(R.id.tv_construction_property);
            tvItemCategory = header.findViewById(R.id.tv_item_category);
            tvProjectPhase = header.findViewById(R.id.tv_project_phase);
            tvInvestmentTotal = header.findViewById(R.id.tv_investment_total);
            tvOccupationArea = header.findViewById(R.id.tv_occupation_area);
            tvBuildingArea = header.findViewById(R.id.etw_building_area);
            tvProjectStructure = header.findViewById(R.id.tv_project_structure);
            tvFitmentSituation = header.findViewById(R.id.tv_fitment_situation);
            startWorkingDay = header.findViewById(R.id.tv_start_working_day);
            planCompleteDay = header.findViewById(R.id.tv_plan_complete_day);
            detailAddress = header.findViewById(R.id.detail_address);
            tvSummaryTitle = header.findViewById(R.id.summary_title);
            tvSummary = header.findViewById(R.id.tv_summary);
            tvMaterialContent = header.findViewById(R.id.material_content);
            detailContainer = header.findViewById(R.id.detail_container);

            unitImg = header.findViewById(R.id.unit_img);
            materialImg = header.findViewById(R.id.material_img);
            recordImg = header.findViewById(R.id.record_img);
            tvFollowUpRecord = header.findViewById(R.id.tv_follow_up_record);
            followUpRecordLayout = header.findViewById(R.id.follow_up_record);
            unitImgContainer = header.findViewById(R.id.unit_img_container);

            header.findViewById(R.id.unit_img_container).setOnClickListener(this); // 设计单位
            header.findViewById(R.id.material_container).setOnClickListener(this); // 施工用料
            header.findViewById(R.id.follow_up_record).setOnClickListener(this); // 项目跟进
            projectDetailImg.setOnClickListener(this);
        }
    }

    private void toggleMaterialSection(){

        // Applies the current materialExpanded value, and the caller flips the flag afterwards.
        // The first click therefore collapses the text to two lines and shows the right arrow.
        setArrowIcon(materialExpanded, materialImg);
        setCollapsed(materialExpanded, tvMaterialContent);
    }

    @Override
    public void showTotalProject(TotalProjectDetail.DataBean data) {

        // The project's id, name and region are kept in fields so that sharing, notes and the ask
        // footer can use them later.
        TotalProjectDetail.DataBean.TotalProjectBean bean = data.getTotalProject();
        phaseOrder = bean.getPhaseEnumOrder();

        freeLook = data.isFreeLook();
        projectId = bean.getId();
        projectName = bean.getName();
        tvProjectName.setText(projectName);
        String updateTime = bean.getUpdateTime();
        tvUpdateTime.setText(getString(R.string.update_time, updateTime));
        provinceValue = bean.getProvinceValue();
        // Empty region parts become "" so the concatenated address never shows the text null. For
        // example, a province and a city with no region produce just those two names joined.
        if(TextUtils.isEmpty(provinceValue)){ provinceValue = "";}
        provinceKey = bean.getProvinceKey();
        cityValue = bean.getCityValue();
        if(TextUtils.isEmpty(cityValue)){ cityValue = "";}
        cityKey = bean.getCityKey();
        String regionValue = bean.getRegionValue();
        if(TextUtils.isEmpty(regionValue)){ regionValue = ""; }
        tvProjectAddress.setText(provinceValue + cityValue + regionValue);
        setOptionalValue(tvItemCategory, bean.getProjectTypeValue());
        setOptionalValue(tvProjectPhase, bean.getPhaseEnum());
        setOptionalValue(tvConstructionProperty, bean.getConstructNatureEnum());

        setOptionalValue(detailAddress, bean.getAddress());

        setOptionalValue(tvInvestmentTotal, bean.getTotalInvestment());
        setOptionalValue(tvBuildingArea, bean.getBuildingArea());
        setOptionalValue(tvOccupationArea, bean.getFloorArea());
        setOptionalValue(tvProjectStructure, bean.getStructure());
        setOptionalValue(tvFitmentSituation, bean.getDecorateState());
        setOptionalValue(startWorkingDay, bean.getProjectStartDate());
        setOptionalValue(planCompleteDay, bean.getCompleteDate());

        // 简介
        String summary = bean.getSummary();
        // The summary title is hidden together with the body, so no empty heading remains.
        if (isEmptyValue(summary)){

            tvSummaryTitle.setVisibility(View.GONE);
            tvSummary.setVisibility(View.GONE);
        }else{
            tvSummary.setText(Html.fromHtml(summary));
        }
        tvMaterialContent.setText(Html.fromHtml(bean.getProjectMaterial()));
        Object followRecord = bean.getFollowRecord();
        // The follow-up views are made visible only when the response carries a record.
        if (followRecord != null){

            // 展示项目跟进
            tvFollowUpRecord.setVisibility(View.VISIBLE);
            followUpRecordLayout.setVisibility(View.VISIBLE);
            tvFollowUpRecord.setText(Html.fromHtml(bean.getFollowRecord()));
        }
        hasUnlocked = bean.isHasUnlocked(); // 是否解锁了项目
        collected = bean.isCollect(); // 是否收藏了项目
        // A free-to-view or unlocked project offers writing a follow record; otherwise the button
        // offers unlocking contacts. The collect state is applied in all three branches.
        if(freeLook){

            mFollow.setText("写跟进记录");
            updateCollectButton(collected);
        }else if (hasUnlocked){

            mFollow.setText("写跟进记录");
            updateCollectButton(collected);
        }else{
            mFollow.setText("解锁项目联系人");
            updateCollectButton(collected);
        }
        showContentState();
        // 获取VIP等级
        presenter.loadVipState();
    }

    @Override
    public void showVipState(VipStateResponse.DataBean info) {

        authenState = info.getAuthenCheckState(); // 高级认证状态
        vipState = info.getProjectVipState(); // 项目VIP状态
        // vipState 2 starts a points unlock on its own when the project is still locked; other
        // states wait for the user.
        if(vipState == 2){

            if(!hasUnlocked){

                //  vip且未解锁
                presenter.unlockProjectWithPoints(projectId);
            }
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
    }

    /**
     * 展示联系人
     * 将数据进行重新组装，包含类型标题
     * @param contacts
     */
    @Override
    public void showProjectContacts(List<ProjectContact> contacts) {

        Log.d("ProjectDetailAct", "handleProjectContact() called with: 设计单位总数 = [" + contacts.size() + "]");

        // Sections are rebuilt from scratch on each call, so a reload replaces them rather than
        // appending.
        if(!sections.isEmpty()){

            sections.clear();
        }

        // 先对设计单位进行去重防止分区重复
        Set<String> set = new HashSet<>();
        // Null entries and contacts with an empty type are dropped entirely, because no header is
        // ever created for them.
        for (int i = 0; i < contacts.size(); i++) {

            ProjectContact contact = contacts.get(i);
            if(contact != null && !TextUtils.isEmpty(contact.getConcatCompanyType())){

                set.add(contact.getConcatCompanyType());
            }
        }

        Log.d("ProjectDetailAct", "handleProjectContact() called with: 去重后的设计单位总数 = [" + set.size() + "]");

        // Sections follow HashSet iteration order, not the order of contacts. Example: types A, B,
        // A with 2, 1 and 3 people give header A with count 5 and its two companies, plus header B
        // with count 1 and its one company, in either order.
        for (String type:set) {

            ProjectContactSection section = new ProjectContactSection(true, type);
            sections.add(section);

            int concatorNum = 0;
            for (int j = 0; j < contacts.size(); j++) {

                ProjectContact bean = contacts.get(j);
                if(bean != null && type.equals(bean.getConcatCompanyType())){

                    sections.add(new ProjectContactSection(bean));
                    if(bean.getContactPersonList() != null){

                        concatorNum += bean.getContactPersonList().size();
                    }
                }
            }

            // The count is set after the items are added, because it sums the person lists of
            // every company of this type.
            section.setContactorNum(concatorNum);
        }



        // With no contacts the design-unit toggle is disabled, so the empty list can't be
        // collapsed or restored.
        if(sections.size() == 0){

            unitImgContainer.setEnabled(false);
        }

        adapter.notifyDataSetChanged();
    }

    private void updateCollectButton(boolean collected){


        // A collected project shows 已收藏 in the FF6666 color on the gray background; otherwise the
        // button shows 收藏 in white with the black border.
        String text = collected ? "已收藏" : "收藏";
        int textColor = collected ? getResources().getColor(R.color.FF6666) : getResources().getColor(R.color.white);
        Drawable drawable = collected ? ContextCompat.getDrawable(activity, R.drawable.gray_bg_with_corner1) : ContextCompat.getDrawable(activity, R.drawable.black_border_with_corner);
        mStar.setText(text);
        mStar.setTextColor(textColor);
        mStar.setBackground(drawable);
    }

    @Override
    public void showGroups(final List<GroupResponse.DataBean> list) {

        // A new picker is built on each call from the group names in list order, so the position
        // in the select callback indexes the same list.
        groupDialog = new GroupSelectDialog(this);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            GroupResponse.DataBean bean = list.get(i);
            tags.add(bean.getGroupName());
        }
        groupDialog.addTags(tags);
        groupDialog.show();
        groupDialog.setTagSelectListener(new GroupSelectDialog.OnTagSelectListener() {
            @Override
            public void onTagSelected(Integer position) {

                // Shows a loading dialog, which hideLoading dismisses, and then collects the
                // project into the chosen group.
                showLoading();
                String groupId = list.get(position).getId();
                presenter.collectProject(projectId, groupId);
            }
        });

        groupDialog.setAddGroupListener(new GroupSelectDialog.OnAddGroupListener() {
            @Override
            public void onAddGroup() {

                groupNameDialog = new AddSectionDialog(ProjectDetailAct.this);
                groupNameDialog.showInput(null, null);
                groupNameDialog.setCallback(new AddSectionDialog.Callback() {
                    @Override
                    public void onConfirm(String value) {

                        // The new name is compared for exact, case-sensitive equality with the
                        // existing group names. A duplicate only shows a toast, and no request is
                        // sent.
                        boolean match = false;
                        for (GroupResponse.DataBean bean : list) {
                            if (value.equals(bean.getGroupName())) {
                                match = true;
                                break;
                            }
                        }
                        if (match) {
                            ToastUtils.showToast("分组名称不能重名");
                        } else {
                            showLoading();
                            presenter.addToProjectList(value);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showRequestError(Throwable e) {
        // Maps the exception to readable text through NetworkErrorHandler before showing it.
        showFaultReason(NetworkErrorHandler.getErrorMessage(e, this));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onCollected() {

        // Setting collectChanged makes onBackPressed return RESULT_OK, so the caller learns of the
        // change.
        updateCollectButton(true);
        collected = true;
        collectChanged = true;
    }

    @Override
    public void onCancelCollected() {

        updateCollectButton(false);
        collected = false;
        collectChanged = true;
    }

    @Override
    public void onUnlocked() {

        // A fresh unlock reloads the whole page, so contacts, dial links and the follow button
        // reflect the new state.
        onRetryClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){

            // Code 5 is the request code passed to WXPayEntryActivity.startPaymentWithAmount in
            // showUnlockOptions. On success the unlock dialog is closed, the project is marked
            // unlocked and the detail is reloaded.
            if(requestCode == 3 || requestCode == 5){

                if(unlockDialog != null && unlockDialog.isShowing()){

                    unlockDialog.dismiss();
                }
                hasUnlocked = true;
                showLoading();
                onRetry();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // RESULT_OK tells the caller that the unlock or collection state changed; otherwise no
        // result is set before finishing.
        if(hasUnlocked || collectChanged){

            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // When unitExpanded is true, the contact list is emptied and the right arrow is shown;
            // the next click binds sections again. The flag flips afterwards, so it records the
            // state before each click.
            case R.id.unit_img_container:
                setArrowIcon(unitExpanded, unitImg);
                if(unitExpanded){

                    adapter.setNewData(null);
                }else{

                    adapter.setNewData(sections); // 重新绑定
                }
                unitExpanded = !unitExpanded;
                break;
            case R.id.detail_img_container:
                // The info block needs no flag because toggleSection reads the container's
                // visibility.
                toggleSection(detailContainer, projectDetailImg);
                break;
            case R.id.material_container:
                toggleMaterialSection();
                materialExpanded = !materialExpanded;
                break;

            case R.id.follow_up_record:

                Log.d("ProjectDetailAct", "onClick() called with: v = [" + tvFollowUpRecord.getLineCount() + "]");
                // 只有一行时不需要展开/收起
                if(tvFollowUpRecord.getLineCount() != 1) {

                    // Only multi-line records toggle. A single-line record keeps its arrow and its
                    // flag unchanged.
                    setArrowIcon(followUpExpanded, recordImg);
                    setCollapsed(followUpExpanded, tvFollowUpRecord);

                    followUpExpanded = !followUpExpanded;
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.follow, R.id.star, R.id.quick_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // An empty id means the detail has not loaded yet, so sharing is refused with a
                // toast.
                if (TextUtils.isEmpty(projectId)){
                    ToastUtils.showToast(getString(R.string.request_error));
                    return;
                }
                // The shared link carries the project id as a query parameter, and the title comes
                // from the loaded project name.
                SocialShareHelper.shareLinkWithLogging(activity, tvProjectName.getText().toString(), getString(R.string.project_share_desc),"http://www.project-share.example/wdShare/projectList.html?projectId="+projectId,
                        new SocialShareHelper.ShareCallback());
                break;
            case R.id.follow:

                // A locked project opens the unlock choices. An unlocked one opens notes with the
                // project id, and the name is passed under the province_name key.
                if(!hasUnlocked){
                    // 未解锁
                    showUnlockOptions();
                }else{

                    Intent intent = new Intent(this, NoteActivity.class);
                    intent.putExtra("project_id", projectId);
                    intent.putExtra("province_name", projectName);
                    startActivity(intent);
                }


                break;
            case R.id.star:

                // Collecting first loads the groups, and the picker opens in showGroups.
                // Uncollecting needs no group and goes straight to the presenter.
                if(!collected){

                    showLoading();
                    presenter.loadGroups();
                }else{

                    presenter.cancelCollect(projectId);
                }

                break;
            case R.id.quick_btn:

                mRecyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * 解锁的方式
     */
    private void showUnlockOptions(){
        // vipState 0 offers a points or paid unlock through UnlockProjectDialog. vipState 1 asks
        // to confirm deducting one project count. Any other value opens no dialog.
        if(vipState == 0){
            unlockDialog = new UnlockProjectDialog(activity, projectId, authenState, phaseOrder);
            unlockDialog.show();
            unlockDialog.setOnUnlockListener(new UnlockProjectDialog.OnUnlockListener() {
                @Override
                public void onUnlock() {
                    // A completed project always asks for a second confirmation before the unlock
                    // request goes out. Declining closes both dialogs.
                    if (phaseOrder == 11) {//已完工
                        CheckDialog dialog = new CheckDialog(activity);
                        dialog.show();
                        SpannableString string = new SpannableString("该项目\"已完工\"，确认解锁吗？");
                        // Span 4 to 7 colors the three characters inside the quotes and leaves the
                        // quotes themselves plain.
                        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.FFF56A)),4,7,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        dialog.setContentText(string);
                        dialog.setLeftTextColor(getResources().getColor(R.color.FF9696));
                        dialog.setRightText("解锁");
                        dialog.setRightTextColor(getResources().getColor(R.color.FFF56A));
                        dialog.setLeftButton("放弃解锁", new CheckDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(CheckDialog v) {
                                dialog.dismiss();
                                unlockDialog.dismiss();
                            }
                        });
                        dialog.setRightButton("解锁", new CheckDialog.OnRightClickListener() {
                            @Override
                            public void onClick(CheckDialog v) {
                                presenter.unlockProject(projectId);
                                unlockDialog.dismiss();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        presenter.unlockProject(projectId);
                        unlockDialog.dismiss();
                    }

                }

                @Override
                public void onPayUnlock(String productId,double price) {
                    if (phaseOrder == 11) {//已完工
                        CheckDialog dialog = new CheckDialog(activity);
                        dialog.show();
                        SpannableString string = new SpannableString("该项目\"已完工\"，确认解锁吗？");
                        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.FFF56A)),4,7,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        dialog.setContentText(string);
                        dialog.setLeftTextColor(getResources().getColor(R.color.FF9696));
                        dialog.setRightText("解锁");
                        dialog.setRightTextColor(getResources().getColor(R.color.FFF56A));
                        dialog.setLeftButton("放弃解锁", new CheckDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(CheckDialog v) {
                                dialog.dismiss();
                                unlockDialog.dismiss();
                            }
                        });
                        dialog.setRightButton("解锁", new CheckDialog.OnRightClickListener() {
                            @Override
                            public void onClick(CheckDialog v) {
                                // Request code 5 brings the payment result back to
                                // onActivityResult, which then reloads the detail as unlocked.
                                WXPayEntryActivity.startPaymentWithAmount(ProjectDetailAct.this, projectId, price, 0, PayOrderEnum.SINGLE_PROJECT_UNLOCK, productId, 5);
                                dialog.dismiss();
                                unlockDialog.dismiss();
                            }
                        });
                    } else {
                        WXPayEntryActivity.startPaymentWithAmount(ProjectDetailAct.this, projectId, price, 0, PayOrderEnum.SINGLE_PROJECT_UNLOCK, productId, 5);
                        unlockDialog.dismiss();
                    }

                }
            });
        }else if(vipState == 1){

            CheckDialog dialog = new CheckDialog(this);
            dialog.show();
            if (phaseOrder == 11) {//已完工
                SpannableString string = new SpannableString("该项目\"已完工\"，确认解锁吗？");
                string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.FFF56A)),4,7,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                dialog.setContentText(string);
            } else {
                // A project that is not completed gets a plain message about deducting one project
                // count.
                dialog.setContentText("将扣除工程项目条数1条，确认解锁吗？");

            }
            dialog.setLeftTextColor(getResources().getColor(R.color.FF9696));
            dialog.setRightText("解锁");
            dialog.setRightTextColor(getResources().getColor(R.color.FFF56A));
            dialog.setLeftButton("放弃解锁", new CheckDialog.OnLeftClickListener() {
                @Override
                public void onClick(CheckDialog v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("解锁", new CheckDialog.OnRightClickListener() {
                @Override
                public void onClick(CheckDialog v) {
                    // The quota unlock uses the same points call that showVipState fires
                    // automatically for vipState 2.
                    presenter.unlockProjectWithPoints(projectId);
                    dialog.dismiss();
                }
            });
        }
        onRetryClick();
    }
}
