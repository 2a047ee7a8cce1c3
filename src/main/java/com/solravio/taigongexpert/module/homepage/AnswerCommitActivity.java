/*
 * Shows one unanswered quiz and lets the expert claim it. onCreate binds the views and calls
 * loadDetail, which posts the intent's "id" extra and fills the text views and the race button
 * from the response. loadDetail also builds a tip dialog that is shown unless the user opted out.
 * A click on the race button reads the stored answerData: state 0 asks for confirmation through
 * confirmRace, whose positive button calls submitRace, and state 1 opens WriteansActivity
 * directly. A successful race opens WriteansActivity, finishes this screen and posts a QuizState
 * on EventBus.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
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
import com.solravio.taigongexpert.entity.AnswerCommitResponse;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerCommitActivity extends BaseLcActivity {


    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_race_answer)
    TextView tvRaceAnswer;
    /**
     * Null until loadDetail's request succeeds; the race button does nothing until then.
     */
    AnswerCommitResponse.DataBean answerData;
    /**
     * Reminder dialog built on each loadDetail call; its right button writes the "isremind"
     * preference that decides whether it appears.
     */
    private CheckDialog tipDialog;

    /**
     * Fires the detail request, then builds the tip dialog without waiting for the reply, so the
     * dialog can show before the views are filled. On failure nothing changes: answerData stays
     * null and the race button ignores clicks.
     */
    private void loadDetail() {
        Map<String, String> clickPars = new HashMap<>();
        clickPars.put("quizId", getIntent().getStringExtra("id"));
        clickPars.put("appType ", "1");
        NetHttp.getInstance().postAndParse(ApiUrls.noAnsweredQuizDetailUrl, clickPars,
                AnswerCommitResponse.class, new HttpCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        answerData = ((AnswerCommitResponse) object).getData();
                        if (answerData != null) {
                            tvProject.setText(answerData.getQuizContent());
                            tvAddress.setText("信息所在地：" + answerData.getProvinceValue() + "—" + answerData.getCityValue());
                            // Only the first 10 characters of createTime are shown; submitRace and
                            // onViewClicked use the same cut for the CreateTime extra sent to
                            // WriteansActivity.
                            tvTime.setText("提问时间：" + answerData.getCreateTime().substring(0, 10));
                            tvIncome.setText(Html.fromHtml("<font color='#666666'>预计收益：</>" + answerData.getRewardAmount() + "元"));
                            // Maps haveSuccessPiker to the button. 0 gives the race label and 1
                            // the write-answer label, both enabled; 2 gives the taken label and
                            // disables the button. Any other value leaves the text null while the
                            // button stays enabled, and onViewClicked then does nothing.
                            String s = null;
                            if (answerData.getHaveSuccessPiker() == 0) {
                                s = "抢答";
                            } else if (answerData.getHaveSuccessPiker() == 1) {
                                s = "去写答案";
                            } else if (answerData.getHaveSuccessPiker() == 2) {
                                s = "已被抢答";
                            }
                            tvRaceAnswer.setText(s);
                            tvRaceAnswer.setEnabled(answerData.getHaveSuccessPiker() != 2);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });
        tipDialog = new CheckDialog(this);
        tipDialog.getLeftButton().setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.FF428A));
        tipDialog.getRightButton().setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.FF9999));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        tipDialog.setCancelable(false);
        tipDialog.setTitle("抢答必看");
        tipDialog.setTitleColor(getResources().getColor(R.color.FFF56A));
        tipDialog.setContentText(getString(R.string.answer_detail));
        tipDialog.setLeftButton("我知道了", new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
            }
        });
        // Besides dismissing, this button stores false under "isremind", so later openings of this
        // screen skip the dialog.
        tipDialog.setRightButton("不再提示", new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
                SpUtils.putPreference(AnswerCommitActivity.this, "isremind", false);
            }
        });
        // A missing preference reads as true, so the dialog shows on first use.
        boolean aBoolean = (Boolean) SpUtils.getPreference(this, "isremind", true);
        if (aBoolean) {
            tipDialog.show();
        }
    }

    /**
     * Asks for confirmation before claiming; only the positive button reaches submitRace, and the
     * negative one just dismisses.
     */
    private void confirmRace() {
        new MaterialDialog.Builder(this)
                .content("确定抢答吗？")
                .contentGravity(GravityEnum.CENTER)
                .negativeText("取消")
                .negativeColor(ContextCompat.getColor(this, R.color.FF6666))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).positiveText("确定").positiveColor(ContextCompat.getColor(this, R.color.FF6666)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                submitRace();
            }
        }).show();
    }

    /**
     * Claims the quiz on the server. The raw response is parsed as JSON: state 1 means the claim
     * succeeded, any other state shows the server's message as a toast, and a reply without a
     * readable state only prints the exception. A transport failure is ignored.
     */
    private void submitRace() {
        Map<String, String> clickPars = new HashMap<>();
        clickPars.put("quizId", getIntent().getStringExtra("id"));
        NetHttp.getInstance().post(ApiUrls.raceQuizUrl, clickPars, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("state") == 1) {
                        Intent intent = new Intent(getApplicationContext(), WriteansActivity.class);
                        // These extras match what onViewClicked sends for state 1, so
                        // WriteansActivity receives the same fields whichever path opens it.
                        intent.putExtra("QuizContent", answerData.getQuizContent());
                        intent.putExtra("Address", answerData.getProvinceValue() + "—" + answerData.getCityValue());
                        intent.putExtra("CreateTime", answerData.getCreateTime().substring(0, 10));
                        intent.putExtra("quizId", getIntent().getStringExtra("id"));
                        startActivity(intent);
                        AnswerCommitActivity.this.finish();
                        // Posts a QuizState with raceQuizChanged set to true so that subscribers
                        // elsewhere can react to the claim.
                        QuizState quizState = new QuizState();
                        quizState.setRaceQuizChanged(true);
                        EventBus.getDefault().post(quizState);
                    } else {
                        ToastUtils.showToast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must run before loadDetail, because its callback
        // writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_commit);
        ButterKnife.bind(this);
        loadDetail();
        initToolbar("详情页");
    }

    @OnClick(R.id.tv_race_answer)
    public void onViewClicked() {
        if (answerData == null) {
            return;
        }
        // State 2 and unknown states fall through with no action. State 1 opens the answer editor
        // without finishing this screen, unlike the path after a successful race.
        if (answerData.getHaveSuccessPiker() == 0) {
            //抢答
            confirmRace();
        } else if (answerData.getHaveSuccessPiker() == 1) {
            Intent intent = new Intent(getApplicationContext(), WriteansActivity.class);
            intent.putExtra("QuizContent", answerData.getQuizContent());
            intent.putExtra("Address", answerData.getProvinceValue() + "—" + answerData.getCityValue());
            intent.putExtra("CreateTime", answerData.getCreateTime().substring(0, 10));
            intent.putExtra("quizId", getIntent().getStringExtra("id"));
            startActivity(intent);
        }
    }
}
