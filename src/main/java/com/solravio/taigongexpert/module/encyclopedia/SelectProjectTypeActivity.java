/*
 * Lets the user name either a new engineering project or a package item under a parent project,
 * and rejects names that match earlier search results. Typing in any of the three name fields
 * schedules a name search through DraftPresenter. Results come back in showAssociateProjects, fill
 * the list under the form header, and are kept separately for project searches and package
 * searches, which the duplicate checks in onViewClicked read. Next sends a query built from the
 * chosen mode. showSuccess then requests a draft with the create parameters, and showDraft passes
 * the result to the edit screen through the application instance.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.AssociateProjectResponse;
import com.solravio.taigongexpert.entity.DraftResponse;
import com.solravio.taigongexpert.entity.ProjectCreateBean;
import com.solravio.taigongexpert.module.encyclopedia.presenter.DraftContract;
import com.solravio.taigongexpert.module.encyclopedia.presenter.DraftPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the DraftView for its own presenter. The mode fields below are set in onViewClicked and
 * read later by the callbacks, so they carry state from the query to the draft request.
 */
public class SelectProjectTypeActivity extends StatusBarLightActivity implements DraftContract.DraftView {

    @Bind(R.id.iv_back)
    ImageView            mIvBack;
    @Bind(R.id.tv_title)
    TextView             mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView         mRecyclerView;
    /**
     * searchResults is the same list the adapter was built with, so it is cleared and refilled in
     * place and never reassigned. The other two lists hold copies of the latest project search and
     * the latest package search, which the duplicate checks use.
     */
    private List<AssociateProjectResponse.DataBean.ResultBean> searchResults, projectSearchResults, packetSearchResults;
    RadioButton projectRadio, packetRadio;
    RadioGroup               projectTypeGroup;
    EditText                 projectNameEdit, parentPacketEdit, childPacketEdit;
    LinearLayout             projectContainer, packetContainer, onlyOnePacketContainer;
    CheckBox                 onlyOnePacketCheck;
    private AssociateProjectAdapter  adapter;
    private DraftPresenter presenter;

    private String parentProjectId;    //父工程项目id，可以为空
    private String parentProjectName;
    /**
     * Name sent in both the query and the create parameters: the project name in project mode, the
     * child package name in package mode.
     */
    private String projectName;
    private int changeType = 0; //0:工程项目 1:单独标项 2:总包下的标项
    private int targetType = 1;//1:工程项目 2:单项、标项 3:合并作为标项



