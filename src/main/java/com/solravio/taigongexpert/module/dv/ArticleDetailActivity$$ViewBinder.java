/*
 * ButterKnife binder that fills nine activity fields and sends taps on back, content, send and the
 * share container to onViewClicked(View). Each tap goes through a debouncing listener and passes
 * the tapped view, so the activity chooses its action by view id. unbind clears the nine fields.
 */
package com.solravio.taigongexpert.module.dv;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.CircleImageWithProgress;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports what depended
    // on it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because one handler serves several ids.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The comment input is both a field and a click source, routed to the same handler.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent' and method 'onViewClicked'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Send button, hidden or shown by the activity's text watcher.
    view = finder.findRequiredView(source, R.id.send, "field 'mSend' and method 'onViewClicked'");
    target.mSend = finder.castView(view, R.id.send, "field 'mSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are bound as fields only, with no listeners.
    view = finder.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
    target.mContentContainer = finder.castView(view, R.id.content_container, "field 'mContentContainer'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.ci_progress, "field 'mCiProgress'");
    target.mCiProgress = finder.castView(view, R.id.ci_progress, "field 'mCiProgress'");
    view = finder.findRequiredView(source, R.id.coin_share, "field 'mCoinShare'");
    target.mCoinShare = finder.castView(view, R.id.coin_share, "field 'mCoinShare'");
    // share_container is looked up only for its click; no field is stored, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.share_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mContent = null;
    target.mSend = null;
    target.mContentContainer = null;
    target.mIvShare = null;
    target.mContainer = null;
    target.mCiProgress = null;
    target.mCoinShare = null;
  }
}
