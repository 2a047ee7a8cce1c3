/*
 * Hosts the answer-detail fragment for one quiz and the actions around it: going back, sharing,
 * toggling the quiz's saved state on the server, and opening screens to invite answers or write
 * one. The quiz ID and question text travel in the launching Intent set by start. The share,
 * collect and open actions read them back from it. isCollected tracks the saved state so each tap
 * on collect requests the opposite, and ButterKnife binds the views and click handlers in
 * onCreate.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AnswerActivity extends StatusBarLightActivity {

    @Bind(R.id.collect)
    TextView mCollect;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_share)
    ImageView mIvShare;

    @Bind(R.id.coin_share)
    ImageView mCoinShareIcon;

    /**
     * The saved state last applied to the icon. It starts false, so the first tap on collect asks
     * to save.
     */
    private boolean isCollected;


    /**
     * The activity reads quizId and question back from these extras. openWriteAnswer and
     * openInviteAnswer do nothing when quizId is empty.
     */
    public static void start(Context context, String quizId, String question) {
        Intent starter = new Intent(context, AnswerActivity.class);
        starter.putExtra("quizId", quizId);
        starter.putExtra("question", question);
        context.startActivity(starter);
    }

    /**
     * destState is the state to request. The icon and isCollected change only when the server
     * replies with state 1, while the server's message is toasted for any non-null reply.
     */
    private void toggleCollect(final boolean destState) {
        showLoading();
        final String quizId = getIntent().getStringExtra("quizId");
        TaiGongApi.collectGoldQuiz(quizId, destState)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            if (baiKeBaseResponse.getState() == 1) {
                                updateCollectIcon(destState);
                                isCollected = destState;
                            }
                            ToastUtils.show(baiKeBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void showActionIcons() {
        // 显示返回、分享、金币分享图标
        mIvBack.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.VISIBLE);
        mCoinShareIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 变更收藏图标的样式
     *
     * @param isCollect true 已收藏，false 未收藏
     */
    public void updateCollectIcon(boolean isCollect) {
        this.isCollected = isCollect;
        // Picks the saved or unsaved icon and places it above the text.
        int id = isCollect ? R.mipmap.sf_icon_scc_normal : R.mipmap.tf_sc_default;
        Drawable drawable = ContextCompat.getDrawable(activity, id);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without bounds it would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCollect.setCompoundDrawables(null, drawable, null, null);
    }

    public void openWriteAnswer() {
        String quizId = getIntent().getStringExtra("quizId");
        // An empty or missing quizId leaves the screen unchanged.
        if (!TextUtils.isEmpty(quizId)) {
            WriteAnswerOfGoldCoinActivity.launch(this, quizId);
        }
    }

    public void openInviteAnswer() {
        String quizId = getIntent().getStringExtra("quizId");
        if (!TextUtils.isEmpty(quizId)) {
            InviteAnswerActivity.startFromActivity(this, quizId, getIntent().getStringExtra("question"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        // 显示返回、分享、金币分享图标
        showActionIcons();
        // 回答详情
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start. After recreation the fragment manager
            // restores the existing one, so adding it again would stack a duplicate.
            AnswerDetailFragment fragment = AnswerDetailFragment.newInstance(getIntent().getStringExtra("quizId"));
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost of the transaction possibly being lost.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.collect, R.id.iv_back, R.id.share_container, R.id.invite_answer, R.id.answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.share_container:
                // Sharing goes ahead only when loginRedirectIfTokenEmpty returns false. It
                // receives the cached referral code, which is empty if none was stored.
                String referralCode = (String) SpUtils.getPreference("referral_code", "");
                if (!LoginHelper.loginRedirectIfTokenEmpty(activity, referralCode)) {
                    SocialShareHelper.shareAnswer(activity, getIntent().getStringExtra("question"),
                            getIntent().getStringExtra("quizId"), 0);
                }
                break;
            case R.id.collect:
                // Requests the opposite of the current state; for example, false becomes a save
                // request with destState true.
                toggleCollect(!isCollected);
                break;
            case R.id.invite_answer:
                openInviteAnswer();
                break;
            case R.id.answer:
                openWriteAnswer();
                break;
        }
    }


}
