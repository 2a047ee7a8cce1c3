/*
 * Lets the user write and submit an answer to a quiz, with one countdown for answering and one for
 * cancelling. onCreate binds the views, fills in the question, address and time from intent extras
 * and prepares the burn-after-reading tip. It then requests the quiz deadlines, and the timers
 * start only on a successful response. Cancel and commit taps go through a confirm dialog to
 * submitCancel or submitAnswer. Either success posts a QuizState flagged raceQuizChanged and
 * closes the screen.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.EmojiInputFilter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteansActivity extends BaseLcActivity {
    @Bind(R.id.tv_project)
    TextView tvProject;   //问题内容
    @Bind(R.id.tv_address)
    TextView tvAddress;  //地址
    @Bind(R.id.tv_time)
    TextView tvTime;   //时间
    @Bind(R.id.tv_income)
    TextView tvIncome;   //答题倒计时
    @Bind(R.id.et_question)
    EditText etQuestion;  //答案输入
    @Bind(R.id.tv_cancel)
    TextView tvCancel;//取消
    @Bind(R.id.tv_commit)
    Button tvCommit;    //提交
    @Bind(R.id.delete_after_read)
    CheckBox mDeleteAfterRead;

    Intent intent;
    /**
     * The whole deadline response, which stays null until parsing succeeds. It is set even when
     * state is not 1 and is read again by the cancel tap and by startCountdowns.
     */
    JSONObject quizInfo;
    /**
     * Counts down the answer time; when it ends, commit is disabled.
     */
    CountDownHelper answerTimer;
    /**
     * Counts down the window in which cancelling is allowed, and is started only when the response
     * permits cancelling.
     */
    CountDownHelper cancelTimer;
    private CheckDialog burnTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writeans);
        intent = getIntent();
        ButterKnife.bind(this);
        initToolbar("写答案");
        // initViews must run before initListeners, because initListeners sets the button on
        // burnTipDialog, which initViews creates.
        initViews();
        initListeners();
        // Until this request returns, tvIncome and tvCancel keep their layout text and quizInfo
        // stays null.
        loadQuizInfo();
    }

    @Override
    protected void onDestroy() {
        // The timers exist only after a successful load, hence the null checks before cancelling
        // them.
        if (answerTimer != null) {
            answerTimer.cancel();
        }
        if (cancelTimer != null) {
            cancelTimer.cancel();
        }
        super.onDestroy();
    }

    private void startCountdowns(long leftTime, long cancelLeftTime) {
        // Placeholder text, replaced by the first tick.
        tvIncome.setText(Html.fromHtml("<font color='#333333'>请在15分钟内提交答案，倒计时：</>0分0秒"));
        answerTimer = new CountDownHelper(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds become minutes and seconds: 125000 ms is 125 s, shown
                // as 2分5秒.
                tvIncome.setText(Html.fromHtml("<font color='#333333'>请在15分钟内提交答案，倒计时：</>"
                        + (millisUntilFinished / 1000) / 60 + "分" + ((millisUntilFinished / 1000) % 60) + "秒"));
            }

            @Override
            public void onFinish() {
                // Once time is up, commit is relabelled and disabled so no late answer can be
                // sent.
                tvCommit.setText("已超时");
                tvCommit.setEnabled(false);
            }
        };
        cancelTimer = new CountDownHelper(cancelLeftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCancel.setText(Html.fromHtml("<font color='#333333'>取消答题(</>" + (millisUntilFinished / 1000) / 60
                        + "分" + ((millisUntilFinished / 1000) % 60) + "秒" + "<font color='#333333'>)</>"));
                // Cancel is enabled only while its countdown is running; onFinish disables it
                // again.
                tvCancel.setEnabled(true);
            }

            @Override
            public void onFinish() {
                tvCancel.setText("取消答题");
                tvCancel.setTextColor(getResources().getColor(R.color.FF9999));
                tvCancel.setEnabled(false);
            }
        };
        // The answer timer always starts; the cancel timer depends on the cancelRaceQuiz flag read
        // below.
        answerTimer.start();
        try {
            boolean cancelRaceQuiz = quizInfo.getJSONObject("data").getBoolean("cancelRaceQuiz");
            if (cancelRaceQuiz) {
                cancelTimer.start();
            } else {
                tvCancel.setText("取消答题");
                tvCancel.setTextColor(getResources().getColor(R.color.FF9999));
                tvCancel.setEnabled(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showConfirmDialog(int type) {
        // type 0 confirms a cancel and any other value confirms a submission; the positive button
        // branches the same way.
        new MaterialDialog.Builder(this).content(type == 0 ? "每天只有三次取消答题的机会，确定取消吗？"
                : "提供虚假的、编造的、不完整的、故意乱写的等答案都将无法获得赏金，且会影响您的信用和抢答权。确定提交吗？")
                .contentGravity(GravityEnum.CENTER).negativeText("取消").negativeColor(ContextCompat.getColor(WriteansActivity.this, R.color.FF6666)).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        }).positiveText("确定").positiveColor(ContextCompat.getColor(WriteansActivity.this, R.color.FF6666)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (type == 0) {
                    submitCancel();
                } else {
                    submitAnswer();
                }
            }
        }).show();
    }

    private void initListeners() {
        mDeleteAfterRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box shows the tip; unchecking does nothing.
                if (isChecked) {
                    burnTipDialog.show();
                }
            }
        });
        burnTipDialog.setRightButton("我知道了", new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void initViews() {
        // Emoji are filtered out and input is capped at 250 characters, which together with the
        // 10-character minimum in onViewClicked allows answers of 10 to 250 characters.
        etQuestion.setFilters(new InputFilter[]{ new EmojiInputFilter(), new InputFilter.LengthFilter(250) });
        tvProject.setText(intent.getStringExtra("QuizContent"));
        tvAddress.setText("信息所在地：" + intent.getStringExtra("Address"));
        tvTime.setText("提问时间：" + intent.getStringExtra("CreateTime"));
        burnTipDialog = new CheckDialog(this);
        burnTipDialog.getLeftButton().setVisibility(View.GONE);
        burnTipDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
        burnTipDialog.setContentText(getString(R.string.after_reading_subscribe_tip));
    }

    private void submitCancel() {
        Map<String, String> params = new HashMap<>();
        params.put("quizId", getIntent().getStringExtra("quizId"));
        // The cancel time is sent as year-month-day hour:minute:second in the device's default
        // time zone.
        params.put("cancelRaceTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        NetHttp.getInstance().post(ApiUrls.cancelRaceQuizUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject response = new JSONObject(data.toString());
                    int state = response.getInt("state");
                    // Any state other than 1 leaves the screen open with no message, and a network
                    // failure is silent too.
                    if (state == 1) {
                        QuizState quizState = new QuizState();
                        // Tells listeners the race quiz changed; the same event is posted after a
                        // successful submit.
                        quizState.setRaceQuizChanged(true);
                        EventBus.getDefault().post(quizState);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err) {

            }
        });
    }

    private void submitAnswer() {
        Map<String, String> params = new HashMap<>(3);
        params.put("quizId", getIntent().getStringExtra("quizId"));
        params.put("content", etQuestion.getText().toString());
        // The checkbox state is sent as the string "true" or "false".
        params.put("burnAfterReading", mDeleteAfterRead.isChecked() + "");
        NetHttp.getInstance().post(ApiUrls.submitQuizAnswerUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject response = new JSONObject(data.toString());
                    int state = response.getInt("state");
                    // Otherwise the server's message field is shown; if it is missing, a
                    // JSONException is thrown and only printed.
                    if (state == 1) {
                        ToastUtils.show("提交成功！");
                        QuizState quizState = new QuizState();
                        quizState.setRaceQuizChanged(true);
                        EventBus.getDefault().post(quizState);
                        finish();
                    } else {
                        ToastUtils.show(response.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err) {
                ToastUtils.show("提交失败，请稍后重试");
            }
        });
    }

    private void loadQuizInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("quizId", getIntent().getStringExtra("quizId"));
        NetHttp.getInstance().post(ApiUrls.answeredQuizByMeDeadlineUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // Assigned before the state check, so later cancel taps read it even when
                    // state is not 1; a missing data object then throws, and the tap handler
                    // catches it.
                    quizInfo = new JSONObject(data.toString());
                    int state = quizInfo.getInt("state");
                    if (state == 1) {
                        long leftTime = quizInfo.getJSONObject("data").getLong("answerRemainTime");
                        // The cancel window is read from the qickRemainTime key, separate from the
                        // answer time.
                        long cancelLeftTime = quizInfo.getJSONObject("data").getLong("qickRemainTime");
                        startCountdowns(leftTime, cancelLeftTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err) {

            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // 答题信息尚未加载
                if (quizInfo == null) {
                    break;
                }
                try {
                    // Read from the stored response on every tap, so it matches what
                    // startCountdowns saw.
                    boolean cancelRaceQuiz = quizInfo.getJSONObject("data").getBoolean("cancelRaceQuiz");
                    if (cancelRaceQuiz) {
                        showConfirmDialog(0);
                    } else {
                        ToastUtils.show("今日取消答题的机会已用完");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_commit:
                String input = etQuestion.getText().toString();
                // Empty input is checked first, then length: a 9-character answer is rejected,
                // while a 10-character one opens the confirm dialog.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show("请输入答案！");
                } else {
                    if (input.length() < 10) {
                        ToastUtils.show("输入的答案不能少于10个字");
                    } else {
                        showConfirmDialog(1);
                    }
                }
                break;
        }
    }
}
