/*
 * Looks up every view the answered-question detail screen needs in the given source, stores each
 * one in a field of the target activity, and attaches click listeners that call back into the
 * activity. The five rating and complaint views send their clicks to onClick, while the back and
 * share icons send theirs to onViewClicked. The activity relies on bind having run before it
 * touches any of these fields. unbind later clears the same fields, so the activity stops holding
 * references to the inflated views.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

/**
 * The type parameter accepts YhdDetailActivity or any subclass, so a subclass reuses this binder
 * as long as it keeps these fields and the two click methods.
 */
public class YhdDetailActivity$$ViewBinder<T extends YhdDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that needs both a field and a listener; views that
        // only need a field are cast inline further down.
        View view;
        view = finder.findRequiredView(source, R.id.tv_great, "field 'tvGreat' and method 'onClick'");
        target.tvGreat = finder.castView(view, R.id.tv_great, "field 'tvGreat'");
        // Wrapping the forwarder in DebouncingOnClickListener drops repeat clicks that arrive
        // before the main thread re-enables clicking, so a fast double tap on a rating sends one
        // evaluate request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_good, "field 'tvGood' and method 'onClick'");
        target.tvGood = finder.castView(view, R.id.tv_good, "field 'tvGood'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onClick'");
        target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tsbtn shares the same onClick handler as the rating views, and the activity tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.tsbtn, "field 'tsbtn' and method 'onClick'");
        target.tsbtn = finder.castView(view, R.id.tsbtn, "field 'tsbtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views only display data, so they are cast and stored without a listener.
        target.mComplainResult = finder.castView(finder.findRequiredView(source, R.id.complain_result, "field 'mComplainResult'"), R.id.complain_result, "field 'mComplainResult'");
        target.mComplainResultContainer = finder.castView(finder.findRequiredView(source, R.id.complain_result_container, "field 'mComplainResultContainer'"), R.id.complain_result_container, "field 'mComplainResultContainer'");
        // The toolbar back and share icons use a separate handler, onViewClicked, which keeps
        // navigation apart from rating and complaint clicks.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mContent = finder.castView(finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        target.nameview = finder.castView(finder.findRequiredView(source, R.id.nameview, "field 'nameview'"), R.id.nameview, "field 'nameview'");
        target.timeview = finder.castView(finder.findRequiredView(source, R.id.timeview, "field 'timeview'"), R.id.timeview, "field 'timeview'");
        target.addressview = finder.castView(finder.findRequiredView(source, R.id.addressview, "field 'addressview'"), R.id.addressview, "field 'addressview'");
        target.personview = finder.castView(finder.findRequiredView(source, R.id.personview, "field 'personview'"), R.id.personview, "field 'personview'");
        target.answerview = finder.castView(finder.findRequiredView(source, R.id.answerview, "field 'answerview'"), R.id.answerview, "field 'answerview'");
        target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'");
        target.pjialayout = finder.castView(finder.findRequiredView(source, R.id.pjialayout, "field 'pjialayout'"), R.id.pjialayout, "field 'pjialayout'");
        // The field mypjview is filled from the view with id tt, so the field name and the layout
        // id do not match.
        target.mypjview = finder.castView(finder.findRequiredView(source, R.id.tt, "field 'mypjview'"), R.id.tt, "field 'mypjview'");
        target.pjcontentview = finder.castView(finder.findRequiredView(source, R.id.pjcontentview, "field 'pjcontentview'"), R.id.pjcontentview, "field 'pjcontentview'");
    }

    @Override
    public void unbind(T target) {
        target.tvGreat = null;
        target.tvGood = null;
        target.tvOk = null;
        target.tvOther = null;
        target.tsbtn = null;
        target.mComplainResult = null;
        target.mComplainResultContainer = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvShare = null;
        target.mContent = null;
        target.nameview = null;
        target.timeview = null;
        target.addressview = null;
        target.personview = null;
        target.answerview = null;
        target.ratingBar = null;
        target.pjialayout = null;
        target.mypjview = null;
        target.pjcontentview = null;
    }
}
