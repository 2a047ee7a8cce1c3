/*
 * Shows a layout whose fragment_container3 holds a WithdrawListFragment.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;

public class WithdrawFragment extends BaseFragment {

  public static WithdrawFragment newInstance() {
    return new WithdrawFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_withdraw, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The list is added only when the container is empty, so a restored fragment keeps its
    // existing child and does not gain a second one.
    if (getChildFragmentManager().findFragmentById(R.id.fragment_container3) == null) {
      getChildFragmentManager().beginTransaction().add(R.id.fragment_container3, WithdrawListFragment.newInstance()).commitAllowingStateLoss();
    }
  }
}
