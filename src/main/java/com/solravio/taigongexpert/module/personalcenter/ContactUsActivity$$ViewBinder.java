/*
 * Binds ContactUsActivity through ButterKnife. bind stores iv_back, tv_title and ci_qq in the
 * activity and routes clicks on iv_back, ci_service and communication to onViewClicked. unbind
 * clears the three stored fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ContactUsActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.personalcenter.ContactUsActivity> implements ButterKnife.ViewBinder<T> {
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
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // ci_qq is stored only as a field and gets no click listener here, so this binder adds no tap
    // handling for it.
    target.mCiQq = finder.castView(finder.findRequiredView(source, R.id.ci_qq, "field 'mCiQq'"), R.id.ci_qq, "field 'mCiQq'");
    // ci_service and communication are looked up only to attach listeners; a missing id makes bind
    // fail with the given description.
    view = finder.findRequiredView(source, R.id.ci_service, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.communication, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The references are cleared while the listeners stay on the views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mCiQq = null;
  }
}
