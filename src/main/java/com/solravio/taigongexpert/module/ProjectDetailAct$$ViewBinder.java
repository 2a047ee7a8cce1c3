/*
 * Wires a ProjectDetailAct to its layout. bind looks up each required view by id in the source,
 * casts it into the matching field on the target, and gives the clickable views a debounced
 * listener that forwards to target.onViewClicked. unbind clears those same fields. bind must run
 * before any of these fields are read, and a missing id makes the bind fail rather than leave a
 * field null.
 */
package com.solravio.taigongexpert.module;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProjectDetailAct$$ViewBinder<T extends ProjectDetailAct> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the error ButterKnife raises when the id is absent
        // from the layout. It names both the field and the click method this view serves.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a double tap reaches onViewClicked once. Every clickable view here shares
        // that one target method, which then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.follow_container, "field 'mFollowContainer'");
        target.mFollowContainer = finder.castView(view, R.id.follow_container, "field 'mFollowContainer'");
        view = finder.findRequiredView(source, R.id.star, "field 'mStar' and method 'onViewClicked'");
        target.mStar = finder.castView(view, R.id.star, "field 'mStar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'onViewClicked'");
        target.mFollow = finder.castView(view, R.id.follow, "field 'mFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // quick_btn gets a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.quick_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the seven bound fields so the activity stops referencing its views. The listeners stay
     * attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mIvShare = null;
        target.mFollowContainer = null;
        target.mStar = null;
        target.mFollow = null;
    }
}
