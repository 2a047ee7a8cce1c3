/*
 * Income detail screen that shows a title bar and a vertical list under a fixed header row.
 * onCreate sets the layout, binds the annotated views, sets the title and fills the list with
 * seven empty entries through a BaseQuickAdapter.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.IncomeDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends StatusBarLightActivity {
    /**
     * Backing list handed to the adapter, so any change to it changes the rows the adapter shows.
     */
    private List<IncomeDetailResponse> incomeDetails;
    private IncomeDetailAdapter adapter;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Inflates item_income_detail_layout for each entry, and convert writes no item data into the
     * row.
     */
    private class IncomeDetailAdapter extends BaseQuickAdapter<IncomeDetailResponse, BaseViewHolder> {

        public IncomeDetailAdapter(List<IncomeDetailResponse> data) {
            super(R.layout.item_income_detail_layout,data);
        }

        @Override
        protected void convert(BaseViewHolder holder, IncomeDetailResponse item) {

        }
    }

    /**
     * Needs mRecyclerView bound first, so it must run after ButterKnife.bind. It builds the seven
     * entries, attaches a linear layout manager, binds the adapter, then adds the header row.
     */
    private void setupRecyclerView() {
        incomeDetails = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            incomeDetails.add(new IncomeDetailResponse());
        }

        adapter = new IncomeDetailAdapter(incomeDetails);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // bindToRecyclerView sets this adapter on the list and keeps the list reference that the
        // adapter's header handling relies on.
        adapter.bindToRecyclerView(mRecyclerView);

        // Inflating against the list's parent gives the header proper layout params. attachToRoot
        // is false because the adapter, not the parent, adds the view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_income_detail_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(headerView);
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.income_detail));
    }

    /**
     * Order matters: setContentView must come before bind so the ids exist, and bind must come
     * before initViews and setupRecyclerView because both use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ButterKnife.bind(this);
        initViews();
        setupRecyclerView();
    }

    /**
     * Back button closes the screen. The binder's listener is debounced, so rapid taps do not call
     * finish repeatedly.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
