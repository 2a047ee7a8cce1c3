/*
 * Looks up the back image, the title text and the tv_baike2 text view into the activity's fields.
 * It gives the back image and the tv_phone view click listeners that both forward to the
 * activity's onViewClicked. The tv_phone view is never stored in a field, so unbind nulls only the
 * three stored fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class DiamondVipActivity$$ViewBinder<T extends DiamondVipActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
		// DebouncingOnClickListener ignores further clicks until the current one has been
		// dispatched, so a rapid double tap does not call onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.tv_baike2, "field 'mTvBaike'");
		target.mTvBaike = finder.castView(view, R.id.tv_baike2, "field 'mTvBaike'");
		view = finder.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override public void unbind(T target) {
		target.mIvBack = null;
		target.mTvTitle = null;
		target.mTvBaike = null;
	}
}
