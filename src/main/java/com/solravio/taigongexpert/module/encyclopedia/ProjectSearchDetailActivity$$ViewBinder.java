/*
 * Connects ProjectSearchDetailActivity's layout to its four view fields and routes clicks from
 * delete, tv_search, iv_back and ll_all to the target's onViewClicked. Each lookup throws if its
 * id is missing from source.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * Every listener below forwards to the same onViewClicked, so the click behaviour for each id
 * lives in the activity's switch.
 */
public class ProjectSearchDetailActivity$$ViewBinder<T extends ProjectSearchDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.search, "field 'mSearch'");
        target.mSearch = (EditText) finder.castView(view, R.id.search, "field 'mSearch'");
        view = (View) finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
        target.mDelete = (ImageView) finder.castView(view, R.id.delete, "field 'mDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
        target.mFragmentContainer = (FrameLayout) finder.castView(view, R.id.fragment_container, "field 'mFragmentContainer'");
        view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // iv_back and ll_all get only a click listener and no field, so unbind has nothing to null
        // for them.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // ll_all forwards to the shared handler, where a tap on it hides the soft keyboard.
        view=(View)finder.findRequiredView(source,R.id.ll_all,"method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls the four fields and leaves the listeners on the views.
     */
    @Override
    public void unbind(T target) {
        target.mSearch = null;
        target.mDelete = null;
        target.mFragmentContainer = null;
        target.mTvSearch = null;
    }
}
