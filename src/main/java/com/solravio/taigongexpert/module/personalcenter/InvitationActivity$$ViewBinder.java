/*
 * Wires the invitation screen's views to the fields and click handler of an InvitationActivity.
 * bind looks up each view by id in the given source and stores the typed view in the matching
 * field. Clickable views also get a debouncing listener that forwards the click to onViewClicked.
 * unbind clears the same fields. The fields must be at least package-private so this class can
 * assign them directly.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // absent, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Each listener passes the clicked view itself, so onViewClicked tells its four sources apart
    // by view id, and repeated rapid taps are dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

    view = finder.findRequiredView(source, R.id.head_icon, "field 'mHeadIcon'");
    target.mHeadIcon = finder.castView(view, R.id.head_icon, "field 'mHeadIcon'");

    view = finder.findRequiredView(source, R.id.invitation, "field 'mInvitation'");
    target.mInvitation = finder.castView(view, R.id.invitation, "field 'mInvitation'");

    view = finder.findRequiredView(source, R.id.invite_code, "field 'mInviteCode'");
    target.mInviteCode = finder.castView(view, R.id.invite_code, "field 'mInviteCode'");

    view = finder.findRequiredView(source, R.id.cut_container, "field 'mCutContainer'");
    target.mCutContainer = finder.castView(view, R.id.cut_container, "field 'mCutContainer'");

    view = finder.findRequiredView(source, R.id.introduce_of_share, "field 'mIntroduceOfShare' and method 'onViewClicked'");
    target.mIntroduceOfShare = finder.castView(view, R.id.introduce_of_share, "field 'mIntroduceOfShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share and invitation record views are bound only for clicks and have no field, which is
    // why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invitation_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled; the listeners attached in bind stay on the views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mHeadIcon = null;
    target.mInvitation = null;
    target.mInviteCode = null;
    target.mCutContainer = null;
    target.mIntroduceOfShare = null;
  }
}
