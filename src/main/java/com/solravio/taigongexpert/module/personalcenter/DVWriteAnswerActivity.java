/*
 * Shows one quiz question, loaded by the id passed in the launching intent, and lets the user
 * write or edit an answer and submit it. onCreate binds the views, sets up the title bar and
 * starts the detail request. The response fills in the question text, time, income and any earlier
 * answer, and enables or locks editing by check state. Commit validates the text before posting
 * it, and a successful post returns RESULT_OK and closes the screen. Each request shows the
 * loading dialog first, hides it on error or completion, and registers its subscription with the
 * disposable manager under this activity.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVQuizDetailResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DVWriteAnswerActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.money)
    TextView mMoney;
    @Bind(R.id.answer)
    EditText mAnswer;
    @Bind(R.id.commit)
    TextView mCommit;

    /**
     * Read once in onCreate from the quiz_id extra and used by both the detail request and the
     * submit request. It stays null if the extra is absent.
     */
    private String quizId;

    private void loadQuizDetail() {
        showLoading();
        TaiGongApi.getDvQuizDetail(quizId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVQuizDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered under this activity, so the manager holds
                        // it alongside the activity's other requests.
                        DisposableManager.getInstance().addDisposable(DVWriteAnswerActivity.this, d);
                    }

                    @Override
                    public void onNext(DVQuizDetailResponse response) {
                        if (response != null) {
                            DVQuizDetailResponse.DataBean data = response.getData();
                            if (data != null) {
                                mTitle.setText(data.getQuizContent());
                                // Both texts are format resources filled with the raw server
                                // values, so the creation time and the reward amount are shown
                                // exactly as received.
                                mTime.setText(getString(R.string.ask_question_time, data.getCreateTime()));
                                mMoney.setText(getString(R.string.anticipated_income, data.getRewardAmount()));
                                String answer = data.getAnswerContent();
                                // Only check states 0, 3 and 4 allow editing the answer
                                if (data.getCheckState() == 0 || data.getCheckState() == 3 || data.getCheckState() == 4) {
                                    mAnswer.setEnabled(true);
                                    mCommit.setEnabled(true);
                                } else {
                                    // Any other state locks both the field and the button and
                                    // relabels the button, so a disabled commit button cannot
                                    // start a submission.
                                    mAnswer.setEnabled(false);
                                    mCommit.setEnabled(false);
                                    mCommit.setText("审核中");
                                }
                                // Fills in whatever answer the server already holds, even when
                                // editing is locked, so the user sees the earlier submission.
                                mAnswer.setText(answer);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler's constructor does the error handling. The dialog must still
                        // be dismissed here, because onComplete does not run after onError.
                        new NetworkErrorHandler(e, DVWriteAnswerActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("去回答");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvwrite_answer);
        // Binding must follow setContentView, because the generated binder looks the views up in
        // the layout that was just set.
        ButterKnife.bind(this);
        quizId = getIntent().getStringExtra("quiz_id");
        initTitleBar();
        loadQuizDetail();
    }

    @OnClick({R.id.iv_back, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.commit:
                // Trimming first means input made only of spaces counts as empty, and surrounding
                // spaces do not count toward the minimum length.
                String answer = mAnswer.getText().toString().trim();
                if (TextUtils.isEmpty(answer)) {
                    ToastUtils.showToast("请输入回答内容");
                    return;
                }
                // length counts UTF-16 characters of any kind. For example, ten Latin letters pass
                // this check, while "abcdefghi" (nine characters) is rejected.
                if (answer.length() < 10) {
                    ToastUtils.showToast("回答内容不能少于10个汉字");
                    return;
                }
                showLoading();
                TaiGongApi.submitAnswer(quizId, answer)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new Observer<BaiKeBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                DisposableManager.getInstance().addDisposable(DVWriteAnswerActivity.this, d);
                            }

                            @Override
                            public void onNext(BaiKeBaseResponse response) {
                                if (response != null) {
                                    // State 1 is the only value treated as success. Any other
                                    // state shows the server's message and leaves the screen open
                                    // for another attempt.
                                    if (response.getState() == 1) {
                                        ToastUtils.showToast("答案已提交");
                                        // Setting the result before finish lets the launching
                                        // screen receive RESULT_OK when this one closes.
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        ToastUtils.showToast(response.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                new NetworkErrorHandler(e, DVWriteAnswerActivity.this);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onComplete() {
                                dismissLoadingDialog();
                            }
                        });
                break;
        }
    }
}
