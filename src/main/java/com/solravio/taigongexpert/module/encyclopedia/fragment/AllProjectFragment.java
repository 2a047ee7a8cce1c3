/*
 * Hosts the project list with three filter bars (region, phase and project type) and, outside the
 * nationwide mode, a search entry. One ProjectSearchBean, made in newInstance or onCreate, is
 * handed by reference to AllProjectListFragment. Each filter listener edits that bean, updates its
 * bar's label and calls refreshList to reload the child. Phase and type choices come from two
 * server requests started while the popups are built, and their results fill the popups with the
 * shared unlimitedText entry first. Opening a popup swaps its bar's arrow icon, and dismissing it
 * restores the plain one.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.entity.PhaseResponse;
import com.solravio.taigongexpert.entity.ProjectPhase;
import com.solravio.taigongexpert.entity.ProjectSearchBean;
import com.solravio.taigongexpert.entity.ProjectTypeResponse;
import com.solravio.taigongexpert.module.encyclopedia.ProjectSearchActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.popup.ProjectPhasePopup;
import com.solravio.taigongexpert.widget.popup.RegionPopup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllProjectFragment extends BaseFragment {

    /**
     * This is static, so every instance shares it. It is assigned in onCreate(Bundle) and becomes the first,
     * preselected entry in both the phase and type popups.
     */
    public static String unlimitedText;
    /**
     * Recreated on every onViewCreated with this fragment and searchBean, then attached to the
     * child container either directly or by refreshList.
     */
    private AllProjectListFragment listFragment;

    @Bind(R.id.search_container) TextView mSearchContainer;
    @Bind(R.id.option1_text) TextView mOption1Text;
    @Bind(R.id.option2_text) TextView mOption2Text;
    @Bind(R.id.option3_text) TextView mOption3Text;
    @Bind(R.id.tv_item_number) TextView mTvItemNumber;

    private RegionPopup provincePopup;
    private ProjectPhasePopup phasePopup;
    private ProjectPhasePopup typePopup;

    /**
     * Phase entries from the last response; the phase listener maps selected keys back to their
     * labels through this list.
     */
    private List<PhaseResponse.DataBean> phases;

    /**
     * Reassigned before every use, and each bar gets its own newly loaded drawable, so this field
     * only holds whichever arrow was built last.
     */
    private Drawable arrowDrawable;

    /**
     * Label for the region bar: read from preferences in onCreate in local mode, and cleared to
     * empty once a region is picked.
     */
    private String province;
    /**
     * When true, there is no search entry and no preset region, and the list is attached on the
     * first refreshList rather than in onViewCreated.
     */
    private boolean nationwide;

    /**
     * Shared with the list fragment: filters write into it, and the list reads it on each load.
     */
    private ProjectSearchBean searchBean;

    /**
     * Sets the fields directly for the instance in hand and also stores nationwide in the
     * arguments, because onCreate reads it back from there when the system rebuilds the fragment
     * with default fields.
     */
    public static AllProjectFragment newInstance(boolean nationwide) {
        AllProjectFragment fragment = new AllProjectFragment();
        Bundle args = new Bundle();
        args.putBoolean("nationwide", nationwide);
        fragment.setArguments(args);
        fragment.nationwide = nationwide;
        fragment.searchBean = new ProjectSearchBean();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_project, container, false);
        // Assigns the @Bind fields and the container click listeners; onDestroyView undoes the
        // field assignments.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passing this and the same searchBean lets the list call showItemCount and see every
        // filter change made here.
        listFragment = AllProjectListFragment.newInstance(this, nationwide, searchBean);
        // The nationwide variant skips this here; refreshList makes the same call once
        // listFragment.isAdded() is false.
        if (!nationwide) {
            // Now, so that a list the system restored, which has lost what newInstance set, is
            // replaced before its view is made and it loads.
            getChildFragmentManager().beginTransaction().replace(R.id.all_project_list_container, listFragment).commitNowAllowingStateLoss();
        }

        // The popups must exist before setupListeners, which attaches listeners to all three.
        setupFilters();
        setupListeners();
    }

    private void setupFilters() {
        mSearchContainer.setVisibility(nationwide ? View.GONE : View.VISIBLE);

        provincePopup = new RegionPopup(getContext(), nationwide);
        // Shows the stored province on the region bar; in nationwide mode the fixed countrywide
        // label overrides it.
        if (!TextUtils.isEmpty(province) && province != null) {
            mOption1Text.setText(province);
        }
        if (nationwide) {
            mOption1Text.setText("全国");
        }
        initPhasePopup();
        initTypePopup();
    }

    private void initTypePopup() {
        // The type request starts before the mode and listener are set, and its result arrives
        // later through handleProjectTypes.
        typePopup = new ProjectPhasePopup(getContext());
        loadProjectTypes();
        typePopup.setSelectMode(2);
        // Chosen type labels are joined with trailing spaces, so two picks A and B give "A B "; an
        // empty selection restores the bar's placeholder title.
        typePopup.setListener(integers -> {
            searchBean.setProjectTypeList(integers);
            StringBuilder builder = new StringBuilder();
            if (!integers.isEmpty()) {
                for (String integer : integers) {
                    builder.append(integer).append(" ");
                }
            } else {
                builder.append("承接类型");
            }
            mOption3Text.setText(builder);
            refreshList();
        });
    }

    private void loadProjectTypes() {
        // The subscription goes to addDisposable, errors go to showError, and completion closes
        // the loading dialog.
        TaiGongApi.getProjectTypeList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectTypeResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ProjectTypeResponse response) {
                        handleProjectTypes(response);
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

    private void handleProjectTypes(ProjectTypeResponse response) {
        if (response != null) {
            List<ProjectTypeResponse.DataBean> phases = response.getData();
            if (phases != null) {
                // Capacity is one more than the server list because unlimitedText, created
                // selected, is put in front; the type popup gets labels only, no keys.
                List<ProjectPhase> projectPhases = new ArrayList<>(phases.size() + 1);
                projectPhases.add(new ProjectPhase(unlimitedText, true));
                for (int i = 0; i < phases.size(); i++) {
                    projectPhases.add(new ProjectPhase(phases.get(i).getValue(), false));
                }
                typePopup.addPhases(projectPhases);
            }
        }
    }

    private void initPhasePopup() {
        // Unlike the type popup, this one also receives the numeric phase keys in handlePhases.
        phasePopup = new ProjectPhasePopup(getContext());
        loadPhases();
        phasePopup.setSelectMode(1);
        // Each selected string is parsed with Integer.valueOf and matched against the phase keys,
        // so the strings must be numeric, and a key with no match adds no label. For "3" and a
        // phase with key 3, that phase's value and a space are appended.
        phasePopup.setListener(integers -> {
            searchBean.setPhaseList(integers);
            StringBuilder builder = new StringBuilder();
            if (!integers.isEmpty()) {
                for (String integer : integers) {
                    for (PhaseResponse.DataBean phase : phases) {
                        if (phase.getKey() == Integer.valueOf(integer)) {
                            builder.append(phase.getValue()).append(" ");
                        }
                    }
                }
            } else {
                builder.append("项目阶段");
            }
            mOption2Text.setText(builder);
            refreshList();
        });
    }

    private void setupListeners() {
        // The map is keyed by province with city lists as values, and only the keys are shown. An
        // empty map means no region and shows the countrywide label.
        provincePopup.setRegionSelectListener(provinceCities -> {
            searchBean.setProvinceCityList(provinceCities);
            Set<String> provinces = provinceCities.keySet();
            // After this, setupFilters no longer writes the preference province onto the bar when
            // the view is rebuilt.
            province = "";
            StringBuilder builder = new StringBuilder();
            for (String p : provinces) {
                Log.d("AllProjectFragment", "onItemSelect() called with: provinceCities = [" + p + "]");
                builder.append(p).append(" ");
            }
            Log.d("AllProjectFragment", "initListener() called" + builder);
            if ("".equals(builder.toString())) {
                builder.append("全国");
            }
            mOption1Text.setText(builder);
            refreshList();
        });

        provincePopup.setOnDismissListener(() -> {
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its
            // minimum size first; otherwise the arrow would not appear.
            arrowDrawable = getResources().getDrawable(R.mipmap.triangle_normal);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                    arrowDrawable.getMinimumHeight());
            mOption1Text.setCompoundDrawables(null, null, arrowDrawable, null);
        });
        phasePopup.setOnDismissListener(() -> {
            arrowDrawable = getResources().getDrawable(R.mipmap.triangle_normal);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                    arrowDrawable.getMinimumHeight());
            mOption2Text.setCompoundDrawables(null, null, arrowDrawable, null);
        });
        typePopup.setOnDismissListener(() -> {
            arrowDrawable = getResources().getDrawable(R.mipmap.triangle_normal);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                    arrowDrawable.getMinimumHeight());
            mOption3Text.setCompoundDrawables(null, null, arrowDrawable, null);
        });
    }

    /**
     * Adds the list through the same call as onViewCreated while listFragment.isAdded() is false;
     * otherwise the list reloads with the current searchBean.
     */
    public void refreshList() {
        if (!listFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.all_project_list_container, listFragment).commitAllowingStateLoss();
        } else {
            listFragment.onRefresh();
        }
    }

    private void loadPhases() {
        TaiGongApi.getPhaseList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PhaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PhaseResponse phaseResponse) {
                        handlePhases(phaseResponse);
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
     * Keeps the response list in phases for label lookup. The labels list ends one longer than
     * values: for three phases the labels are unlimitedText plus three names and the values are
     * the three keys, so label i+1 pairs with key i.
     */
    private void handlePhases(PhaseResponse response) {
        if (response != null) {
            phases = response.getData();
            if (phases != null) {
                List<ProjectPhase> projectPhases = new ArrayList<>(phases.size() + 1);
                List<Integer> values = new ArrayList<>(phases.size() + 1);
                projectPhases.add(new ProjectPhase(unlimitedText, true));
                for (int i = 0; i < phases.size(); i++) {
                    projectPhases.add(new ProjectPhase(phases.get(i).getValue(), false));
                    values.add(phases.get(i).getKey());
                }
                phasePopup.addPhases(projectPhases);
                phasePopup.setPhaseValues(values);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a system rebuild the fields set in newInstance hold default values, so nationwide
        // comes from the arguments and a fresh searchBean is made.
        if (getArguments() != null) {
            nationwide = getArguments().getBoolean("nationwide", nationwide);
        }
        if (searchBean == null) {
            searchBean = new ProjectSearchBean();
        }
        // Set here, before any view exists, because handlePhases and handleProjectTypes read it
        // when their responses arrive.
        unlimitedText = "不限";
        if (!nationwide) {
            // In local mode the filter starts with the stored province and an empty city list, or
            // with an empty map when no province is stored.
            Map<String, List<String>> provinceCities = new HashMap<>(1);
            List<String> cities = new ArrayList<>();
            province = (String) SpUtils.getPreference("cur_position_province", "");
            String city = (String) SpUtils.getPreference("cur_position_city", "");
            Log.d("AllProjectFragment", "onCreate() called with: savedInstanceState = [" + province + "]" + city);
            if (!TextUtils.isEmpty(province) && province != null) {
                provinceCities.put(province, cities);
            }
            searchBean.setProvinceCityList(provinceCities);
        }
        // loadData in the list sets this flag again before each request.
        searchBean.setShowAround(false);

    }

    public void showItemCount(String count) {
        // The coloured span covers the count and ends three characters before the end of the text,
        // so the formatted string must have exactly three characters after the count. For count
        // "25" in a 10-character result, the start is 10-3-2=5 and the end is 7, so indexes 5 and
        // 6 are coloured.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.project_item_number, count));
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.FF5353)), builder.length() - 3 - count.length(), builder.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvItemNumber.setText(builder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the five bound view fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.option1_container, R.id.option2_container, R.id.option3_container, R.id.search_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.option1_container:
                provincePopup.showAtView(view);
                // The popup is shown first and then told which province to mark, using the bar's
                // current label text, which may hold several names or the countrywide label.
                provincePopup.selectProvince(mOption1Text.getText().toString());
                arrowDrawable = getResources().getDrawable(R.mipmap.icon_zc_jt_normal);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                        arrowDrawable.getMinimumHeight());
                mOption1Text.setCompoundDrawables(null, null, arrowDrawable, null);
                break;
            case R.id.option2_container:
                phasePopup.showAtView(view);
                arrowDrawable = getResources().getDrawable(R.mipmap.icon_zc_jt_normal);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                        arrowDrawable.getMinimumHeight());
                mOption2Text.setCompoundDrawables(null, null, arrowDrawable, null);
                break;
            case R.id.option3_container:
                typePopup.showAtView(view);
                arrowDrawable = getResources().getDrawable(R.mipmap.icon_zc_jt_normal);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                        arrowDrawable.getMinimumHeight());
                mOption3Text.setCompoundDrawables(null, null, arrowDrawable, null);
                break;
            case R.id.search_container:
                // No extras are put on the intent, so the filters chosen here do not carry over to
                // the search screen.
                startActivity(new Intent(getContext(), ProjectSearchActivity.class));
                break;
            default:
                break;
        }
    }
}
