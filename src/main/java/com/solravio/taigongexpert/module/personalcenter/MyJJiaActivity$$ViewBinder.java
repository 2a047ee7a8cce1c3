/*
 * Extends the base activity's binder. bind first lets the parent bind its own views, then casts
 * the three price labels and the amount input into MyJJiaActivity's fields and sends clicks on the
 * submit view to onClick. unbind likewise lets the parent clear its fields before nulling these
 * four.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity$$ViewBinder;

public class MyJJiaActivity$$ViewBinder<T extends MyJJiaActivity> extends BaseLcActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        target.qpjview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.qpjview, "field 'qpjview'"), R.id.qpjview, "field 'qpjview'");
        target.jtjview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jtjview, "field 'jtjview'"), R.id.jtjview, "field 'jtjview'");
        target.zgview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zgview, "field 'zgview'"), R.id.zgview, "field 'zgview'");
        target.moneyview = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.moneyview, "field 'moneyview'"), R.id.moneyview, "field 'moneyview'");
        ((View) finder.findRequiredView(source, R.id.submit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.qpjview = null;
        target.jtjview = null;
        target.zgview = null;
        target.moneyview = null;
    }
}
