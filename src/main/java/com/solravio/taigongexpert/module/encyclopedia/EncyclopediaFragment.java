/*
 * Runs the project encyclopedia screen: two tabs, each a ProjectListFragment in a non-swiping
 * pager, list projects fetched through a ProjectListPresenter and narrowed by a region popup, a
 * phase popup, a search screen and a per-tab filter panel. Every filter change takes the same
 * path: the value is stored in a field, refreshActiveList resets the active tab's page and empties
 * its list, then loadProjects builds auth headers and that tab's query map for the presenter,
 * whose results return through showProjects, showPageTotal and finishLoading. currentTab is the
 * shared state that picks the parameter set, list and panel at each step, and onViewCreated must
 * create the presenter and fragments before any load runs.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.encyclopedia.fragment.ProjectListFragment;
import com.solravio.taigongexpert.module.encyclopedia.fragment.SingleProjectFilterFragment;
import com.solravio.taigongexpert.module.encyclopedia.fragment.TotalProjectFilterFragment;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectListContract;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectListPresenter;
import com.solravio.taigongexpert.module.personalcenter.RealNameAuthenticationActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.LooperTextView;
import com.solravio.taigongexpert.widget.NoScrollViewPager;
import com.solravio.taigongexpert.widget.popup.GridPhasePopup;
import com.solravio.taigongexpert.widget.popup.RegionPopup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工程百科界面
 */
