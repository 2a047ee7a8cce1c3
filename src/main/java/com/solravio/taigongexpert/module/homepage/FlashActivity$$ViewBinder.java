/*
 * Connects `FlashActivity`'s advert image, skip label, two containers and version text to its
 * fields. `bind` stores each view, and both clickable views forward debounced clicks to the same
 * `onViewClicked(View)`, which tells them apart by id. `unbind` drops all five references.
 */
package com.solravio.taigongexpert.module.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class FlashActivity$$ViewBinder<T extends FlashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup both fills `mAdvImg` and attaches the click listener, hence the combined
    // description.
    view = (View) finder.findRequiredView(source, R.id.adv_img, "field 'mAdvImg' and method 'onViewClicked'");

    target.mAdvImg = (ImageView) finder.castView(view, R.id.adv_img, "field 'mAdvImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The skip label reuses the same local and the same handler as the advert image.
    view = (View) finder.findRequiredView(source, R.id.jump, "field 'mJump' and method 'onViewClicked'");

    target.mJump = (TextView) finder.castView(view, R.id.jump, "field 'mJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The containers and version text only need fields, not listeners.
    target.mAdvContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.adv_container, "field 'mAdvContainer'"), R.id.adv_container, "field 'mAdvContainer'");
    target.mVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.version, "field 'mVersion'"), R.id.version, "field 'mVersion'");
    target.mNoneAdvContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.none_adv_container, "field 'mNoneAdvContainer'"), R.id.none_adv_container, "field 'mNoneAdvContainer'");
  }

  @Override
  public void unbind(T target) {
    // Listeners stay on the views; only the field references are released.
    target.mAdvImg = null;
    target.mJump = null;
    target.mAdvContainer = null;
    target.mVersion = null;
    target.mNoneAdvContainer = null;
  }
}
