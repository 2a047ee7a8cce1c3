/*
 * An edit screen for the ProjectCreateBean record obtained from BaseApplication. onCreate fetches
 * the bean, and populateViews fills the form from it, shows or hides field groups by
 * targetTypeEnum and changeType, and builds one picker per selectable field; bindPickerListeners
 * then hands those pickers to their rows. Picker confirmations write straight into the bean, while
 * typed fields are copied into it only when the next button passes validation. The next and upload
 * buttons open further screens for a result, and RESULT_OK from either request closes this screen
 * too. Picker construction must precede bindPickerListeners, since it reads picker fields that
 * stay null until built.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ProjectCreateBean;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.EditTextWithTitle;
import com.solravio.taigongexpert.widget.TextViewWithSelect;
import com.solravio.taigongexpert.widget.ProjectTypeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnValueClickCallback so that each selectable row, once given this activity and a
 * picker in bindPickerListeners, calls back into onValueClick with that picker.
 */
public class ProjectEditDetailActivity extends StatusBarLightActivity implements TextViewWithSelect.OnValueClickCallback {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_project_address)
    TextViewWithSelect mTvProjectAddress;
    @Bind(R.id.etw_detail_address)
    EditTextWithTitle mEtwDetailAddress;
    @Bind(R.id.etw_company_name)
    EditTextWithTitle mEtwCompanyName;
    @Bind(R.id.tv_company_type)
    TextViewWithSelect mTvCompanyType;
    @Bind(R.id.tv_item_category)
    TextViewWithSelect mTvItemCategory;
    @Bind(R.id.tv_construction_property)
    TextViewWithSelect mTvConstructionProperty;
    @Bind(R.id.tv_project_category)
    TextViewWithSelect mTvProjectCategory;
    @Bind(R.id.tv_project_phase)
    TextViewWithSelect mTvProjectPhase;
    @Bind(R.id.etw_investment_total)
    EditTextWithTitle mEtwInvestmentTotal;
    @Bind(R.id.etw_building_area)
    EditTextWithTitle mEtwBuildingArea;
    @Bind(R.id.etw_occupation_area)
    EditTextWithTitle mEtwOccupationArea;
    @Bind(R.id.etw_project_structure)
    EditTextWithTitle mEtwProjectStructure;
    @Bind(R.id.etw_fitment_situation)
    EditTextWithTitle mEtwFitmentSituation;
    @Bind(R.id.etw_contract_amount)
    EditTextWithTitle mEtwContractAmount;
    @Bind(R.id.etw_first_party)
    EditTextWithTitle mEtwFirstParty;
    @Bind(R.id.etw_second_party)
    EditTextWithTitle mEtwSecondParty;
    @Bind(R.id.tv_bid_day)
    TextViewWithSelect mTvBidDay;
    @Bind(R.id.tv_start_working_day)
    TextViewWithSelect mTvStartWorkingDay;
    @Bind(R.id.tv_plan_complete_day)
    TextViewWithSelect mTvPlanCompleteDay;
    @Bind(R.id.et_project_overview)
    EditText mEtProjectOverview;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.tv_project_parent_name)
    TextView mTvProjectParentName;
    @Bind(R.id.tv_upload_certification)
    TextView mTvUploadCertification;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.tv_publish)
    TextView mTvPublish;
    @Bind(R.id.container)
    LinearLayout mContainer;
    /**
     * Bound to the id tv_child_parent_name; the field and id names differ, and the binder uses the
     * same pairing.
     */
    @Bind(R.id.tv_child_parent_name)
    TextView mTvChildProjectName;

    /**
     * Each picker is built in populateViews and handed to its row in bindPickerListeners; all stay
     * null until then.
     */
    private TimePickerView planCompleteDayPicker;
    private TimePickerView startWorkingDayPicker;
    private TimePickerView bidDayPicker;
    private OptionsPickerView itemCategoryPicker;
    private OptionsPickerView companyTypePicker;
    private OptionsPickerView constructionPropertyPicker;
    private OptionsPickerView phasePicker;
    private OptionsPickerView addressPicker;

    /**
     * The record being edited, taken from BaseApplication in onCreate. Pickers write into it the
     * moment a choice is confirmed, while typed fields reach it only when next passes validation.
     */
    private ProjectCreateBean projectBean;
    /**
     * Created in populateViews; bindPickerListeners sets its listener, so it must exist before
     * that call.
     */
    private ProjectTypeDialog projectTypeDialog;

    /**
     * Receives taps from the back, next, upload, save and publish views through the binder and
     * branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_upload_certification, R.id.tv_save, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes without copying typed fields into the bean; picker choices already
                // written to it stay there.
                finish();
                break;
            case R.id.tv_next: {
                // Required-field checks run in on-screen order and stop at the first empty one
                // with a toast, so each tap shows one message. The item category check applies
                // only when targetTypeEnum is 1, the case where showProjectFields makes that row
                // visible.
                if (TextUtils.isEmpty(mTvProjectAddress.getTextValueStr())) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u9879\u76ee\u6240\u5728\u5730");
                    return;
                }
                if (TextUtils.isEmpty(mEtwCompanyName.getEditValue())) {
                    ToastUtils.show("\u8bf7\u586b\u5199\u5355\u4f4d\u540d\u79f0");
                    return;
                }
                if (TextUtils.isEmpty(mTvCompanyType.getTextValueStr())) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u5355\u4f4d\u7c7b\u578b");
                    return;
                }
                if (projectBean.targetTypeEnum == 1 && TextUtils.isEmpty(mTvItemCategory.getTextValueStr())) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u9879\u76ee\u7c7b\u522b");
                    return;
                }
                if (TextUtils.isEmpty(mTvProjectPhase.getTextValueStr())) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u9879\u76ee\u9636\u6bb5");
                    return;
                }

                // Typed values are copied into the bean only here, after validation. Empty text
                // becomes null through emptyToNull, and the two amount fields go through
                // parseDoubleOrNull, so "250.5" is stored as 250.5 while "" or "abc" is stored as
                // null.
                projectBean.address = emptyToNull(mEtwDetailAddress.getEditValue());
                projectBean.ownerUnit = emptyToNull(mEtwCompanyName.getEditValue());
                projectBean.totalInvestment = parseDoubleOrNull(mEtwInvestmentTotal.getEditValue());
                projectBean.floorArea = emptyToNull(mEtwOccupationArea.getEditValue());
                projectBean.structure = emptyToNull(mEtwProjectStructure.getEditValue());
                projectBean.buildingArea = emptyToNull(mEtwBuildingArea.getEditValue());
                projectBean.decorateState = emptyToNull(mEtwFitmentSituation.getEditValue());
                projectBean.contractAmount = parseDoubleOrNull(mEtwContractAmount.getEditValue());
                projectBean.partAName = emptyToNull(mEtwFirstParty.getEditValue());
                projectBean.partBName = emptyToNull(mEtwSecondParty.getEditValue());
                // Only the overview text is trimmed before the empty check; a value of spaces
                // alone becomes null here, but the other fields would keep it as-is.
                projectBean.summary = emptyToNull(mEtProjectOverview.getText().toString().trim());
                // Logs the whole bean through its toString after all the copies, so the line
                // reflects every value just written.
                Log.d("ProjectEditDetail", "onViewClicked() called with: mCreateBean.toString = [" + projectBean.toString() + "]");

                // Request code 3 must match the check in onActivityResult, which closes this
                // screen when the contact screen returns RESULT_OK.
                Intent addContactIntent = new Intent(this, AddContactCompanyActivity.class);
                startActivityForResult(addContactIntent, 3);
            }
            break;
            case R.id.tv_upload_certification: {
                // Request code 4 is the upload screen's counterpart; RESULT_OK from it also closes
                // this screen.
                Intent uploadCredentialIntent = new Intent(this, UploadProjectCredentialActivity.class);
                startActivityForResult(uploadCredentialIntent, 4);
            }
            break;
        }
    }

    /**
     * Builds the date-only picker for the planned completion day. The wheels open on the stored
     * completeDate, or on today when it is empty or unparseable. A confirmed choice is formatted
     * as yyyy-MM-dd and written to both the row and projectBean.completeDate.
     */
    private void initPlanCompleteDayPicker() {
        planCompleteDayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String completeTime = formatDate(date);
                mTvPlanCompleteDay.setTextValue(completeTime);
                projectBean.completeDate = completeTime;
            }
        }).setDate(parseDateToCalendar(projectBean.completeDate))
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvTitle.setText(R.string.the_plan_of_completing_day);
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                planCompleteDayPicker.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                planCompleteDayPicker.returnData();
                                planCompleteDayPicker.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("\u5e74", "\u6708", "\u65e5", null, null, null)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // Shows the stored date in the row right away, without waiting for the user to open the
        // picker.
        if (!TextUtils.isEmpty(projectBean.completeDate)) {
            mTvPlanCompleteDay.setTextValue(projectBean.completeDate);
        }
    }

    /**
     * Same construction as initPlanCompleteDayPicker, but bound to projectStartDate and titled
     * with the start-working string; the phase picker later retitles and enables this row.
     */
    private void initStartWorkingDayPicker() {
        startWorkingDayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String startWorkingTime = formatDate(date);
                mTvStartWorkingDay.setTextValue(startWorkingTime);
                projectBean.projectStartDate = startWorkingTime;
            }
        }).setDate(parseDateToCalendar(projectBean.projectStartDate))
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvTitle.setText(R.string.start_working);
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startWorkingDayPicker.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startWorkingDayPicker.returnData();
                                startWorkingDayPicker.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("\u5e74", "\u6708", "\u65e5", null, null, null)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        if (!TextUtils.isEmpty(projectBean.projectStartDate)) {
            mTvStartWorkingDay.setTextValue(projectBean.projectStartDate);
        }
    }

    /**
     * Same construction again for the bid day, stored in winBiddingDate; showContractFields and
     * setContractFieldsVisible are what make this row visible.
     */
    private void initBidDayPicker() {
        bidDayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String bidDay = formatDate(date);
                mTvBidDay.setTextValue(bidDay);
                projectBean.winBiddingDate = bidDay;
            }
        }).setDate(parseDateToCalendar(projectBean.winBiddingDate))
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvTitle.setText(R.string.bid_day);
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bidDayPicker.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bidDayPicker.returnData();
                                bidDayPicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("\u5e74", "\u6708", "\u65e5", null, null, null)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        if (!TextUtils.isEmpty(projectBean.winBiddingDate)) {
            mTvBidDay.setTextValue(projectBean.winBiddingDate);
        }
    }

    /**
     * Yields zero-padded year-month-day text, the same pattern parseDateToCalendar reads back, so
     * a stored date can reopen the picker on that day; month 3 becomes "03", not "3".
     */
    private String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * Field layout for targetTypeEnum 2. The project-category row replaces item category,
     * investment and the four building fields are hidden, and contract amount, both parties and
     * bid day are shown. The start and plan-complete date rows are left to the phase picker.
     */
    private void showContractFields() {
        mTvItemCategory.setVisibility(View.GONE);
        mTvProjectCategory.setVisibility(View.VISIBLE);
        mEtwInvestmentTotal.setVisibility(View.GONE);

        mEtwBuildingArea.setVisibility(View.GONE);
        mEtwOccupationArea.setVisibility(View.GONE);
        mEtwProjectStructure.setVisibility(View.GONE);
        mEtwFitmentSituation.setVisibility(View.GONE);

        mEtwContractAmount.setVisibility(View.VISIBLE);
        mEtwFirstParty.setVisibility(View.VISIBLE);
        mEtwSecondParty.setVisibility(View.VISIBLE);
        mTvBidDay.setVisibility(View.VISIBLE);
    }

    /**
     * Item category is stored as the chosen text, not as an index. The stored projectTypeValue is
     * searched for in the array, and the first equal entry sets both the initial wheel position
     * and the row text. With no match the wheel opens on entry 0 and the row stays blank.
     */
    private void initItemCategoryPicker() {
        List<String> itemCategoryList = Arrays.asList(getResources().getStringArray(R.array.item_category));
        int position = 0;

        for (int i = 0; i < itemCategoryList.size(); i++) {
            if (itemCategoryList.get(i).equals(projectBean.projectTypeValue)) {
                position = i;
                mTvItemCategory.setTextValue(itemCategoryList.get(i));
                break;
            }
        }
        itemCategoryPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the selected wheel index, which lines up with itemCategoryList
                // because the same list is loaded into the picker below.
                String itemCategory = itemCategoryList.get(options1);
                mTvItemCategory.setTextValue(itemCategory);
                projectBean.projectTypeValue = itemCategory;
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.item_category);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemCategoryPicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemCategoryPicker.returnData();
                        itemCategoryPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        // The list is loaded first and the initial position applied after it, so the wheel opens
        // on the matched entry.
        itemCategoryPicker.setPicker(itemCategoryList);
        itemCategoryPicker.setSelectOptions(position);
    }

    /**
     * Company type is stored in ownerType as an index into the company_type array. The loop
     * preselects entry i when ownerType equals i, so ownerType 2 opens the wheel on the third
     * entry and shows it in the row. A null or out-of-range ownerType leaves position 0 and a
     * blank row.
     */
    private void initCompanyTypePicker() {
        List<String> companyTypeList = Arrays.asList(getResources().getStringArray(R.array.company_type));
        int position = 0;

        for (int i = 0; i < companyTypeList.size(); i++) {
            if (projectBean.ownerType != null && projectBean.ownerType == i) {
                position = i;
                mTvCompanyType.setTextValue(companyTypeList.get(i));
                break;
            }
        }
        companyTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String companyType = companyTypeList.get(options1);
                mTvCompanyType.setTextValue(companyType);
                // Stores the wheel index, not the text, so the array order defines what each
                // stored number means.
                projectBean.ownerType = options1;
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.company_type);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        companyTypePicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        companyTypePicker.returnData();
                        companyTypePicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        companyTypePicker.setPicker(companyTypeList);
        companyTypePicker.setSelectOptions(position);
    }

    /**
     * Same index-based scheme as the company type picker, read and written through
     * getConstructNatureEnum and setConstructNatureEnum.
     */
    private void initConstructionPropertyPicker() {
        List<String> constructionPropertyList = Arrays.asList(getResources().getStringArray(R.array.construction_property));
        int position = 0;

        for (int i = 0; i < constructionPropertyList.size(); i++) {
            if (projectBean.getConstructNatureEnum() != null && projectBean.getConstructNatureEnum() == i) {
                position = i;
                mTvConstructionProperty.setTextValue(constructionPropertyList.get(i));
                break;
            }
        }
        constructionPropertyPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String constructionProperty = constructionPropertyList.get(options1);
                mTvConstructionProperty.setTextValue(constructionProperty);
                projectBean.setConstructNatureEnum(options1);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.construction_property);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        constructionPropertyPicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        constructionPropertyPicker.returnData();
                        constructionPropertyPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        constructionPropertyPicker.setPicker(constructionPropertyList);
        constructionPropertyPicker.setSelectOptions(position);
    }

    /**
     * Phases come from two arrays joined in order, and phaseEnum indexes the joined list: if the
     * first array had four entries, phaseEnum 5 would be the second entry of the second array.
     * Preselection works like the company type picker, so a null or out-of-range value opens on
     * entry 0.
     */
    private void initPhasePicker() {
        List<String> firstPhaseList = Arrays.asList(getResources().getStringArray(R.array.project_phase_1));
        List<String> secondPhaseList = Arrays.asList(getResources().getStringArray(R.array.project_phase_2));
        List<String> projectPhaseList = new ArrayList<>();
        projectPhaseList.addAll(firstPhaseList);
        projectPhaseList.addAll(secondPhaseList);

        int position = 0;

        for (int i = 0; i < projectPhaseList.size(); i++) {
            if (projectBean.phaseEnum != null && projectBean.phaseEnum == i) {
                position = i;
                mTvProjectPhase.setTextValue(projectPhaseList.get(i));
                break;
            }
        }
        phasePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String projectPhase = projectPhaseList.get(options1);
                mTvProjectPhase.setTextValue(projectPhase);
                // The stored index points into the joined list, so reordering or resizing either
                // array shifts the meaning of stored values.
                projectBean.phaseEnum = options1;

                String startWorkingDayTitle = null;
                String planCompleteDayTitle = null;
                boolean setEnabledFlag = false;
                // The array the chosen text came from decides the date row titles. The second
                // check runs after the first, so text present in both arrays takes the second
                // array's titles. Both rows are then enabled.
                if (firstPhaseList.contains(projectPhase)) {
                    startWorkingDayTitle = getString(R.string.the_plan_to_starting_work);
                    planCompleteDayTitle = getString(R.string.the_plan_of_completing_day);
                    setEnabledFlag = true;
                }

                if (secondPhaseList.contains(projectPhase)) {
                    startWorkingDayTitle = getString(R.string.start_working);
                    planCompleteDayTitle = getString(R.string.complete_day);
                    setEnabledFlag = true;
                }
                mTvStartWorkingDay.setTitle(startWorkingDayTitle);
                mTvPlanCompleteDay.setTitle(planCompleteDayTitle);
                mTvStartWorkingDay.getTextValue().setEnabled(setEnabledFlag);
                mTvPlanCompleteDay.getTextValue().setEnabled(setEnabledFlag);

                // Visibility also follows the phase. targetTypeEnum 2 toggles the contract group,
                // 0 toggles the investment, area and design groups, and any other value, such as
                // 1, leaves visibility unchanged. This runs only on a confirmed choice, not for
                // the phase preselected at startup.
                switch (projectBean.targetTypeEnum) {
                    case 2:
                        applyContractFieldsForPhase(projectPhase);
                        break;
                    case 0:
                        applyPhaseVisibility(projectPhase);
                        break;
                }
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.project_phase);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phasePicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phasePicker.returnData();
                        phasePicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        phasePicker.setPicker(projectPhaseList);
        phasePicker.setSelectOptions(position);
    }

    /**
     * Builds three parallel lists for a linked province, city and area picker from the
     * application's region data: provinceList[i] goes with provinceCityList[i], whose city j goes
     * with cityAreaList[i][j]. Provinces without a city list and cities without an area list are
     * skipped, and each list is added only alongside its partner, which keeps the indices aligned.
     * With no region data all lists stay empty.
     */
    private void initAddressPicker() {
        Region region = BaseApplication.getInstance().getRegion();
        final List<Region.Province> provinceList = new ArrayList<>();
        List<List<Region.City>> provinceCityList = new ArrayList<>();
        List<List<List<Region.Area>>> cityAreaList = new ArrayList<>();

        int provinceIndex = 0;
        int cityIndex = 0;
        int areaIndex = 0;

        if (region != null) {
            List<Region.Province> regionProvinceList = region.getData();
            if (regionProvinceList != null) {
                for (int i = 0; i < regionProvinceList.size(); i++) {
                    Region.Province province = regionProvinceList.get(i);
                    if (province != null && province.getCitys() != null) {
                        // The index is taken before the add, so it is the province's position in
                        // the filtered list the picker will show.
                        if (province.getPid().equals(projectBean.getProvinceKey())) {
                            provinceIndex = provinceList.size();
                        }
                        provinceList.add(province);
                        if (province.getCitys() != null) {
                            List<Region.City> regionCityList = province.getCitys();
                            List<Region.City> cityList = new ArrayList<>();

                            provinceCityList.add(cityList);
                            List<List<Region.Area>> areaList = new ArrayList<>();
                            for (int j = 0; j < regionCityList.size(); j++) {
                                Region.City city = regionCityList.get(j);
                                if (city != null && city.getAreas() != null) {
                                    // Likewise, this is the city's position within this province's
                                    // filtered city list.
                                    if (city.getCid().equals(projectBean.getCityKey())) {
                                        cityIndex = cityList.size();
                                    }
                                    cityList.add(city);
                                    if (city.getAreas() != null) {
                                        // Area lists are kept unfiltered, null entries included,
                                        // so m is already the picker's third-column index.
                                        List<Region.Area> l = city.getAreas();
                                        areaList.add(l);
                                        for (int m = 0; m < l.size(); m++) {
                                            Region.Area area = l.get(m);
                                            if (area != null) {
                                                if (area.getId().equals(projectBean.getRegionKey())) {
                                                    areaIndex = m;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            // One area list is added per kept province, even if all its cities
                            // were skipped, so cityAreaList stays the same length as provinceList.
                            cityAreaList.add(areaList);
                        }
                    }
                }
            }
        }

        addressPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The row text joins the three picker labels with no separator.
                mTvProjectAddress.setTextValue(provinceList.get(options1).getPickerViewText()
                        + provinceCityList.get(options1).get(options2).getPickerViewText()
                        + cityAreaList.get(options1).get(options2).get(options3).getPickerViewText());
                // Keys and names are read from the same three indices the wheels returned, so the
                // stored pair matches the row text.
                projectBean.setProvinceKey(provinceList.get(options1).getPid());
                projectBean.setProvinceValue(provinceList.get(options1).getPname());
                projectBean.setCityKey(provinceCityList.get(options1).get(options2).getCid());
                projectBean.setCityValue(provinceCityList.get(options1).get(options2).getCname());
                projectBean.setRegionKey(cityAreaList.get(options1).get(options2).get(options3).getId());
                projectBean.setRegionValue(cityAreaList.get(options1).get(options2).get(options3).getName());
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.select_address);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        })
                .isDialog(true)
                .build();

        addressPicker.setPicker(provinceList, provinceCityList, cityAreaList);
        // Opens the wheels on the matched indices; each index stays 0 where no stored key matched.
        addressPicker.setSelectOptions(provinceIndex, cityIndex, areaIndex);
        // If any of the three keys is set, the row is filled from the preselected indices before
        // the user opens the picker.
        if (!TextUtils.isEmpty(projectBean.getProvinceKey()) || !TextUtils.isEmpty(projectBean.getCityKey()) || !TextUtils.isEmpty(projectBean.getRegionKey())) {
            mTvProjectAddress.setTextValue(provinceList.get(provinceIndex).getPickerViewText()
                    + provinceCityList.get(provinceIndex).get(cityIndex).getPickerViewText()
                    + cityAreaList.get(provinceIndex).get(cityIndex).get(areaIndex).getPickerViewText());
        }
    }

    /**
     * Reveals field groups step by step as the phase advances, by exact text match against string
     * resources. Idea hides the investment, area and design groups; project approval shows
     * investment only; design or file discussion adds the area fields; any other text shows all
     * three.
     */
    private void applyPhaseVisibility(String phase) {
        if (getString(R.string.idea).equals(phase)) {
            setInvestmentVisible(false);
            setAreaFieldsVisible(false);
            setDesignFieldsVisible(false);
        } else if (getString(R.string.project_approval).equals(phase)) {
            setInvestmentVisible(true);
            setAreaFieldsVisible(false);
            setDesignFieldsVisible(false);
        } else if (getString(R.string.design).equals(phase)
                || getString(R.string.file_discussion).equals(phase)) {
            setInvestmentVisible(true);
            setAreaFieldsVisible(true);
            setDesignFieldsVisible(false);
        } else {
            setInvestmentVisible(true);
            setAreaFieldsVisible(true);
            setDesignFieldsVisible(true);
        }
    }

    // phases up to call for bids hide the contract fields and dates, later phases show them
    private void applyContractFieldsForPhase(String phase) {
        // Matching is exact against the six resource strings, so any phase text outside them shows
        // the contract group.
        if (getString(R.string.idea).equals(phase)
                || getString(R.string.project_approval).equals(phase)
                || getString(R.string.design).equals(phase)
                || getString(R.string.file_discussion).equals(phase)
                || getString(R.string.construction_organization).equals(phase)
                || getString(R.string.call_for_bids).equals(phase)) {
            setContractFieldsVisible(false);
        } else {
            setContractFieldsVisible(true);
        }
    }

    // total investment only
    private void setInvestmentVisible(boolean visible) {
        mEtwInvestmentTotal.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // area fields (building/occupation)
    private void setAreaFieldsVisible(boolean visible) {
        mEtwBuildingArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEtwOccupationArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // design fields (structure/fitment/start/plan complete)
    private void setDesignFieldsVisible(boolean visible) {
        mEtwProjectStructure.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEtwFitmentSituation.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The two date rows are also toggled by setContractFieldsVisible, so whichever of the two
        // ran last decides them.
        mTvStartWorkingDay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvPlanCompleteDay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // contract-related fields and dates
    private void setContractFieldsVisible(boolean visible) {
        mEtwContractAmount.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEtwFirstParty.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEtwSecondParty.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvBidDay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvStartWorkingDay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvPlanCompleteDay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Field layout for targetTypeEnum 1, the mirror of showContractFields. Item category,
     * investment and the building fields are shown, while project category, contract amount, both
     * parties and bid day are hidden.
     */
    private void showProjectFields() {
        mTvItemCategory.setVisibility(View.VISIBLE);
        mTvProjectCategory.setVisibility(View.GONE);
        mEtwInvestmentTotal.setVisibility(View.VISIBLE);

        mEtwBuildingArea.setVisibility(View.VISIBLE);
        mEtwOccupationArea.setVisibility(View.VISIBLE);
        mEtwProjectStructure.setVisibility(View.VISIBLE);
        mEtwFitmentSituation.setVisibility(View.VISIBLE);

        mEtwContractAmount.setVisibility(View.GONE);
        mEtwFirstParty.setVisibility(View.GONE);
        mEtwSecondParty.setVisibility(View.GONE);
        mTvBidDay.setVisibility(View.GONE);
    }

    /**
     * Returns a Calendar for the picker's starting date. That is today when the text is null or
     * empty, the parsed day when it matches yyyy-MM-dd, and today again if parsing fails, with
     * only a stack trace printed.
     */
    private Calendar parseDateToCalendar(String date) {
        Calendar currentCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                currentCalendar.setTime(simpleDateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return currentCalendar;
    }

    /**
     * Converts typed text to a Double, or null when it is not a number. " 12.5 " gives 12.5 since
     * Double.valueOf trims surrounding spaces, "1e3" gives 1000.0, and "" or "12,5" gives null.
     */
    private Double parseDoubleOrNull(String value) {
        Double result = null;
        try {
            result = Double.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null and "" both become null; text of only spaces is returned unchanged because
     * TextUtils.isEmpty does not trim.
     */
    private String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * Hands each selectable row its picker with this activity as callback, so a tap on the row
     * reaches onValueClick with that picker. It reads the picker fields and projectTypeDialog, so
     * it must run after populateViews has built them.
     */
    private void bindPickerListeners() {
        mTvItemCategory.setOnValueClickListener(this, itemCategoryPicker);
        mTvCompanyType.setOnValueClickListener(this, companyTypePicker);
        mTvConstructionProperty.setOnValueClickListener(this, constructionPropertyPicker);
        mTvProjectPhase.setOnValueClickListener(this, phasePicker);
        mTvProjectAddress.setOnValueClickListener(this, addressPicker);
        mTvBidDay.setOnValueClickListener(this, bidDayPicker);
        mTvStartWorkingDay.setOnValueClickListener(this, startWorkingDayPicker);
        mTvPlanCompleteDay.setOnValueClickListener(this, planCompleteDayPicker);
        // Project category opens the type dialog instead of a wheel picker.
        mTvProjectCategory.setOnClickListener(new TextViewWithSelect.OnClickCallback() {
            @Override
            public void onClick(View v) {
                projectTypeDialog.show();
            }
        });
        projectTypeDialog.setOnTypeSelectedListener(new ProjectTypeDialog.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(ProjectTypeDialog dialog, String projectTypeId, String projectTypeName) {
                // The row shows the chosen type id, and the same id is stored in projectTypeKey.
                mTvProjectCategory.setTextValue(projectTypeId);
                projectBean.projectTypeKey = projectTypeId;
            }
        });
    }

    /**
     * Fills the form from projectBean and builds the pickers. changeType 0 shows the next and
     * upload buttons and hides mContainer; any other value does the opposite. When targetTypeEnum
     * is 1 the parent label shows the record's own name and the child label is hidden. Otherwise
     * the parent label shows fatherName and the child label shows the record's name.
     */
    private void populateViews() {
        mIvBack.setVisibility(View.VISIBLE);
        projectTypeDialog = new ProjectTypeDialog(this);

        mTvTitle.setText(getString(R.string.edit_project_detail));

        mContainer.setVisibility(projectBean.changeType == 0 ? View.GONE : View.VISIBLE);
        mTvUploadCertification.setVisibility(projectBean.changeType == 0 ? View.VISIBLE : View.GONE);

        mTvProjectParentName.setText(getString(R.string.project_name1,
                projectBean.targetTypeEnum == 1 ? projectBean.name : projectBean.fatherName));
        mTvChildProjectName.setVisibility(projectBean.targetTypeEnum == 1 ? View.GONE : View.VISIBLE);
        mTvChildProjectName.setText(getString(R.string.project_packet1, projectBean.name));

        mEtwDetailAddress.setEditValue(projectBean.address);
        mEtwCompanyName.setEditValue(projectBean.ownerUnit);
        // Numeric input with a decimal point is set on investment, both area fields and contract
        // amount. Amounts are shown through String.valueOf, so 1500.0 appears as "1500.0".
        mEtwInvestmentTotal.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtwInvestmentTotal.setEditValue(projectBean.totalInvestment == null ? null : String.valueOf(projectBean.totalInvestment));

        mEtwBuildingArea.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtwBuildingArea.setEditValue(projectBean.buildingArea);
        mEtwOccupationArea.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtwOccupationArea.setEditValue(projectBean.floorArea);
        mEtwProjectStructure.setEditValue(projectBean.structure);
        mEtwFitmentSituation.setEditValue(projectBean.decorateState);
        mEtwContractAmount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtwContractAmount.setEditValue(projectBean.contractAmount == null ? null : String.valueOf(projectBean.contractAmount));

        mEtwFirstParty.setEditValue(projectBean.partAName);
        mEtwSecondParty.setEditValue(projectBean.partBName);
        mEtProjectOverview.setText(projectBean.summary);

        mTvNext.setVisibility(projectBean.changeType == 0 ? View.VISIBLE : View.GONE);

        // Only 1 and 2 pick a field layout; any other targetTypeEnum keeps the layout's own
        // visibility until the phase picker changes it.
        switch (projectBean.targetTypeEnum) {
            case 1:
                showProjectFields();
                break;
            case 2:
                showContractFields();
                break;
        }

        // Picker setup comes after the fields are filled; each init may also write its stored
        // value into its row.
        initBidDayPicker();
        initStartWorkingDayPicker();
        initPlanCompleteDayPicker();
        initItemCategoryPicker();
        initCompanyTypePicker();
        initConstructionPropertyPicker();
        initPhasePicker();
        initAddressPicker();
    }

    /**
     * Called by a row with the picker bound to it in bindPickerListeners; the row's view is passed
     * on to show.
     */
    @Override
    public void onValueClick(View v, BasePickerView picker) {
        picker.show(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 3 or 4 closes this screen; a cancelled child screen returns
        // the user here with the form intact.
        if (resultCode == RESULT_OK) {
            if (3 == requestCode
                    || 4 == requestCode) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before binding, the bean loaded before
        // populateViews reads it, and populateViews run before bindPickerListeners uses the
        // pickers it builds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_edit_detail);
        ButterKnife.bind(this);

        projectBean = BaseApplication.getInstance().getProjectCreateBean();

        populateViews();

        bindPickerListeners();
    }
}
