/*
 * Connects the views of ProjectSearchActivity's inflated layout to the activity's fields and to
 * its one click handler. bind finds each id inside the given source, casts it to the field's
 * declared type and assigns it on the target. Seven of those views also get a click listener that
 * forwards to target.onViewClicked, which switches on the view id. unbind only sets the eleven
 * fields back to null and leaves the listeners attached to the views.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * The bound T lets the same binder serve ProjectSearchActivity or a subclass of it, since every
 * assignment goes through target's fields.
 */
public class ProjectSearchActivity$$ViewBinder<T extends ProjectSearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in order, so a missing id stops the method and leaves every later field
     * unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener has to be attached right after
        // its own findRequiredView and before view is reassigned.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field and method in that error message.
        view = (View) finder.findRequiredView(source, R.id.search, "field 'mSearch'");
        // castView does the cast to EditText and reports the same description if the found view
        // has another type.
        target.mSearch = (EditText) finder.castView(view, R.id.search, "field 'mSearch'");
        view = (View) finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
        target.mDelete = (ImageView) finder.castView(view, R.id.delete, "field 'mDelete'");
        // ButterKnife's debouncing listener ignores repeated clicks until it re-enables itself on
        // the main thread, so a fast double tap on delete runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clear_history_key, "field 'mClearHistoryKey' and method 'onViewClicked'");
        target.mClearHistoryKey = (TextView) finder.castView(view, R.id.clear_history_key, "field 'mClearHistoryKey'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.history_key_container, "field 'mHistoryKeyContainer'");
        target.mHistoryKeyContainer = (LinearLayout) finder.castView(view, R.id.history_key_container, "field 'mHistoryKeyContainer'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // The radio buttons share the handler, which only records searchType; their checked state
        // is left to the RadioButton itself.
        view = (View) finder.findRequiredView(source, R.id.rb_project_name, "field 'mRbProjectName' and method 'onViewClicked'");
        target.mRbProjectName = (RadioButton) finder.castView(view, R.id.rb_project_name, "field 'mRbProjectName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_material_name, "field 'mRbMaterialName' and method 'onViewClicked'");
        target.mRbMaterialName = (RadioButton) finder.castView(view, R.id.rb_material_name, "field 'mRbMaterialName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_company_name, "field 'mRbCompanyName' and method 'onViewClicked'");
        target.mRbCompanyName = (RadioButton) finder.castView(view, R.id.rb_company_name, "field 'mRbCompanyName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls every bound field so the activity no longer references its views; any code that reads
     * these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.mSearch = null;
        target.mDelete = null;
        target.mClearHistoryKey = null;
        target.mRecyclerView = null;
        target.mHistoryKeyContainer = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRbProjectName = null;
        target.mRbMaterialName = null;
        target.mRbCompanyName = null;
        target.mTvSearch = null;
    }
}
