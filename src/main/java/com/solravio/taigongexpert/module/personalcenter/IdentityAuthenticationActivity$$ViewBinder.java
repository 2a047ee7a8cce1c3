/*
 * Binds the identity-verification screen's views to the activity's fields and sends their clicks
 * to one shared click handler. bind finds each view by resource id in source, casts it to the
 * field's type and stores it on target. Six of the views also get a debounced listener that
 * forwards to onViewClicked, which tells them apart by view id. unbind only clears the stored
 * fields, so it must come after bind, and the listeners stay attached to the views.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.EditTextWithTitle;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so the same binder serves the activity and any subclass of it that inherits the
 * bound fields.
 */
public class IdentityAuthenticationActivity$$ViewBinder<T extends IdentityAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: when an id is missing from the inflated layout, the finder fails
   * with the quoted description, which names the field and, where present, the click method it was
   * meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; each listener captures target rather than this variable, so
    // reassigning it does not redirect earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Debounced listener: a second click that arrives before the first has been handled is
    // ignored, so a double tap does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.etw_name, "field 'mEtwName'");
    target.mEtwName = finder.castView(view, R.id.etw_name, "field 'mEtwName'");
    view = finder.findRequiredView(source, R.id.etw_id_number, "field 'mEtwIdNumber'");
    target.mEtwIdNumber = finder.castView(view, R.id.etw_id_number, "field 'mEtwIdNumber'");
    view = finder.findRequiredView(source, R.id.rb_male, "field 'mRbMale'");
    target.mRbMale = finder.castView(view, R.id.rb_male, "field 'mRbMale'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'mRbFemale'");
    target.mRbFemale = finder.castView(view, R.id.rb_female, "field 'mRbFemale'");
    view = finder.findRequiredView(source, R.id.etw_address, "field 'mEtwAddress'");
    target.mEtwAddress = finder.castView(view, R.id.etw_address, "field 'mEtwAddress'");
    view = finder.findRequiredView(source, R.id.etw_period_of_validity, "field 'mEtwPeriodOfValidity'");
    target.mEtwPeriodOfValidity = finder.castView(view, R.id.etw_period_of_validity, "field 'mEtwPeriodOfValidity'");
    view = finder.findRequiredView(source, R.id.iv_identity_front, "field 'mIvIdentityFront' and method 'onViewClicked'");
    target.mIvIdentityFront = finder.castView(view, R.id.iv_identity_front, "field 'mIvIdentityFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_identity_verso, "field 'mIvIdentityVerso' and method 'onViewClicked'");
    target.mIvIdentityVerso = finder.castView(view, R.id.iv_identity_verso, "field 'mIvIdentityVerso'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_front_placeholder, "field 'mIvFrontPlaceholder'");
    target.mIvFrontPlaceholder = finder.castView(view, R.id.iv_front_placeholder, "field 'mIvFrontPlaceholder'");
    view = finder.findRequiredView(source, R.id.iv_back_placeholder, "field 'mIvBackPlaceholder'");
    target.mIvBackPlaceholder = finder.castView(view, R.id.iv_back_placeholder, "field 'mIvBackPlaceholder'");
    // tip_container is the banner that the iv_delete click hides.
    view = finder.findRequiredView(source, R.id.tip_container, "field 'mTipContainer'");
    target.mTipContainer = finder.castView(view, R.id.tip_container, "field 'mTipContainer'");
    view = finder.findRequiredView(source, R.id.iv_head_icon, "field 'mIvHeadIcon' and method 'onViewClicked'");
    target.mIvHeadIcon = finder.castView(view, R.id.iv_head_icon, "field 'mIvHeadIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = finder.castView(view, R.id.commit, "field 'mCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.take_photo_str, "field 'mTakePhotoStr'");
    target.mTakePhotoStr = finder.castView(view, R.id.take_photo_str, "field 'mTakePhotoStr'");
    // iv_delete is bound only for its click; there is no field for it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity no longer holds the views after teardown; the
   * listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mEtwName = null;
    target.mEtwIdNumber = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mEtwAddress = null;
    target.mEtwPeriodOfValidity = null;
    target.mIvIdentityFront = null;
    target.mIvIdentityVerso = null;
    target.mIvFrontPlaceholder = null;
    target.mIvBackPlaceholder = null;
    target.mTipContainer = null;
    target.mIvHeadIcon = null;
    target.mCommit = null;
    target.mTakePhotoStr = null;
  }
}
