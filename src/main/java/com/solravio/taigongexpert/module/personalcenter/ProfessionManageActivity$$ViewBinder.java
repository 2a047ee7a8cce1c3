/*
 * Binds ProfessionManageActivity's views by id and wires its clicks. The back icon, title,
 * right-hand text and recycler view are looked up and cast into the activity's fields. Clicks on
 * the back icon, the right-hand text and the save button all go to the single onViewClicked method
 * through debouncing listeners. findRequiredView fails with the given description string when a
 * view with that id is missing from the layout.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProfessionManageActivity$$ViewBinder<T extends ProfessionManageActivity>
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
    target.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'"));
    ((View)finder.findRequiredView(source, R.id.save, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
  }
  
  /**
   * Nulls the four view fields so the activity no longer holds them after unbinding; the save
   * button was never stored in a field, so there is nothing to clear for it.
   */
  public void unbind(T target)
  {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRecyclerView = null;
  }
}
