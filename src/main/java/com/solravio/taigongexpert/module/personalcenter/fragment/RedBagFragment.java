/*
 * Shows red-packet details filtered by month. The fragment hosts a RedBagListFragment as a child
 * plus a year-month picker dialog, and forwards each picked month to that list. onViewCreated
 * keeps a fixed order: the child list is found or added first, then initTimePicker builds the
 * picker, whose callback calls into that child. Tapping the time label, wired through the
 * ButterKnife binding, only shows the prebuilt picker. The label starts at the current month,
 * which agrees with the list's own default.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solravio.taigongexpert.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 红包明细，按月份筛选
 */

public class RedBagFragment extends Fragment {

    @Bind(R.id.time)
    TextView mTime;

    /**
     * Built in initTimePicker during onViewCreated; onViewClicked calls show on it, so it has to
     * exist before the label is tapped.
     */
    private TimePickerView pickerView;

    /**
     * Assigned in onViewCreated before initTimePicker runs, so the picker's select callback can
     * only fire once a list is in place.
     */
    private RedBagListFragment listFragment;

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 0);
        pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the pick as a four-digit year and a two-digit month, so the third month
                // ends in -03. The same label text is passed to the list as its filter.
                mTime.setText(new SimpleDateFormat("yyyy-MM").format(date));
                listFragment.filterByMonth(mTime.getText().toString());
            }
        })
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, Calendar.getInstance())
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.time_select);
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver its current selection to the
                                // OnTimeSelectListener above, so the label and list update before
                                // the dialog closes.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", null, null, null, null)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        mTime.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_bag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the fragment is recreated, the child manager may already hold the list; reusing it
        // avoids putting a second list in the same container.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.fragment_container4);
        if (existing instanceof RedBagListFragment) {
            listFragment = (RedBagListFragment) existing;
        } else {
            listFragment = RedBagListFragment.newInstance();
            // commitAllowingStateLoss lets the add proceed even after the state has been saved, in
            // which case the transaction can be lost on restore.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container4, listFragment).commitAllowingStateLoss();
        }
        initTimePicker();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; mTime stays null until the next onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.time)
    public void onViewClicked() {
        pickerView.show();
    }
}
