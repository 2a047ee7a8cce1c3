/*
 * Connects the site intelligence layout to its activity. bind finds five required views, stores
 * them in the target's fields, and routes clicks from iv_back, iv_share and iv_delete to the
 * target's onViewClicked. unbind clears those five fields.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;

public class SiteIntelligenceActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.encyclopedia.SiteIntelligenceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bulletin_view, "field 'mBulletinView'");
        target.mBulletinView = finder.castView(view, R.id.bulletin_view, "field 'mBulletinView'");
        view = finder.findRequiredView(source, R.id.scroll_container, "field 'mScrollContainer'");
        target.mScrollContainer = finder.castView(view, R.id.scroll_container, "field 'mScrollContainer'");
        // iv_delete has no field, so only its listener is set and unbind does not touch it.
        view = finder.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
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
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvShare = null;
        target.mBulletinView = null;
        target.mScrollContainer = null;
    }
}
