/*
 * Hosts a WaitedAnswerListFragment in R.id.container below a search box and sends search requests
 * to it. onCreateView binds the search and delete views. onViewCreated reuses or adds the child
 * list, then calls setupSearch, which relies on listFragment already being set. The keyboard
 * search action and the delete icon both read the saved province and city and call
 * listFragment.search with the trimmed text. The delete icon first empties the box, so its search
 * runs with an empty keyword.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.utils.SpUtils;

public class WaitedAnswerFragment extends BaseFragment {

  @Bind(R.id.search)
  EditText mSearch;
  @Bind(R.id.delete)
  ImageView mDelete;

  private WaitedAnswerListFragment listFragment;

  private void setupSearch() {
    mSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The delete icon shows only while the text has non-whitespace content; for example, "  "
        // hides it.
        mDelete.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
      }
    });

    mSearch.setOnEditorActionListener((v, actionId, event) -> {
      boolean result = false;
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        String province = (String) SpUtils.getPreference(getContext(), "cur_position_province", "");
        String city = (String) SpUtils.getPreference(getContext(), "cur_position_city", "");
        listFragment.search(mSearch.getText().toString().trim(), province, city);
        result = true;
      }
      // Returning false for any other action leaves it to the default handling.
      return result;
    });
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_waited_answer, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // After a restore the child manager may already hold the list; reusing it keeps a second list
    // from being stacked in the container.
    if (getChildFragmentManager().findFragmentById(R.id.container) instanceof WaitedAnswerListFragment) {
      listFragment = (WaitedAnswerListFragment) getChildFragmentManager().findFragmentById(R.id.container);
    } else {
      listFragment = WaitedAnswerListFragment.newInstance(true);
      getChildFragmentManager().beginTransaction().add(R.id.container, listFragment).commitAllowingStateLoss();
    }
    setupSearch();
  }


  @OnClick(R.id.delete)
  public void onViewClicked() {
    mSearch.setText(null);
    mDelete.setVisibility(View.GONE);
    String province = (String) SpUtils.getPreference(getContext(), "cur_position_province", "");
    String city = (String) SpUtils.getPreference(getContext(), "cur_position_city", "");
    // The box was just cleared, so the keyword sent here is "".
    listFragment.search(mSearch.getText().toString().trim(), province, city);
  }
}