    /**
     * Query body for onViewClicked. For example, name "A" with type 2 gives proName "A" and
     * projectType 2. The caller passes changeType here, not targetType.
     */
    private Map<String, Object> buildSearchParams(String name, int projectType) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("proName", name);
        params.put("projectType", projectType);
        return params;
    }

    /**
     * Finds the header's controls and applies the intent extras. It runs inside setupRecycler,
     * before setupListeners, so checking packetRadio and filling both names here does not fire the
     * group listener that would clear the fields, and does not schedule a search.
     */
    private void bindViews(View headerView) {
        projectRadio = (RadioButton) headerView.findViewById(R.id.rb_project);
        packetRadio = (RadioButton) headerView.findViewById(R.id.rb_project_packet);
        projectTypeGroup = (RadioGroup) headerView.findViewById(R.id.rg_container);
        onlyOnePacketCheck = (CheckBox) headerView.findViewById(R.id.cb_only_one_packet);
        onlyOnePacketContainer = (LinearLayout) headerView.findViewById(R.id.only_one_packet_container);
        projectNameEdit = (EditText) headerView.findViewById(R.id.et_project);
        packetContainer = (LinearLayout) headerView.findViewById(R.id.project_packet_container);
        parentPacketEdit = (EditText) headerView.findViewById(R.id.et_parent_packet_project);
        childPacketEdit = (EditText) headerView.findViewById(R.id.et_child_packet_project);
        projectContainer = (LinearLayout) headerView.findViewById(R.id.project_container);
        parentProjectName = getIntent().getStringExtra("parent_project_name");
        parentProjectId = getIntent().getStringExtra("parent_project_id");
        // With no parent id extra, the header keeps the mode it was laid out with.
        if (!TextUtils.isEmpty(parentProjectId)) {
            packetRadio.setChecked(true);
            switchMode(false);
            parentPacketEdit.setText(parentProjectName);
            childPacketEdit.setText(parentProjectName);
        }
    }

    /**
     * Exactly one of the two input areas is visible: true shows the project field, false shows the
     * package fields.
     */
    private void switchMode(boolean isProjectType) {
        packetContainer.setVisibility(isProjectType ? View.GONE : View.VISIBLE);
        projectContainer.setVisibility(isProjectType ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies a picked result into whichever name field has focus. If no field is focused, the pick
     * is dropped.
     */
    private void fillSelectedName(String name) {
        if (projectNameEdit.isFocused()) {
            projectNameEdit.setText(name);
        }

        if (parentPacketEdit.isFocused()) {
            parentPacketEdit.setText(name);
        }

        if (childPacketEdit.isFocused()) {
            childPacketEdit.setText(name);
        }
    }

    /**
     * The form is added as a header, so results scroll beneath it in the same list. searchResults
     * must exist before the adapter takes it.
     */
    private void setupRecycler() {
        searchResults = new ArrayList<>();
        adapter = new AssociateProjectAdapter(searchResults);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_select_project_type_header, (ViewGroup) mRecyclerView.getParent(), false);
        bindViews(headerView);
        adapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void setupListeners() {
        projectTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any id other than rb_project counts as package mode. Switching clears every name
                // and every cached result, so the duplicate checks never compare against results
                // from the other mode.
                boolean isProjectType = false;
                switch (checkedId) {
                    case R.id.rb_project:
                        isProjectType = true;
                        break;
                }
                SelectProjectTypeActivity.this.switchMode(isProjectType);
                projectNameEdit.setText(null);
                parentPacketEdit.setText(null);
                childPacketEdit.setText(null);
                projectSearchResults.clear();
                packetSearchResults.clear();
                if (!searchResults.isEmpty()) searchResults.clear();
                adapter.notifyDataSetChanged();
            }
        });

        onlyOnePacketCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // When checked, the package is the only one: the parent field is locked and takes
                // the current child text at once. Unchecking unlocks the field but keeps the
                // copied text.
                parentPacketEdit.setEnabled(!isChecked);
                parentPacketEdit.setText(childPacketEdit.getText().toString().trim());
            }
        });

        childPacketEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // While the box is checked, the parent field follows every child edit. That write
                // triggers the parent watcher, which skips its search while the box is checked.
                if (onlyOnePacketCheck.isChecked()) {
                    parentPacketEdit.setText(editable.toString());
                }

                // Each change schedules its own search 500 ms later. The runnable reads the
                // Editable when it runs, so it searches the text current at that moment, and blank
                // text searches nothing. Child names are searched with false, which stores the
                // results as package results.
                childPacketEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String name = editable.toString().trim();
                        if(!TextUtils.isEmpty(name)) {
                            Log.d("SelectProjectTypeActivi", "run() called+包/标项目名称搜索 搜索条件：" + name);
                            presenter.loadAssociateProjects(false, authHeaders(), name);
                        }
                    }
                }, 500);
            }
        });


        parentPacketEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The parent name is searched as a project name (true) only while it is edited
                // freely. A locked parent only mirrors the child field.
                if (!onlyOnePacketCheck.isChecked()) {
                    parentPacketEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String name = editable.toString().trim();
                            if(!TextUtils.isEmpty(name)) {
                                Log.d("SelectProjectTypeActivi", "run() called+按工程项目包 项目名称搜索 搜索条件：" + name);
                                presenter.loadAssociateProjects(true, authHeaders(), name);
                            }
                        }
                    }, 500);
                }
            }
        });

        projectNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Same delayed search as the child field, but with true, so the results refresh
                // the project cache that the project-mode duplicate check reads.
                projectNameEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String name = editable.toString().trim();
                        if(!TextUtils.isEmpty(name)) {
                            Log.d("SelectProjectTypeActivi", "run() called+按工程项目名称搜索 搜索条件：" + name);
                            presenter.loadAssociateProjects(true, authHeaders(), name);
                        }
                    }
                }, 500);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Names are stripped of HTML and spaces, the same form onViewClicked uses when it
                // compares typed names with results. A picked name therefore counts as a match.
                fillSelectedName(TextHelper.stripHtmlAndSpaces(searchResults.get(position).getName()));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("SelectProjectTypeActivi", "onItemChildClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                switch (view.getId()) {
                    case R.id.tv_edit_project:
                        break;
                }
            }
        });
    }

    /**
     * Headers for every presenter call here: a bearer token read from stored preferences, and an
     * Accept value for JSON.
     */
    private Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Authorization", "Bearer " + SpUtils.getPreference(this, "bai_ke_token", ""));
        headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return headers;
    }

    /**
     * The two result caches are created here because onCreate runs this before setupRecycler and
     * setupListeners. Every listener and callback that touches the caches runs later.
     */
    private void initTitleAndLists() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.select_project_type));
        projectSearchResults = new ArrayList<>();
        packetSearchResults = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project_type);
        // bind fills mIvBack, mTvTitle and mRecyclerView, which initTitleAndLists and
        // setupRecycler need.
        ButterKnife.bind(this);
        presenter = new DraftPresenter(this);
        initTitleAndLists();
        setupRecycler();
        setupListeners();
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // A failed validation shows a toast and breaks out of the switch, which skips the
            // query; a duplicate name returns. Example in package mode with the box unchecked:
            // parent "P" is found among the project results and child "C" is not among the package
            // results, giving changeType 2, targetType 2, and parentProjectId set to that result's
            // id.
            case R.id.tv_next:
                if(projectRadio.isChecked()) {
                    projectName = projectNameEdit.getText().toString().trim();
                    if(TextUtils.isEmpty(projectName)) {
                        ToastUtils.showToast(getString(R.string.project_name_input));
                        break;
                    }
                    // The duplicate check covers only the latest project search, comparing each
                    // result name after HTML and spaces are stripped.
                    for (int i = 0; i < projectSearchResults.size(); i++) {
                        if(projectName.equals(TextHelper.stripHtmlAndSpaces(projectSearchResults.get(i).getName()))) {
                            ToastUtils.showErrorToast(getString(R.string.project_already_existed));
                            return;
                        }
                    }
                    // Project mode creates a top-level project (targetType 1) with no parent.
                    changeType = 0;
                    targetType = 1;
                    parentProjectId = null;
                }

                if(packetRadio.isChecked()) {
                    parentProjectName = parentPacketEdit.getText().toString().trim();
                    if(TextUtils.isEmpty(parentProjectName)) {
                        ToastUtils.showToast(getString(R.string.project_name_input));
                        break;
                    }


                    String childPacketName = childPacketEdit.getText().toString().trim();
                    if(TextUtils.isEmpty(childPacketName)) {
                        ToastUtils.showToast(getString(R.string.package_name_input));
                        break;
                    }

                    // Parent and child may share a name only when the box marks the package as the
                    // only one; in that case the parent mirrors the child anyway.
                    if(!onlyOnePacketCheck.isChecked() && childPacketName.equals(parentProjectName)) {
                        ToastUtils.showToast(getString(R.string.total_ane_single_project_name_can_not_be_the_same));
                        break;
                    }

                    //父项目名称是否存在?
                    boolean parentProjectExisted = false;
                    Log.d("SelectProjectTypeActivi", "onViewClicked() called with: view = [" + parentProjectId + "]");
                    // Resolves the parent id from the last project search. With no match,
                    // parentProjectId keeps the intent extra only while the name still equals the
                    // intent's parent name; otherwise it is empty.
                    parentProjectId = parentProjectName.equals(getIntent().getStringExtra("parent_project_name"))
                            ? getIntent().getStringExtra("parent_project_id") : null;
                    // A match in the latest project search supplies the parent id and marks the
                    // parent as existing.
                    for (int i = 0; i < projectSearchResults.size(); i++) {
                        if(parentProjectName.equals(TextHelper.stripHtmlAndSpaces(projectSearchResults.get(i).getName()))) {
                            parentProjectExisted = true;
                            parentProjectId = projectSearchResults.get(i).getId();
                            break;
                        }
                    }

                    //总包下的标项名称是否存在？
                    for (int i = 0; i < packetSearchResults.size(); i++) {
                        // A child name counts as a duplicate only when its parent was found. Under
                        // a new parent, every package name is accepted.
                        if(parentProjectExisted && childPacketName.equals(TextHelper.stripHtmlAndSpaces(packetSearchResults.get(i).getName()))) {
                            ToastUtils.showErrorToast(getString(R.string.project_already_existed));
                            return;
                        }
                    }


                    //选定包的情况下，选定的标记是单项、标项还是都无
                    projectName = childPacketName;
                    //做新建标项的时候，新建标项
                    changeType = 2;
                    targetType = 2;
                    // A single-package project sends changeType 1 and targetType 3 and drops the
                    // parent id, so the create parameters carry an empty fatherId.
                    if (onlyOnePacketCheck.isChecked()) {
                        //做单项项目的时候，新建标项
                        changeType = 1;
                        parentProjectId = null;
                        targetType = 3;
                    }

                }

                // Reached in either mode once all checks pass; projectName and changeType come
                // from the branch above.
                presenter.queryProjectId(authHeaders(), buildSearchParams(projectName, changeType));
                break;
        }
    }

    /**
     * Each row renders its result name as HTML and registers tv_edit_project, so taps on that view
     * reach the child-click listener.
     */
    private class AssociateProjectAdapter extends BaseQuickAdapter {
        public AssociateProjectAdapter(List<AssociateProjectResponse.DataBean.ResultBean> data) {
            super(R.layout.item_associate_project_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindItem(baseViewHolder, (AssociateProjectResponse.DataBean.ResultBean) o);
        }

        protected void bindItem(BaseViewHolder holder, AssociateProjectResponse.DataBean.ResultBean data) {
            if (data != null) {
                holder.setText(R.id.tv_project_name, Html.fromHtml(data.getName()));
                holder.addOnClickListener(R.id.tv_edit_project);
            }
        }
    }


    @Override
    public void showDraft(DraftResponse.DataBean dataBean) {
        ProjectCreateBean projectCreateBean = new ProjectCreateBean();
        projectCreateBean.fatherId = parentProjectId;
        projectCreateBean.name = projectName;
        projectCreateBean.fatherName = parentProjectName;
        projectCreateBean.targetTypeEnum = targetType;
        projectCreateBean.changeType = 0;
        projectCreateBean.draftId = dataBean.getDraftId();
        projectCreateBean.objectId = dataBean.getProId();
        BaseApplication.getInstance().setProjectCreateBean(projectCreateBean);
        startActivity(new Intent(this, ProjectEditDetailActivity.class));
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Registers the subscription with DisposableManager under this activity.
        DisposableManager.getInstance().addDisposable(this, disposable);
    }

    @Override
    public void showMessage(String message) {
        // An empty message is shown as the generic creation failure.
        if(TextUtils.isEmpty(message)) {
            ToastUtils.showErrorToast(getString(R.string.create_project_failure));
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // The error is handed to NetworkErrorHandler along with this activity; nothing else is
        // done here.
        new NetworkErrorHandler(throwable, this);
    }

    @Override
    public void showAssociateProjects(boolean isBigType, List<AssociateProjectResponse.DataBean.ResultBean> datas) {
        if (!searchResults.isEmpty()) searchResults.clear();
        if (datas != null) {
            searchResults.addAll(datas);
        }

        if (isBigType) {
            if(!projectSearchResults.isEmpty()) projectSearchResults.clear();
            projectSearchResults.addAll(searchResults);
        } else {
            if (!packetSearchResults.isEmpty()) packetSearchResults.clear();
            packetSearchResults.addAll(searchResults);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSuccess() {
        // After the query succeeds, the draft request carries targetType rather than changeType,
        // for example 3 for a single-package project.
        presenter.loadDraft(buildCreateParams());
    }

    /**
     * An empty parent id or name is sent as an empty string instead of null.
     */
    private Map<String, Object> buildCreateParams() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("proName", projectName);
        params.put("projectType", targetType);
        params.put("fatherId", TextUtils.isEmpty(parentProjectId) ? "" : parentProjectId);
        params.put("fatherName", TextUtils.isEmpty(parentProjectName) ? "" : parentProjectName);
        return params;
    }
}
