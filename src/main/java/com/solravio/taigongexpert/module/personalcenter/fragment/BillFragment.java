/*
 * Hosts a bill list as a child fragment under a month label, and lets the user pick a year and
 * month in a dialog to refilter it. onViewReady installs the child list before it builds the
 * picker, because the picker's callback calls the child's filterByTime. A click on the label shows
 * the picker. Confirming formats the pick as yyyy-MM, writes it to the label and passes the same
 * text to the list.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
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
import com.solravio.taigongexpert.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillFragment extends BaseFragment {

    @Bind(R.id.time)
    TextView mTime;
    private TimePickerView timePicker;
    private BillListFragment listFragment;


    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // The lenient Calendar rolls day 0 of month 0 back to the last day of the previous year,
        // so January of that year stays selectable.
        startDate.set(2000, 0, 0);

        // Only the year and month wheels are on (the first two setType flags). The upper bound is
        // the moment of building, so later months cannot be picked.
        timePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                mTime.setText(new SimpleDateFormat("yyyy-MM").format(date));
                // The label is read back, so the list receives exactly the text shown.
                listFragment.filterByTime(mTime.getText().toString());
            }
        }).setDate(Calendar.getInstance()).setRangDate(startDate, Calendar.getInstance())
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView title = (TextView) v.findViewById(R.id.tv_title);
                        title.setText(R.string.time_select);
                        View cancel = v.findViewById(R.id.tv_cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                        View confirm = v.findViewById(R.id.tv_confirm);
                        confirm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheels' current value
                                // before the dialog closes. Cancel only dismisses, so the label
                                // and the list stay unchanged.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月",
                        null, null, null, null)
                .isCenterLabel(false).isDialog(true).build();

        // The label starts at the current month, the same month BillListFragment queries when it
        // has no timeStr.
        mTime.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        listFragment = BillListFragment.newInstance();
        // replace clears whatever the container held. commitAllowingStateLoss is not immediate, so
        // the child may not be added yet when a month is picked.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, listFragment)
                .commitAllowingStateLoss();
        // Must run after listFragment is assigned, because the picker's callback dereferences it.
        initTimePicker();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mTime, which the picker's callback writes to.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.time)
    public void onViewClicked() {
        timePicker.show();
    }
}
