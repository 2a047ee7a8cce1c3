/*
 * Connects TotalProjectFilterFragment to its inflated layout with ButterKnife. bind looks up each
 * view by resource id on the source, casts it into the matching field of the target, and hooks the
 * clickable views to the target's single onViewClicked handler. unbind is meant to follow bind
 * once the views go away. It drops the seven field references but leaves the click listeners on
 * the views. The field and method names in the description strings only go into error messages.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.view.View;

public class TotalProjectFilterFragment$$ViewBinder<T extends com.solravio.taigongexpert.module.encyclopedia.fragment.TotalProjectFilterFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, naming the field in the
        // message. A layout missing any of these ids therefore fails here at bind time, rather
        // than later through a null field.
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.cb_one_month, "field 'mCbOneMonth'");
        target.mCbOneMonth = finder.castView(view, com.solravio.taigongexpert.R.id.cb_one_month, "field 'mCbOneMonth'");
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.cb_three_month, "field 'mCbThreeMonth'");
        target.mCbThreeMonth = finder.castView(view, com.solravio.taigongexpert.R.id.cb_three_month, "field 'mCbThreeMonth'");
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.cb_one_year, "field 'mCbOneYear'");
        target.mCbOneYear = finder.castView(view, com.solravio.taigongexpert.R.id.cb_one_year, "field 'mCbOneYear'");
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, com.solravio.taigongexpert.R.id.recycler_view, "field 'mRecyclerView'");
        // This view is both stored in a field and made clickable, so the description names both
        // uses and a missing view reports each of them.
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
        target.mTvStartTime = finder.castView(view, com.solravio.taigongexpert.R.id.tv_start_time, "field 'mTvStartTime'");
        // Every listener forwards to the same onViewClicked, which tells the views apart by id.
        // The debouncing listener drops rapid repeat clicks before they reach the target.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
        target.mTvEndTime = finder.castView(view, com.solravio.taigongexpert.R.id.tv_end_time, "field 'mTvEndTime'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, com.solravio.taigongexpert.R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    target.onViewClicked(v);
                }
            });
        // container, tv_reset and tv_confirm only get a click listener. The fragment has no field
        // for them, so nothing is cast or stored.
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.container, "method 'onViewClicked'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.tv_reset, "method 'onViewClicked'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, com.solravio.taigongexpert.R.id.tv_confirm, "method 'onViewClicked'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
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
        // Only the field references are cleared. The views keep their click listeners, and those
        // listeners still hold target.
        target.mCbOneMonth = null;
        target.mCbThreeMonth = null;
        target.mCbOneYear = null;
        target.mRecyclerView = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mIvBack = null;
    }
}
