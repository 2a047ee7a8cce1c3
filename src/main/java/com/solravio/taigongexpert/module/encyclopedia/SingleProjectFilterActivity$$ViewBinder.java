/*
 * Wires the single project filter layout to its activity. bind looks up each view by id in the
 * given source, casts it into the matching field of the target, and attaches click listeners that
 * all go to the target's one onViewClicked handler. unbind later clears the same fields. bind must
 * run after the layout is set, because every lookup is required and fails if its id is missing.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;

public class SingleProjectFilterActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.encyclopedia.SingleProjectFilterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_one_month, "field 'mCbOneMonth'");
        // castView converts the found View to the field's declared type, here a CheckBox, and
        // reports the same description if the view is not of that type.
        target.mCbOneMonth = finder.castView(view, R.id.cb_one_month, "field 'mCbOneMonth'");
        view = finder.findRequiredView(source, R.id.cb_three_month, "field 'mCbThreeMonth'");
        target.mCbThreeMonth = finder.castView(view, R.id.cb_three_month, "field 'mCbThreeMonth'");
        view = finder.findRequiredView(source, R.id.cb_one_year, "field 'mCbOneYear'");
        target.mCbOneYear = finder.castView(view, R.id.cb_one_year, "field 'mCbOneYear'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
        target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
        // the start date text opens the picker once. Every wrapped click reaches onViewClicked,
        // which tells the views apart by their id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
        target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_project_construction, "field 'mRbProjectConstruction'");
        target.mRbProjectConstruction = finder.castView(view, R.id.rb_project_construction,
                "field 'mRbProjectConstruction'");
        view = finder.findRequiredView(source, R.id.rb_technology_services, "field 'mRbTechnologyServices'");
        target.mRbTechnologyServices = finder.castView(view, R.id.rb_technology_services,
                "field 'mRbTechnologyServices'");
        view = finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'");
        target.mRgContainer = finder.castView(view, R.id.rg_container, "field 'mRgContainer'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // The back, reset and confirm views have no field, so only their listeners are set here
        // and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCbOneMonth = null;
        target.mCbThreeMonth = null;
        target.mCbOneYear = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mRbProjectConstruction = null;
        target.mRbTechnologyServices = null;
        target.mRgContainer = null;
        target.mRecyclerView = null;
    }
}
