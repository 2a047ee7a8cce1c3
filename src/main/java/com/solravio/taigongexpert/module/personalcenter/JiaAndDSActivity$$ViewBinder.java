/*
 * Extends the base activity's binder. The parent's bind runs first for the base views, then the
 * view pager and tab layout of a JiaAndDSActivity are looked up by id and stored. unbind clears
 * the parent's fields and then these two.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity$$ViewBinder;

public class JiaAndDSActivity$$ViewBinder<T extends JiaAndDSActivity> extends BaseLcActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Both ids must exist in the layout, or the required lookup fails.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");

    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.viewPager = null;
    target.tabLayout = null;
  }
}
