/*
 * Shows the user's collected gold-coin questions by hosting a GoldCoinQuestionFragment in COLLECT
 * mode under a visible back icon and title.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

public class GoldCoinQuestionCollectionActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的收藏");
        mTvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_coin_question_collection);
        ButterKnife.bind(this);

        initViews();

        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the existing one, and adding again would put a second list in the container.
        if (savedInstanceState == null) {
            GoldCoinQuestionFragment questionFragment = GoldCoinQuestionFragment.newInstance(GoldCoinQuestionFragment.TypeEnum.COLLECT);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, questionFragment).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
