/*
 * Binds the views of MainActivity's layout to its fields and sends clicks from six views to the
 * activity's single onViewClicked method. findRequiredView looks each id up in the source and
 * castView converts the result to the field's type; the quoted strings name the field or method in
 * the error raised when a view is absent. Each click listener is a DebouncingOnClickListener, so
 * rapid repeat taps are filtered before they reach the activity. unbind clears the fields that
 * bind set.
 */
package com.solravio.taigongexpert;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.widget.BottomTabView;

/**
 * MainActivity 视图绑定器
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each view that needs both a field and a listener is first kept in a local, so the same
     * instance is cast into the field and given the listener.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mFakeStatusBar = finder.castView((View) finder.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'"), R.id.fake_status_bar, "field 'mFakeStatusBar'");
        target.mLayoutPlace = finder.castView((View) finder.findRequiredView(source, R.id.layout_place, "field 'mLayoutPlace'"), R.id.layout_place, "field 'mLayoutPlace'");
        View tab_home = (View) finder.findRequiredView(source, R.id.tab_home, "field 'mTabHome' and method 'onViewClicked'");
        target.mTabHome = finder.castView(tab_home, R.id.tab_home, "field 'mTabHome'");
        tab_home.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tab_project = (View) finder.findRequiredView(source, R.id.tab_project, "field 'mTabProject' and method 'onViewClicked'");
        target.mTabProject = finder.castView(tab_project, R.id.tab_project, "field 'mTabProject'");
        tab_project.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tab_savant = (View) finder.findRequiredView(source, R.id.tab_savant, "field 'mTabSavant' and method 'onViewClicked'");
        target.mTabSavant = finder.castView(tab_savant, R.id.tab_savant, "field 'mTabSavant'");
        tab_savant.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tab_me = (View) finder.findRequiredView(source, R.id.tab_me, "field 'mTabMe' and method 'onViewClicked'");
        target.mTabMe = finder.castView(tab_me, R.id.tab_me, "field 'mTabMe'");
        tab_me.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mTabAnswer only gets a field and no listener; taps for the answer tab arrive through
        // qa_container instead.
        target.mTabAnswer = finder.castView((View) finder.findRequiredView(source, R.id.tab_answer, "field 'mTabAnswer'"), R.id.tab_answer, "field 'mTabAnswer'");
        View qa_container = (View) finder.findRequiredView(source, R.id.qa_container, "field 'mQaContainer' and method 'onViewClicked'");
        target.mQaContainer = finder.castView(qa_container, R.id.qa_container, "field 'mQaContainer'");
        qa_container.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.subscribe_container, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // subscribe_container has no field; only its click is forwarded, and onViewClicked
            // handles it by opening a screen, not by switching tabs.
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Sets the eight bound fields back to null so the activity stops holding views; the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mFakeStatusBar = null;
        target.mLayoutPlace = null;
        target.mTabHome = null;
        target.mTabProject = null;
        target.mTabSavant = null;
        target.mTabMe = null;
        target.mTabAnswer = null;
        target.mQaContainer = null;
    }
}
