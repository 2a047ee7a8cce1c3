/*
 * Shows the full list of shake game results. onCreate inflates the layout, binds the views, adds
 * ShakeGameHistoryResultFragment to the container, and sets a visible back button and a title
 * string; back finishes the screen.
 */
package com.solravio.taigongexpert.module.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.homepage.fragment.ShakeGameHistoryResultFragment;

public class ShakeGameHistoryResultActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_game_history_result);
        ButterKnife.bind(this);
        // On recreation the fragment manager restores the earlier fragment, so adding one only on
        // a fresh start keeps a second copy out of the container.
        if (savedInstanceState == null) {
            ShakeGameHistoryResultFragment fragment = ShakeGameHistoryResultFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
        initViews();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.all));
    }
}
