/*
 * Sets up a list screen of BaseResponse items over the item_draft_box layout, with a divider
 * between rows. loadData and convert have empty bodies, so nothing is fetched or bound.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BaseResponse;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

/**
 * Title：草稿箱
 */
public class DraftBoxFragment extends BaseListFragment<BaseResponse> {

  public static DraftBoxFragment create() {
    return new DraftBoxFragment();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The divider uses dimen_10 and the line_bg color.
    setItemDecoration(new ListDividerDecoration(getContext(), R.dimen.dimen_10, R.color.line_bg));

  }

  @Override
  protected void loadData() {

  }

  @Override
  protected void convert(BaseViewHolder holder, BaseResponse item) {

  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_draft_box;
  }
}
