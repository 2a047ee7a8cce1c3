/*
 * Lets the user edit their profile: nickname, work region, industry, experience band, company and
 * a short brief. presenter.loadInfo fills the form through showInfo, which also stores the loaded
 * bean in AppDataCache. The region and experience pickers, and the industry screen's result, write
 * their choices straight into that cached bean, while the nickname, company and brief are read
 * from the text fields only when Save is pressed. Save checks the nickname, merges both sources
 * into a parameter map and passes it to the presenter. The presenter then reports back through
 * showMessage or onSaveSuccess.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.Industry;
import com.solravio.taigongexpert.entity.PersonalInfoResponse;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalInfoContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalInfoPresenter;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends StatusBarLightActivity implements PersonalInfoContract.View2 {
    /**
     * The index into this array is stored as experienceYearsEnum and the text as
     * experienceYearsEnumValue. For example, picking the third row stores 2 together with
     * "5年及以上，不满10年".
     */
    private final String[] experienceOptions = {"不满3年", "3年及以上，不满5年", "5年及以上，不满10年", "10年及以上，不满15年", "15年及以上"};
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.work_space)
    TextView mWorkSpace;
    @Bind(R.id.industry)
    TextView mIndustry;
    @Bind(R.id.experience)
    TextView mExperience;
    @Bind(R.id.et_brief)
    EditText mEtBrief;
    @Bind(R.id.input_length)
    TextView mInputLength;
    @Bind(R.id.nick_name)
    EditText mNickName;
    @Bind(R.id.company_name)
    EditText mCompanyName;

    /**
     * Both pickers are built once in initViews and only shown again on later clicks, so their
     * lists are fixed when the screen is created.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView addressPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView experiencePicker;
    private PersonalInfoPresenter presenter;

    /**
     * Returns "" for both null and empty input, so the string location and industry fields sent on
     * save are never null.
     */
    private String emptyIfNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }


    /**
     * The watcher is added in onCreate before presenter.loadInfo is called, so the setText on the
     * brief in showInfo also updates the counter.
     */
    private void initBriefCounter() {
        mEtBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is for display only and nothing here enforces it. A 25-character brief
                // shows "25/80".
                mInputLength.setText(s.length() + "/80");
            }
        });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.personal_home_page));

        initAddressPicker();
        initExperiencePicker();
    }

    /**
     * Builds a one-level picker over experienceOptions. The row chosen goes into the cached
     * profile bean and is read from there on save.
     */
    private void initExperiencePicker() {
        experiencePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                mExperience.setText(experienceOptions[options1]);

                // This edits the bean that showInfo put in the cache, so the choice only reaches
                // the server when the save button builds its parameters.
                PersonalInfoResponse.DataBean dataBean = AppDataCache.getInstance().getPersonalInfo();
                dataBean.setExperienceYearsEnumValue(experienceOptions[options1]);
                dataBean.setExperienceYearsEnum(options1);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {

                // The custom layout supplies its own title, cancel and confirm views, so the
                // picker's buttons are wired here by hand.
                TextView textView = v.findViewById(R.id.tv_title);
                textView.setText(R.string.select_work_experience);

                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        experiencePicker.dismiss();
                    }
                });

                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData makes the picker call the select listener above with the
                        // current row, so the choice is applied before the dialog closes.
                        experiencePicker.returnData();
                        experiencePicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        experiencePicker.setPicker(Arrays.asList(experienceOptions));
    }

    /**
     * Builds three aligned lists for a province, city and area picker from the application's
     * region data. provinces[i] matches cities[i] and areas[i], and cities[i][j] matches
     * areas[i][j]. A null province, or one with a null city list, is skipped completely. A null
     * city, or one with a null area list, is skipped inside its province. A province whose cities
     * are all skipped stays in the list with an empty city list. For example, cities A (areas
     * null) and B (areas [x, y]) give cityItems [B] and areaList [[x, y]].
     */
    private void initAddressPicker() {

        Region region = BaseApplication.getInstance().getRegion();
        final List<Region.Province> provinces = new ArrayList<>();
        final List<List<Region.City>> cities = new ArrayList<>();
        final List<List<List<Region.Area>>> areas = new ArrayList<>();

        // If the region data is missing, all three lists stay empty and the picker has nothing to
        // show.
        if (region != null) {
            List<Region.Province> provinceList = region.getData();
            if (provinceList != null) {
                for (int i = 0; i < provinceList.size(); i++) {
                    Region.Province province = provinceList.get(i);
                    if (province == null) continue;

                    List<Region.City> cityList = province.getCitys();
                    if (cityList == null) continue;

                    provinces.add(province);

                    List<Region.City> cityItems = new ArrayList<>();
                    List<List<Region.Area>> areaList = new ArrayList<>();

                    for (int j = 0; j < cityList.size(); j++) {
                        Region.City city = cityList.get(j);
                        if (city == null) continue;

                        List<Region.Area> area = city.getAreas();
                        if (area == null) continue;

                        cityItems.add(city);
                        areaList.add(area);
                    }
                    cities.add(cityItems);
                    areas.add(areaList);
                }
            }
        }
        // The picker returns positions in the three aligned lists. The same positions index
        // provinces, cities and areas, so the lists must stay in step.
        addressPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String text = provinces.get(options1).getPickerViewText()
                        + cities.get(options1).get(option2).getPickerViewText()
                        + areas.get(options1).get(option2).get(options3).getPickerViewText();

                mWorkSpace.setText(text);

                // Both the display names and the ids of all three levels are written to the cached
                // bean, because save sends all six.
                PersonalInfoResponse.DataBean dataBean = AppDataCache.getInstance().getPersonalInfo();
                dataBean.setProvinceValue(provinces.get(options1).getPickerViewText());
                dataBean.setProvinceId(provinces.get(options1).getPid());
                dataBean.setCityValue(cities.get(options1).get(option2).getPickerViewText());
                dataBean.setCityId(cities.get(options1).get(option2).getCid());
                dataBean.setRegionValue(areas.get(options1).get(option2).get(options3).getPickerViewText());
                dataBean.setRegionId(areas.get(options1).get(option2).get(options3).getId());

            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView textView = v.findViewById(R.id.tv_title);
                textView.setText(R.string.select_address);

                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addressPicker.dismiss();
                    }
                });

                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressPicker.returnData();
                        addressPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();


        // The lists passed here are the same ones the listener above reads from by index.
        addressPicker.setPicker(provinces, cities, areas);
    }

    /**
     * Stores the bean in the cache first, so the pickers, the industry result and save all work on
     * this same object.
     */
    @Override
    public void showInfo(PersonalInfoResponse.DataBean data) {

        AppDataCache.getInstance().setPersonalInfo(data);

        mNickName.setText(data.getNickName());
        // Joins the three loaded location names with TextHelper.joinWithDash for display.
        mWorkSpace.setText(TextHelper.joinWithDash(data.getProvinceValue(),
                data.getCityValue(), data.getRegionValue()));
        mCompanyName.setText(data.getCompanyName());
        mIndustry.setText(data.getProfessional());
        mExperience.setText(data.getExperienceYearsEnumValue());
        mEtBrief.setText(data.getBrief());
    }

    @Override
    public void showMessage(String msg) {
        // An empty or null message from the presenter becomes the default "保存失败" text.
        if (TextUtils.isEmpty(msg)) {
            msg = "保存失败";
        }
        ToastUtils.show(msg);
    }

    /**
     * Clears the cached industry list, then posts a QuizState with profileSaved set to true on the
     * default EventBus. It then returns RESULT_OK to the caller and closes the screen.
     */
    @Override
    public void onSaveSuccess() {
        ToastUtils.show("保存成功");
        AppDataCache.getInstance().getIndustries().clear();

        QuizState quizState = new QuizState();
        quizState.setProfileSaved(true);
        EventBus.getDefault().post(quizState);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the MajorSelectActivity launch in onViewClicked. Any other
        // request code or result code is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The selected industries are read from AppDataCache rather than from the result
            // Intent.
            List<Industry> industries = AppDataCache.getInstance().getIndustries();
            StringBuilder sb = new StringBuilder();
            // Names are joined with commas and no trailing comma: ["A", "B"] gives "A,B", and an
            // empty list gives "".
            for (int i = 0; i < industries.size(); i++) {
                Industry industry = industries.get(i);
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(industry.getName());
            }
            mIndustry.setText(sb.toString());
            // The joined string becomes the bean's professional value, which save sends as
            // "professional".
            AppDataCache.getInstance().getPersonalInfo().setProfessional(sb.toString());
        }
    }

    /**
     * The views are bound before the presenter is created and before initViews, because both
     * pickers and the counter use the bound fields. loadInfo comes last so the form is fully set
     * up before data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        presenter = new PersonalInfoPresenter(this);

        initViews();
        initBriefCounter();
        presenter.loadInfo();
    }

    /**
     * Handles the five views wired to it; the switch on view id picks the action.
     */
    @OnClick({R.id.iv_back, R.id.work_space_container, R.id.industry_container,
            R.id.experience_container, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.work_space_container:
                addressPicker.show();
                break;
            case R.id.industry_container:
                startActivityForResult(new Intent(this, MajorSelectActivity.class), 1);
                break;
            case R.id.experience_container:
                experiencePicker.show();
                break;
            case R.id.save:

                // The nickname is trimmed, so input made only of spaces counts as empty and stops
                // the save with a warning and no request.
                String nickName = mNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showWarning("昵称不能为空");
                    break;
                }
                // Location, experience and industry come from the cached bean that the pickers and
                // the industry result update. The nickname, company name and brief are taken from
                // the text fields at this moment.
                PersonalInfoResponse.DataBean dataBean = AppDataCache.getInstance().getPersonalInfo();
                // The map is given an initial capacity of 11 for the 11 keys put below.
                Map<String, Object> params = new HashMap<>(11);
                params.put("nickName", nickName);
                params.put("provinceValue", emptyIfNull(dataBean.getProvinceValue()));
                params.put("provinceId", emptyIfNull(dataBean.getProvinceId()));
                params.put("cityValue", emptyIfNull(dataBean.getCityValue()));
                params.put("cityId", emptyIfNull(dataBean.getCityId()));
                params.put("regionValue", emptyIfNull(dataBean.getRegionValue()));
                params.put("regionId", emptyIfNull(dataBean.getRegionId()));
                params.put("companyName", mCompanyName.getText().toString().trim());
                // experienceYearsEnum is put as the bean returns it, without emptyIfNull.
                params.put("experienceYearsEnum", dataBean.getExperienceYearsEnum());
                params.put("professional", emptyIfNull(dataBean.getProfessional()));
                params.put("brief", mEtBrief.getText().toString().trim());
                presenter.saveInfo(params);
                break;
        }
    }
}
