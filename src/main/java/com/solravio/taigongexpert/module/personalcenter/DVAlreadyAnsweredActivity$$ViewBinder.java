/*
 * Binds DVAlreadyAnsweredActivity through ButterKnife. bind stores seven views from the source
 * into the activity's fields and attaches click listeners to iv_back and nick_name, both calling
 * onViewClicked. unbind nulls the same seven fields. The nick_name view is both a text field
 * filled from the response and a click target.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class DVAlreadyAnsweredActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.personalcenter.DVAlreadyAnsweredActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_title and title are distinct views: the activity puts the fixed page title in tv_title
    // and the question content in title.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mTime = finder.castView(finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
    target.mAnswer = finder.castView(finder.findRequiredView(source, R.id.answer, "field 'mAnswer'"), R.id.answer, "field 'mAnswer'");
    target.mAddress = finder.castView(finder.findRequiredView(source, R.id.address, "field 'mAddress'"), R.id.address, "field 'mAddress'");
    // One lookup feeds both the field and the listener, so the same view shows the nickname and
    // handles the tap that opens the home page.
    view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName' and method 'onViewClicked'");
    target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay attached to iv_back and nick_name; only the references are dropped.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTitle = null;
    target.mTime = null;
    target.mAnswer = null;
    target.mAddress = null;
    target.mNickName = null;
  }
}
