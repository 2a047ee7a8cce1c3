/*
 * Looks up the name, time and address text views in the source by id and stores them on the target
 * activity, after the parent binder has bound its own fields. Unbind first lets the parent clear
 * its fields, then nulls these three so the activity no longer holds the views.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity$$ViewBinder;

public class DhdDetailActivity$$ViewBinder<T extends DhdDetailActivity> extends BaseLcActivity$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails with the given description when an id is absent, so the layout
		// must contain all three ids.
		view = finder.findRequiredView(source, R.id.nameview, "field 'nameview'");
		target.nameview = finder.castView(view, R.id.nameview, "field 'nameview'");
		view = finder.findRequiredView(source, R.id.timeview, "field 'timeview'");
		target.timeview = finder.castView(view, R.id.timeview, "field 'timeview'");
		view = finder.findRequiredView(source, R.id.addressview, "field 'addressview'");
		target.addressview = finder.castView(view, R.id.addressview, "field 'addressview'");
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.nameview = null;
		target.timeview = null;
		target.addressview = null;
	}
}
