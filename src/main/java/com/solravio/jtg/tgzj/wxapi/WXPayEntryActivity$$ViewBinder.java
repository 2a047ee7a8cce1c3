/*
 * Wires the checkout screen's views to the activity. bind looks up each required view by id, casts
 * it and stores it in the target's field. It attaches a debounced click listener to the back icon
 * and to the pay button, and both listeners route to onViewClicked. unbind clears the stored
 * fields so the activity's views are no longer referenced.
 */
package com.solravio.jtg.tgzj.wxapi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.jtg.tgzj.R;

public class WXPayEntryActivity$$ViewBinder<T extends com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description if the id is absent from the layout,
		// so every id here must exist in the bound layout.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}

		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.money_to_pay, "field 'mMoneyToPay'");
		target.mMoneyToPay = finder.castView(view, R.id.money_to_pay, "field 'mMoneyToPay'");
		view = finder.findRequiredView(source, R.id.transaction_num, "field 'mTransactionNum'");
		target.mTransactionNum = finder.castView(view, R.id.transaction_num, "field 'mTransactionNum'");
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
		// The pay button is only listened to, not stored; onViewClicked tells it apart from the
		// back icon by its view id.
		view = finder.findRequiredView(source, R.id.pay, "method 'onViewClicked'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}

		});
	}

	@Override
	public void unbind(T target) {
		// The click listeners set in bind stay on the views; only the field references are dropped
		// here.
		target.mIvBack = null;
		target.mTvTitle = null;
		target.mMoneyToPay = null;
		target.mTransactionNum = null;
		target.mRecyclerView = null;
	}
}
