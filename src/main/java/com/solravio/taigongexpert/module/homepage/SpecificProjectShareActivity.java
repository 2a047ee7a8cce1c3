/*
 * Runs the form screen where a user enters a project's details before adding contacts for it.
 * onCreate takes the shared project bean from AppDataCache and attaches a new detail object to it.
 * It then builds the option and date pickers and wires each selectable field to its picker; picker
 * selections write straight into the bean or the detail object. Pressing add-contact first
 * validates the form locally, then asks the server whether the project name contains sensitive
 * words. Only on a clean answer does it copy the text fields into the bean and open
 * ProjectContactActivity, and when that screen returns RESULT_OK this screen closes too.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.entity.SensitiveWordResponse;
import com.solravio.taigongexpert.entity.SpecificProjectBean;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.widget.EditTextWithTitle;
import com.solravio.taigongexpert.widget.TextViewWithSelect;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The select fields report taps through onValueClick, which receives the picker registered for the
 * tapped field.
 */
public class SpecificProjectShareActivity extends StatusBarLightActivity implements TextViewWithSelect
        .OnValueClickCallback {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.project_name)
    EditText mProjectName;
    @Bind(R.id.project_address)
    TextViewWithSelect mProjectAddress;
    @Bind(R.id.project_category)
    TextViewWithSelect mProjectCategory;
    @Bind(R.id.project_phase)
    TextViewWithSelect mProjectPhase;
    @Bind(R.id.construction_property)
    TextViewWithSelect mConstructionProperty;
    @Bind(R.id.optional_img)
    ImageView mOptionalImg;
    @Bind(R.id.optional_item)
    LinearLayout mOptionalItem;
    @Bind(R.id.detail_address)
    EditTextWithTitle mDetailAddress;
    @Bind(R.id.investment_total)
    EditTextWithTitle mInvestmentTotal;
    @Bind(R.id.building_area)
    EditTextWithTitle mBuildingArea;
    @Bind(R.id.occupation_area)
    EditTextWithTitle mOccupationArea;
    @Bind(R.id.project_structure)
    EditTextWithTitle mProjectStructure;
    @Bind(R.id.fitment_situation)
    EditTextWithTitle mFitmentSituation;
    @Bind(R.id.bid_day)
    TextViewWithSelect mBidDay;
    @Bind(R.id.start_working_day)
    TextViewWithSelect mStartWorkingDay;
    @Bind(R.id.plan_complete_day)
    TextViewWithSelect mPlanCompleteDay;
    @Bind(R.id.project_overview)
    EditText mProjectOverview;
    @Bind(R.id.project_equipment)
    EditText mProjectEquipment;
    @Bind(R.id.optional_container)
    LinearLayout mOptionalContainer;
    @Bind(R.id.project_name_length)
    TextView mProjectNameLength;

    /**
     * The four option pickers and three date pickers are created once in initViews and handed to
     * their fields in bindListeners; each picker's own confirm and cancel buttons read these
     * fields at click time.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView projectCategoryPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView constructionPropertyPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView projectPhasePicker;
    private com.bigkoo.pickerview.view.OptionsPickerView addressPicker;
    private TimePickerView bidDayPicker;
    private TimePickerView startWorkingDayPicker;
    private TimePickerView planCompleteDayPicker;
    /**
     * projectBean is the instance held by AppDataCache, so every write here changes that cached
     * object; nothing is put into the Intent that opens the contact screen.
     */
    private SpecificProjectBean projectBean;
    /**
     * shareProjectDetail is created fresh in each onCreate and attached to projectBean, so picker
     * choices and saved text fields all land in the bean's detail object.
     */
    private SpecificProjectBean.ShareProjectDetailDto shareProjectDetail;
    /**
     * optionalExpanded tracks whether mOptionalContainer is shown; it starts false, and
     * onViewClicked flips it on each header tap.
     */
    private boolean optionalExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_project_share);
        ButterKnife.bind(this);

        projectBean = AppDataCache.getInstance().getSpecificProject();
        shareProjectDetail = new SpecificProjectBean.ShareProjectDetailDto();
        // The new detail is attached before any picker exists, which replaces whatever detail the
        // cached bean held, so the category, phase and construction choices the pickers write
        // always go to this screen's object.
        projectBean.setShareProjectDetailDto(shareProjectDetail);

        // initViews must run before bindListeners: the pickers are built there, and bindListeners
        // passes the picker fields as they are at that moment, so reversing the order would
        // register null pickers.
        initViews();
        bindListeners();
    }

    private void initPlanCompleteDayPicker() {
        // The wheels show year, month and day only; a confirmed date is formatted as yyyy-MM-dd
        // and shown in the plan-complete field, where validateForm and saveFormAndOpenContacts
        // read it back as text.
        planCompleteDayPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String dateStr = formatDate(date);
                mPlanCompleteDay.setTextValue(dateStr);
            }
        }).setLayoutRes(R.layout.custom_time_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View view) {
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string
                        .the_plan_of_completing_day);
                // Cancel only dismisses, so the select listener is not called and the field keeps
                // its previous text.
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        planCompleteDayPicker.dismiss();
                    }
                });
                // returnData hands the current wheel selection to the select listener above, which
                // fills the field; dismiss then closes the dialog.
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        planCompleteDayPicker.returnData();
                        planCompleteDayPicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", null, null,
                null).isCenterLabel(false).isDialog(true).build();
    }

    @OnClick({R.id.iv_back, R.id.add_contact, R.id.optional_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_contact:
                // The name check is asynchronous: the loading dialog shown here is closed by
                // onComplete or onError in validateProjectName, and saving plus navigation happen
                // only from its onNext.
                if (validateForm()) {
                    showLoading();
                    String projectName = mProjectName.getText().toString().trim();
                    validateProjectName(projectName);
                }
                break;
            case R.id.optional_item:
                // The icon is chosen from the state before the toggle: going from collapsed to
                // expanded sets big_arrow_down, and going from expanded to collapsed sets
                // big_arrow_up.
                setArrowIcon(optionalExpanded, mOptionalImg);
                optionalExpanded = !optionalExpanded;
                mOptionalContainer.setVisibility(optionalExpanded ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private void saveFormAndOpenContacts() {
        String projectName = mProjectName.getText().toString().trim();
        // Title and content both receive the same trimmed name.
        projectBean.setTitle(projectName);
        projectBean.setContent(projectName);

        // Optional values are copied only when non-empty, so an empty input leaves the matching
        // property of the bean or detail as it already was.
        String address = mDetailAddress.getEditValue();
        if (!TextUtils.isEmpty(address)) {
            projectBean.setAddress(address);
        }

        String investmentTotal = mInvestmentTotal.getEditValue();
        if (!TextUtils.isEmpty(investmentTotal)) {
            shareProjectDetail.setTotalInvestment(investmentTotal);
        }

        String buildingArea = mBuildingArea.getEditValue();
        if (!TextUtils.isEmpty(buildingArea)) {
            shareProjectDetail.setBuildingArea(buildingArea);
        }

        String occupationArea = mOccupationArea.getEditValue();
        if (!TextUtils.isEmpty(occupationArea)) {
            shareProjectDetail.setFloorArea(occupationArea);
        }

        String projectStructure = mProjectStructure.getEditValue();
        if (!TextUtils.isEmpty(projectStructure)) {
            shareProjectDetail.setStructure(projectStructure);
        }

        String fitmentSituation = mFitmentSituation.getEditValue();
        if (!TextUtils.isEmpty(fitmentSituation)) {
            shareProjectDetail.setDecorateState(fitmentSituation);
        }

        // Date fields hold yyyy-MM-dd text from formatDate, which is passed on unchanged as the
        // bid, start and completion dates.
        String bidDay = mBidDay.getTextValueStr();
        if (!TextUtils.isEmpty(bidDay)) {
            shareProjectDetail.setBidDate(bidDay);
        }

        String startWorkingDay = mStartWorkingDay.getTextValueStr();
        if (!TextUtils.isEmpty(startWorkingDay)) {
            shareProjectDetail.setProjectStartDate(startWorkingDay);
        }

        String planCompleteDay = mPlanCompleteDay.getTextValueStr();
        if (!TextUtils.isEmpty(planCompleteDay)) {
            shareProjectDetail.setCompleteDate(planCompleteDay);
        }

        String projectOverview = mProjectOverview.getText().toString().trim();
        if (!TextUtils.isEmpty(projectOverview)) {
            shareProjectDetail.setSummary(projectOverview);
        }

        String projectEquipment = mProjectEquipment.getText().toString().trim();
        if (!TextUtils.isEmpty(projectEquipment)) {
            shareProjectDetail.setProjectMaterial(projectEquipment);
        }

        // The whole bean, detail included, is serialized with Gson only for this debug log line.
        Log.d("SpecificProjectShareAct", "onViewClicked() called with: 添加联系人前的数据" +
                " = [" + new Gson().toJson(projectBean) + "]");
        Intent intent = new Intent(SpecificProjectShareActivity.this, ProjectContactActivity
                .class);
        // Request code 1 is the value onActivityResult checks before closing this screen after the
        // contact step.
        startActivityForResult(intent, 1);
    }

    /**
     * 校验项目名称是否合规
     *
     * @param projectName 项目名称
     */
    public void validateProjectName(String projectName) {
        // The request runs on the schedulers from RxSchedulers.applySchedulers, and its Disposable
        // is registered with DisposableManager under this activity.
        TaiGongApi.checkSensitiveWord(projectName)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<SensitiveWordResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable(SpecificProjectShareActivity.this, d);
                    }

                    @Override
                    public void onNext(SensitiveWordResponse response) {
                        // isData() true means the name was flagged, so a toast is shown and the
                        // form stays; false proceeds to saving. A null response does neither,
                        // leaving the user on the form once onComplete closes the loading dialog.
                        if (response != null) {
                            if (!response.isData()) {
                                saveFormAndOpenContacts();
                            } else {
                                ToastUtils.showToast("项目名称不符合规范");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog must be closed here as well, because an RxJava
                        // Observer receives either onError or onComplete, never both.
                        new NetworkErrorHandler(e, SpecificProjectShareActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing one toast and
     * returning false; only when all of them pass are the two optional dates compared.
     */
    private boolean validateForm() {
        String projectName = mProjectName.getText().toString().trim();
        if (TextUtils.isEmpty(projectName)) {
            ToastUtils.showToast("请填写项目名称");
        } else if (projectName.length() < 10) {
            ToastUtils.showToast("项目名称最少为10个字");
        } else if (TextUtils.isEmpty(mProjectAddress.getTextValueStr())) {
            ToastUtils.showToast("请选择项目所在地");
        } else if (TextUtils.isEmpty(mProjectCategory.getTextValueStr())) {
            ToastUtils.showToast("请选择项目类别");
        } else if (TextUtils.isEmpty(mProjectPhase.getTextValueStr())) {
            ToastUtils.showToast("请选择项目阶段");
        } else if (TextUtils.isEmpty(mConstructionProperty.getTextValueStr())) {
            ToastUtils.showToast("请选择建设性质");
        } else {
            String startWorkingDay = mStartWorkingDay.getTextValueStr();
            String planCompleteDay = mPlanCompleteDay.getTextValueStr();
            // Dates are compared only when both are filled; if either is empty, the check is
            // skipped.
            if (!TextUtils.isEmpty(startWorkingDay) && !TextUtils.isEmpty(planCompleteDay)) {
                // Both strings come from formatDate as zero-padded yyyy-MM-dd, so String.compareTo
                // orders them the same way the calendar does, and the first differing digit
                // decides. Equal dates give 0 and pass; only a start day later than the completion
                // day gives a positive result and blocks the form.
                int result = startWorkingDay.compareTo(planCompleteDay);
                if (result > 0) {
                    ToastUtils.showToast("竣工日期应晚于开工日期");
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private String formatDate(Date date) {
        // A new formatter per call means none is shared, since SimpleDateFormat is not
        // thread-safe; the fixed pattern is what lets validateForm compare dates as plain strings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * show selects the up arrow and false selects the down arrow; a null image view is ignored.
     */
    private void setArrowIcon(boolean show, ImageView imageView) {
        if (imageView != null) {
            int imgRes = show ? R.mipmap.big_arrow_up : R.mipmap.big_arrow_down;
            imageView.setImageResource(imgRes);
        }
    }

    private void bindListeners() {
        // Each field gets this activity as its callback plus its own picker, and onValueClick then
        // shows whichever picker it is handed.
        mProjectCategory.setOnValueClickListener(this, projectCategoryPicker);
        mConstructionProperty.setOnValueClickListener(this, constructionPropertyPicker);
        mProjectPhase.setOnValueClickListener(this, projectPhasePicker);
        mProjectAddress.setOnValueClickListener(this, addressPicker);
        mBidDay.setOnValueClickListener(this, bidDayPicker);
        mStartWorkingDay.setOnValueClickListener(this, startWorkingDayPicker);
        mPlanCompleteDay.setOnValueClickListener(this, planCompleteDayPicker);
        mProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 80, so 12 characters display as 12/80;
                // this listener itself does not limit input.
                mProjectNameLength.setText(s.length() + "/80");
            }
        });
        mProjectName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the name field can scroll its own text (View.canScrollVertically treats -1
                // as upward and 0 like a downward check), the parent is told not to intercept
                // touches, so a drag scrolls the field instead of the page. That request is
                // released on ACTION_UP.
                if (v.canScrollVertically(-1) || v.canScrollVertically(0)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the EditText still process the touch for cursor placement
                // and scrolling.
                return false;
            }
        });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("编辑项目详情");
        // The investment field and both area fields accept digits with a decimal point.
        mInvestmentTotal.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mBuildingArea.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mOccupationArea.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        initAddressPicker();
        initCategoryPicker();
        initPhasePicker();
        initConstructionPicker();
        initBidDayPicker();
        initStartWorkingDayPicker();
        initPlanCompleteDayPicker();
    }

    private void initAddressPicker() {
        // If region or its data is null, all three lists stay empty and the picker has nothing to
        // offer.
        final Region region = BaseApplication.getInstance().getRegion();

        final List<Region.Province> provinces = new ArrayList<>();
        final List<List<Region.City>> cityLists = new ArrayList<>();
        final List<List<List<Region.Area>>> areaLists = new ArrayList<>();
        if (region != null) {
            List<Region.Province> data = region.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    Region.Province p = data.get(i);
                    if (p != null && p.getCitys() != null) {
                        // Only cities with an area list are offered, and only provinces with such
                        // a city, so the three lists stay aligned.
                        List<Region.City> cities = new ArrayList<>();
                        List<List<Region.Area>> areas = new ArrayList<>();
                        for (int j = 0; j < p.getCitys().size(); j++) {
                            Region.City city = p.getCitys().get(j);
                            if (city != null && city.getAreas() != null) {
                                cities.add(city);
                                areas.add(city.getAreas());
                            }
                        }

                        // A province whose cities all lack areas is dropped entirely, which keeps
                        // index i of provinces matched to index i of cityLists and areaLists.
                        if (!cities.isEmpty()) {
                            provinces.add(p);
                            cityLists.add(cities);
                            areaLists.add(areas);
                        }
                    }
                }
            }
        }

        addressPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three options index the aligned lists. For example, picking the second
                // province, its first city and its third area reads provinces[1], cityLists[1][0]
                // and areaLists[1][0][2].
                String province = provinces.get(options1).getPickerViewText();
                String city = cityLists.get(options1).get(options2).getPickerViewText();
                String area = areaLists.get(options1).get(options2).get(options3).getPickerViewText();
                // The display text joins the three names without a separator, while the bean
                // receives each level's key and name separately.
                mProjectAddress.setTextValue(province + city + area);
                projectBean.setProvinceKey(provinces.get(options1).getPid());
                projectBean.setProvinceValue(province);
                projectBean.setCityKey(cityLists.get(options1).get(options2).getCid());
                projectBean.setCityValue(city);
                projectBean.setRegionKey(areaLists.get(options1).get(options2).get(options3).getId());
                projectBean.setRegionValue(area);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.select_address);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        addressPicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        addressPicker.returnData();
                        addressPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();

        // Passing three lists links the wheels: the city wheel shows cityLists at the chosen
        // province index, and the area wheel shows the matching inner list.
        addressPicker.setPicker(provinces, cityLists, areaLists);
    }

    private void initCategoryPicker() {
        final List<String> categoryItems = Arrays.asList(getResources()
                                                                 .getStringArray(R.array
                                                                         .item_category));
        projectCategoryPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = categoryItems.get(options1);
                mProjectCategory.setTextValue(value);
                // The category is stored as its text, unlike phase and construction property,
                // which store an index.
                shareProjectDetail.setProjectType(value);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.item_category);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        projectCategoryPicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        projectCategoryPicker.returnData();
                        projectCategoryPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        projectCategoryPicker.setPicker(categoryItems);
    }

    private void initPhasePicker() {
        final List<String> projectPhase1Items = Arrays.asList(getResources()
                                                                      .getStringArray(R.array
                                                                              .project_phase_1));
        final List<String> projectPhase2Items = Arrays.asList(getResources()
                                                                      .getStringArray(R.array
                                                                              .project_phase_2));
        // The two phase arrays are merged into one wheel with indices running on across both; if
        // project_phase_1 held 3 items, the first item of project_phase_2 would have index 3.
        final List<String> phaseItems = new ArrayList<>();
        phaseItems.addAll(projectPhase1Items);
        phaseItems.addAll(projectPhase2Items);

        projectPhasePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = phaseItems.get(options1);
                mProjectPhase.setTextValue(value);
                // The stored phase is the index in the merged list, so reordering or resizing
                // either array changes which number each phase maps to.
                shareProjectDetail.setProjectPhase(options1);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.project_phase);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        projectPhasePicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        projectPhasePicker.returnData();
                        projectPhasePicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();

        projectPhasePicker.setPicker(phaseItems);
    }

    private void initConstructionPicker() {
        final List<String> constructionItems = Arrays.asList(getResources()
                                                                     .getStringArray(R.array
                                                                             .construction_property));
        constructionPropertyPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = constructionItems.get(options1);
                mConstructionProperty.setTextValue(value);
                // Construction property is stored as its position in the construction_property
                // array.
                shareProjectDetail.setConstructNatureEnum(options1);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.construction_property);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        constructionPropertyPicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        constructionPropertyPicker.returnData();
                        constructionPropertyPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        constructionPropertyPicker.setPicker(constructionItems);
    }

    private void initBidDayPicker() {
        // Builds the same year-month-day wheel as the plan-complete picker, but writes the
        // confirmed yyyy-MM-dd text into the bid day field.
        bidDayPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String dateStr = formatDate(date);
                mBidDay.setTextValue(dateStr);
            }
        }).setLayoutRes(R.layout.custom_time_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View view) {
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.start_working);
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        bidDayPicker.dismiss();
                    }
                });
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        bidDayPicker.returnData();
                        bidDayPicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", null, null,
                null).isCenterLabel(false).isDialog(true).build();
    }

    private void initStartWorkingDayPicker() {
        startWorkingDayPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String dateStr = formatDate(date);
                mStartWorkingDay.setTextValue(dateStr);
            }
        }).setLayoutRes(R.layout.custom_time_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View view) {
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.start_working);
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        startWorkingDayPicker.dismiss();
                    }
                });
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        startWorkingDayPicker.returnData();
                        startWorkingDayPicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", null, null,
                null).isCenterLabel(false).isDialog(true).build();
    }

    @Override
    public void onValueClick(View view, com.bigkoo.pickerview.view.BasePickerView pickerView) {
        // Every select field registered in bindListeners ends here; the picker passed in is the
        // one given to that field, so no lookup by view is needed.
        pickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request code 1 closes the form; any other result leaves the
        // entered values in place for another attempt.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                finish();
            }
        }
    }
}
