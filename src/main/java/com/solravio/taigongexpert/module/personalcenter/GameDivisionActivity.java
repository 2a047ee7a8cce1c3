/*
 * Menu screen that opens one of three game-related screens. ButterKnife binds the back icon and
 * the title in onCreate. One click handler, registered for four view ids, either finishes on back
 * or starts the activity that matches the tapped container.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.homepage.PresentIntroduceActivity;
import com.solravio.taigongexpert.module.homepage.PrizeRecordActivity;
import com.solravio.taigongexpert.module.homepage.ShakeGameHistoryResultActivity;

/**
 * Games entry of the Me tab ("present_container"): the daily draw, the prize record and the shake
 * game results.
 */
public class GameDivisionActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_division);
        ButterKnife.bind(this);
        // The shared title bar's back icon is hidden unless shown here; its click reaches
        // onViewClicked through the binder.
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.game_division));
    }

    /**
     * Each entry uses a plain startActivity, so this screen stays on the stack underneath and
     * nothing comes back as a result.
     */
    @OnClick({R.id.iv_back, R.id.daily_draw_container, R.id.prize_record_container, R.id.shake_result_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.daily_draw_container:
                startActivity(new Intent(this, PresentIntroduceActivity.class));
                break;
            case R.id.prize_record_container:
                startActivity(new Intent(this, PrizeRecordActivity.class));
                break;
            case R.id.shake_result_container:
                startActivity(new Intent(this, ShakeGameHistoryResultActivity.class));
                break;
        }
    }
}
