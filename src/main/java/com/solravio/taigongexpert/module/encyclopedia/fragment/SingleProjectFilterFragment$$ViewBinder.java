/*
 * Connects a SingleProjectFilterFragment to its inflated layout. bind looks up each required view
 * by id in source and casts it into the matching fragment field. For the clickable ids it also
 * attaches a debounced listener, and every one of them forwards to the fragment's single
 * onViewClicked handler. unbind nulls the same seven fields. bind must run on a view that already
 * contains every id, because findRequiredView fails for an id missing from source.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class SingleProjectFilterFragment$$ViewBinder<T extends SingleProjectFilterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, because each view is needed only until its field or
        // listener is set.
        View view;
        view = finder.findRequiredView(source, R.id.cb_one_month, "field 'mCbOneMonth'");
        target.mCbOneMonth = finder.castView(view, R.id.cb_one_month, "field 'mCbOneMonth'");
        view = finder.findRequiredView(source, R.id.cb_three_month, "field 'mCbThreeMonth'");
        target.mCbThreeMonth = finder.castView(view, R.id.cb_three_month, "field 'mCbThreeMonth'");
        view = finder.findRequiredView(source, R.id.cb_one_year, "field 'mCbOneYear'");
        target.mCbOneYear = finder.castView(view, R.id.cb_one_year, "field 'mCbOneYear'");
        // tv_start_time is both a field and a click target, so one lookup feeds the cast and the
        // listener, and the description string names both uses.
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
        target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap does not open a picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
        target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rg_container, "field 'mRgContainer'");
        target.mRgContainer = finder.castView(view, R.id.rg_container, "field 'mRgContainer'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // container, iv_back, tv_reset and tv_confirm have no field, only a listener, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the fields are nulled here; the listeners stay on the views, which the fragment no
     * longer references once the fields are cleared.
     */
    @Override
    public void unbind(T target) {
        target.mCbOneMonth = null;
        target.mCbThreeMonth = null;
        target.mCbOneYear = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mRgContainer = null;
        target.mRecyclerView = null;
    }
}
