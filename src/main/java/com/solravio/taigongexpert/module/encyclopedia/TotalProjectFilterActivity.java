/*
 * Lets the user pick a date range and one item category, then returns them to the caller as result
 * extras. A range comes either from one of three mutually exclusive preset checkboxes (one, three
 * or twelve months back to today) or from two date picker dialogs. The presets and pickers share
 * the startTime and endTime fields, and confirming a picker unchecks the presets. Categories come
 * from a string array, are held as ItemCategory objects and are shown in a three-column grid where
 * at most one can be checked.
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

public class TotalProjectFilterActivity extends StatusBarLightActivity {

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

    /**
     * Both pickers are built once in initDatePickers and shown from onViewClicked.
     */
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * Shared by the adapter and the click handlers. Checked flags live on these objects, so
     * changing a flag and notifying the adapter redraws the grid.
     */
    private List<ItemCategory> categories;
    /**
     * Set by the pickers in yyyy-MM-dd form or by a preset through DateUtils and today(); null
     * when no range is set.
     */
    private String startTime;
    private String endTime;
    /**
     * Label of the checked category, set on confirm and cleared by reset.
     */
    private String category;
    /**
     * The launching intent, reused as the result, so any extras it arrived with are returned as
     * well.
     */
    private Intent intent;
    private CategoryAdapter adapter;

    /**
     * Both pickers show only year, month and day, open as dialogs at the current date, and use a
     * custom layout whose cancel and confirm buttons are wired here.
     */
    private void initDatePickers() {
        startTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen date as yyyy-MM-dd, shows it in the start field and stores
                // it.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                mTvStartTime.setText(dateString);
                startTime = dateString;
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
                        // Unchecking the presets runs the listener of the checked box, which
                        // clears both startTime and endTime. returnData then sets only startTime,
                        // so picking a start date after a preset leaves endTime null until an end
                        // date is picked.
                        uncheckDateBoxes();
                        // returnData is what fires onTimeSelect; dismissing without it keeps the
                        // old values.
                        startTimePicker.returnData();
                        startTimePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false).isDialog(true)
                .build();
        endTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                mTvEndTime.setText(dateString);
                endTime = dateString;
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
                        // Same order as the start picker: the preset listener clears both dates
                        // first, then only endTime is set from the picker.
                        uncheckDateBoxes();
                        endTimePicker.returnData();
                        endTimePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false).isDialog(true)
                .build();
    }

    /**
     * Clears only the fields; the date text views keep whatever they show.
     */
    private void clearDateSelection() {
        startTime = null;
        endTime = null;
    }

    /**
     * Each setChecked(false) on a checked box fires its listener, which also clears both date
     * fields.
     */
    private void uncheckDateBoxes() {
        mCbOneMonth.setChecked(false);
        mCbThreeMonth.setChecked(false);
        mCbOneYear.setChecked(false);
    }

    /**
     * Changes only the model objects; the caller must notify the adapter for the grid to redraw.
     */
    private void uncheckCategories() {
        for (int i = 0; i < categories.size(); i++) {
            ItemCategory category = categories.get(i);
            category.setChecked(false);
        }
    }

    private void bindListeners() {
        // Single choice: tapping the checked item unchecks it and redraws that row. Tapping
        // another item clears every flag, checks the tapped one and redraws all rows, because the
        // position of the old checked item is not tracked.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemCategory category = categories.get(position);
                if (category.isChecked()) {
                    category.setChecked(false);
                    TotalProjectFilterActivity.this.adapter.notifyItemChanged(position);
                } else {
                    for (int i = 0; i < categories.size(); i++) {
                        ItemCategory category1 = categories.get(i);
                        category1.setChecked(false);
                    }
                    category.setChecked(true);
                    TotalProjectFilterActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });

        mCbOneMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The other boxes are unchecked first because their listeners clear the dates, so
                // setting the dates afterwards keeps this box's range. The date text views go back
                // to the placeholder because a preset replaces any picked dates.
                if (isChecked) {
                    mCbThreeMonth.setChecked(false);
                    mCbOneYear.setChecked(false);
                    // Start is one month back from now through DateUtils; end is today as
                    // yyyy-MM-dd.
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 1);
                    endTime = today();
                    resetDateTexts();
                } else {
                    // Unchecking, whether done by the user or by another box's listener, clears
                    // both dates.
                    clearDateSelection();
                }
            }
        });

        mCbThreeMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOneMonth.setChecked(false);
                    mCbOneYear.setChecked(false);
                    // Same pattern with a range that starts three months back.
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 3);
                    endTime = today();
                    resetDateTexts();
                } else {
                    clearDateSelection();
                }
            }
        });

        mCbOneYear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbOneMonth.setChecked(false);
                    mCbThreeMonth.setChecked(false);
                    // Same pattern with a range that starts twelve months back.
                    startTime = DateUtils.getDateMonthsAgo(new Date(), 12);
                    endTime = today();
                    resetDateTexts();
                } else {
                    clearDateSelection();
                }
            }
        });
    }

    /**
     * Shows the time_select placeholder in both date fields and leaves the stored dates unchanged.
     */
    private void resetDateTexts() {
        mTvStartTime.setText(getString(R.string.time_select));
        mTvEndTime.setText(getString(R.string.time_select));
    }

    /**
     * Creates one unchecked ItemCategory per string in item_category, in array order.
     * bindToRecyclerView also sets the adapter on the list.
     */
    private void initCategoryList() {
        categories = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.item_category);
        for (int i = 0; i < array.length; i++) {
            categories.add(new ItemCategory(array[i], false));
        }
        adapter = new CategoryAdapter(categories);
        // Three categories per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Current date as yyyy-MM-dd in the device's default time zone.
     */
    private String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return format.format(date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_project_filter);
        ButterKnife.bind(this);
        // Kept so confirm can put its extras on it.
        intent = getIntent();
        // Views must already be bound here, and initCategoryList must run before bindListeners,
        // which sets a listener on the adapter that initCategoryList creates.
        initDatePickers();
        initCategoryList();
        bindListeners();
    }

    @OnClick({R.id.iv_back, R.id.tv_reset, R.id.tv_confirm, R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_time:
                // The tapped view is passed on to the picker's show call.
                startTimePicker.show(view);
                break;
            case R.id.tv_end_time:
                endTimePicker.show(view);
                break;
            // Reset unchecks the presets, whose listeners also clear the dates. It clears the
            // dates again for the case where no box was checked, clears the categories and redraws
            // the grid, and the screen stays open.
            case R.id.tv_reset:
                uncheckDateBoxes();
                clearDateSelection();
                uncheckCategories();
                category = null;
                resetDateTexts();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_confirm:
                // Takes the first checked category. If none is checked, this.category keeps its
                // earlier value, which is null unless it was set before.
                for (int i = 0; i < categories.size(); i++) {
                    ItemCategory category = categories.get(i);
                    if (category.isChecked()) {
                        this.category = category.getCategory();
                        break;
                    }
                }

                Log.d("TotalProjectFilterActiv", "onViewClicked() called with: startTime = [" + startTime + "],endTime[" + endTime + "]");
                Log.d("TotalProjectFilterActiv", "onViewClicked() called with: category = [" + category + "]");
                // Null values go in as null extras; the caller reads them under start_time,
                // end_time and item_category.
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("item_category", category);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter over the shared categories list; each row's look follows the item's checked
     * flag.
     */
    private class CategoryAdapter extends BaseQuickAdapter<ItemCategory, BaseViewHolder> {

        public CategoryAdapter(List<ItemCategory> data) {
            super(R.layout.item_project_phase_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemCategory item) {
            TextView textView = helper.getView(R.id.tv_phase);
            textView.setText(item.getCategory());
            int backgroundRes;
            int colorRes;
            // Checked items get a blue background with white text, and the others a white
            // background with the FF3333 color.
            if (item.isChecked()) {
                backgroundRes = R.drawable.blue_bg_with_coner;
                colorRes = R.color.white;
            } else {
                backgroundRes = R.drawable.white_bg_with_corner;
                colorRes = R.color.FF3333;
            }
            helper.setBackgroundRes(R.id.tv_phase, backgroundRes);
            helper.setTextColor(R.id.tv_phase, ContextCompat.getColor(textView.getContext(), colorRes));
        }
    }
}