public class EncyclopediaFragment extends BaseFragment implements ProjectListContract.ProjectListView,
        GridPhasePopup.PhaseSelectListener, RegionPopup.RegionSelectListener {

    @Bind(R.id.establish_project_container)
    LinearLayout mEstablishProjectContainer;
    @Bind(R.id.tv_filter_left)
    TextView mTvFilterLeft;
    @Bind(R.id.tv_filter_right)
    TextView mTvFilterRight;
    @Bind(R.id.rg_container)
    RadioGroup mRgContainer;
    @Bind(R.id.lp_text)
    LooperTextView mLpText;
    @Bind(R.id.fragment_container)
    NoScrollViewPager mFragmentContainer;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.tv_project_num)
    TextView mTvProjectNum;

    /**
     * Pager pages in tab order: index 0 is the total-project list and index 1 the single-project
     * list, matching the values of currentTab.
     */
    private List<Fragment> fragmentList;
    private ProjectListFragment totalProjectListFragment;
    private ProjectListFragment singleProjectListFragment;
    /**
     * Each list is handed to its ProjectListFragment at creation; showProjects appends pages to it
     * and clearProjectData empties it, so the fragment and this class share one instance.
     */
    private ObservableList<ProjectListResponse.ResultBean> totalProjectData;
    private ObservableList<ProjectListResponse.ResultBean> singleProjectData;
    private ProjectListPresenter presenter;
    /**
     * 0 selects the total tab and 1 the single tab; only setupFilterTabs changes it, and every
     * load, clear and filter-panel choice reads it.
     */
    private int currentTab;

    // 公共及总项目使用的查询参数
    private String provinceValue;
    private String cityValue;
    private String phaseValue;
    private String startDate;
    private String endDate;
    private String sourceParentType;

    // 分项目使用的查询参数
    private String singleStartDate;
    private String singleEndDate;
    private String businessType;
    private String projectType;

    // 顶部过滤菜单
    private RegionPopup filterLeftPopup;
    private GridPhasePopup filterRightPopup;
    private TotalProjectFilterFragment totalProjectFilterFragment;
    private SingleProjectFilterFragment singleProjectFilterFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment framework
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_encyclopedia, container, false);
        // Fills the @Bind fields; they are usable only from here until the unbind in
        // onDestroyView.
        butterknife.ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as leaving the search or login screen with back,
        // change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 搜索页返回
                case 1:
                    Log.d("EncyclopediaFragment", "onActivityResult() called with: data = [" + data.getStringExtra("search_content") + "]");
                    // The list is reset before the new text is set, and the text is set before
                    // loadProjects, because the query builders read the search term back from
                    // mTvSearch.
                    refreshActiveList();
                    mTvSearch.setText(data.getStringExtra("search_content"));
                    loadProjects();
                    break;
                // 登录页返回
                case 4:
                    // Request 4 is the login screen started from onEstablishProjectClick; a
                    // successful login closes the host activity.
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bundle values go to the total tab's fields when currentTab is 0 and to the single tab's
     * fields otherwise, so each tab keeps its own dates and types; a null bundle changes nothing
     * and starts no load.
     */
    public void applyFilterBundle(Bundle bundle) {
        Log.d("EncyclopediaFragment", "getFilterValue() called with: bundle = [" + bundle + "]");
        if (bundle != null) {
            if (currentTab == 0) {
                startDate = bundle.getString("start_time");
                endDate = bundle.getString("end_time");
                sourceParentType = bundle.getString("item_category");
            } else {
                singleStartDate = bundle.getString("start_time");
                singleEndDate = bundle.getString("end_time");
                businessType = bundle.getString("busyness_type");
                projectType = bundle.getString("project_category");
            }
            refreshActiveList();
            loadProjects();
        }
    }

    /**
     * Starts a fresh query for the active tab: its fragment goes back to its first page and its
     * list is emptied, so the next load replaces results instead of appending to them.
     */
    private void refreshActiveList() {
        if (currentTab == 0) {
            totalProjectListFragment.resetPage();
        } else {
            singleProjectListFragment.resetPage();
        }
        clearProjectData();
    }

    private Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>(2);
        // The token comes from the "bai_ke_token" preference; the Bearer prefix is sent whatever
        // the stored value is.
        headers.put("Authorization", "Bearer " + SpUtils.getPreference(getContext(), "bai_ke_token", ""));
        headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return headers;
    }

    /**
     * Only pageCurrent is always sent; each other key is added only when its value is non-empty.
     * For example, with search text "  pier " and only provinceValue set, the map holds
     * pageCurrent, searchData "pier" and provinceValue.
     */
    private Map<String, Object> buildTotalProjectParams() {
        Map<String, Object> params = new HashMap<>();
        Log.d("ProjectListFragment", "generateTotalProjectParams() called CurPageIndex:" + totalProjectListFragment.getCurrentPage());
        params.put("pageCurrent", totalProjectListFragment.getCurrentPage());
        // The search term is read from the search label itself, so whatever text the label shows
        // is part of the query.
        String searchData = mTvSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(searchData)) {
            params.put("searchData", searchData);
        }
        if (!TextUtils.isEmpty(provinceValue)) {
            params.put("provinceValue", provinceValue);
        }
        if (!TextUtils.isEmpty(cityValue)) {
            params.put("cityValue", cityValue);
        }
        if (!TextUtils.isEmpty(phaseValue)) {
            params.put("phaseValue", phaseValue);
        }
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }
        if (!TextUtils.isEmpty(sourceParentType)) {
            params.put("sourceParentType", sourceParentType);
        }
        return params;
    }

    /**
     * Sends the same shared search, region and phase values as the total query, but its dates come
     * from the single-tab fields under the same startDate and endDate keys, with businessType and
     * projectType instead of sourceParentType.
     */
    private Map<String, Object> buildSingleProjectParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageCurrent", singleProjectListFragment.getCurrentPage());
        String searchData = mTvSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(searchData)) {
            params.put("searchData", searchData);
        }
        if (!TextUtils.isEmpty(provinceValue)) {
            params.put("provinceValue", provinceValue);
        }
        if (!TextUtils.isEmpty(cityValue)) {
            params.put("cityValue", cityValue);
        }
        if (!TextUtils.isEmpty(phaseValue)) {
            params.put("phaseValue", phaseValue);
        }
        if (!TextUtils.isEmpty(singleStartDate)) {
            params.put("startDate", singleStartDate);
        }
        if (!TextUtils.isEmpty(singleEndDate)) {
            params.put("endDate", singleEndDate);
        }
        if (!TextUtils.isEmpty(businessType)) {
            params.put("businessType", businessType);
        }
        if (!TextUtils.isEmpty(projectType)) {
            params.put("projectType", projectType);
        }
        return params;
    }


    private void setupFilterTabs() {
        // The listener is registered after initFragments checks the first button, so that initial
        // check starts no load; onViewCreated issues the first load itself.
        mRgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_filter_by_project:
                        currentTab = 0;
                        refreshActiveList();
                        // Switching tabs always resets the chosen tab and reloads it, so a tab
                        // shows a fresh first page each time it is selected.
                        presenter.loadProjects(true, getAuthHeaders(), buildTotalProjectParams());
                        break;
                    case R.id.rb_filter_by_major:
                        currentTab = 1;
                        refreshActiveList();
                        presenter.loadProjects(false, getAuthHeaders(), buildSingleProjectParams());
                        break;
                    default:
                        // An unknown id only falls back to the total tab without a reload; the
                        // pager still moves to page 0 below.
                        currentTab = 0;
                        break;
                }
                // false switches pages without the scroll animation.
                mFragmentContainer.setCurrentItem(currentTab, false);
            }
        });
    }

    private void initFragments() {
        fragmentList = new ArrayList<>(2);
        totalProjectData = new android.databinding.ObservableArrayList<>();
        // The two list fragments differ only in their flag and their data list; the flag matches
        // the isTotal value that showProjects receives.
        fragmentList.add(totalProjectListFragment = ProjectListFragment.newInstance(true, totalProjectData));
        singleProjectData = new android.databinding.ObservableArrayList<>();
        fragmentList.add(singleProjectListFragment = ProjectListFragment.newInstance(false, singleProjectData));

        // A panel that the system restored with this screen is taken up again, so hiding it works.
        Fragment restoredTotal = getFragmentManager().findFragmentByTag("total_project_filter");
        // The filter panels live in the host's FragmentManager, not the child manager used by the
        // pager, because onViewClicked adds them over android.R.id.content.
        totalProjectFilterFragment = restoredTotal instanceof TotalProjectFilterFragment ? (TotalProjectFilterFragment) restoredTotal
                : TotalProjectFilterFragment.newInstance(EncyclopediaFragment.this);
        Fragment restoredSingle = getFragmentManager().findFragmentByTag("single_project_filter");
        singleProjectFilterFragment = restoredSingle instanceof SingleProjectFilterFragment ? (SingleProjectFilterFragment) restoredSingle
                : SingleProjectFilterFragment.newInstance(EncyclopediaFragment.this);

        // Pager pages are managed by the child FragmentManager, so they belong to this fragment
        // and not to the host activity.
        mFragmentContainer.setAdapter(new TabFragmentAdapter(fragmentList, getChildFragmentManager()));
        mFragmentContainer.setCurrentItem(0);
        ((RadioButton) mRgContainer.getChildAt(0)).setChecked(true);
    }

    private void setupLooperText() {
        mLpText.setTipList(buildLooperTexts());
    }

    /**
     * Both strings are shown by the LooperTextView in this order.
     */
    private List<String> buildLooperTexts() {
        List<String> texts = new ArrayList<>(2);
        texts.add(getString(R.string.looper_text));
        texts.add(getString(R.string.looper_text_2));
        return texts;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created first because loadProjects, called at the end, uses it at once.
        presenter = new ProjectListPresenter(this);
        setupLooperText();
        // initFragments must precede setupFilterTabs and loadProjects, which both dereference the
        // list fragments and their data lists.
        initFragments();
        setupFilterTabs();
        loadProjects();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // The subscription is registered with DisposableManager under this fragment's context.
        DisposableManager.getInstance().addDisposable(getContext(), disposable);
    }

    @Override
    public void showError(Throwable e) {
        NetworkErrorHandler errorHandler = new NetworkErrorHandler(e, getContext());
    }

    @Override
    public void onItemSelected(boolean isRemove, int position, String extraData) {
        // isRemove true applies a phase: the label shows extraData and phaseValue becomes the
        // position as text, so position 3 sends phaseValue "3"; false clears the phase and
        // restores the default label.
        Log.d("EncyclopediaFragment", "onItemClick() called with: itemChecked = [" + isRemove + "], position = [" + position + "], value = [" + extraData + "]");
        if (isRemove) {
            mTvFilterRight.setText(extraData);
            phaseValue = String.valueOf(position);
        } else {
            mTvFilterRight.setText(getString(R.string.filter_by_project_phase));
            phaseValue = null;
        }
        // phaseValue is shared by both query builders, but only the active tab is reset and
        // reloaded here.
        refreshActiveList();
        loadProjects();
    }

    @Override
    public void onItemSelect(Map<String, List<String>> provinceCities) {
        // An empty map stands for the whole country: no region parameters are sent.
        provinceValue = null;
        cityValue = null;
        mTvFilterLeft.setText(getString(R.string.filter_by_region));
        // Each entry overwrites the previous one, so with several provinces only the last one the
        // iteration yields is sent.
        for (Map.Entry<String, List<String>> entry : provinceCities.entrySet()) {
            provinceValue = entry.getKey();
            // A province with an empty city list sends only the province and labels the button
            // with its name; {"P": ["C1", "C2"]} sends cityValue "C1,C2" and shows "C1,C2".
            cityValue = entry.getValue().isEmpty() ? null : TextUtils.join(",", entry.getValue());
            mTvFilterLeft.setText(cityValue == null ? provinceValue : cityValue);
        }
        refreshActiveList();
        loadProjects();
    }

    @Override
    public void showProjects(boolean isTotal, List<ProjectListResponse.ResultBean> projectList) {
        // Results are routed by isTotal, not currentTab, so a response that arrives after a tab
        // switch lands in the list of the tab that asked for it.
        if (isTotal) {
            if (projectList != null) {
                // A non-empty page is appended after earlier pages; an empty page tells the
                // fragment there is nothing more to load, and a null list is treated as a failed
                // load.
                if (projectList.size() != 0) {
                    totalProjectData.addAll(projectList);
                } else {
                    totalProjectListFragment.onLoadEnd();
                }
            } else {
                totalProjectListFragment.onLoadFailed();
            }
        } else {
            if (projectList != null) {
                if (projectList.size() != 0) {
                    singleProjectData.addAll(projectList);
                } else {
                    singleProjectListFragment.onLoadEnd();
                }
            } else {
                singleProjectListFragment.onLoadFailed();
            }
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void hideTotalFilter() {
        if (totalProjectFilterFragment != null) {
            // commitAllowingStateLoss lets the hide commit even after the activity state was
            // saved, at the cost that the hide can be lost if that state is restored.
            getFragmentManager().beginTransaction().hide(totalProjectFilterFragment).commitAllowingStateLoss();
        }
    }

    public void hideSingleFilter() {
        if (singleProjectFilterFragment != null) {
            getFragmentManager().beginTransaction().hide(singleProjectFilterFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The page index comes from the active list fragment, so callers that want a fresh first page
     * call refreshActiveList before this.
     */
    public void loadProjects() {
        if (currentTab == 0) {
            presenter.loadProjects(true, getAuthHeaders(), buildTotalProjectParams());
        } else {
            presenter.loadProjects(false, getAuthHeaders(), buildSingleProjectParams());
        }
    }

    private void clearProjectData() {
        // currentTab is only ever 0 or 1; the null checks cover a call before initFragments has
        // created the lists.
        if (currentTab == 0) {
            if (totalProjectData != null) {
                totalProjectData.clear();
            }
        } else if (currentTab == 1) {
            if (singleProjectData != null) {
                singleProjectData.clear();
            }
        }
    }

    @Override
    public void finishLoading() {
        if (currentTab == 0) {
            // Only the active tab's fragment is told, and only when it is attached.
            if (totalProjectListFragment.isAdded()) {
                totalProjectListFragment.onLoadFailed();
            }
        } else {
            if (singleProjectListFragment.isAdded()) {
                singleProjectListFragment.onLoadFailed();
            }
        }
    }

    @Override
    public void showPageTotal(int pageTotal) {
        // pageTotal is formatted into the project_num string resource as its format argument.
        mTvProjectNum.setText(getString(R.string.project_num, pageTotal));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so view fields must not be used after this point.
        butterknife.ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_establish_project, R.id.tv_filter_left, R.id.tv_filter_more,
            R.id.tv_filter_right, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_establish_project:
                onEstablishProjectClick();
                break;
            case R.id.tv_filter_left:
                // Each popup is built on its first use and reused; its listener is set again on
                // every open before it drops down below the tapped label.
                if (filterLeftPopup == null) {
                    filterLeftPopup = new RegionPopup(getContext(), true);
                }
                filterLeftPopup.setRegionSelectListener(EncyclopediaFragment.this);
                filterLeftPopup.showAsDropDown(view);
                break;
            case R.id.tv_filter_right:
                if (filterRightPopup == null) {
                    filterRightPopup = new GridPhasePopup(getContext());
                }
                filterRightPopup.setListener(EncyclopediaFragment.this);
                filterRightPopup.showAsDropDown(view);
                break;
            case R.id.tv_filter_more:
                Log.d("EncyclopediaFragment", "onViewClicked() called with: view = [" + view + "]");
                // The panel for the active tab is added over the whole activity content on first
                // use, under the tag that initFragments looks up; later taps show it again if
                // hidden and do nothing if it is visible.
                if (currentTab == 0) {
                    if (!totalProjectFilterFragment.isAdded()) {
                        getFragmentManager().beginTransaction().add(android.R.id.content, totalProjectFilterFragment, "total_project_filter").commitAllowingStateLoss();
                    } else if (!totalProjectFilterFragment.isVisible()) {
                        getFragmentManager().beginTransaction().show(totalProjectFilterFragment).commitAllowingStateLoss();
                    }
                } else {
                    if (!singleProjectFilterFragment.isAdded()) {
                        getFragmentManager().beginTransaction().add(android.R.id.content, singleProjectFilterFragment, "single_project_filter").commitAllowingStateLoss();
                    } else if (!singleProjectFilterFragment.isVisible()) {
                        getFragmentManager().beginTransaction().show(singleProjectFilterFragment).commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.tv_search:
                Intent intent = new Intent(getContext(), EncyclopediaSearchActivity.class);
                // Request code 1 is the one handled in onActivityResult, which applies the
                // returned search text.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private void onEstablishProjectClick() {
        // Checks run in order: no stored token offers sign-up or login; certification_status 1
        // shows a waiting toast; status 0 offers certification; any other status opens project
        // type selection.
        if (TextUtils.isEmpty((String) SpUtils.getPreference(getContext(), "bai_ke_token", ""))) {
            CheckDialog checkDialog = new CheckDialog(getContext());
            checkDialog.setContentText(getString(R.string.need_login_tip))
                    .setLeftTextColor(ContextCompat.getColor(getContext(), R.color.FFF56A))
                    .setLeftButton(getString(R.string.sign_up), new CheckDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(CheckDialog checkDialog) {
                            checkDialog.dismiss();
                            // Sign-up is started without a result, so returning from it leaves
                            // this screen open, while the login button uses request 4 and closes
                            // the host activity on success.
                            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("need_sign_up", true));
                        }
                    }).setRightButton(getString(R.string.login), new CheckDialog.OnRightClickListener() {
                @Override
                public void onClick(CheckDialog checkDialog) {
                    checkDialog.dismiss();
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 4);
                }
            });
            checkDialog.show();
        } else if ((int) SpUtils.getPreference(getContext(), "certification_status", 0) == 1) {
            // 审核中，需提示用户等待
            ToastUtils.showToast(getString(R.string.identity_authentication_is_reviewing));
        } else if ((int) SpUtils.getPreference(getContext(), "certification_status", 0) == 0) {
            // 未认证
            CheckDialog checkDialog = new CheckDialog(getContext());
            checkDialog.setContentText(getString(R.string.need_certification_tip))
                    .setLeftTextColor(ContextCompat.getColor(getContext(), R.color.FF6666))
                    .setLeftButton(getString(R.string.later_to_say_again), new CheckDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(CheckDialog checkDialog) {
                            checkDialog.dismiss();
                        }
                    }).setRightButton(getString(R.string.certificate_by_now), new CheckDialog.OnRightClickListener() {
                @Override
                public void onClick(CheckDialog checkDialog) {
                    checkDialog.dismiss();
                    startActivity(new Intent(getContext(), RealNameAuthenticationActivity.class));
                }
            });
            checkDialog.show();
        } else {
            // 其他认证状态，进入项目类型选择
            startActivity(new Intent(getContext(), SelectProjectTypeActivity.class));
        }
    }

}
