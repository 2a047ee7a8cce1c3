/*
 * Shows the user's points screen. After the views are bound, it sets the title and fills a
 * vertical list with one header row followed by six default ScoreResponse entries. The adapter
 * binds no item data, so each row shows its layout as inflated. The back button finishes the
 * activity.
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
import com.solravio.taigongexpert.entity.ScoreResponse;

import java.util.ArrayList;
import java.util.List;

public class MyScoresActivity extends StatusBarLightActivity {
    private List<ScoreResponse> scores;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ScoreAdapter adapter;

    /**
     * The header is inflated against the list's parent only to get layout params, and attachToRoot
     * is false so the adapter takes ownership of it. addHeaderView moves the data rows down one
     * position: the six entries sit at adapter positions 1 to 6, and the header sits at 0.
     */
    private void initList() {
        scores = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            scores.add(new ScoreResponse());
        }
        adapter = new ScoreAdapter(scores);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_my_score_header, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(headerView);
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.my_points));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scores);
        ButterKnife.bind(this);

        initViews();
        initList();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Maps each ScoreResponse to item_score_layout. convert forwards to bindItem, which sets
     * nothing, so rows keep their inflated content.
     */
    private class ScoreAdapter extends BaseQuickAdapter<ScoreResponse, BaseViewHolder> {
        public ScoreAdapter(List<ScoreResponse> data) {
            super(R.layout.item_score_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScoreResponse item) {
            bindItem(helper, item);
        }

        private void bindItem(BaseViewHolder helper, ScoreResponse item) {

        }
    }
}
