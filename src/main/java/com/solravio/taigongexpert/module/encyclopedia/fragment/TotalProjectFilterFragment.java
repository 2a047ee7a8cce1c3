/*
 * Drives a filter panel that collects a date range and one project category, then hands them to
 * the parent EncyclopediaFragment. The range comes either from three mutually exclusive preset
 * checkboxes (one month, three months or one year back to today) or from two day-level date
 * pickers. Both paths write the shared startTime and endTime fields. Categories load from a string
 * array into a three-column grid where clicks keep at most one item checked. onViewClicked routes
 * the buttons: reset clears all choices, confirm packs the current fields into a Bundle for
 * applyFilterBundle and closes the panel, and back only closes it.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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

/**
 * @描述 总工程项目筛选
 */
public class TotalProjectFilterFragment extends BaseFragment {


    @Bind(R.id.cb_one_month)
    CheckBox mCbOneMonth;
    @Bind(R.id.cb_three_month)
    CheckBox mCbThreeMonth;
    @Bind(R.id.cb_one_year)
    CheckBox mCbOneYear;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Both are built once in onViewCreated. Their custom confirm buttons push the picked date into
     * startTime or endTime through onTimeSelect.
     */
    private TimePickerView startPicker;
    private TimePickerView endPicker;
    private CategoryAdapter adapter;
    /**
     * This is the same list the adapter displays, so a setChecked on an item shows up after a
     * notify call without copying any data back.
     */
    private List<ItemCategory> categories;
    private EncyclopediaFragment encyclopediaFragment;
    /**
     * These are null when unset. The pickers and todayDate write yyyy-MM-dd strings, while a
     * preset takes startTime from DateUtils.
     */
    private String startTime;
    private String endTime;
    /**
     * Set only on confirm, from the checked item, and cleared on reset.
     */
    private String category;

