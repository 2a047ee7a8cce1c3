/*
 * Shows the order-grabbing screen: a title bar with a publish action above a list filled with 30
 * empty GrabOrderResponse items. onCreateView inflates the layout and binds the views.
 * onViewCreated then sets up the title, builds the list and adapter, fills the list and attaches
 * the row handler. The adapter steps must follow initRecyclerView, which creates orderAdapter. Any
 * row tap opens TaskDetailActivity, and the right-hand title text opens PublishOrderActivity.
 */
package com.solravio.taigongexpert.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.GrabOrderResponse;
import com.solravio.taigongexpert.module.order.compact.TaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderFragment extends Fragment {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<GrabOrderResponse> orderList;
    private GrabOrderAdapter orderAdapter;

    /**
     * The adapter gets the same orderList instance, so later additions to orderList appear after a
     * notify call. bindToRecyclerView attaches the adapter to mRecyclerView.
     */
    private void initRecyclerView() {
        orderList = new ArrayList<>();
        orderAdapter = new GrabOrderAdapter(orderList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Adds 30 default-constructed items directly to the list. notifyDataSetChanged is needed
     * because the adapter is not told about direct list changes.
     */
    private void addPlaceholderItems() {
        for (int i = 0; i < 30; i++) {
            orderList.add(new GrabOrderResponse());
        }
        orderAdapter.notifyDataSetChanged();
    }

    private void initTitleBar() {
        mTvRight.setText(getString(R.string.publish_order));
        mTvRight.setVisibility(View.VISIBLE);
    }

    /**
     * The tapped position is ignored, so every row opens the same TaskDetailActivity with no
     * extras.
     */
    private void bindItemClickListener() {
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getContext(), TaskDetailActivity.class));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grab_order, container, false);
        // Views must be bound here, because initTitleBar and initRecyclerView in onViewCreated use
        // the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        initRecyclerView();
        addPlaceholderItems();
        bindItemClickListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife view references after super.onDestroyView().
        ButterKnife.unbind(this);
    }

    /**
     * The generated ViewBinder calls this method through a debounced listener on tv_right.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), PublishOrderActivity.class));
    }

    private class GrabOrderAdapter extends BaseQuickAdapter<GrabOrderResponse, BaseViewHolder> {

        public GrabOrderAdapter(@Nullable List<GrabOrderResponse> data) {
            super(R.layout.item_grab_order_layout, data);
        }

        /**
         * Nothing is bound per item, so each row shows item_grab_order_layout as inflated.
         */
        @Override
        protected void convert(BaseViewHolder helper, GrabOrderResponse item) {

        }
    }
}
