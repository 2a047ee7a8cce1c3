/*
 * Connects an answer-writing activity to its layout. bind looks up each required view by resource
 * id and casts it into the matching activity field. It also sends taps on the back icon and on the
 * right-hand title text to the activity's onViewClicked, and unbind clears the same fields. bind
 * must run after the layout is set, because every lookup is required.
 */
package com.solravio.taigongexpert.module.answer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class WriteAnswerOfGoldCoinActivity$$ViewBinder<T extends WriteAnswerOfGoldCoinActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // findRequiredView fails on a missing id rather than returning null, and the description
        // string names the field and method that needed it, so a layout mismatch points back here.
        View view = (View) finder.findRequiredView(obj, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        t.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks reaches
        // onViewClicked once; the activity tells the two tap sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.onViewClicked(view2);
            }
        });
        View view2 = (View) finder.findRequiredView(obj, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        t.mTvRight = (TextView) finder.castView(view2, R.id.tv_right, "field 'mTvRight'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                t.onViewClicked(view3);
            }
        });
        t.mImgContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.img_container, "field 'mImgContainer'"), R.id.img_container, "field 'mImgContainer'");
        t.mAnswer = (EditText) finder.castView((View) finder.findRequiredView(obj, R.id.answer, "field 'mAnswer'"), R.id.answer, "field 'mAnswer'");
        t.mAnswerLength = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.answer_length, "field 'mAnswerLength'"), R.id.answer_length, "field 'mAnswerLength'");
        t.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        t.mQuestion = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.question, "field 'mQuestion'"), R.id.question, "field 'mQuestion'");
    }

    @Override
    public void unbind(T t) {
        // Nulling every bound field releases the views, so the activity no longer holds onto its
        // layout after teardown.
        t.mIvBack = null;
        t.mTvRight = null;
        t.mImgContainer = null;
        t.mAnswer = null;
        t.mAnswerLength = null;
        t.mTvTitle = null;
        t.mQuestion = null;
    }
}
