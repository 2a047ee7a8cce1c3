/*
 * Hosts MyGoldQuizDetailFragment for one quiz. start puts the quiz id, question text and label id
 * into the intent; onCreate binds the views, shows the back and share icons, then reuses a
 * fragment already in the container or creates one from the quiz id, and passes the label id in
 * both cases. A tap on back closes the screen; a tap on share shares the quiz when the login check
 * allows it.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Context;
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
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.SpUtils;

public class MyQuizDetailActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.coin_share)
    ImageView mCoinShare;

    public static void start(Context context, String questionId, String question, String labelId) {
        Intent intent = new Intent(context, MyQuizDetailActivity.class);
        intent.putExtra("quizId", questionId);
        intent.putExtra("question", question);
        intent.putExtra("labelId", labelId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quiz_detail);
        ButterKnife.bind(this);
        // init views
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.GONE);
        mIvShare.setVisibility(View.VISIBLE);
        mCoinShare.setVisibility(View.VISIBLE);

        // After recreation the fragment manager has already restored the fragment, so looking it
        // up first avoids adding a second one.
        MyGoldQuizDetailFragment fragment = (MyGoldQuizDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = MyGoldQuizDetailFragment.newInstance(getIntent().getStringExtra("quizId"));
        }
        // labelId is not in the fragment's arguments, so it is set again on each creation,
        // restored fragments included, before the fragment builds its view.
        fragment.setLabelId(getIntent().getStringExtra("labelId"));
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.iv_back, R.id.share_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.share_container: {
                // The stored referral code, empty by default, goes to the login helper; the quiz
                // is shared only when the helper returns false.
                String referralCode = (String) SpUtils.getPreference("referral_code", "");
                if (!LoginHelper.loginRedirectIfTokenEmpty(
                        activity, referralCode
                )) {
                    // Shares the quiz id with the value 0, unlike the fragment's per-answer share,
                    // which passes an answer id and 1.
                    SocialShareHelper.shareAnswer(activity, getIntent().getStringExtra("question"),
                            getIntent().getStringExtra("quizId"), 0);
                }
                break;
            }
            default:
                break;
        }
    }
}
