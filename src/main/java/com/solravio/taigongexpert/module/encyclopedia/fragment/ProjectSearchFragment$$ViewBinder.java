/*
 * Connects ProjectSearchFragment to its inflated layout. bind looks up five views by id, stores
 * them in the fragment's TextView fields, and routes clicks on the search box and the three option
 * containers to the fragment's single onViewClicked, which tells them apart by view id. unbind
 * clears the same five fields.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class ProjectSearchFragment$$ViewBinder<T extends ProjectSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The search container is both a bound field and a click source, so one lookup serves both.
    // The description string names what the view was needed for.
    view = finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer' and method 'onViewClicked'");
    target.mSearchContainer = finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
    // Debouncing listeners drop a click that follows another in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.option1_text, "field 'mOption1Text'");
    target.mOption1Text = finder.castView(view, R.id.option1_text, "field 'mOption1Text'");
    view = finder.findRequiredView(source, R.id.option2_text, "field 'mOption2Text'");
    target.mOption2Text = finder.castView(view, R.id.option2_text, "field 'mOption2Text'");
    view = finder.findRequiredView(source, R.id.option3_text, "field 'mOption3Text'");
    target.mOption3Text = finder.castView(view, R.id.option3_text, "field 'mOption3Text'");
    view = finder.findRequiredView(source, R.id.tv_item_number, "field 'mTvItemNumber'");
    target.mTvItemNumber = finder.castView(view, R.id.tv_item_number, "field 'mTvItemNumber'");
    // The option containers get click listeners only; their labels are the option text fields
    // bound above.
    view = finder.findRequiredView(source, R.id.option1_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.option2_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.option3_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the field references are cleared.
    target.mSearchContainer = null;
    target.mOption1Text = null;
    target.mOption2Text = null;
    target.mOption3Text = null;
    target.mTvItemNumber = null;
  }
}
