/*
 * Shows a filter panel for the encyclopedia's project list and hands the chosen filters back to
 * the EncyclopediaFragment that created it. Three period check boxes and two date pickers fill
 * startTime and endTime. A radio group chooses a business type and refills a category grid from
 * string arrays, where at most one category can be picked. onViewCreated reads the parent and then
 * builds the pickers, the adapter and the listeners, in that order, because bindListeners uses the
 * adapter. Confirm packs the four filter strings into a Bundle for the parent and closes the
 * panel, and reset clears all of them.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.entity.ItemCategory;
import com.solravio.taigongexpert.module.encyclopedia.EncyclopediaFragment;
import com.solravio.taigongexpert.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleProjectFilterFragment extends BaseFragment {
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
    @Bind(R.id.rg_container)
    RadioGroup mRgContainer;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Both pickers are built once in onViewCreated and shown when tv_start_time or tv_end_time is
     * clicked.
     */
    private TimePickerView startTimePicker, endTimePicker;

    private CategoryAdapter categoryAdapter;
    /**
     * This is the adapter's backing list: it is cleared and refilled in place and then the adapter
     * is notified, so it must not be replaced by a new list.
     */
    private List<ItemCategory> categories;

    /**
     * These are the four values sent on confirm, and null means no filter of that kind. Dates
     * picked in the pickers use the yyyy-MM-dd format.
     */
    private String startTime,
            endTime, busynessType, projectCategory;

    /**
     * This is set in onViewCreated from the target fragment and used by goBack and by confirm.
     */
    private EncyclopediaFragment parentFragment;

    /**
     * The parent is kept as the target fragment, which the fragment manager restores with a panel
     * that the system recreates; onViewCreated reads it into parentFragment.
     */
    public static SingleProjectFilterFragment newInstance(EncyclopediaFragment parent) {
        SingleProjectFilterFragment fragment = new SingleProjectFilterFragment();
        fragment.setTargetFragment(parent, 0);
        return fragment;
    }

    /**
     * Builds two dialog pickers that show only year, month and day wheels, both starting at the
     * current date. Each picker uses a custom layout that supplies its own title and its own
     * cancel and confirm buttons.
     */
    private void initTimePickers() {
        startTimePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The month and day are zero-padded by the yyyy-MM-dd pattern, and the result goes
                // to both the label and the filter value.
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mTvStartTime.setText(time);

                startTime = time;
            }
        })
                .setDate(Calendar.getInstance())
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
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

                        // The order matters here. Unchecking a checked period box fires its
                        // listener, which calls clearDates and sets both dates to null. Running
                        // returnData afterwards lets the picked date survive. As a result, picking
                        // a start date after choosing a period leaves endTime null until an end
                        // date is picked too.
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearMonthChecks();
                                // returnData reads the wheels and calls the OnTimeSelectListener
                                // above with that date.
                                startTimePicker.returnData();
                                startTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false)
                .isDialog(true).build();

        endTimePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mTvEndTime.setText(time);

                endTime = time;
            }
        })
                .setDate(Calendar.getInstance())
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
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
                                // Follows the same order as the start picker, so the period's
                                // start date is cleared and only the picked end date remains.
                                clearMonthChecks();
                                endTimePicker.returnData();
                                endTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false)
                .isDialog(true).build();
    }

    /**
     * Clears only the values; the labels keep whatever text they show.
     */
    private void clearDates() {
        startTime = null;
        endTime = null;
    }

    /**
     * setChecked(false) fires a box's listener only if that box was checked, so at most one
     * clearDates call results from this method.
     */
    private void clearMonthChecks() {
        mCbOneMonth.setChecked(false);
        mCbThreeMonth.setChecked(false);
        mCbOneYear.setChecked(false);
    }

    /**
     * The grid has two columns and stays empty until a business type is chosen in the radio group.
     */
    private void initAdapter() {
        categories = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(categories);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        categoryAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Appends the items without clearing the list first, so the caller must clear it. Each item
     * starts unchecked.
     */
    private void addProjectTypes() {
        String[] projectTypes = getResources().getStringArray(R.array.project_type);
        for (int i = 0; i < projectTypes.length; i++) {
            String projectType = projectTypes[i];
            categories.add(new ItemCategory(projectType, false));
        }
    }

    private void addServiceTypes() {
        String[] serviceTypes = getResources().getStringArray(R.array.service_type);
        for (int i = 0; i < serviceTypes.length; i++) {
            String serviceType = serviceTypes[i];
            categories.add(new ItemCategory(serviceType, false));
        }
    }

    /**
     * Returns the current day in the default time zone, in the same format the pickers use.
     */
    private String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Puts the placeholder back on both labels when a period is chosen, so the labels don't show
     * picked dates that no longer apply.
     */
    private void resetTimeTexts() {
        mTvStartTime.setText(getString(R.string.time_select));
        mTvEndTime.setText(getString(R.string.time_select));
    }

    private void bindListeners() {
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection. Tapping the checked item unchecks it and drops
                // projectCategory, and only that row needs redrawing. Tapping another item
                // unchecks every item first, and because the old choice may be anywhere in the
                // list, the whole list is refreshed.
                ItemCategory category = categories.get(position);
                if (category.isChecked()) {
                    category.setChecked(false);
                    projectCategory = null;
                    categoryAdapter.notifyItemChanged(position);
                } else {
                    // 先将其他选项全部设置为未选中状态
                    for (int i = 0; i < categories.size(); i++) {
                        ItemCategory itemCategory = categories.get(i);
                        itemCategory.setChecked(false);
                    }

                    category.setChecked(true);
                    projectCategory = category.getCategory();
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        });

        // Checking one period unchecks the other two. Those setChecked(false) calls run their own
        // listeners, which call clearDates before this listener sets the new range. For example,
        // with one month checked and the user checking one year, the one-month listener clears
        // both dates first, and then the one-year listener sets startTime to 12 months back and
        // endTime to today.
        mCbOneMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    mCbThreeMonth.setChecked(false);
                    mCbOneYear.setChecked(false);

                    // DateUtils computes the start from the current time minus the number of
                    // months, and the end is today's date.
                    startTime = DateUtils.getDateBeforeMonths(new Date(), 1);
                    endTime = getToday();
                    resetTimeTexts();
                } else {
                    clearDates();
                }
            }
        });

        mCbThreeMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOneMonth.setChecked(false);
                    mCbOneYear.setChecked(false);

                    startTime = DateUtils.getDateBeforeMonths(new Date(), 3);
                    endTime = getToday();
                    resetTimeTexts();
                } else {
                    clearDates();
                }
            }
        });

        mCbOneYear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOneMonth.setChecked(false);
                    mCbThreeMonth.setChecked(false);

                    startTime = DateUtils.getDateBeforeMonths(new Date(), 12);
                    endTime = getToday();

                    resetTimeTexts();
                } else {
                    clearDates();
                }
            }
        });

        // RadioGroup.clearCheck during reset also calls this listener, with id -1. No case matches
        // that id, so the grid stays empty and busynessType is left for the reset code to clear.
        mRgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                categories.clear();
                switch (i) {
                    case R.id.rb_project_construction:
                        busynessType = getString(R.string.project_construction);
                        projectCategory = null;
                        addProjectTypes();
                        break;
                    case R.id.rb_technology_services:
                        busynessType = getString(R.string.technology_services);
                        addServiceTypes();
                        projectCategory = null;
                        break;
                }

                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks the parent to hide the panel; this fragment does not remove itself.
     */
    private void goBack() {
        parentFragment.hideSingleFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_single_project_filter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This relies on newInstance having stored the parent as the target fragment.
        parentFragment = (EncyclopediaFragment) getTargetFragment();
        initTimePickers();
        initAdapter();
        bindListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone. The pickers and the adapter fields still
        // hold their objects.
        ButterKnife.unbind(this);
    }

    /**
     * The container case does nothing. Its click listener makes it clickable, so taps on it are
     * consumed here.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_reset, R.id.container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container:
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_start_time:
                startTimePicker.show(view);
                break;
            case R.id.tv_end_time:
                endTimePicker.show(view);
                break;
            case R.id.tv_confirm:
                Log.d("SingleFilterFragment", "onViewClicked() called with: startTime = [" + startTime +
                        "],endTime[" + endTime + "]");
                Log.d("SingleFilterFragment", "onViewClicked() called with: mBusynessType = [" + busynessType + "]");
                Log.d("SingleFilterFragment", "onViewClicked() called with: mProjectCategory = [" + projectCategory + "]");
                // applyFilterBundle reads the values by these keys. Any filter that was not set is
                // stored as null.
                Bundle bundle = new Bundle();
                bundle.putString("start_time", startTime);
                bundle.putString("end_time", endTime);
                bundle.putString("busyness_type", busynessType);
                bundle.putString("project_category", projectCategory);
                parentFragment.applyFilterBundle(bundle);

                goBack();
                break;
            // clearCheck here fires the radio listener with -1, and the clear on categories below
            // empties the grid whether or not a type was selected.
            case R.id.tv_reset:
                // 重置所有
                clearMonthChecks();
                clearDates();

                mRgContainer.clearCheck();
                busynessType = null;
                projectCategory = null;
                resetTimeTexts();

                categories.clear();
                categoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Extends the raw BaseQuickAdapter, so convert receives an Object and casts it; every entry in
     * the list must therefore be an ItemCategory.
     */
    private class CategoryAdapter extends BaseQuickAdapter {

        public CategoryAdapter(List<ItemCategory> list) {
            super(R.layout.item_project_phase_layout, list);
        }

        /**
         * A checked item gets the blue background and white text, and any other item gets the
         * white background with the other color resource.
         */
        protected void convertItem(BaseViewHolder helper, ItemCategory item) {
            TextView tvPhase = (TextView) helper.getView(R.id.tv_phase);
            tvPhase.setText(item.getCategory());

            int resBg = R.drawable.white_bg_with_corner;
            int resTextColor = R.color.FF3333;
            if (item.isChecked()) {
                resBg = R.drawable.blue_bg_with_coner;
                resTextColor = R.color.white;
            }
            helper.setBackgroundRes(R.id.tv_phase, resBg);
            helper.setTextColor(R.id.tv_phase, ContextCompat.getColor(tvPhase.getContext(), resTextColor));
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (ItemCategory) item);
        }
    }
}
