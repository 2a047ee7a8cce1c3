/*
 * Wires AllProjectFragment's views for ButterKnife. bind looks up each required view in source,
 * assigns the five TextView fields, and gives the search container and the three option containers
 * debounced click listeners. All four listeners forward to target.onViewClicked, which switches on
 * the view id. unbind nulls only the fields and leaves the listeners on the views.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class AllProjectFragment$$ViewBinder<T extends AllProjectFragment>
        implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain every id used here.
        view = finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer' and method 'onViewClicked'");
        target.mSearchContainer = finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
        // DebouncingOnClickListener drops rapid repeat clicks, which helps keep a double tap from
        // opening a popup or the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mOption1Text = finder.castView((View) finder.findRequiredView(source, R.id.option1_text, "field 'mOption1Text'"), R.id.option1_text, "field 'mOption1Text'");
        target.mOption2Text = finder.castView((View) finder.findRequiredView(source, R.id.option2_text, "field 'mOption2Text'"), R.id.option2_text, "field 'mOption2Text'");
        target.mOption3Text = finder.castView((View) finder.findRequiredView(source, R.id.option3_text, "field 'mOption3Text'"), R.id.option3_text, "field 'mOption3Text'");
        target.mTvItemNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_number, "field 'mTvItemNumber'"), R.id.tv_item_number, "field 'mTvItemNumber'");

        // The containers get listeners but no fields; the fragment reaches them only through the
        // clicked View passed to onViewClicked.
        view = finder.findRequiredView(source, R.id.option1_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.option2_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.option3_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Reached through ButterKnife.unbind in onDestroyView; after it, the fragment must not
        // touch these fields until the next bind.
        target.mSearchContainer = null;
        target.mOption1Text = null;
        target.mOption2Text = null;
        target.mOption3Text = null;
        target.mTvItemNumber = null;
    }
}
