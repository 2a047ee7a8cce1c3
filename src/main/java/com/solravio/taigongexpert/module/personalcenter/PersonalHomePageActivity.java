/*
 * Shows and edits the user's personal profile in a RecyclerView. Its header holds the nickname,
 * work-place, company, job, experience and subscription inputs, and its grid items are the
 * subscribed project types. onCreate asks the presenter for the profile and then builds the header
 * and adapter; the presenter answers through showHomePage and the other HomePageView callbacks.
 * Three option pickers write the chosen labels into the header, and the address picker also stores
 * province, city and region ids in fields. Saving collects those ids and the input texts into a
 * request map, while subscription changes go to presenter.subscribe as a comma-joined id string.
 */
package com.solravio.taigongexpert.module.personalcenter;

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

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.PersonalHomePageResponse;
import com.solravio.taigongexpert.entity.ProjectTypeListResponse;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalHomeContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalHomePresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.EditTextWithTitleAndDelete;
import com.solravio.taigongexpert.widget.MulProjectTypeDialog;
import com.solravio.taigongexpert.widget.TextViewWithTitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalHomePageActivity extends StatusBarLightActivity implements PersonalHomeContract.HomePageView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Header inputs are found in the inflated header view by initViews rather than bound by
     * ButterKnife, so they stay null until initRecyclerView has run.
     */
    EditTextWithTitleAndDelete nickNameInput;
    TextViewWithTitle workPlaceInput;
    EditTextWithTitleAndDelete companyInput;
    TextViewWithTitle jobInput;
    TextViewWithTitle workExperienceInput;
    TextViewWithTitle subscribeInput;

    private PersonalHomePresenter presenter;
    /**
     * The option pickers are built once in initViews; their select callbacks write into the header
     * inputs above.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView addressPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView jobRankPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView experiencePicker;
    /**
     * The position of a label here is the experienceYearsEnum value sent on save, so reordering
     * these labels changes what is saved.
     */
    private final String[] experienceOptions = {
            "不满3年",
            "3年及以上，不满5年",
            "5年及以上，不满10年",
            "10年及以上，不满15年",
            "15年及以上"};
    /**
     * For the job picker the chosen label itself, not its index, becomes the position text sent on
     * save.
     */
    private final String[] jobRankOptions = {
            "技术员",
            "助理工程师",
            "中级工程师",
            "副高级工程师",
            "正高级工程师"};
    /**
     * 订阅的项目类型
     */
    private List<ProjectTypeListResponse.DataBean> projectTypes;
    /**
     * The adapter holds the projectTypes list instance itself. Code that changes subscriptions
     * mutates that list in place rather than replacing it, so the adapter sees the change once
     * notifySubscriptionsChanged redraws.
     */
    private ProjectTypeAdapter projectTypeAdapter;
    /**
     * A new dialog replaces this one on every tap of the subscription input.
     */
    private MulProjectTypeDialog projectTypeDialog;

    /**
     * These address ids are set from the server in showHomePage and from the address picker on
     * confirm. buildRequestParams sends them as they stand, including null when neither has set
     * them.
     */
    private String provinceId;
    private String cityId;
    private String regionId;
    /**
     * This is never changed here, so convertItem always passes false for the delete icons.
     */
    private boolean editable = false;

    /**
     * The right-hand action gets its text and color but stays hidden (GONE).
     */
    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.personal_home_page));
        mTvRight.setVisibility(View.GONE);
        mTvRight.setText("编辑");
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FF5D9D));
    }

    /**
     * Builds the save payload from the header's current texts and the stored address ids; the
     * initial capacity of 7 matches the number of keys put.
     */
    private Map<String, Object> buildRequestParams() {
        Map<String, Object> params = new HashMap<>(7);
        // 昵称
        params.put("nickName", nickNameInput.getEditTextValue().getText().toString().trim());
        // 地址
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("regionId", regionId);
        // 公司
        params.put("companyName", companyInput.getEditTextValue().getText().toString().trim());
        // 职位
        params.put("position", jobInput.getTvValue().getText().toString().trim());
        // 工作经验
        String experience = workExperienceInput.getTvValue().getText().toString().trim();
        // Maps the experience label back to its position, e.g. the third label gives 2. A text
        // matching no label falls back to 0.
        int index = 0;
        for (int i = 0; i < experienceOptions.length; i++) {
            if (experience.equals(experienceOptions[i])) {
                index = i;
                break;
            }
        }
        // An empty experience text leaves the key out entirely instead of sending 0.
        if (!TextUtils.isEmpty(experience)) {
            params.put("experienceYearsEnum", index);
        }
        return params;
    }


    /**
     * Finds the header inputs, builds the three pickers and wires each select control to open its
     * picker. The pickers must exist before showHomePage calls setSelectOptions on them.
     */
    private void initViews(View headerView) {
        nickNameInput = (EditTextWithTitleAndDelete) headerView.findViewById(R.id.nick_name);
        workPlaceInput = (TextViewWithTitle) headerView.findViewById(R.id.work_place);
        companyInput = (EditTextWithTitleAndDelete) headerView.findViewById(R.id.company);
        jobInput = (TextViewWithTitle) headerView.findViewById(R.id.job);
        initJobRankPicker();
        workExperienceInput = (TextViewWithTitle) headerView.findViewById(R.id.work_experience);
        initExperiencePicker();
        subscribeInput = (TextViewWithTitle) headerView.findViewById(R.id.subscribe);

        // Reads region data from BaseApplication at this moment, so the picker offers whatever
        // region data is loaded then.
        initAddressPicker();

        workPlaceInput.setOnSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressPicker.show(view);
            }
        });

        jobInput.setOnSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jobRankPicker.show(view);
            }
        });

        workExperienceInput.setOnSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                experiencePicker.show(view);
            }
        });

        subscribeInput.setOnSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built per tap, so the save listener is attached to each new
                // instance.
                projectTypeDialog = new MulProjectTypeDialog(PersonalHomePageActivity.this);
                projectTypeDialog.show();
                projectTypeDialog.setSaveListener(new MulProjectTypeDialog.OnSaveListener() {
                    @Override
                    public void onSave(MulProjectTypeDialog dialog, List<ProjectTypeListResponse.DataBean> selectList) {
                        // Rebuilds the subscription list in place from the dialog's selection and
                        // joins the ids with commas, e.g. ids 3 and 7 give "3,7". An empty
                        // selection clears the list and sends an empty string.
                        StringBuilder ids = new StringBuilder(6);
                        if (!projectTypes.isEmpty()) {
                            projectTypes.clear();
                        }
                        for (int i = 0; i < selectList.size(); i++) {
                            projectTypes.add(selectList.get(i));
                            if (i != 0) {
                                ids.append(",");
                            }
                            ids.append(selectList.get(i).getId());
                        }

                        Log.d("PersonalHomePageActivit",
                                "onItemSelect() called with: dialog = [" + ids.toString() + "]");
                        // The list is already updated locally; the grid redraws only when the
                        // presenter calls notifySubscriptionsChanged.
                        presenter.subscribe(ids.toString());
                    }
                });
            }
        });

        // Inputs start enabled, and this is the only call to setInputsEnabled.
        setInputsEnabled(true);
    }

    /**
     * Toggles editing on the nickname, company, work-place, experience and subscription controls;
     * the job control is not part of this set.
     */
    private void setInputsEnabled(boolean enabled) {
        nickNameInput.getEditTextValue().setEnabled(enabled);
        nickNameInput.getIvDelete().setEnabled(enabled);
        workPlaceInput.getTvSelect().setEnabled(enabled);
        companyInput.getEditTextValue().setEnabled(enabled);
        companyInput.getIvDelete().setEnabled(enabled);
        workExperienceInput.getTvSelect().setEnabled(enabled);
        subscribeInput.getTvSelect().setEnabled(enabled);

    }

    /**
     * Finds where the profile's address sits in the picker's lists and preselects it. The lists
     * are rebuilt with the same skipping rules as initAddressPicker so that positions agree.
     */
    private void bindAddress(PersonalHomePageResponse.DataBean data) {
        // These hold the positions of the profile's province, city and area; each stays 0 when no
        // entry matches.
        int pp = 0;
        int cp = 0;
        int ap = 0;
        final Region region = BaseApplication.getInstance().getRegion();
        final List<Region.Province> provinces = new ArrayList<>();
        final List<List<Region.City>> cities = new ArrayList<>();
        final List<List<List<Region.Area>>> areas = new ArrayList<>();
        if (region != null) {
            final List<Region.Province> temp = region.getData();
            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    Region.Province province = temp.get(i);
                    // Provinces that are null or have no city list are skipped, as in
                    // initAddressPicker, so pp counts only provinces the picker contains.
                    if (province == null) {
                        continue;
                    }
                    String pid = province.getPid();
                    List<Region.City> cityList = province.getCitys();
                    if (cityList == null) {
                        continue;
                    }
                    if (pid.equals(data.getProvinceId())) {
                        // Taken before the add, so this is the index the province is about to get,
                        // e.g. the third kept province gives 2.
                        pp = provinces.size();
                    }
                    provinces.add(province);

                    List<Region.City> cityItems = new ArrayList<>();
                    List<List<Region.Area>> areaList = new ArrayList<>();
                    for (int j = 0; j < cityList.size(); j++) {
                        Region.City city = cityList.get(j);
                        if (city == null) {
                            continue;
                        }

                        List<Region.Area> areaTemp = city.getAreas();
                        // Cities without an area list are dropped, so cp counts only cities that
                        // also appear in the picker.
                        if (areaTemp == null) {
                            continue;
                        }

                        String cid = city.getCid();
                        if (cid.equals(data.getCityId())) {
                            cp = cityItems.size();
                        }
                        cityItems.add(city);
                        areaList.add(areaTemp);

                        for (int k = 0; k < areaTemp.size(); k++) {
                            Region.Area area = areaTemp.get(k);
                            if (area == null) {
                                continue;
                            }
                            if (area.getId().equals(data.getRegionId())) {
                                // k indexes the area list as stored unfiltered in areaList, so a
                                // null area before the match still counts toward the position.
                                ap = k;
                                break;
                            }
                        }
                    }
                    cities.add(cityItems);
                    areas.add(areaList);
                }
            }
        }

        addressPicker.setSelectOptions(pp, cp, ap);

        // Text is written only when region data yielded provinces and the profile has at least one
        // address id; otherwise the work-place field keeps its current text.
        if (!provinces.isEmpty() && (!TextUtils.isEmpty(data.getProvinceId()) || !TextUtils.isEmpty(data.getCityId()) || !TextUtils.isEmpty(data.getRegionId()))) {
            workPlaceInput.getTvValue().setText(provinces.get(pp).getPickerViewText() +
                    cities.get(pp).get(cp).getPickerViewText() +
                    areas.get(pp).get(cp).get(ap).getPickerViewText());
        }
    }

    /**
     * A tap on an item's delete child removes that subscription and resends all remaining ids
     * comma-joined; deleting the last one sends an empty string.
     */
    private void initAdapterListener() {
        projectTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    projectTypes.remove(position);
                    StringBuilder ids = new StringBuilder(6);
                    for (int i = 0; i < projectTypes.size(); i++) {
                        if (i != 0) {
                            ids.append(",");
                        }
                        ids.append(projectTypes.get(i).getId());
                    }
                    presenter.subscribe(ids.toString());
                }
            }
        });
    }

    /**
     * projectTypes is created before the adapter so both share one list. The header is inflated
     * against the RecyclerView's parent without attaching, and is handed to the adapter before it
     * is bound to the RecyclerView.
     */
    private void initRecyclerView() {
        projectTypes = new ArrayList<>();
        // Subscription items are laid out in two columns below the header.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        projectTypeAdapter = new ProjectTypeAdapter(projectTypes);
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_personal_home_page, (ViewGroup) mRecyclerView.getParent(), false);
        initViews(headerView);
        projectTypeAdapter.addHeaderView(headerView);
        projectTypeAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * The picker lists jobRankOptions; on confirm its select callback writes the chosen label into
     * the job input.
     */
    private void initJobRankPicker() {
        jobRankPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // 返回的分别是三个级别的选中位置
                jobInput.getTvValue().setText(jobRankOptions[options1]);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.select_job_rank);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jobRankPicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData delivers the current wheel positions to onOptionsSelect
                        // before the dialog closes, whereas cancel only dismisses and leaves the
                        // input unchanged.
                        jobRankPicker.returnData();
                        jobRankPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();

        jobRankPicker.setPicker(Arrays.asList(jobRankOptions));
    }

    /**
     * Uses the same layout and cancel/confirm wiring as the job picker, over experienceOptions.
     */
    private void initExperiencePicker() {
        experiencePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                workExperienceInput.getTvValue().setText(experienceOptions[options1]);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.select_work_experience);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        experiencePicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        experiencePicker.returnData();
                        experiencePicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();

        experiencePicker.setPicker(Arrays.asList(experienceOptions));
    }

    /**
     * Builds three parallel lists for a three-level picker from the application's region data:
     * provinces, each province's cities and each city's areas. provinces[i], cities[i][j] and
     * areas[i][j][k] together describe one chosen place.
     */
    private void initAddressPicker() {
        final Region region = BaseApplication.getInstance().getRegion();
        final List<Region.Province> provinces = new ArrayList<>();
        final List<List<Region.City>> cities = new ArrayList<>();
        final List<List<List<Region.Area>>> areas = new ArrayList<>();
        if (region != null) {
            final List<Region.Province> temp = region.getData();
            if (temp != null) {
                // Null provinces, provinces without cities, null cities and cities without areas
                // are skipped; bindAddress repeats this filtering to compute matching positions.
                for (int i = 0; i < temp.size(); i++) {
                    Region.Province province = temp.get(i);
                    if (province == null) {
                        continue;
                    }
                    String pid = province.getPid();
                    if (pid.equals(provinceId)) {

                    }

                    List<Region.City> cityList = province.getCitys();
                    if (cityList == null) {
                        continue;
                    }

                    provinces.add(province);

                    List<Region.City> cityItems = new ArrayList<>();
                    List<List<Region.Area>> areaList = new ArrayList<>();
                    for (int j = 0; j < cityList.size(); j++) {
                        Region.City city = cityList.get(j);
                        if (city == null) {
                            continue;
                        }

                        String cid = city.getCid();
                        if (cid.equals(cityId)) {

                        }

                        List<Region.Area> areaTemp = city.getAreas();
                        if (areaTemp == null) {
                            continue;
                        }
                        cityItems.add(city);
                        areaList.add(areaTemp);

                        for (int k = 0; k < areaTemp.size(); k++) {
                            Region.Area area = areaTemp.get(k);
                            if (area == null) {
                                continue;
                            }
                            if (area.getId().equals(regionId)) {
                                break;
                            }
                        }
                    }
                    cities.add(cityItems);
                    areas.add(areaList);
                }
            }
        }

        // The select callback captures the lists built above, so a selection is resolved against
        // them.
        addressPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                workPlaceInput.getTvValue().setText(provinces.get(options1).getPickerViewText() +
                        cities.get(options1).get(options2).getPickerViewText() +
                        areas.get(options1).get(options2).get(options3).getPickerViewText());

                // Storing these ids is what makes buildRequestParams send the newly picked
                // address.
                regionId = areas.get(options1).get(options2).get(options3).getId();
                cityId = cities.get(options1).get(options2).getCid();
                provinceId = provinces.get(options1).getPid();
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.select_address);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addressPicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addressPicker.returnData();
                        addressPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();

        // With no region data all three lists are empty and the picker has nothing to offer.
        addressPicker.setPicker(provinces, cities, areas);
    }

    /**
     * Fills the header from the fetched profile and copies the address ids into fields, so a save
     * without reselecting still sends them.
     */
    @Override
    public void showHomePage(PersonalHomePageResponse.DataBean data) {
        nickNameInput.setValue(data.getNickName());
        provinceId = data.getProvinceId();
        cityId = data.getCityId();
        regionId = data.getRegionId();
        companyInput.getEditTextValue().setText(data.getCompanyName());

        String experience = data.getExperienceYearsEnum();
        if (!TextUtils.isEmpty(experience)) {
            // When the stored experience matches no label, the picker starts at the first option
            // while the raw text is still shown.
            int index = 0;
            for (int i = 0; i < experienceOptions.length; i++) {
                if (experience.equals(experienceOptions[i])) {
                    index = i;
                    break;
                }
            }

            experiencePicker.setSelectOptions(index);
            workExperienceInput.getTvValue().setText(experience);
        }

        jobInput.getTvValue().setText(data.getPosition());

        bindAddress(data);
    }

    /**
     * Registers the request's Disposable with DisposableManager under this activity.
     */
    @Override
    public void addDisposable(io.reactivex.disposables.Disposable d) {
        DisposableManager.getInstance().addDisposable(this, d);
    }

    @Override
    public void showError(Throwable e) {
        // Error handling is left entirely to NetworkErrorHandler, built with the error and this
        // activity.
        new NetworkErrorHandler(e, this);
    }

    @Override
    public void onSubscribeFailed() {
        ToastUtils.showToast("订阅失败");
    }

    /**
     * The presenter calls this to redraw the grid from projectTypes, which the dialog and delete
     * handlers have already changed.
     */
    @Override
    public void notifySubscriptionsChanged() {
        projectTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showToast("保存成功");
    }

    /**
     * Binding must come before initTitleBar and initRecyclerView, which use the bound fields. The
     * profile request is issued before the header exists, so showHomePage needs initRecyclerView
     * to have run by the time the response is delivered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home_page);
        ButterKnife.bind(this);

        presenter = new PersonalHomePresenter(this);
        presenter.getPersonalHomePage();
        initTitleBar();
        initRecyclerView();
        initAdapterListener();
    }

    /**
     * Shared by the back icon, which closes the activity, and the save button, which sends the
     * current inputs through the presenter.
     */
    @OnClick({R.id.iv_back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save:
                presenter.savePersonalInfo(buildRequestParams());
                break;
            default:
                break;
        }
    }

    /**
     * A raw BaseQuickAdapter over the subscription list; convert casts each item to a project-type
     * entry.
     */
    private class ProjectTypeAdapter extends BaseQuickAdapter {

        public ProjectTypeAdapter(List<ProjectTypeListResponse.DataBean> data) {
            super(R.layout.item_project_category, data);
        }

        /**
         * Null items are left unbound. Each other item shows its value text, reports taps on its
         * delete child to the item-child listener, and passes editable to setGone for that child.
         */
        protected void convertItem(BaseViewHolder helper, ProjectTypeListResponse.DataBean item) {
            if (item != null) {
                helper.setText(R.id.value, item.getValue());
                helper.addOnClickListener(R.id.delete);
                helper.setGone(R.id.delete, editable);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (ProjectTypeListResponse.DataBean) item);
        }
    }
}
