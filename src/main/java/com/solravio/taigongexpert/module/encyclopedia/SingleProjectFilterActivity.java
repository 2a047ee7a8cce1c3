/*
 * Lets the user build a filter for single projects and hands it back to the caller. The filter has
 * a date range, taken from one of three preset check boxes or from two date pickers, a business
 * type from a radio group, and at most one category from a two-column grid whose items depend on
 * that business type. The choices live in four string fields that the listeners overwrite. Confirm
 * copies them into the launching intent as extras and finishes with RESULT_OK, and reset nulls
 * them all.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ItemCategory;
import com.solravio.taigongexpert.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 单项工程筛选界面
 */
public class SingleProjectFilterActivity extends StatusBarLightActivity {

    @Bind(R.id.cb_one_month)
    CheckBox mCbOneMonth;
    @Bind(R.id.cb_three_month)
    CheckBox mCbThreeMonth;
    @Bind(R.id.cb_one_year)
    CheckBox mCbOneYear;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.rb_project_construction)
    RadioButton mRbProjectConstruction;
    @Bind(R.id.rb_technology_services)
    RadioButton mRbTechnologyServices;
    @Bind(R.id.rg_container)
    RadioGroup mRgContainer;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Each picker is built once in initTimePickers and reused on every tap. Its custom confirm
     * button both clears the preset boxes and pushes the chosen date into onTimeSelect.
     */
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * This is the launching intent. Confirm adds the filter extras to it and returns it as the
     * result, so any extras it arrived with go back as well.
     */
    private Intent intent;
    /**
     * Together with endTime, this holds either picker text in yyyy-MM-dd form or a preset value,
     * and null means no bound. A preset sets both fields, while a picker sets only its own.
     */
    private String startTime;//筛选的起始时间
    private String endTime;//筛选截止时间
    private String businessType;//业务类型
    private String projectCategory;//单项工程分类
    /**
     * The code edits this list in place and then notifies categoryAdapter, which was built from
     * it.
     */
    private List<ItemCategory> categories;//单项工程分类列表
    private CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_project_filter);
        ButterKnife.bind(this);
        intent = getIntent();
        // initRecyclerView must run before bindListeners, because bindListeners sets the item
        // click listener on categoryAdapter and reads categories.
        initTimePickers();
        initRecyclerView();
        bindListeners();
    }

    /**
     * 初始化选择器
     */
    private void initTimePickers() {
        //初始化起始时间
        startTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the picked date as a four-digit year, two-digit month and two-digit day
                // joined by hyphens. The same text goes on screen and into startTime.
                String dateText = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mTvStartTime.setText(dateText);
                startTime = dateText;
            }
        }).setDate(Calendar.getInstance()).setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.start_time);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTimePicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking a checked preset box fires its listener, which nulls both
                        // startTime and endTime. returnData then sets only startTime. So after a
                        // preset, choosing a start date leaves endTime null with its text at the
                        // placeholder. If no box was checked, nothing fires and an earlier picked
                        // end date survives.
                        uncheckTimeCheckBoxes();
                        startTimePicker.returnData();
                        startTimePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false).isDialog(true).build();

        //初始化截止日期
        endTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateText = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mTvEndTime.setText(dateText);
                endTime = dateText;
            }
        }).setDate(Calendar.getInstance()).setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.end_time);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endTimePicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This follows the same order as the start picker: a preset range is
                        // dropped before returnData sets endTime, which leaves startTime null in
                        // that case.
                        uncheckTimeCheckBoxes();
                        endTimePicker.returnData();
                        endTimePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false).isDialog(true).build();
    }

    /**
     * 清空日期范围
     */
    private void clearDateRange() {
        // Only the fields are cleared and the text views keep what they show. reset therefore also
        // calls resetTimeTexts.
        startTime = null;
        endTime = null;
    }

    /**
     * 重置时间选择框
     */
    private void uncheckTimeCheckBoxes() {
        // Each box whose state actually changes fires its own listener and so clearDateRange. A
        // box that is already unchecked fires nothing.
        mCbOneMonth.setChecked(false);
        mCbThreeMonth.setChecked(false);
        mCbOneYear.setChecked(false);
    }

    /**
     * 初始化分类列表
     */
    private void initRecyclerView() {
        categories = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(categories);
        // The grid has two columns, so five categories, for example, fill three rows with the last
        // cell empty.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        categoryAdapter.bindToRecyclerView(mRecyclerView);
    }

    private void bindListeners() {
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The grid works as a single choice that can be emptied. Tapping the checked item
                // unchecks it and clears projectCategory, so only that row is redrawn. Tapping
                // another item clears every flag first, which keeps at most one checked. All rows
                // are then redrawn, because the previously checked position is not tracked.
                ItemCategory category = categories.get(position);
                if (category.isChecked()) {
                    category.setChecked(false);
                    projectCategory = null;
                    categoryAdapter.notifyItemChanged(position);
                } else {
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).setChecked(false);
                    }
                    category.setChecked(true);
                    projectCategory = category.getCategory();
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        });
        //选择一月内的数据
        mCbOneMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The other presets are unchecked first for a reason: if either was checked,
                    // its listener runs clearDateRange. Setting startTime and endTime afterwards
                    // keeps this new range. In the reverse order the new range would be wiped.
                    mCbThreeMonth.setChecked(false);
                    mCbOneYear.setChecked(false);
                    // One month runs from the text DateUtils.getDateMonthsAgo returns for one
                    // month before now up to today's yyyy-MM-dd text. The three-month and one-year
                    // boxes differ only in the count, 3 and 12.
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 1);
                    endTime = getCurrentDate();
                    // The preset range is not written into the two date texts. They go back to the
                    // placeholder so they do not keep showing an older picked date.
                    resetTimeTexts();
                } else {
                    // This branch is also reached when checking another preset unchecks this one.
                    // That is why the checked branches set their range only after unchecking the
                    // others.
                    clearDateRange();
                }
            }
        });
        //选择三个月内的数据
        mCbThreeMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOneMonth.setChecked(false);
                    mCbOneYear.setChecked(false);
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 3);
                    endTime = getCurrentDate();
                    resetTimeTexts();
                } else {
                    clearDateRange();
                }
            }
        });
        //选择一年内的数据
        mCbOneYear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOneMonth.setChecked(false);
                    mCbThreeMonth.setChecked(false);
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 12);
                    endTime = getCurrentDate();
                    resetTimeTexts();
                } else {
                    clearDateRange();
                }
            }
        });
        //业务类型发生变化
        mRgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The grid is emptied on every change. That includes the -1 id that clearCheck
                // reports during reset, when neither case matches and the grid stays empty.
                categories.clear();
                switch (checkedId) {
                    case R.id.rb_project_construction:
                        //选择项目施工
                        businessType = getString(R.string.project_construction);
                        // The previous category belongs to the other business type's list, so it
                        // is dropped here and in the other case.
                        projectCategory = null;//重置工程类别
                        loadProjectTypes();
                        break;
                    case R.id.rb_technology_services:
                        //选择技术服务
                        businessType = getString(R.string.technology_services);
                        loadServiceTypes();
                        projectCategory = null;//重置工程类别
                        break;

                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 项目施工
     */
    private void loadProjectTypes() {
        // Every entry of the string array becomes an unchecked item. The items are appended to the
        // list the radio listener has just cleared.
        String[] types = getResources().getStringArray(R.array.project_type);
        for (int i = 0; i < types.length; i++) {
            categories.add(new ItemCategory(types[i], false));
        }
    }

    /**
     * 技术服务
     */
    private void loadServiceTypes() {
        String[] types = getResources().getStringArray(R.array.service_type);
        for (int i = 0; i < types.length; i++) {
            categories.add(new ItemCategory(types[i], false));
        }
    }

    /**
     * 获取当前的时间
     */
    private String getCurrentDate() {
        // Uses the same pattern as the pickers, so preset and picked dates have the same form.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 重置起始时间和截止时间
     */
    private void resetTimeTexts() {
        mTvStartTime.setText(getString(R.string.time_select));
        mTvEndTime.setText(getString(R.string.time_select));
    }

    @OnClick({R.id.iv_back, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_reset, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_time:
                // The tapped view is passed to the library, which hands it back as the second
                // argument of onTimeSelect. That callback does not use it.
                startTimePicker.show(view);
                break;
            case R.id.tv_end_time:
                endTimePicker.show(view);
                break;
            case R.id.tv_reset:
                //重置
                uncheckTimeCheckBoxes();
                clearDateRange();
                mRgContainer.clearCheck();
                businessType = null;
                projectCategory = null;
                resetTimeTexts();
                categories.clear();
                categoryAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_confirm:
                //确定
                Log.d("SingleProjectFilterActi", "onViewClicked() called with: startTime = [" + startTime + "]"
                        + "," + "endTime[" + endTime + "]");
                Log.d("SingleProjectFilterActi", "onViewClicked() called with: mBusynessType = [" + businessType + "]");
                Log.d("SingleProjectFilterActi", "onViewClicked() called with: mProjectCategory = [" +
                        projectCategory + "]");
                // A field that is still null is stored as a null string extra, so the caller reads
                // that part of the filter back as null.
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("busyness_type", businessType);
                intent.putExtra("project_category", projectCategory);
                // RESULT_OK is set even when nothing was chosen. Only the back icon leaves without
                // setting a result.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Draws each ItemCategory as a text cell. convert runs for every bound row, so it sets both
     * looks explicitly: blue_bg_with_coner with white text when checked, and otherwise
     * white_bg_with_corner with R.color.FF3333. Without that, a recycled row would keep the
     * previous row's look.
     */
    private class CategoryAdapter extends BaseQuickAdapter<ItemCategory, BaseViewHolder> {

        public CategoryAdapter(List<ItemCategory> data) {
            super(R.layout.item_project_phase_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemCategory item) {
            TextView tvCategory = helper.getView(R.id.tv_phase);
            tvCategory.setText(item.getCategory());
            int res = R.drawable.white_bg_with_corner;
            int color = R.color.FF3333;
            if (item.isChecked()) {
                res = R.drawable.blue_bg_with_coner;
                color = R.color.white;
            }
            helper.setBackgroundRes(R.id.tv_phase, res);
            helper.setTextColor(R.id.tv_phase, ContextCompat.getColor(tvCategory.getContext(), color));
        }
    }
}
