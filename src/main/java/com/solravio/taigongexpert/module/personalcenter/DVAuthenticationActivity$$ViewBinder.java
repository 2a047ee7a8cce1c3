/*
 * Wires the views of DVAuthenticationActivity's layout into its fields and click handling when
 * ButterKnife.bind runs on the activity. bind looks up each id in the source and casts it into the
 * matching field of the target. For clickable ids it attaches a listener that forwards to the
 * target's single onViewClicked handler. unbind later drops the field references. The string
 * passed with each lookup only describes the binding in the error raised when a required view is
 * absent.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class DVAuthenticationActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.personalcenter.DVAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local holds each looked-up view so a listener can be attached to it after the
    // field is set. Every lookup is required, so a layout missing any of these ids fails here
    // instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.education, "field 'mEducation'");
    target.mEducation = finder.castView(view, R.id.education, "field 'mEducation'");
    view = finder.findRequiredView(source, R.id.vocation, "field 'mVocation'");
    target.mVocation = finder.castView(view, R.id.vocation, "field 'mVocation'");
    // iv_back is both stored in a field and made clickable, so its description names the field and
    // the method together.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once. The clicked view is passed through so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.major, "field 'mMajor'");
    target.mMajor = finder.castView(view, R.id.major, "field 'mMajor'");
    view = finder.findRequiredView(source, R.id.professional, "field 'mProfessional'");
    target.mProfessional = finder.castView(view, R.id.professional, "field 'mProfessional'");
    view = finder.findRequiredView(source, R.id.practising_certificate, "field 'mPractisingCertificate'");
    target.mPractisingCertificate = finder.castView(view, R.id.practising_certificate, "field 'mPractisingCertificate'");
    // The container rows and the commit button are bound for clicks only; no field keeps them,
    // which is why unbind does not mention them.
    view = finder.findRequiredView(source, R.id.education_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vocation_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.major_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.professional_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.practising_certificate_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the seven fields are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mEducation = null;
    target.mVocation = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mMajor = null;
    target.mProfessional = null;
    target.mPractisingCertificate = null;
  }
}
