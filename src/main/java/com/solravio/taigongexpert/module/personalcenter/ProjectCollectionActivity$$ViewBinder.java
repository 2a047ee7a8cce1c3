/*
 * Binds ProjectCollectionActivity's title-bar views by id into its fields: the back icon, the
 * title and the right-hand text. Clicks on the back icon and the right-hand text both go to
 * onViewClicked through debouncing listeners. A missing view makes findRequiredView fail with the
 * description string.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProjectCollectionActivity$$ViewBinder<T extends ProjectCollectionActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = ((ImageView)finder.castView(view, R.id.iv_back, "field 'mIvBack'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'"));
    view = (View)finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = ((TextView)finder.castView(view, R.id.tv_right, "field 'mTvRight'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
  }
  
  /**
   * Clears the three bound fields so the activity no longer holds those views after unbinding.
   */
  public void unbind(T target)
  {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
  }
}
