/*
 * Shows one of three monthly lists as a child fragment under a month label, and refilters it when
 * the user picks a month. The list kind comes from BillType, which is passed in the arguments so
 * it survives re-creation. onViewReady reads it, picks the child, reuses a child already in the
 * container or adds a new one, then builds a year-month picker. The picker's callback formats the
 * month as yyyy-MM, writes it to the label and calls the filter method that matches the current
 * BillType.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillWithTimeSelectorFragment extends BaseFragment {

    /**
     * Picks the child list: ArticlePub shows ArticlePublishEarningsListFragment, Check shows
     * BillListFragment and RedBag shows RedBagListFragment.
     */
    public enum BillType {
        ArticlePub, Check, RedBag;
    }

    /**
     * Set through newInstance and restored from the arguments. A fragment built any other way
     * uses ArticlePub.
     */
    private BillType billType = BillType.ArticlePub;
    @Bind(R.id.time)
    TextView mTime;
    private TimePickerView timePicker;
    private BaseFragment contentFragment;
    private static final String ARG_BILL_TYPE = "billType";


    public static BillWithTimeSelectorFragment newInstance(BillType billType) {
        BillWithTimeSelectorFragment fragment = new BillWithTimeSelectorFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BILL_TYPE, billType);
        fragment.setArguments(args);
        // The field is set as well as the argument, so it is right before onViewReady. After
        // re-creation only the argument remains.
        fragment.billType = billType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_with_time_selector, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // The arguments are read again because a fragment re-created by the system starts with the
        // field at its default.
        if (getArguments() != null && getArguments().getSerializable(ARG_BILL_TYPE) != null) {
            billType = (BillType) getArguments().getSerializable(ARG_BILL_TYPE);
        }
        String format = new SimpleDateFormat("yyyy-MM").format(new Date());
        // Only Check and RedBag fill the label with the current month. ArticlePub keeps the
        // layout's text until a month is picked.
        switch (billType) {
            case ArticlePub:
                contentFragment = ArticlePublishEarningsListFragment.newInstance();
                break;
            case Check:
                contentFragment = BillListFragment.newInstance();
                mTime.setText(format);
                break;
            case RedBag:
                contentFragment = RedBagListFragment.newInstance();
                mTime.setText(format);
                break;
        }
        // After re-creation the child manager already holds the earlier child, and it takes the
        // place of the one just built. Adding another would stack a second list in the same
        // container.
        BaseFragment restored = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container4);
        if (restored != null) {
            contentFragment = restored;
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container4, contentFragment)
                    .commitAllowingStateLoss();
        }

        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 0);

        // The upper bound is one month ahead of now, so next month can be picked. Calendar.add
        // carries into the year: adding 1 to month index 11 gives month 0 of the next year.
        Calendar nextTime = Calendar.getInstance();
        nextTime.setTime(new Date());
        nextTime.add(Calendar.MONTH, 1);
        // Calendar.MONTH is zero-based, so the logged month is one less than the calendar month.
        Log.d("BillWithTimeSelectorFra", "onViewCreated() called with: nextTime 年份" + nextTime.get(Calendar.YEAR) + ",月份" + nextTime.get(Calendar.MONTH));


        timePicker = new TimePickerBuilder(getContext(), (date, v) -> {
            String time = new SimpleDateFormat("yyyy-MM").format(date);
            mTime.setText(time);
            // Each cast relies on contentFragment having the class chosen for this billType.
            switch (billType) {
                case ArticlePub:
                    ((ArticlePublishEarningsListFragment) contentFragment).setDateFilter(time);
                    break;
                case RedBag:
                    ((RedBagListFragment) contentFragment).filterByMonth(time);
                    break;
                case Check:
                    ((BillListFragment) contentFragment).filterByTime(time);
                    break;
            }
        }).setDate(Calendar.getInstance()).setRangDate(startDate, nextTime)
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
                                // returnData passes the wheels' value to the lambda above before
                                // the dialog closes. Cancel closes without it.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月",
                        null, null, null, null)
                .isCenterLabel(false).isDialog(true).build();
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
