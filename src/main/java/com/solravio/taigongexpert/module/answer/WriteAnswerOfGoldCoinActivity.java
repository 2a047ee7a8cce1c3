/*
 * Screen where a user writes and submits an answer to a gold-coin quiz identified by the "quizId"
 * intent extra. onCreate binds the views, creates an AnswerBean and publishes it through
 * AppDataCache, then loads the question text and images; onDestroy clears that shared reference.
 * Tapping the right-hand text validates the answer and asks for confirmation, then submitAnswer
 * fills the bean with the text, quiz id and stored location and posts it. On a state-1 reply the
 * user acknowledges a dialog and the screen finishes with RESULT_OK, which reaches callers that
 * used a requestCode launch overload.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.AnswerBean;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.entity.GoldQuizDetailResponse2;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WriteAnswerOfGoldCoinActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.img_container)
    LinearLayout mImgContainer;
    @Bind(R.id.answer)
    EditText mAnswer;
    @Bind(R.id.answer_length)
    TextView mAnswerLength;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.question)
    TextView mQuestion;

    /**
     * Created once in onCreate and shared through AppDataCache for the life of the screen;
     * submitAnswer fills this same object in place on every submit.
     */
    private AnswerBean answerBean;
    private boolean hasAnswered;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        // Turns the right-hand title-bar text into the submit button, whose taps reach
        // onViewClicked through the tv_right id.
        mTvRight.setTextColor(ContextCompat.getColor(activity, R.color.FFF56A));
        mTvRight.setText(R.string.commit);
        mTvTitle.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and counts the untrimmed text, so "  hello" shows "7/500"
                // even though submission trims it.
                mAnswerLength.setText(s.length() + "/500");
            }
        });
    }

    /**
     * Last chance before sending: the left button only closes the dialog, and the right one closes
     * it and then calls submitAnswer. Tapping outside or pressing back also dismisses without
     * submitting.
     */
    private void showSubmitConfirm() {
        final CheckDialog dialog = new CheckDialog(activity);
        dialog.setContentText("要不再检查下，要尽可能写的详细，准确哦，否则将审核通不过，就白写了。嘻嘻！");
        dialog.getLeftButton().setTextColor(ContextCompat.getColor(activity, R.color.FF9999));
        dialog.getRightButton().setTextColor(ContextCompat.getColor(activity, R.color.FF428A));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setLeftButton("再改改", clicked -> dialog.dismiss());
        dialog.setRightButton("完美提交", clicked -> {
            dialog.dismiss();
            submitAnswer();
        });
        dialog.show();
    }

    private void submitAnswer() {
        showLoading();
        // Sends the trimmed text, the same text isAnswerValid checked, so surrounding spaces never
        // count toward the 10-character minimum.
        answerBean.setAnswer(mAnswer.getText().toString().trim());
        answerBean.setGoldQuizId(getIntent().getStringExtra("quizId"));
        // Location comes from stored preferences with empty-string defaults, so an unset location
        // is sent as empty values rather than null.
        String province = (String) SpUtils.getPreference("cur_position_province", "");
        String city = (String) SpUtils.getPreference("cur_position_city", "");
        String district = (String) SpUtils.getPreference("cur_position_district", "");
        answerBean.setProvinceValue(province);
        answerBean.setCityValue(city);
        answerBean.setRegionValue(district);
        TaiGongApi.submitAnswer(answerBean)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response != null) {
                            // State 1 counts as accepted: the server message appears in a
                            // single-button dialog, and only that button finishes the screen with
                            // RESULT_OK. State 2 shows the message as a toast and leaves the
                            // screen open for edits, and any other state or a null reply shows
                            // nothing.
                            if (response.getState() == 1) {
                                final CheckDialog dialog = new CheckDialog(activity);
                                dialog.setContentText(response.getMessage());
                                dialog.getLeftButton().setVisibility(View.GONE);
                                dialog.getRightButton().setTextColor(ContextCompat.getColor(activity, R.color.FF428A));
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setCancelable(true);
                                dialog.setRightButton("我知道了", clicked -> {
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                });
                                dialog.show();
                            } else if (response.getState() == 2) {
                                ToastUtils.showMessage(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        // The loading indicator is dismissed on completion, while failures go to
                        // showError instead.
                        dismissLoadingDialog();
                    }
                });
    }

    private void loadQuizDetail() {
        showLoading();
        TaiGongApi.getGoldQuizSimpleDetail(getIntent().getStringExtra("quizId"))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<GoldQuizDetailResponse2>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(GoldQuizDetailResponse2 response) {
                        // Because of the nested null checks, a reply without data leaves the
                        // question blank and the image row as it was.
                        if (response != null) {
                            GoldQuizDetailResponse2.DataBean bean = response.getData();
                            if (bean != null) {
                                mQuestion.setText(bean.getContent());
                                List<GoldQuizBean.ImageDto> images = bean.getImageList();
                                if (images != null && !images.isEmpty()) {
                                    // Clearing the row first keeps a repeated load from doubling
                                    // the images.
                                    mImgContainer.removeAllViews();
                                    int len = images.size();
                                    for (int i = 0; i < len; i++) {
                                        String path = images.get(i).getImgPath();
                                        // The first image gets no start margin and each later one
                                        // gets 8dp, so images sit 8dp apart with no gap at the
                                        // left edge.
                                        if (i == 0) {
                                            addImageView(0, path);
                                        } else {
                                            addImageView(QMUIDisplayHelper.dp2px(activity, 8), path);
                                        }
                                    }
                                    mImgContainer.setVisibility(View.VISIBLE);
                                } else {
                                    mImgContainer.setVisibility(View.GONE);
                                }
                                hasAnswered = bean.isHasAnswer();
                            }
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

    private void addImageView(int startMargin, String imgPath) {
        ImageView iv = new ImageView(activity);
        // Zero width with weight 1 splits the row evenly: with three images, each takes a third of
        // the width left after margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(startMargin);
        params.weight = 1;
        iv.setLayoutParams(params);
        // Shows the placeholder drawable until the remote image loads; the path from the reply is
        // appended to a fixed base address.
        ImageLoader2.loadImage(activity, "http://cdn.example/" + imgPath, R.mipmap.little_pic_place, iv);
        mImgContainer.addView(iv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_answer_of_gold_coin);
        ButterKnife.bind(this);
        // The bean must exist before any submit, and registering it in AppDataCache lets other
        // code reach the in-progress answer until onDestroy clears it.
        answerBean = new AnswerBean();
        AppDataCache.getInstance().setAnswer(answerBean);
        initViews();
        loadQuizDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared reference so the cache does not keep this finished screen's bean.
        AppDataCache.getInstance().setAnswer(null);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Validation runs before the confirmation dialog, so an invalid answer never
                // reaches submitAnswer.
                if (isAnswerValid()) {
                    showSubmitConfirm();
                }
                break;
        }
    }

    /**
     * Checks the trimmed text, showing one toast when it is empty and another when it is under 10
     * characters. For example, "  abc  " trims to 3 characters and is rejected, while exactly 10
     * characters pass.
     */
    private boolean isAnswerValid() {
        boolean isValid = false;
        String answer = mAnswer.getText().toString().trim();

        if (TextUtils.isEmpty(answer)) {
            ToastUtils.showToast("请输入您的答案");
        } else if (answer.length() < 10) {
            ToastUtils.showToast("答案不能少于10个字");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Starts the screen without asking for a result, so this caller never receives the RESULT_OK
     * set after a successful submit.
     */
    public static void launch(Context context, String quizId) {
        Intent intent = new Intent(context, WriteAnswerOfGoldCoinActivity.class);
        intent.putExtra("quizId", quizId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen through the fragment, so the fragment's result callback gets requestCode
     * along with RESULT_OK after a successful submit.
     */
    public static void launch(Fragment fragment, String quizId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), WriteAnswerOfGoldCoinActivity.class);
        intent.putExtra("quizId", quizId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the fragment overload, but the result is delivered to the given activity.
     */
    public static void launch(FragmentActivity activity, String quizId, int requestCode) {
        Intent intent = new Intent(activity, WriteAnswerOfGoldCoinActivity.class);
        intent.putExtra("quizId", quizId);
        activity.startActivityForResult(intent, requestCode);
    }
}
