/*
 * Binds the activity's three views by id and wires a debounced click on the password box to the
 * activity's click handler; unbind clears those same fields so the activity stops holding the
 * views.
 */
package com.solravio.jtg.tgzj.wxapi;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.jtg.tgzj.R;
import com.solravio.taigongexpert.widget.CodeView;
import com.solravio.taigongexpert.widget.KeyboardView;

public class TgWalletPayActivity$$ViewBinder<T extends TgWalletPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.money, "field 'mMoney'"), R.id.money, "field 'mMoney'");
        View view;
        // The lookup is kept in a local variable because this one view both fills mCvPwd and
        // receives the click listener.
        view = (View) finder.findRequiredView(source, R.id.cv_pwd, "field 'mCvPwd' and method 'onViewClicked'");
        target.mCvPwd = (CodeView) finder.castView(view, R.id.cv_pwd, "field 'mCvPwd'");
        // The debounced listener drops rapid repeat taps, so a burst of taps calls onViewClicked
        // once rather than many times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mKvView = (KeyboardView) finder.castView((View) finder.findRequiredView(source, R.id.kv_view, "field 'mKvView'"), R.id.kv_view, "field 'mKvView'");
    }

    @Override
    public void unbind(T target) {
        target.mMoney = null;
        target.mCvPwd = null;
        target.mKvView = null;
    }
}
