/*
 * Shows the user's message list screen. onCreate inflates the layout, binds views and sets the
 * title bar before initList runs, because both steps read the bound fields. initList then fills a
 * vertical RecyclerView with five default-constructed MyMessageResponse entries through a quick
 * adapter. The back button calls finish.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.MyMessageResponse;

import java.util.ArrayList;
import java.util.List;

public class MyMessageDetailActivity extends StatusBarLightActivity {
    private List<MyMessageResponse> messages;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MessageAdapter adapter;

    /**
     * Must run after ButterKnife.bind, since mRecyclerView is null until then. The list holds five
     * new MyMessageResponse objects, so rows carry no per-item data.
     */
    private void initList() {
        messages = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            messages.add(new MyMessageResponse());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(messages);
        // The layout manager is set before the adapter is attached, so the RecyclerView can lay
        // out the five rows as soon as the adapter is bound.
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.my_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_detail);
        ButterKnife.bind(this);

        initViews();
        initList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Inflates item_my_message_detail_layout for each entry. convert delegates to bindItem, which
     * binds no item fields and only registers item_container as a child-click target, so taps
     * there reach the adapter's item-child click listener if one is set.
     */
    private class MessageAdapter extends BaseQuickAdapter<MyMessageResponse, BaseViewHolder> {
        public MessageAdapter(List<MyMessageResponse> data) {
            super(R.layout.item_my_message_detail_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMessageResponse item) {
            bindItem(helper, item);
        }

        private void bindItem(BaseViewHolder helper, final MyMessageResponse item) {
            helper.addOnClickListener(R.id.item_container);
        }
    }
}
