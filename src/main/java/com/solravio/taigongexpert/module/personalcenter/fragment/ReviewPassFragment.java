/*
 * Supplies the list setup for the "passed" review tab on top of BaseListFragment: a newInstance
 * factory, the item_review_pass row layout, and a divider decoration added once the base class has
 * created the view.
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
 * 审核通过
 */

public class ReviewPassFragment extends BaseListFragment<BaseResponse> {
    public static ReviewPassFragment newInstance() {
        return new ReviewPassFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated so the list the base class creates exists to receive it;
        // rows are separated by a dimen_10 gap in line_bg color.
        setItemDecoration(new ListDividerDecoration(getContext(), R.dimen.dimen_10, R.color.line_bg));
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseResponse item) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_review_pass;
    }

    @Override
    protected void loadData() {

    }
}