    /**
     * The parent is kept as the target fragment, which the fragment manager restores with a panel
     * that the system recreates; onViewCreated reads it into encyclopediaFragment. Confirm and
     * closeFilter call into it.
     */
    public static TotalProjectFilterFragment newInstance(EncyclopediaFragment fragment) {
        TotalProjectFilterFragment projectFilterFragment = new TotalProjectFilterFragment();
        projectFilterFragment.setTargetFragment(fragment, 0);
        return projectFilterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The three setup calls in onViewCreated all use the fields bound here, so binding has to
        // happen before the view is returned.
        View view = inflater.inflate(R.layout.activity_total_project_filter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires creation through newInstance, because confirm and back both call into this
        // reference.
        encyclopediaFragment = (EncyclopediaFragment) getTargetFragment();
        initTimePickers();
        // Must run before bindListeners, which attaches the item click listener to adapter, and
        // adapter is only created here.
        setupCategoryList();
        bindListeners();
    }

    private void initTimePickers() {
        startPicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the year, month and day wheels are shown, and this pattern drops any time
                // of day from date.
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mTvStartTime.setText(time);
                startTime = time;
            }
        })
                .setDate(Calendar.getInstance())
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        // 添加标题
                        tv_title.setText(R.string.start_time);
                        //按钮监听
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel dismisses without calling returnData, so onTimeSelect
                                // never runs and the previous start date stays.
                                startPicker.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The presets are unchecked first because a checked preset fires
                                // its listener, which calls clearTimeRange and nulls both dates.
                                // returnData then sets startTime through onTimeSelect, so the new
                                // start survives, but an end time that came from the preset is now
                                // null. With no preset checked, no listener fires and an end date
                                // picked earlier is kept.
                                resetMonthChecks();
                                startPicker.returnData();
                                startPicker.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        endPicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mTvEndTime.setText(time);
                endTime = time;
            }
        })
                .setDate(Calendar.getInstance())
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        // 添加标题
                        tv_title.setText(R.string.end_time);
                        //按钮监听
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endPicker.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same order as the start picker: clearing the presets first keeps
                                // their clearTimeRange from wiping the end date that returnData
                                // then writes. A start date that came from a preset is lost here.
                                resetMonthChecks();
                                endPicker.returnData();
                                endPicker.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
    }

    /**
     * Runs whenever a preset box goes from checked to unchecked, including when another box, a
     * picker confirm or reset unchecks it.
     */
    private void clearTimeRange() {
        startTime = null;
        endTime = null;
    }

    private void clearCategoryChecks() {
        for (int i = 0; i < categories.size(); i++) {
            ItemCategory category = categories.get(i);
            category.setChecked(false);
        }
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemCategory category = categories.get(position);
                if (category.isChecked()) {
                    category.setChecked(false);
                    TotalProjectFilterFragment.this.adapter.notifyItemChanged(position);
                } else {
                    for (int i = 0; i < categories.size(); i++) {
                        ItemCategory cate = categories.get(i);
                        cate.setChecked(false);
                    }
                    category.setChecked(true);
                    TotalProjectFilterFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });

        mCbOneMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The other boxes are unchecked before the range is written, because their
                    // listeners run clearTimeRange, and doing that afterwards would erase the new
                    // values. Example: checking one month while three months is checked fires
                    // three months' else branch, then sets start to one month back and end to
                    // today.
                    mCbThreeMonth.setChecked(false);
                    mCbOneYear.setChecked(false);
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 1);
                    endTime = todayDate();
                    // The labels go back to the placeholder because the range now comes from the
                    // preset, not from the pickers.
                    resetTimeLabels();
                } else {
                    clearTimeRange();
                }
            }
        });
        mCbThreeMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOneMonth.setChecked(false);
                    mCbOneYear.setChecked(false);
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 3);
                    endTime = todayDate();
                    resetTimeLabels();
                } else {
                    clearTimeRange();
                }

            }
        });
        mCbOneYear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOneMonth.setChecked(false);
                    mCbThreeMonth.setChecked(false);
                    // Twelve months back gives the one-year preset, with the same unchecking order
                    // as the other two boxes.
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 12);
                    endTime = todayDate();
                    resetTimeLabels();
                } else {
                    clearTimeRange();
                }
            }
        });
    }


    /**
     * Only the visible text changes. startTime and endTime are left as they are.
     */
    private void resetTimeLabels() {
        mTvStartTime.setText(getString(R.string.time_select));
        mTvEndTime.setText(getString(R.string.time_select));
    }

    private void setupCategoryList() {
        categories = new ArrayList<>();
        // Each string in item_category becomes one unchecked item, in array order. An empty array
        // leaves the grid empty, and confirm then sends a null category.
        String[] itemCateory = getResources().getStringArray(R.array.item_category);
        for (int i = 0; i < itemCateory.length; i++) {
            ItemCategory category = new ItemCategory(itemCateory[i], false);
            categories.add(category);
        }
        adapter = new CategoryAdapter(categories);
        // Three columns per row. bindToRecyclerView also sets this adapter on the RecyclerView.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * setChecked(false) fires a listener only on a box that was checked, so at most one
     * clearTimeRange runs from here.
     */
    private void resetMonthChecks() {
        mCbOneMonth.setChecked(false);
        mCbThreeMonth.setChecked(false);
        mCbOneYear.setChecked(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The pickers and the adapter are kept by the fragment.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_end_time, R.id.container, R.id.tv_reset, R.id.tv_start_time,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reset clears the presets, the range, the category checks and the chosen category,
            // then redraws the labels and the grid. It neither closes the panel nor tells the
            // parent.
            case R.id.tv_reset:
                resetMonthChecks();
                clearTimeRange();
                clearCategoryChecks();
                category = null;
                resetTimeLabels();
                adapter.notifyDataSetChanged();

                break;
            case R.id.tv_confirm:
                // The first checked category wins. If none is checked, category is null.
                category = null;
                for (int i = 0; i < categories.size(); i++) {
                    ItemCategory c = categories.get(i);
                    if (c.isChecked()) {
                        category = c.getCategory();
                        break;
                    }
                }
                Log.d("TotalFilterFragment", "onViewClicked() called with: startTime = [" + startTime + "]"
                        + "," + "endTime[" + endTime + "]");
                Log.d("TotalFilterFragment", "onViewClicked() called with: category = [" + category + "]");
                // Any of the three values may be null. For example, confirming with nothing picked
                // or checked sends three nulls.
                Bundle bundle = new Bundle();
                bundle.putString("start_time", startTime);
                bundle.putString("end_time", endTime);
                bundle.putString("item_category", category);
                encyclopediaFragment.applyFilterBundle(bundle);
                // The parent receives the bundle before the panel is hidden.
                closeFilter();
                break;
            // container lands here, so a tap on it does nothing.
            default:
                break;
            case R.id.tv_start_time:
                // Only shows the dialog. The date reaches startTime only when the dialog's own
                // confirm button is pressed.
                startPicker.show(view);
                break;
            case R.id.tv_end_time:
                endPicker.show(view);
                break;
            case R.id.iv_back:
                closeFilter();
                break;
        }
    }

    /**
     * A raw BaseQuickAdapter, so convert receives Object and casts it to ItemCategory. Every entry
     * in categories must be of that type.
     */
    private class CategoryAdapter extends BaseQuickAdapter {

        public CategoryAdapter(List<ItemCategory> data) {
            super(R.layout.item_project_phase_layout, data);
        }

        protected void convertItem(BaseViewHolder helper, ItemCategory item) {
            TextView tv = (TextView) helper.getView(R.id.tv_phase);
            tv.setText(item.getCategory());

            int drawable, textColor;
            // Checked and unchecked items use different background drawables and text colors, and
            // convert runs again for each row the adapter is notified about.
            if (item.isChecked()) {
                drawable = R.drawable.blue_bg_with_coner;
                textColor = R.color.white;
            } else {
                drawable = R.drawable.white_bg_with_corner;
                textColor = R.color.FF3333;
            }
            helper.setBackgroundRes(R.id.tv_phase, drawable);
            // ContextCompat turns the color resource id into a color value, which is what
            // setTextColor expects.
            helper.setTextColor(R.id.tv_phase, android.support.v4.content.ContextCompat.getColor(tv.getContext(), textColor));
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (ItemCategory) item);
        }
    }

    private void closeFilter() {
        // Both back and confirm close the panel through the parent reference taken in
        // onViewCreated.
        encyclopediaFragment.hideTotalFilter();
    }

    private String todayDate() {
        // A new formatter is made on each call and uses the default time zone, giving a four-digit
        // year and a zero-padded month and day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }
}
