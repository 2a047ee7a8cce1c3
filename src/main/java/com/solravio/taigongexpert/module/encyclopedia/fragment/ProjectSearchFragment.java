/*
 * Shows a filter bar above a project list. The filter bar has region, phase and type dropdowns, a
 * search box and an item count. Each popup's listener writes its selection into the shared
 * ProjectSearchNewBean, rewrites its option label and calls refreshDetail so the child
 * ProjectSearchDetailFragment reloads. onCreate restores nationwide and searchData from the
 * arguments. onViewCreated then puts the search text into the bean and attaches the child with
 * that bean. After that it builds the popups, which start loading phases and types over the
 * network, and only then attaches their listeners. Opening a popup swaps its label's arrow icon,
 * and dismissing it swaps the icon back.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.entity.PhaseResponse;
import com.solravio.taigongexpert.entity.ProjectPhase;
import com.solravio.taigongexpert.entity.ProjectSearchNewBean;
import com.solravio.taigongexpert.entity.ProjectTypeResponse;
import com.solravio.taigongexpert.module.encyclopedia.ProjectSearchActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.widget.popup.ProjectPhasePopup;
import com.solravio.taigongexpert.widget.popup.RegionPopup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProjectSearchFragment extends BaseFragment {

    /**
     * Child list created in onViewCreated, so refreshDetail works only after the view exists.
     */
    private ProjectSearchDetailFragment detailFragment;

    /**
     * Bound by the ViewBinder and set to null in onDestroyView.
     */
    @Bind(R.id.option1_text)
    TextView mOption1Text;
    @Bind(R.id.option2_text)
    TextView mOption2Text;
    @Bind(R.id.option3_text)
    TextView mOption3Text;
    @Bind(R.id.search_container)
    TextView mSearchContainer;
    @Bind(R.id.tv_item_number)
    TextView mTvItemNumber;

    /**
     * Used only by hideKeyboard to reach the input method service.
     */
    private Activity mActivity;
    /**
     * In nationwide mode the search box is hidden, the region popup is built with true, and the
     * region label starts as the fixed nationwide text.
     */
    private boolean mNationwide;

    private RegionPopup mRegionPopup;
    private ProjectPhasePopup mPhasePopup;
    private ProjectPhasePopup mTypePopup;
    /**
     * setupPopups shows this as the region label when it is non-empty; the region listener resets
     * it to an empty string.
     */
    private String mSelectedRegion;
    /**
     * Filled by loadPhases; the phase listener uses it to turn selected keys back into display
     * names.
     */
    private List<PhaseResponse.DataBean> mPhaseList;
    /**
     * Scratch holder for whichever arrow icon was last assigned to a label; it holds no state
     * between calls.
     */
    private Drawable mTriangleDrawable;

    /**
     * Search criteria handed to the child list; popups and setSearchType/setSearchData write into
     * it, and refreshDetail makes the child reload.
     */
    private ProjectSearchNewBean mSearchBean = new ProjectSearchNewBean();
    private String mSearchData;

    /**
     * Static and set in onCreate. Both popups get it as their first entry, the only one built with
     * a true flag.
     */
    public static String sUnlimitedLabel;

    /**
     * Fields are assigned directly, and nationwide and searchData are also kept in the arguments so
     * a recreated fragment gets them back. mActivity is later needed by hideKeyboard, and
     * mSearchBean is created so that setSearchType and setSearchData have a bean to write to.
     */
    public static ProjectSearchFragment newInstance(Activity activity, boolean nationwide, String searchData) {
        // The argument keys must match the ones onCreate reads back.
        ProjectSearchFragment fragment = new ProjectSearchFragment();
        fragment.mActivity = activity;
        fragment.mNationwide = nationwide;
        fragment.mSearchBean = new ProjectSearchNewBean();
        fragment.mSearchData = searchData;
        Bundle args = new Bundle();
        args.putBoolean("nationwide", nationwide);
        args.putString("searchData", searchData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_project, container, false);
        // Binding must come before onViewCreated, which reads the bound labels.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search text goes into the bean before the child is created, so the child sees it.
        setSearchData(mSearchData);
        detailFragment = ProjectSearchDetailFragment.newInstance(this, mNationwide,mSearchBean);
        // Now, so that a list the system restored, which has lost what newInstance set, is
        // replaced before its view is made and it loads.
        getChildFragmentManager().beginTransaction().replace(R.id.all_project_list_container, detailFragment).commitNowAllowingStateLoss();
        // Popups are created before initListeners, which sets listeners on all three and would
        // fail on a null popup.
        setupPopups();
        initListeners();
    }



    /**
     * Called after every popup selection to reload the list with the updated bean.
     */
    public void refreshDetail(){
        detailFragment.onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here so the label exists before setupPopups starts the loads that use it.
        sUnlimitedLabel = "不限";
        Bundle args = getArguments();
        // A fragment recreated by the system starts with none of newInstance's direct assignments,
        // so nationwide and searchData are read back from the arguments.
        if (args != null) {
            mNationwide = args.getBoolean("nationwide");
            mSearchData = args.getString("searchData");
        }
        // Falls back to the host activity when newInstance did not run.
        if (mActivity == null) {
            mActivity = getActivity();
        }
    }

    /**
     * Type entries are used as plain strings. With selection ["A", "B"] the bean gets that list
     * and the label reads "A B " with a trailing space. An empty selection restores the default
     * label.
     */
    private void initTypePopup() {
        mTypePopup = new ProjectPhasePopup(getContext());
        // The load is asynchronous; entries are added to the popup when the response arrives,
        // after the listener is set.
        loadProjectTypes();
        mTypePopup.setSelectMode(2);
        mTypePopup.setListener(selectedItems -> {
            mSearchBean.setProjectTypeList(selectedItems);
            StringBuilder sb = new StringBuilder();
            if (!selectedItems.isEmpty()) {
                for (String item : selectedItems) {
                    sb.append(item).append(" ");
                }
            } else {
                sb.append("承接类型");
            }
            mOption3Text.setText(sb);
            refreshDetail();
        });
    }

    private void initPhasePopup() {
        mPhasePopup = new ProjectPhasePopup(getContext());
        loadPhases();
        mPhasePopup.setSelectMode(1);
        mPhasePopup.setListener(selectedItems -> {

            // Phase selections arrive as key strings, for example ["2", "5"] becoming [2, 5]; a
            // non-numeric item makes Integer.valueOf throw.
            List<Integer> phaseList = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                phaseList.add(Integer.valueOf(selectedItems.get(i)));
            }
            mSearchBean.setPhaseList(phaseList);
            StringBuilder sb = new StringBuilder();
            if (!selectedItems.isEmpty()) {
                for (String item : selectedItems) {
                    // Each selected key is matched against the loaded phases so the label shows
                    // names, not keys. Key 2 matching an entry with key 2 appends that entry's
                    // value.
                    for (PhaseResponse.DataBean phaseItem : mPhaseList) {

                        if(Integer.valueOf(item)==phaseItem.getKey()){
                            sb.append(phaseItem.getValue()).append(" ");
                        }
                    }
                }
            } else {
                sb.append("项目阶段");
            }
            mOption2Text.setText(sb);
            refreshDetail();
        });
    }

    private void setupPopups() {
        // Search box is hidden in nationwide mode.
        mSearchContainer.setVisibility(mNationwide ? View.GONE : View.VISIBLE);

        mRegionPopup = new RegionPopup(getContext(), mNationwide);

        if (!TextUtils.isEmpty(mSelectedRegion) && mSelectedRegion != null) {
            mOption1Text.setText(mSelectedRegion);
        }
        // Nationwide mode overrides any remembered region.
        if (mNationwide) {
            mOption1Text.setText("全国");
        }

        initPhasePopup();
        initTypePopup();
    }

    private void initListeners() {
        // The map's keys are the selected provinces, and the label joins them with spaces. For two
        // provinces it reads "P1 P2 " in the map's iteration order. An empty map yields an empty
        // builder, which then falls back to the nationwide label.
        mRegionPopup.setRegionSelectListener(provinceCities -> {

            mSearchBean.setProvinceCityList(provinceCities);

            Set<String> keySet = provinceCities.keySet();
            mSelectedRegion = "";
            StringBuilder regions = new StringBuilder();

            for (String string : keySet) {
                Log.d("ProjectSearchFragment", "onItemSelect() called with: provinceCities = [" + string + "]");
                regions.append(string).append(" ");
            }
            Log.d("ProjectSearchFragment", "initListener() called" + regions);
            if ("".equals(regions.toString())) {
                regions.append("全国");
            }
            mOption1Text.setText(regions);
            refreshDetail();
        });
        // Each dismiss listener sets the normal arrow back on its own label, undoing the icon
        // onViewClicked set when opening.
        mRegionPopup.setOnDismissListener(() -> {
            mTriangleDrawable = getResources().getDrawable(R.mipmap.triangle_normal);
            // setCompoundDrawables draws nothing without bounds, so the intrinsic minimum size is
            // set first.
            mTriangleDrawable.setBounds(0, 0, mTriangleDrawable.getMinimumWidth(), mTriangleDrawable.getMinimumHeight());
            mOption1Text.setCompoundDrawables(null, null, mTriangleDrawable, null);
        });
        mPhasePopup.setOnDismissListener(() -> {
            mTriangleDrawable = getResources().getDrawable(R.mipmap.triangle_normal);
            mTriangleDrawable.setBounds(0, 0, mTriangleDrawable.getMinimumWidth(), mTriangleDrawable.getMinimumHeight());
            mOption2Text.setCompoundDrawables(null, null, mTriangleDrawable, null);
        });
        mTypePopup.setOnDismissListener(() -> {
            mTriangleDrawable = getResources().getDrawable(R.mipmap.triangle_normal);
            mTriangleDrawable.setBounds(0, 0, mTriangleDrawable.getMinimumWidth(), mTriangleDrawable.getMinimumHeight());
            mOption3Text.setCompoundDrawables(null, null, mTriangleDrawable, null);
        });
    }


    /**
     * Only updates the bean; the list reloads on the next refreshDetail.
     */
    public void setSearchType(int searchType){
        mSearchBean.setSearchType(searchType);
    }

    public void setSearchData(String searchData){
        mSearchBean.setSearchData(searchData);
    }


    /**
     * Builds two lists for the phase popup: names with the unlimited entry first, and keys without
     * it. For data [{1, A}, {2, B}] the names are [unlimited, A, B] and the values are [1, 2].
     * Name index i+1 therefore pairs with value index i.
     */
    private void loadPhases() {

        TaiGongApi.getPhaseList().compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PhaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PhaseResponse phaseResponse) {

                        if (phaseResponse != null) {
                            // Kept for the phase listener, which needs the key-to-name pairs.
                            mPhaseList = phaseResponse.getData();
                            if (mPhaseList != null) {
                                List<ProjectPhase> phaseNameList = new ArrayList<>(mPhaseList.size() + 1);
                                List<Integer> phaseValueList = new ArrayList<>(mPhaseList.size() + 1);
                                phaseNameList.add(new ProjectPhase(sUnlimitedLabel, true));
                                for (int i = 0; i < mPhaseList.size(); i++) {
                                    phaseNameList.add(new ProjectPhase(mPhaseList.get(i).getValue(),false));
                                    phaseValueList.add(mPhaseList.get(i).getKey());
                                }
                                mPhasePopup.addPhases(phaseNameList);
                                mPhasePopup.setPhaseValues(phaseValueList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Types have no separate key list; the popup is given only display values, with the unlimited
     * entry first.
     */
    private void loadProjectTypes() {
        TaiGongApi.getProjectTypeList().compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectTypeResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ProjectTypeResponse projectTypeResponse) {

                        if (projectTypeResponse != null) {
                            List<ProjectTypeResponse.DataBean> projectTypeList = projectTypeResponse.getData();
                            if (projectTypeList != null) {
                                List<ProjectPhase> projectTypes = new ArrayList<>(projectTypeList.size() + 1);
                                projectTypes.add(new ProjectPhase(sUnlimitedLabel, true));
                                for (int i = 0; i < projectTypeList.size(); i++) {
                                    projectTypes.add(new ProjectPhase(projectTypeList.get(i).getValue(),false));
                                }
                                mTypePopup.addPhases(projectTypes);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are released here, but the popups and child fragment remain referenced by
        // their fields.
        ButterKnife.unbind(this);
    }

    public void showItemNumber(String itemNumber) {
        mTvItemNumber.setVisibility(View.VISIBLE);
        // For itemNumber "12" and a formatted length of 10, the span runs from 5 to 7.
        SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.search_item_number, itemNumber));
        // Highlight the number, which is followed by three trailing characters in the formatted text.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.FF5353)), spannable.length() - 3 - itemNumber.length(), spannable.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvItemNumber.setText(spannable);
    }

    /**
     * Receives clicks from the ViewBinder for all four containers and picks the action by view id.
     */
    @OnClick({R.id.option1_container, R.id.option2_container, R.id.option3_container, R.id.search_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.option1_container:
                hideKeyboard(view);
                // The popup is shown first, then given the current label text so it can mark the
                // matching province.
                mRegionPopup.showAtView(view);
                mRegionPopup.selectProvince(mOption1Text.getText().toString());
                // The alternate arrow marks the open popup; the dismiss listeners set the normal
                // one back.
                mTriangleDrawable = getResources().getDrawable(R.mipmap.icon_zc_jt_normal);
                mTriangleDrawable.setBounds(0, 0, mTriangleDrawable.getMinimumWidth(), mTriangleDrawable.getMinimumHeight());
                mOption1Text.setCompoundDrawables(null, null, mTriangleDrawable, null);
                break;
            case R.id.option2_container:
                hideKeyboard(view);
                mPhasePopup.showAtView(view);
                mTriangleDrawable = getResources().getDrawable(R.mipmap.icon_zc_jt_normal);
                mTriangleDrawable.setBounds(0, 0, mTriangleDrawable.getMinimumWidth(), mTriangleDrawable.getMinimumHeight());
                mOption2Text.setCompoundDrawables(null, null, mTriangleDrawable, null);
                break;
            case R.id.option3_container:
                hideKeyboard(view);
                mTypePopup.showAtView(view);
                mTriangleDrawable = getResources().getDrawable(R.mipmap.icon_zc_jt_normal);
                mTriangleDrawable.setBounds(0, 0, mTriangleDrawable.getMinimumWidth(), mTriangleDrawable.getMinimumHeight());
                mOption3Text.setCompoundDrawables(null, null, mTriangleDrawable, null);
                break;
            case R.id.search_container:
                // Opens the search screen without extras.
                startActivity(new Intent(getContext(), ProjectSearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Depends on mActivity, which is set through newInstance or, when recreated, in onCreate.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
