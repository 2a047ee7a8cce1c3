/*
 * Connects a WalletActivity to its views: bind looks up five views by ID and stores them in the
 * activity's fields, then attaches a click listener to each of six views. Every one of those
 * listeners forwards to the activity's single onViewClicked handler. unbind clears the five field
 * references again, while the listeners set during bind stay on their views. bind has to run
 * before the activity touches any of these fields.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, which throws an exception naming the field or method
        // from the description string if the layout has no view with that ID. A renamed layout ID
        // therefore makes binding fail instead of leaving a null field.
        View view;
        // Content View Finder
        view = finder.findRequiredView(source, R.id.money_can_withdraw, "field 'mMoneyCanWithdraw'");
        // castView converts the found View to the field's declared type, a TextView here, and
        // reuses the same ID and description for its error message.
        target.mMoneyCanWithdraw = finder.castView(view, R.id.money_can_withdraw, "field 'mMoneyCanWithdraw'");

        // Content View Finder
        view = finder.findRequiredView(source, R.id.wait_to_account, "field 'mWaitToAccount'");
        target.mWaitToAccount = finder.castView(view, R.id.wait_to_account, "field 'mWaitToAccount'");

        // Content View Finder
        view = finder.findRequiredView(source, R.id.wind_up_account, "field 'mWindUpAccount'");
        target.mWindUpAccount = finder.castView(view, R.id.wind_up_account, "field 'mWindUpAccount'");

        // Content View Finder
        view = finder.findRequiredView(source, R.id.red_bag, "field 'mRedBag'");
        target.mRedBag = finder.castView(view, R.id.red_bag, "field 'mRedBag'");

        // Content View Finder
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
        // The activity registers its refresh listener on this field right after binding, so it
        // must be non-null by then.
        target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");

        DebouncingOnClickListener listener;
        // OnClickListener Listener Finder
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        // The debouncing listener suppresses repeat taps that arrive in quick succession, so a
        // fast double tap reaches onViewClicked once. The tapped View is passed through so the
        // handler can switch on its ID.
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);

        // OnClickListener Listener Finder
        view = finder.findRequiredView(source, R.id.income_detail, "method 'onViewClicked'");
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);

        // OnClickListener Listener Finder
        view = finder.findRequiredView(source, R.id.waited_account_detail, "method 'onViewClicked'");
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);

        // OnClickListener Listener Finder
        view = finder.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);

        // OnClickListener Listener Finder
        view = finder.findRequiredView(source, R.id.withdraw, "method 'onViewClicked'");
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);

        // OnClickListener Listener Finder
        view = finder.findRequiredView(source, R.id.bank_card, "method 'onViewClicked'");
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);
    }

    @Override
    public void unbind(T target) {
        // After unbind, any activity code that still touches these fields, such as a late network
        // callback setting label text, would hit null.
        target.mMoneyCanWithdraw = null;
        target.mWaitToAccount = null;
        target.mWindUpAccount = null;
        target.mRedBag = null;
        target.mSwipeLayout = null;
    }
}
