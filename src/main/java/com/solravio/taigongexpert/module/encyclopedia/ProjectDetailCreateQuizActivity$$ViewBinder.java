/*
 * Binds the quiz-creation screen's views to the ProjectDetailCreateQuizActivity fields and sends
 * taps on the back icon, the rules link and the pay button to its onViewClicked. bind finds each
 * view by resource ID in the source and casts it into the matching field. For the three clickable
 * views it also installs a listener that passes the tapped view on. unbind nulls the same twelve
 * fields, so the activity stops holding the views after unbinding.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProjectDetailCreateQuizActivity$$ViewBinder<T extends com.solravio.taigongexpert.module.encyclopedia.ProjectDetailCreateQuizActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is not in the source, so every
    // view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick burst of taps reaches
    // onViewClicked once instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_view_rules, "field 'mTvViewRules' and method 'onViewClicked'");
    target.mTvViewRules = finder.castView(view, R.id.tv_view_rules, "field 'mTvViewRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four role radio buttons are bound one by one and also through their RadioGroup below.
    // The activity reads the chosen role only from the group's checked-change events.
    view = finder.findRequiredView(source, R.id.rb_first_party, "field 'mRbFirstParty'");
    target.mRbFirstParty = finder.castView(view, R.id.rb_first_party, "field 'mRbFirstParty'");
    view = finder.findRequiredView(source, R.id.rb_designer, "field 'mRbDesigner'");
    target.mRbDesigner = finder.castView(view, R.id.rb_designer, "field 'mRbDesigner'");
    view = finder.findRequiredView(source, R.id.rb_construction_side, "field 'mRbConstructionSide'");
    target.mRbConstructionSide = finder.castView(view, R.id.rb_construction_side, "field 'mRbConstructionSide'");
    view = finder.findRequiredView(source, R.id.rb_other, "field 'mRbOther'");
    target.mRbOther = finder.castView(view, R.id.rb_other, "field 'mRbOther'");
    view = finder.findRequiredView(source, R.id.rg_project_leader, "field 'mRgProjectLeader'");
    target.mRgProjectLeader = finder.castView(view, R.id.rg_project_leader, "field 'mRgProjectLeader'");
    view = finder.findRequiredView(source, R.id.et_tips, "field 'mEtTips'");
    target.mEtTips = finder.castView(view, R.id.et_tips, "field 'mEtTips'");
    view = finder.findRequiredView(source, R.id.content_length, "field 'mContentLength'");
    target.mContentLength = finder.castView(view, R.id.content_length, "field 'mContentLength'");
    view = finder.findRequiredView(source, R.id.btn_go_to_pay, "field 'mBtnGoToPay' and method 'onViewClicked'");
    target.mBtnGoToPay = finder.castView(view, R.id.btn_go_to_pay, "field 'mBtnGoToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The consent checkbox gets no listener here. Its checked state is read only when the pay
    // button is tapped.
    view = finder.findRequiredView(source, R.id.cb_rule, "field 'mCbRule'");
    target.mCbRule = finder.castView(view, R.id.cb_rule, "field 'mCbRule'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind set. The click listeners stay attached to the
    // views themselves.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvViewRules = null;
    target.mRbFirstParty = null;
    target.mRbDesigner = null;
    target.mRbConstructionSide = null;
    target.mRbOther = null;
    target.mRgProjectLeader = null;
    target.mEtTips = null;
    target.mContentLength = null;
    target.mBtnGoToPay = null;
    target.mCbRule = null;
  }
}
