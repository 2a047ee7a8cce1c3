/*
 * Shows a titled screen with a vertical list that is backed by an in-memory list of
 * BankCardResponse items. While that list is empty, a "no bank card" message is displayed instead
 * of rows. onCreate inflates the layout, binds the views, then sets up the title and the list, in
 * that order. The back arrow finishes the screen.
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
import com.solravio.taigongexpert.entity.BankCardResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @classname：SelectBankCardActivity
 * @description：选择银行卡
 */
public class SelectBankCardActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private BankCardAdapter mAdapter;
    /**
     * This is the same list object the adapter holds, so items added here show up once the adapter
     * is notified.
     */
    List<BankCardResponse> mBankCards;

    private class BankCardAdapter extends BaseQuickAdapter<BankCardResponse, BaseViewHolder> {

        public BankCardAdapter(List<BankCardResponse> data) {
            super(R.layout.item_bank_card, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankCardResponse item) {

        }
    }


    private void initRecyclerView() {
        mBankCards = new ArrayList<>();
        mAdapter = new BankCardAdapter(mBankCards);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent without attaching it, so its layout params come from
        // that parent. The adapter shows this view only while mBankCards is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.tv_empty_message)).setText(R.string.has_not_bank_card);
        mAdapter.setEmptyView(view);
        // The empty view is set before binding. Binding also attaches the adapter to the
        // RecyclerView, so no separate setAdapter call is needed.
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    private void initTitle() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.select_bank_card));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank_card);
        // Must run before initTitle and initRecyclerView, because both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initTitle();
        initRecyclerView();
    }

    @OnClick({R.id.iv_back, R.id.tv_add_bank_card})
    public void onViewClicked(View view) {
        // Both bound ids reach here through the binder's debouncing listeners, and the id picks
        // the action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_bank_card:
                break;
        }
    }
}
