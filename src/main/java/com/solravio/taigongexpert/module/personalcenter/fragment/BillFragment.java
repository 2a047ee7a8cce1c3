package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.b.b;
import com.bigkoo.pickerview.d.a;
import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.c;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Monthly bill screen: a month label above BillListFragment. Picking a month reloads that list.
 */
public class BillFragment extends BaseFragment {

    @Bind(R.id.time)
    TextView mTime;
    private c timePicker;
    private BillListFragment listFragment;


    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient, so day 0 of January rolls back to the last day of the previous
        // month. The pickable range therefore opens in December 1999.
        startDate.set(2000, 0, 0);

        // The range runs from startDate to now, and the picker opens on the current month. Only
        // the year and month columns are enabled.
        timePicker = new b(k(), new g() {

            @Override
            public void a(Date date, View v) {
                // Same "yyyy-MM" pattern as the initial label. The label text is what filterByTime
                // receives, so the label and the list stay on the same month.
                mTime.setText(new SimpleDateFormat("yyyy-MM").format(date));
                listFragment.filterByTime(mTime.getText().toString());
            }
        }).a(Calendar.getInstance()).a(startDate, Calendar.getInstance())
                .a(R.layout.custom_time_picker_view_layout, new a() {

                    @Override
                    public void a(View v) {
                        TextView title = (TextView) v.findViewById(R.id.tv_title);
                        title.setText(R.string.time_select);
                        View cancel = v.findViewById(R.id.tv_cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.f();
                            }
                        });
                        View confirm = v.findViewById(R.id.tv_confirm);
                        confirm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                timePicker.k();
                                timePicker.f();
                            }
                        });
                    }
                }).a(new boolean[]{true, true, false, false, false, false}).a("年", "月",
                        null, null, null, null)
                .b(false).a(true).a();

        // Starts on the current month, the same month BillListFragment falls back to while its
        // timeStr is empty.
        mTime.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated2(View view, Bundle savedInstanceState) {
        super.onViewCreated2(view, savedInstanceState);
        // listFragment must exist before initTimePicker runs, because the picker callback calls
        // filterByTime on it.
        listFragment = BillListFragment.onCommentSubmitted();
        p().a()
                .a(R.id.fragment_container, listFragment)
                .d();
        initTimePicker();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.time)
    public void onViewClicked() {
        timePicker.d();
    }
}
