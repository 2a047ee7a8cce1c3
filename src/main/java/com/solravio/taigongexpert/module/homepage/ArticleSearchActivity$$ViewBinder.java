/*
 * ButterKnife binder for ArticleSearchActivity. bind looks up four required views by id, casts
 * them into the activity's fields, and routes clear_history_key clicks to onViewClicked through a
 * debouncing listener. unbind sets those four fields back to null.
 */
package com.solravio.taigongexpert.module.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.SearchView;

public class ArticleSearchActivity$$ViewBinder<T extends ArticleSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent from the
        // inflated layout, so every bound id must exist there.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mHistoryKeyContainer = finder.castView((View) finder.findRequiredView(source, R.id.history_key_container, "field 'mHistoryKeyContainer'"), R.id.history_key_container, "field 'mHistoryKeyContainer'");
        target.mFragmentContainer = finder.castView((View) finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'"), R.id.fragment_container, "field 'mFragmentContainer'");
        target.mSearchContainer = finder.castView((View) finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'"), R.id.search_container, "field 'mSearchContainer'");
        ((View) finder.findRequiredView(source, R.id.clear_history_key, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the four fields are cleared here. The click listener set in bind stays on its view.
        target.mRecyclerView = null;
        target.mHistoryKeyContainer = null;
        target.mFragmentContainer = null;
        target.mSearchContainer = null;
    }
}
