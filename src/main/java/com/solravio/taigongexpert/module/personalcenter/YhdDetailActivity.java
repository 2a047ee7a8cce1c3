/*
 * Shows one answered question, identified by the intent extra quiz_id, and lets the user rate the
 * answer, file a complaint or share it. Startup runs a burn-after-reading check first. If the
 * question is marked that way, a blocking dialog must be acknowledged before loadDetail fetches
 * and renders the detail; otherwise the detail is fetched at once. A successful rating posts the
 * result and then reloads the detail, so the screen always reflects what the server returned.
 * Complaints open TsActivity with request code 100, and an OK result from it closes this screen
 * with RESULT_OK. The checkFailed flag records which request failed last, so a retry click repeats
 * that same request.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.entity.YhdDetail;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.GsonHelper;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YhdDetailActivity extends StatusBarLightActivity {

    /**
     * Bound fields are left non-private because the generated binder in the same package assigns
     * them directly; a private field would not compile against it.
     */
    @Bind(R.id.nameview)
    public TextView nameview;

    @Bind(R.id.timeview)
    public TextView timeview;

    @Bind(R.id.addressview)
    public TextView addressview;

    @Bind(R.id.personview)
    public TextView personview;

    @Bind(R.id.answerview)
    public TextView answerview;

    @Bind(R.id.ratingBar)
    public RatingBar ratingBar;

    @Bind(R.id.pjialayout)
    LinearLayout pjialayout;

    @Bind(R.id.pjcontentview)
    TextView pjcontentview;
    @Bind(R.id.tt)
    TextView mypjview;


    /**
     * These icons are loaded and given bounds in initViews, and evaluate uses them to mark the
     * rating the user picked.
     */
    Drawable greatDrawable;
    Drawable goodDrawable;
    Drawable badDrawable;
    @Bind(R.id.tv_great)
    TextView tvGreat;
    @Bind(R.id.tv_good)
    TextView tvGood;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.tv_other)
    TextView tvOther;

    /**
     * Created in initViews, anchored under tvOther, and holding a single entry, so any item click
     * means the user chose to complain.
     */
    private ListPopupWindow complainPopup;

    /**
     * Read from the intent in onCreate and sent as quizId by the check, the detail load and the
     * evaluation; it is also appended to the share link.
     */
    private String quizId;
    /**
     * Stays null until the first detail load parses, then is replaced on every reload. The
     * complaint paths read its id.
     */
    private YhdDetail detail;
    private CheckDialog tipDialog;
    /**
     * Set only when the check reports burn-after-reading. The dialog button reads it: a value
     * above zero loads the detail, while zero or less closes the screen.
     */
    private long burnRemainingTime;
    /**
     * Set to true when the burn check fails and to false when the detail load fails. onRetryClick
     * uses it to pick which request to repeat.
     */
    private boolean checkFailed;

    @Bind(R.id.tsbtn)
    TextView tsbtn;

    @Bind(R.id.complain_result)
    TextView mComplainResult;
    @Bind(R.id.complain_result_container)
    LinearLayout mComplainResultContainer;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.content)
    ScrollView mContent;

    /**
     * Mode 0 hides everything. Mode 1 shows the rating row and its heading, for a question not yet
     * rated. Mode 2 shows only the text line used for an existing evaluation or complaint. Any
     * other value leaves all three views unchanged.
     */
    private void setEvaluationState(int state) {
        switch (state) {
            case 0:
                this.pjcontentview.setVisibility(View.GONE);
                this.mypjview.setVisibility(View.GONE);
                this.pjialayout.setVisibility(View.GONE);
                break;
            case 1:
                this.pjcontentview.setVisibility(View.GONE);
                this.mypjview.setVisibility(View.VISIBLE);
                this.pjialayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.pjcontentview.setVisibility(View.VISIBLE);
                this.mypjview.setVisibility(View.GONE);
                this.pjialayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts the chosen result (1, 2 or 3) with empty content. Example: tapping tv_good calls
     * evaluate(2); if the reply has state 1, the rating views stop responding, the complaint entry
     * hides, tvGood gets goodDrawable on top, and loadDetail then swaps the row for the evaluation
     * text.
     */
    private void evaluate(final int result) {
        Map<String, String> params = new HashMap<>();
        params.put("quizId", quizId);
        params.put("result", result + "");
        params.put("content", "");
        NetHttp.getInstance().post(ApiUrls.submitQuizEvaluateUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    int state = jsonObject.getInt("state");
                    // Any state other than 1 counts as a rejection and shows the generic error
                    // text, since a null throwable is passed to NetworkErrorHandler. A reply that
                    // is not valid JSON is only printed, and the screen stays as it was.
                    if (state == 1) {
                        tvGreat.setClickable(false);
                        tvGood.setClickable(false);
                        tvOk.setClickable(false);
                        tvOther.setVisibility(View.GONE);
                        switch (result) {
                            case 1:
                                // Compound drawables are placed by their current bounds, which is
                                // why initViews sets these bounds up front.
                                tvGreat.setCompoundDrawables(null, greatDrawable, null, null);
                                break;
                            case 2:
                                tvGood.setCompoundDrawables(null, goodDrawable, null, null);
                                break;
                            case 3:
                                tvOk.setCompoundDrawables(null, badDrawable, null, null);
                                break;

                        }
                        // 刷新数据
                        loadDetail();
                    } else {
                        ToastUtils.showMessage(NetworkErrorHandler.getErrorMessage(null, YhdDetailActivity.this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showMessage(errorMessage);
            }
        });
    }

    /**
     * Needs initViews to have run first, because both complainPopup and tipDialog are created
     * there and are dereferenced immediately.
     */
    private void setListeners() {
        complainPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                complainPopup.dismiss();
                Intent intent = new Intent(YhdDetailActivity.this, TsActivity.class);
                intent.putExtra("id", detail.getId());
                // Type "1" marks a complaint started from the popup, while the tsbtn path sends
                // "0". Both use request code 100, so both end in onActivityResult.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 100);
            }
        });

        // The dialog cannot be cancelled, so this button is the only way past it. It either goes
        // on to load the detail or ends the screen, depending on the remaining time.
        tipDialog.setLeftButton("我知道了", new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
                if (burnRemainingTime > 0) {
                    loadDetail();
                } else {
                    ToastUtils.showMessage("查看答案时间已过");
                    finish();
                }
            }
        });
    }

    private void checkBurnAfterReading() {
        // The subscription is handed to addDisposable in the base activity as soon as it starts.
        // RxSchedulers.applySchedulers is applied before subscribing, so onNext can update views
        // and show the dialog.
        ApiService.checkDeleteAfterRead(quizId, 0).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<DeleteAfterReadCheckResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(DeleteAfterReadCheckResponse response) {
                if (response != null) {
                    DeleteAfterReadCheckResponse.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        // For a burn-after-reading question the load is deferred until the user
                        // acknowledges the dialog. Otherwise the detail loads immediately.
                        if (dataBean.isBurnAfterReading()) {
                            burnRemainingTime = dataBean.getBurnRemainingTime();
                            tipDialog.show();
                        } else {
                            loadDetail();
                        }
                        // Returning here skips the failure path below. It is reached only when
                        // both response and data are non-null.
                        return;
                    }
                }

                // A null response or null data counts as a failed check. checkFailed is set so the
                // next retry click runs the check again, not the detail load.
                showFaultReason(NetworkErrorHandler.getErrorMessage(null, YhdDetailActivity.this));
                checkFailed = true;
            }

            @Override
            public void onError(Throwable throwable) {
                showFaultReason(NetworkErrorHandler.getErrorMessage(throwable, YhdDetailActivity.this));
                checkFailed = true;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reports RESULT_OK even when nothing changed, so the caller treats every exit from this
     * screen as a success.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("详情页");
        mIvShare.setVisibility(View.VISIBLE);

        greatDrawable = getResources().getDrawable(R.mipmap.great_small);
        goodDrawable = getResources().getDrawable(R.mipmap.good_small);
        badDrawable = getResources().getDrawable(R.mipmap.bad_small);
        // Bounds are set to each icon's minimum size. Without them setCompoundDrawables would draw
        // with empty bounds and the rating mark would not appear.
        greatDrawable.setBounds(0, 0, greatDrawable.getMinimumWidth(), greatDrawable.getMinimumHeight());
        goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
        badDrawable.setBounds(0, 0, badDrawable.getMinimumWidth(), badDrawable.getMinimumHeight());

        complainPopup = new ListPopupWindow(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, new String[]{"投诉"});
        complainPopup.setAdapter(adapter);
        complainPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        complainPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        complainPopup.setAnchorView(tvOther);
        // Modal, so while the popup is open, touches outside it dismiss it instead of reaching the
        // views underneath.
        complainPopup.setModal(true);

        tipDialog = new CheckDialog(this);
        tipDialog.getLeftButton().setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.FF428A));
        // Only the left button is kept; its listener is attached in setListeners.
        tipDialog.getRightButton().setVisibility(View.GONE);
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        // 0xFFFF0000 is opaque red in ARGB.
        tipDialog.setTitle("重要提示").setTitleColor(0xFFFF0000);
        tipDialog.setContentText(getString(R.string.after_reading_look_tip));
    }

    private void loadDetail() {
        // The loading indicator is dismissed at the start of onSuccess; the failure path relies on
        // showFaultReason to replace it.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("quizId", quizId);
        NetHttp.getInstance().post(ApiUrls.haveAnswerQuizDetailUrl, map,
                new HttpCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            String data = jsonObject.getString("data");
                            // org.json's getString turns a JSON null into the text "null", so that
                            // text is rejected along with a real null. A missing key throws and is
                            // handled by the catch below.
                            if (data != null && !data.equals("null")) {
                                detail = GsonHelper.getInstance().fromJson2(data, YhdDetail.class);
                                // 问题
                                nameview.setText(detail.getQuizContent());
                                // 时间
                                timeview.setText("提问时间：" + detail.getCreateTime());
                                // 信息所在地
                                addressview.setText("信息所在地：" + detail.getProvinceValue() + "-" + detail.getCityValue());
                                // 答案内容
                                personview.setText("专家" + detail.getSecretName() + "回答:");
                                answerview.setText("答案\n\n" + detail.getAnswerContent());

                                if (detail.getComplainState() == 1) {
                                    // 已投诉：不可以再投诉
                                    tvOther.setVisibility(View.GONE);
                                }

                                // Any nonzero evaluation result means the user has already rated,
                                // so both rating and complaining are locked.
                                if (detail.getEvaluateResult() != 0) {
                                    // 已评价：不可以再投诉和评论
                                    tvGreat.setClickable(false);
                                    tvGood.setClickable(false);
                                    tvOk.setClickable(false);
                                    tvOther.setVisibility(View.GONE);
                                }

                                // A complaint takes priority over an evaluation: with
                                // complainState 1 the complaint text is shown even if a rating
                                // exists. A complainState other than 0 or 1 leaves the evaluation
                                // views as they were.
                                if (detail.getComplainState() == 1) {
                                    // 已被投诉
                                    setEvaluationState(2);
                                    pjcontentview.setText("我的投诉：" + detail.getComplainContent());
                                } else {
                                    if (detail.getComplainState() == 0) {
                                        if (detail.getEvaluateResult() == 0) {
                                            // 未评价
                                            setEvaluationState(1);
                                        } else {
                                            if (detail.getEvaluateResult() == 1) {
                                                setEvaluationState(2);
                                                pjcontentview.setVisibility(View.VISIBLE);
                                                pjcontentview.setText("我的评价：非常满意");
                                            } else {
                                                if (detail.getEvaluateResult() == 2) {
                                                    setEvaluationState(2);
                                                    pjcontentview.setVisibility(View.VISIBLE);
                                                    pjcontentview.setText("我的评价：满意");
                                                } else {
                                                    if (detail.getEvaluateResult() == 3) {
                                                        setEvaluationState(2);
                                                        pjcontentview.setVisibility(View.VISIBLE);
                                                        pjcontentview.setText("我的评价：一般");
                                                    } else {
                                                        // Any evaluation value other than 0 to 3 shows the
                                                        // same text as value 3.
                                                        setEvaluationState(2);
                                                        pjcontentview.setVisibility(View.VISIBLE);
                                                        pjcontentview.setText("我的评价：一般");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // The complaint-result block is shown only when the text is
                                // non-empty, so an empty string hides it just as null does.
                                String complainResult = detail.getComplainResult();
                                if (TextUtils.isEmpty(complainResult)) {
                                    mComplainResultContainer.setVisibility(View.GONE);
                                } else {
                                    mComplainResultContainer.setVisibility(View.VISIBLE);
                                    mComplainResult.setText(complainResult);
                                }

                                // Called only after every field is filled, so the user never sees
                                // a half-populated detail.
                                showContentState();
                            } else {
                                showFaultReason(NetworkErrorHandler.getErrorMessage(null, YhdDetailActivity.this));
                                // false here tells onRetryClick to repeat only the detail load,
                                // because the burn check already passed.
                                checkFailed = false;
                            }
                        } catch (Exception e) {
                            // The catch covers parse errors and anything thrown while filling
                            // views, and shows them as a load fault.
                            showFaultReason(NetworkErrorHandler.getErrorMessage(e, YhdDetailActivity.this));
                            checkFailed = false;
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        showFaultReason(errorMessage);
                        checkFailed = false;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    setResult(RESULT_OK);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (tsbtn.getVisibility() == View.VISIBLE) {
            tsbtn.setVisibility(View.GONE);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The three rating views map to evaluation results 1, 2 and 3, and tv_other opens the
     * complaint popup.
     */
    @OnClick({R.id.tv_great, R.id.tv_good, R.id.tv_ok, R.id.tv_other, R.id.tsbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_great:
                evaluate(1);
                break;
            case R.id.tv_good:
                evaluate(2);
                break;
            case R.id.tv_ok:
                evaluate(3);
                break;
            case R.id.tv_other:
                complainPopup.show();
                break;
            case R.id.tsbtn:
                // tsbtn hides itself before opening the complaint screen with type "0".
                tsbtn.setVisibility(View.GONE);
                Intent intent = new Intent(this, TsActivity.class);
                intent.putExtra("id", detail.getId());
                intent.putExtra("type", "0");
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_yhd);
        ButterKnife.bind(this);

        quizId = getIntent().getStringExtra("quiz_id");

        initLoadingAndRetry(mContent);
        showLoadingState();

        initViews();
        setListeners();
        checkBurnAfterReading();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        checkBurnAfterReading();
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        if (checkFailed) {
            checkBurnAfterReading();
        } else {
            loadDetail();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                String name = nameview.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(getString(R.string.request_error));
                    return;
                }
                String url = "http://www.quiz-share.example/wdShare/quizShare.html?quizId=" + quizId;
                SocialShareHelper.shareLink(this, name, getString(R.string.project_share_desc), url);
                break;
        }
    }
}
