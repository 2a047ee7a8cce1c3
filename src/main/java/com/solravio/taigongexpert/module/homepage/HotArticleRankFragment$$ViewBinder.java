/*
 * Binds HotArticleRankFragment's four view fields (banner, its card container, tab strip and
 * pager) from the inflated layout by id, casting each to the field type, and clears them again in
 * unbind. No click listeners are attached here; the fragment sets the banner's click handler
 * itself.
 */
package com.solravio.taigongexpert.module.homepage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.youth.banner.Banner;

public class HotArticleRankFragment$$ViewBinder<T extends HotArticleRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every view is required, so a layout without one of these ids fails binding with the quoted
    // field name.
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.banner_container, "field 'mBannerContainer'");
    target.mBannerContainer = finder.castView(view, R.id.banner_container, "field 'mBannerContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mBanner = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBannerContainer = null;
  }
}
