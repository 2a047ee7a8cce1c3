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

import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.c;
import com.solravio.taigongexpert.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 红包明细，按月份筛选
 */

public class RedBagFragment extends Fragment {

    /**
     * Bound by the generated view binder; it is null again after ButterKnife.unbind, so the picker
     * callback must not run after that.
     */
    @Bind(R.id.time)
    TextView mTime;

    private c pickerView;

    /**
     * Held so the picker callback can push the chosen month into the list below it.
     */
    private RedBagListFragment listFragment;

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient by default, so day 0 rolls back to the last day of the previous
        // month; that date is the earliest the picker allows.
        startDate.set(2000, 0, 0);
        pickerView = new com.bigkoo.pickerview.b.b(k(), new g() {
            @Override
            public void a(Date date, View v) {
                mTime.setText(new SimpleDateFormat("yyyy-MM").format(date));
                // The label text just set is passed on, so the list filter and the label always
                // carry the same four-digit year, hyphen, two-digit month string.
                listFragment.filterByMonth(mTime.getText().toString());
            }
        })
                .a(Calendar.getInstance())
                .a(startDate, Calendar.getInstance())
                .a(R.layout.custom_time_picker_view_layout, new com.bigkoo.pickerview.d.a() {
                    @Override
                    public void a(View v) {
                        ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.time_select);
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.f();
                            }
                        });
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.k();
                                pickerView.f();
                            }
                        });
                    }
                })
                .a(new boolean[]{true, true, false, false, false, false})
                .a("年", "月", null, null, null, null)
                .b(false)
                .a(true)
                .a();
        // Shows the current month at start, matching the month RedBagListFragment queries while it
        // has no month of its own.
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
        // Assigned before initTimePicker so the picker callback never sees a null listFragment.
        listFragment = RedBagListFragment.onCommentSubmitted();
        p().a().a(R.id.fragment_container4, listFragment).d();
        initTimePicker();
    }

    @Override
    public void g() {
        super.g();
        // Nulls mTime through the view binder's unbind.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.time)
    public void onViewClicked() {
        pickerView.d();
    }
}
