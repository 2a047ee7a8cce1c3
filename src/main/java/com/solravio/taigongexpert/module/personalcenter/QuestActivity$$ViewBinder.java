/*
 * Binds QuestActivity's pager, tab bar and right-hand text button by id from the given source, and
 * sends the button's clicks to onViewClicked. The parent binder runs first in bind, and unbind
 * calls the parent before clearing the three fields set here.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity$$ViewBinder;

public class QuestActivity$$ViewBinder<T extends QuestActivity> extends BaseLcActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Delegates to the parent binder first so its bindings are in place before this class's own
    // lookups.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent, so the layout must declare viewpager, tv_right
    // and tablayout.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'TvRight' and method 'onViewClicked'");
    target.TvRight = finder.castView(view, R.id.tv_right, "field 'TvRight'");
    // The clicked view is forwarded so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewPager = null;
    target.TvRight = null;
    target.tabLayout = null;
  }
}
