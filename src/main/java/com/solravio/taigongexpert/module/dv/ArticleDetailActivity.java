/*
 * Hosts an article fragment in the container beneath a comment bar and a reading-reward progress
 * ring. onCreate reads article_id, reuses an existing fragment or adds a new one, then sets up
 * views and listeners. Sending a comment and sharing go to the fragment, and sending needs login.
 * When the ring finishes, a logged-in user's view is recorded for the reward. Back returns the
 * article's counters as the result.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ArticleDto;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.widget.CircleImageWithProgress;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ArticleDetailActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.send)
    TextView mSend;
    @Bind(R.id.content_container)
    LinearLayout mContentContainer;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.container)
    FrameLayout mContainer;
    @Bind(R.id.ci_progress)
    CircleImageWithProgress mCiProgress;
    @Bind(R.id.coin_share)
    ImageView mCoinShare;

    /**
     * Read once in onCreate; used to create the fragment and for the reward request.
     */
    private String articleId;

    /**
     * Set in onCreate before any click or back press, both of which use it.
     */
    private ArticleDetailFragment detailFragment;

    /**
     * One handler for all four ids, told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.content, R.id.send, R.id.share_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.send:
                // Text is trimmed before submitting, so "  hi " is sent as "hi"; the fragment
                // decides what to do with an empty string.
                if (!LoginHelper.loginRedirectIfNoToken(activity)) {
                    String content = mContent.getText().toString().trim();
                    detailFragment.submitComment(content);
                }
                break;
            case R.id.share_container:
                detailFragment.shareArticle();
                break;
        }
    }

    private void setupListeners() {
        // The send button shows only when the input is non-empty; the check is on untrimmed text,
        // so spaces alone still show it.
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                mSend.setVisibility(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE);
            }
        });
        mCiProgress.setOnTickFinish(new CircleImageWithProgress.TickFinishListener() {
            @Override
            public void onTickFinish() {
                // Logged-out users only get a toast saying they must log in to collect the reading
                // reward; no request is made.
                if (!LoginHelper.isLoggedIn()) {
                    showToast("登录之后才能领取阅读收益");
                } else {
                    claimReadReward();
                }
            }
        });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.dv_article_title));
        mIvShare.setVisibility(View.VISIBLE);
        mCoinShare.setVisibility(View.VISIBLE);
        // Defaults to false, so the keyboard opens only when the caller asks for it.
        boolean showKeyboard = getIntent().getBooleanExtra("show_key_board", false);
        if (showKeyboard) {
            showKeyboard();
        }
        // Starts with hint 0.
        updateHint(0);
    }

    /**
     * Records the article view; only a response with state 1 triggers the success toast, other
     * states stay silent and errors go to showError.
     */
    private void claimReadReward() {
        TaiGongApi.recordArticleView(articleId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ArticleDetailActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null && baiKeBaseResponse.getState() == 1) {
                            showToast("已获得阅读收益");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 0 selects the "抢沙发" hint; any other value selects "写评论".
     */
    public void updateHint(int which) {
        String hint;
        if (which == 0) {
            hint = "抢沙发";
        } else {
            hint = "写评论";
        }
        mContent.setHint(hint);
    }

    /**
     * Makes the ring visible and starts its countdown with 20; its finish triggers the tick
     * listener set in setupListeners.
     */
    public void showRewardProgress() {
        mCiProgress.setVisibility(View.VISIBLE);
        mCiProgress.startProgress(20);
    }

    /**
     * Focus is requested first because the input method shows for the focused view; SHOW_IMPLICIT
     * marks the request as implicit.
     */
    public void showKeyboard() {
        mContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mContent, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Setting null empties the field, which fires afterTextChanged and hides send.
     */
    public void clearInput() {
        mContent.setText(null);
    }

    /**
     * Read count goes up by one for this visit, so 41 comes back as 42. With no loaded article no
     * result is set and the activity just finishes.
     */
    @Override
    public void onBackPressed() {
        ArticleDto.DataBean data = detailFragment.getArticle();
        if (null != data) {
            Intent i = new Intent();
            i.putExtra("read_times", data.getReadTimes() + 1);
            i.putExtra("comment_times", data.getCommentTimes());
            i.putExtra("praise_times", data.getPraiseTimes());
            i.putExtra("praised", data.isPraised());
            i.putExtra("reward_times", data.getRewardTimes());
            setResult(RESULT_OK, i);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        articleId = getIntent().getStringExtra("article_id");
        // After recreation the fragment manager may already hold the fragment; reusing it avoids
        // adding a second one to the container.
        detailFragment = (ArticleDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (detailFragment == null) {
            detailFragment = ArticleDetailFragment.newInstance(articleId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, detailFragment)
                    .commitAllowingStateLoss();
        }
        // Runs after binding and fragment setup because both use the bound views.
        initViews();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ring's countdown is cancelled so it cannot finish after the screen is gone.
        mCiProgress.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused here and resumed in onRestart, so the countdown holds while the screen is
        // stopped.
        mCiProgress.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mCiProgress.resume();
    }
}
