/*
 * Shows the single-project packages stored on the application instance, as one card per package
 * with its name and five labelled values. onCreate copies the list from that holder once. The
 * holder is cleared only when the screen finishes, and back simply finishes the screen.
 */
package com.solravio.taigongexpert.module.encyclopedia;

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
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.SingleBagBean;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.widget.TextViewWithTitle2;

import java.util.ArrayList;
import java.util.List;

public class SingleBagListActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView          mIvBack;
    @Bind(R.id.tv_title)
    TextView           mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView       mRecyclerView;

    private List<SingleBagBean> bags;
    private SingleBagAdapter adapter;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.single_project_package));
    }

    /**
     * Items are added to a new list before the adapter takes it, so the adapter does not hold the
     * application's list object. A null holder value gives an empty list.
     */
    private void initList() {
        bags = new ArrayList<>();
        loadBags();
        adapter = new SingleBagAdapter(bags);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, R.dimen.dimen_10, R.color.FFF0F1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void loadBags() {
        List<SingleBagBean> candidates = BaseApplication.getInstance().getSingleBags();
        if (candidates != null) {
            bags.addAll(candidates);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_bag_list);
        ButterKnife.bind(this);
        // initViews and initList both rely on the fields that bind has filled.
        initViews();
        initList();
    }

    private class SingleBagAdapter extends BaseQuickAdapter {
        public SingleBagAdapter(List<SingleBagBean> data) {
            super(R.layout.item_single_bag_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindItem(baseViewHolder, (SingleBagBean) o);
        }

        /**
         * Each value goes to its own labelled TextViewWithTitle2 field; a null item leaves the row
         * unfilled.
         */
        protected void bindItem(BaseViewHolder holder, SingleBagBean data) {
            if (data != null) {
                holder.setText(R.id.tv_company_name, data.getName());
                ((TextViewWithTitle2)holder.getView(R.id.tv_first_party)).setValue(data.getPartAName());
                ((TextViewWithTitle2)holder.getView(R.id.tv_project_type)).setValue(data.getProjectTypeValue());
                ((TextViewWithTitle2)holder.getView(R.id.tv_project_phase)).setValue(data.getPhaseEnum());
                ((TextViewWithTitle2)holder.getView(R.id.tv_update_time1)).setValue(data.getUpdateTime());
                ((TextViewWithTitle2)holder.getView(R.id.tv_money)).setValue(data.getContractAmount());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is cleared when the screen is finished, so a later visit shows only the
        // packages set for it; a screen recreated for a configuration change still finds them.
        if (isFinishing()) {
            BaseApplication.getInstance().setSingleBags(null);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
