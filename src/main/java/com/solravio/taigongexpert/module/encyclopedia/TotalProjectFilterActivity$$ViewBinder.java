/*
 * Binds TotalProjectFilterActivity's three period checkboxes, category list, and start and end
 * date text views. Clicks from the two date views and from back, reset and confirm are forwarded
 * to the activity's onViewClicked. The checkboxes and the list get no click listener here; the
 * activity attaches its own listeners to them. Back, reset and confirm are wired by id only and
 * get no field. unbind clears the six fields and leaves the listeners in place.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class TotalProjectFilterActivity$$ViewBinder<T extends TotalProjectFilterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its description if the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.cb_one_month, "field 'mCbOneMonth'");
        target.mCbOneMonth = finder.castView(view, R.id.cb_one_month, "field 'mCbOneMonth'");
        view = finder.findRequiredView(source, R.id.cb_three_month, "field 'mCbThreeMonth'");
        target.mCbThreeMonth = finder.castView(view, R.id.cb_three_month, "field 'mCbThreeMonth'");
        view = finder.findRequiredView(source, R.id.cb_one_year, "field 'mCbOneYear'");
        target.mCbOneYear = finder.castView(view, R.id.cb_one_year, "field 'mCbOneYear'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // The same looked-up view is cast into the field and also given a click listener.
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
        target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
        // Filters quick repeated taps, then forwards the view so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
        target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back has no field; only the listener is attached.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this call the fields are null, so activity code that runs later must not read
        // them.
        target.mCbOneMonth = null;
        target.mCbThreeMonth = null;
        target.mCbOneYear = null;
        target.mRecyclerView = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
    }

}
