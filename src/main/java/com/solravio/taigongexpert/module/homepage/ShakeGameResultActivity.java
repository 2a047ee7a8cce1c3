/*
 * Shows the player's result for one shake game. onCreate reads the game id that ShakeGameActivity
 * sends under the key game_Id, puts a ShakeGameResultListFragment for that id in the container,
 * and sets the title. The back button finishes the screen, and all_result opens
 * ShakeGameHistoryResultActivity with the full list.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.homepage.fragment.ShakeGameResultListFragment;

/**
 * @description: 摇一摇的游戏结果
 */
public class ShakeGameResultActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private ShakeGameResultListFragment resultFragment;
    private String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_game_result);
        ButterKnife.bind(this);
        // The key must match the sender's spelling, game_Id; any other key gives null here, and
        // that null is passed to the fragment.
        gameId = getIntent().getStringExtra("game_Id");
        Log.d("shake_game-curResultAct", "onCreate() called with: gameId = [" + gameId + "]");
        // Replaces a fragment restored from saved state, which has lost its game id.
        resultFragment = ShakeGameResultListFragment.newInstance(gameId);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, resultFragment).commitAllowingStateLoss();
        initViews();
    }

    @OnClick({R.id.iv_back, R.id.all_result})
    public void onViewClicked(View view) {
        // The id chooses between closing this screen and opening the history list, which opens on
        // top of this screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.all_result:
                Intent intent = new Intent(this, ShakeGameHistoryResultActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的比赛结果");
    }
}
