/*
 * Shows a month picker and a settlement-status spinner above a child list fragment, and passes
 * each choice to that child as a filter before asking it to reload. onCreateView inflates and
 * binds the views. onViewCreated then finds or adds the child in fragment_container2 and calls
 * setupViews, whose picker and spinner callbacks both write to listFragment. The month travels as
 * the year-month text shown in mTime, and the spinner position is turned into a numeric settle
 * code before it reaches the child.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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

public class ProjectedIncomeFragment extends BaseFragment {
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.spinner)
    Spinner mSpinner;
    private TimePickerView timePicker;
    /**
     * These are the spinner labels. onItemSelected turns each position into a settle code, and the
     * child's convert pairs the same codes with the same labels for its rows.
     */
    private String[] statusNames = new String[]{"全部", "待结算", "已结算", "已退款"};
    private ProjectedIncomeListFragment listFragment;

    @OnClick(R.id.time)
    public void onViewClicked() {
        timePicker.show();
    }

    public static ProjectedIncomeFragment newInstance() {
        return new ProjectedIncomeFragment();
    }

     private void setupViews() {
        Calendar startDate = Calendar.getInstance();
        // This is the lower bound of the picker range. Calendar is lenient by default, so day 0
        // rolls back to the last day of the previous month and the bound lands on the last day of
        // 1999.
        startDate.set(2000, 0, 0);
        // Builds the dialog picker with only the year and month wheels. This matches the
        // year-month text used for mTime and the child's timeStr, and the range runs from
        // startDate up to now.
        timePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTime.setText(new SimpleDateFormat("yyyy-MM").format(date));
                // The text just set is handed to the child before refresh, so the reload queries
                // the chosen month.
                listFragment.setTimeStr(mTime.getText().toString());
                listFragment.refresh();
            }
        }).setDate(Calendar.getInstance())
                .setRangDate(startDate, Calendar.getInstance())
                .setLayoutRes(R.layout.custom_time_picker_view_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.time_select);
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });    v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 // returnData hands the wheels' current value to the
                                 // OnTimeSelectListener above, which updates mTime and reloads the
                                 // list; the dialog is closed only afterwards.
                                 timePicker.returnData();
                                 timePicker.dismiss();
                             }
                         });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", null, null, null, null)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        // The picker starts with the current month shown. The child falls back to the same current
        // month while its timeStr is empty.
        mTime.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, statusNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps position to settle code: 0 gives 2, 1 gives 0, 2 gives 1 and 3 gives 3. For
                // example, picking the second label sends 0 to the child. The starting value of 2
                // matches the child's default settleType.
                int isSettle = 2;
                if (position == 0) {
                    isSettle = 2;
                } else if (position == 1) {
                    isSettle = 0;
                } else if (position == 2) {
                    isSettle = 1;
                } else if (position == 3) {
                    isSettle = 3;
                }

                listFragment.setSettleType(isSettle);
                listFragment.refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("ProjectedIncomeFragment", "onNothingSelected() called with: parent = [" + parent + "]");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_projected_income, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looking the child up first reuses one that the child manager restored after recreation,
        // instead of stacking a second list in the same container.
        listFragment = (ProjectedIncomeListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container2);
        if (listFragment == null) {
            listFragment = ProjectedIncomeListFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container2, listFragment)
                    .commitAllowingStateLoss();
        }
        // This must come after listFragment is assigned, because the picker and spinner callbacks
        // call it directly.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
