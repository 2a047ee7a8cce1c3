/*
 * Shows one quiz the user has answered, with its review outcome, and lets the user share it. start
 * launches the screen with the quiz id as the "id" extra. onCreate binds the views and prepares
 * the header and the rating icons in setupViews. loadDetail then posts the id and fills the views
 * according to the answer's review state, evaluation and complaint fields. onViewClicked handles
 * back and share; sharing needs the project title that loadDetail writes.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.AnswerDetailResponse;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AnswerDetailActivity extends StatusBarLightActivity {


    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_complainContent)
    TextView tvComplainContent;
    @Bind(R.id.not_pass_reason)
    TextView mNotPassReason;
    @Bind(R.id.not_pass_container)
    LinearLayout mNotPassContainer;
    @Bind(R.id.complain_result)
    TextView mComplainResult;
    @Bind(R.id.complain_result_container)
    LinearLayout mComplainResultContainer;
    @Bind(R.id.check_pass_container)
    LinearLayout mCheckPassContainer;
    @Bind(R.id.content)
    LinearLayout mContent;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    /**
     * Rating and complaint icons placed above tvLevel's text; setupViews loads them and gives them
     * bounds before any response arrives.
     */
    Drawable greatDrawable;
    Drawable goodDrawable;
    Drawable badDrawable;
    Drawable complaintDrawable;
    /**
     * Static, so the last id passed to start() is shared by every instance. loadDetail and the
     * share link read the intent extra, not this field.
     */
    private static String quizId;


    /**
     * A null context makes this a no-op: no field is written and nothing starts.
     */
    public static void start(Context context, String id) {
        if (context != null) {
            quizId = id;
            Intent intent = new Intent(context, AnswerDetailActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * 设置各个view属性
     */
    private void setupViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("详情页");
        mIvShare.setVisibility(View.VISIBLE);
        greatDrawable = getResources().getDrawable(R.mipmap.great_large);
        goodDrawable = getResources().getDrawable(R.mipmap.good_large);
        badDrawable = getResources().getDrawable(R.mipmap.bad_large);
        complaintDrawable = getResources().getDrawable(R.mipmap.complaint_small);
        // setCompoundDrawables draws each drawable within its own bounds, so every icon gets
        // bounds of its minimum size here; without them the icons would have empty bounds and not
        // appear.
        greatDrawable.setBounds(0, 0, greatDrawable.getMinimumWidth(), greatDrawable.getMinimumHeight());
        goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
        badDrawable.setBounds(0, 0, badDrawable.getMinimumWidth(), badDrawable.getMinimumHeight());
        complaintDrawable.setBounds(0, 0, complaintDrawable.getMinimumWidth(), complaintDrawable.getMinimumHeight());
    }

    /**
     * Requests the answered-quiz detail for the intent's id. The content container stays hidden unless the
     * response carries data.
     */
    private void loadDetail() {
        Map<String, String> clickPars = new HashMap<>();
        clickPars.put("quizId", getIntent().getStringExtra("id"));
        NetHttp.getInstance().postAndParse(ApiUrls.answeredByMeQuizDetailUrl, clickPars,
                AnswerDetailResponse.class, new HttpCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The callback object is the parsed AnswerDetailResponse, because
                        // postAndParse was given that class.
                        AnswerDetailResponse response = (AnswerDetailResponse) object;
                        if (response.getData() != null) {
                            mContent.setVisibility(View.VISIBLE);
                            AnswerDetailResponse.DataBean data = response.getData();
                            tvProject.setText(data.getQuizContent());
                            // Project place and question time use Html.fromHtml so that their
                            // labels render grey; the time keeps the first 16 characters of
                            // createTime.
                            tvAddress.setText(Html.fromHtml("<font color='#666666'>项目所在地：</>" + data.getProvinceValue() + "-" + data.getCityValue()));
                            tvTime.setText(Html.fromHtml("<font color='#666666'>提问时间：</>" + data.getCreateTime().substring(0, 16)));
                            // The income text comes from a string resource, with the reward amount
                            // as its format argument.
                            tvIncome.setText(getString(R.string.anticipated_income, data.getRewardAmount()));
                            tvAnswerCount.setText(Html.fromHtml("<font color='#333333'>答案：<br/>" + data.getAnswerContent()));
                            mNotPassContainer.setVisibility(data.getAnswerState() == 2 ? View.VISIBLE : View.GONE);
                            // answerState picks the section. 3 shows the not-pass container with
                            // the delete reason, 2 shows the check-pass container with the rating
                            // and complaint result, and any other value hides both.
                            if (data.getAnswerState() == 3) {
                                mNotPassContainer.setVisibility(View.VISIBLE);
                                mCheckPassContainer.setVisibility(View.GONE);
                                mNotPassReason.setText(data.getDeleteReason());
                            } else if (data.getAnswerState() == 2) {
                                mNotPassContainer.setVisibility(View.GONE);
                                mCheckPassContainer.setVisibility(View.VISIBLE);
                                tvFeedback.setVisibility(View.VISIBLE);
                                tvLevel.setVisibility(View.VISIBLE);
                                tvComplainContent.setVisibility(View.GONE);
                                mComplainResultContainer.setVisibility(View.GONE);
                                // evaluateResult 1, 2 and 3 each set an icon and a matching
                                // feedback text; any other value clears the icon and shows a
                                // no-evaluation text.
                                if (data.getEvaluateResult() == 1) {
                                    tvLevel.setCompoundDrawables(null, greatDrawable, null, null);
                                    tvLevel.setText(R.string.feedback_great1);
                                } else if (data.getEvaluateResult() == 2) {
                                    tvLevel.setCompoundDrawables(null, goodDrawable, null, null);
                                    tvLevel.setText(R.string.feedback_good1);
                                } else if (data.getEvaluateResult() == 3) {
                                    tvLevel.setCompoundDrawables(null, badDrawable, null, null);
                                    tvLevel.setText(R.string.feedback_ok1);
                                } else {
                                    tvLevel.setCompoundDrawables(null, null, null, null);
                                    tvLevel.setText("还未收到评价");
                                }
                                // A complaint overrides the rating set above. With evaluateResult
                                // 1 and complainState 1, the great icon and text are replaced by
                                // the complaint icon and text.
                                if (data.getComplainState() == 1) {
                                    tvLevel.setCompoundDrawables(null, complaintDrawable, null, null);
                                    tvLevel.setText(getString(R.string.feedback_bad1));
                                }
                                // The complaint result row appears only when the server sends a
                                // non-empty result; null and empty strings both hide it.
                                String complainResult = data.getComplainResult();
                                if (TextUtils.isEmpty(complainResult)) {
                                    mComplainResultContainer.setVisibility(View.GONE);
                                } else {
                                    mComplainResultContainer.setVisibility(View.VISIBLE);
                                    mComplainResult.setText(complainResult);
                                }
                            } else {
                                mNotPassContainer.setVisibility(View.GONE);
                                mCheckPassContainer.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // A failed request leaves the views untouched and only shows a toast.
                        ToastUtils.showToast(getString(R.string.request_error));
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews runs before loadDetail, so the icons exist before the callback assigns them
        // to tvLevel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        ButterKnife.bind(this);
        setupViews();
        loadDetail();
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        // Both images share this handler and are told apart by view id; other ids are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The title doubles as a load check. In this code tvProject is filled only by a
                // successful loadDetail, so an empty title means nothing can be shared yet, and
                // the request error toast is shown instead.
                String title = tvProject.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(getString(R.string.request_error));
                } else {
                    String answerDescription = getString(R.string.answer_share_desc);
                    // The share URL carries the intent's quiz id as its query parameter.
                    String url = "http://www.share-site.example/wdShare/myAnswerGain.html?quizId=" + getIntent().getStringExtra("id");
                    // The link is handed to SocialShareHelper with the project text as the title
                    // and the answer_share_desc resource as the description.
                    SocialShareHelper.shareLink(this, title, answerDescription, url);
                }
                break;
        }
    }
}
