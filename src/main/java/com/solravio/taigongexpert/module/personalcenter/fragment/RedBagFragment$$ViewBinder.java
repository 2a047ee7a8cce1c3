/*
 * Connects the RedBagFragment layout to the fragment. bind looks up the required time view, stores
 * it as the fragment's TextView field and routes its clicks through a debouncing listener to
 * onViewClicked. unbind clears that field so the fragment no longer holds the destroyed view.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class RedBagFragment$$ViewBinder<T extends RedBagFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time, "field 'mTime' and method 'onViewClicked'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTime = null;
    }

}
