/*
 * ButterKnife binder for BaseLcActivity: bind looks up the toolbar and titleview by id in the
 * source and assigns them to the target's fields, failing if either view is absent or of the wrong
 * type, and unbind clears both fields.
 */
package com.solravio.taigongexpert.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;

public class BaseLcActivity$$ViewBinder<T extends BaseLcActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.titleview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleview, "field 'titleview'"), R.id.titleview, "field 'titleview'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.titleview = null;
    }
}
