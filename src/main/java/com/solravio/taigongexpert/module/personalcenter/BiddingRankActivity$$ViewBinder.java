/*
 * Wires BiddingRankActivity's back button, title and list views from its layout into the
 * activity's fields, and routes back-button taps to onViewClicked. The activity calls bind before
 * it uses those fields, and unbind drops the references.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class BiddingRankActivity$$ViewBinder<T extends BiddingRankActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is looked up once and kept, so the same instance both fills mIvBack and
        // receives the click listener.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, activity code must not touch the views until they are bound again.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
    }
}
