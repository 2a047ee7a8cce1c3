/*
 * Shows a publishing screen: a list of recommended gold-coin quizzes under a header. The header
 * holds the user's join days and earnings, plus shortcuts to post a quiz, an article or an
 * intelligence share. onCreate builds the list and header first, then loads earnings, then wires
 * item clicks. The earnings request fills the header text views and chains into the
 * recommended-quiz request, whose results fill the adapter. Several header actions end the screen,
 * and every finish plays the bottom_out exit animation.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.EarningsResponse;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.RecommendGoldQuizResponse;
import com.solravio.taigongexpert.module.answer.adapter.GoldCoinQuestionAdapter;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.dv.GeneralUserHomeActivity;
import com.solravio.taigongexpert.module.homepage.IntelligenceShareActivity;
import com.solravio.taigongexpert.module.personalcenter.PublishArticleActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.TextHelper;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public class PublishActivity extends StatusBarLightActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Header text views found by bindHeader. They stay null until initRecyclerView has run, and
     * loadEarnings writes to them.
     */
    TextView joinDaysView;
    TextView goldQuizEarningsView;
    TextView goldAnswerEarningsView;
    TextView articleEarningsView;
    TextView intelligenceEarningsView;
    private GoldCoinQuestionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);

        // Must run before loadEarnings, whose callbacks write to the header views and the adapter
        // that this step creates.
        initRecyclerView();

        loadEarnings();

        // Needs mAdapter, which exists only after initRecyclerView.
        initAdapterListeners();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GoldCoinQuestionAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Inflated against the list's parent for its layout params but not attached; addHeaderView
        // places it at the top of the list instead.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_publish_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        bindHeader(headerView);
        mAdapter.addHeaderView(headerView);
    }

    private void bindHeader(View headerView) {
        // The null check only skips the lookups; the header fields then stay null.
        if (headerView != null) {
            joinDaysView = (TextView) headerView.findViewById(R.id.join_days);
            goldQuizEarningsView = (TextView) headerView.findViewById(R.id.gold_quiz_earnings);
            goldAnswerEarningsView = (TextView) headerView.findViewById(R.id.gold_answer_earnings);
            articleEarningsView = (TextView) headerView.findViewById(R.id.article_earnings);
            intelligenceEarningsView = (TextView) headerView.findViewById(R.id.intelligence_earnings);
            // All six header targets share one listener that dispatches on the view id.
            headerView.findViewById(R.id.close).setOnClickListener(clickListener);
            headerView.findViewById(R.id.quiz_container).setOnClickListener(clickListener);
            headerView.findViewById(R.id.answer_container).setOnClickListener(clickListener);
            headerView.findViewById(R.id.publish_article).setOnClickListener(clickListener);
            headerView.findViewById(R.id.intelligence_container).setOnClickListener(clickListener);
            headerView.findViewById(R.id.more_action).setOnClickListener(clickListener);
        }
    }

    /**
     * Created along with the instance, before onCreate runs, so bindHeader can attach it.
     */
    View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.quiz_container:
                startActivity(new Intent(activity, QuizOfGoldCoinActivity.class));
                break;
            case R.id.answer_container:
            // Both the answer shortcut and more_action return RESULT_OK to the caller and close
            // this screen instead of opening another one.
            case R.id.more_action:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.publish_article:
                startActivity(new Intent(activity, PublishArticleActivity.class));
                break;
            case R.id.intelligence_container:
                startActivity(new Intent(activity, IntelligenceShareActivity.class));
                break;
            default:
                break;
        }
    };

    /**
     * Every exit path (close, answer, more_action and the back key) ends here, so each one closes
     * with no enter animation and bottom_out as the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    private void loadEarnings() {
        // The loading indicator shown here is closed in onComplete, after the recommended list
        // arrives.
        showLoading();
        // flatMap makes the quiz request wait for the earnings response: the header is filled
        // first, then getRecommendGoldQuiz(2) starts on the io scheduler. If the earnings request
        // fails, the quiz request never runs and onError receives the failure.
        TaiGongApi.getEarnings()
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<EarningsResponse, ObservableSource<RecommendGoldQuizResponse>>) data -> {
                    if (data != null) {
                        EarningsResponse.DataBean dataBean = data.getData();
                        if (dataBean != null) {
                            // The day count is also the substring to color. For joinDays 12, the
                            // formatted join_days text is shown with its "12" highlighted in
                            // FFF56A.
                            int joinDays = dataBean.getJoinDay();
                            String join = activity.getString(R.string.join_days, joinDays);
                            TextHelper.setHighlightedSubstring(joinDaysView, join, "" + joinDays,
                                    ContextCompat.getColor(activity, R.color.FFF56A));
                            // Coin counts use gold_coin_num; the article and share amounts use
                            // rmb_dot_2.
                            goldQuizEarningsView.setText(activity.getString(R.string.gold_coin_num, dataBean.getGoldQuizNum()));
                            goldAnswerEarningsView.setText(activity.getString(R.string.gold_coin_num, dataBean.getAnswerGoldQuizNum()));
                            articleEarningsView.setText(activity.getString(R.string.rmb_dot_2, dataBean.getArticleAmount()));
                            intelligenceEarningsView.setText(activity.getString(R.string.rmb_dot_2, dataBean.getShareAmount()));
                        }
                    }
                    // After the earnings header is filled, load the recommended quizzes
                    return TaiGongApi.getRecommendGoldQuiz(2).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecommendGoldQuizResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    // observeOn delivers this on the main thread, where setNewData can update the
                    // RecyclerView. A null response leaves the current rows as they are.
                    @Override
                    public void onNext(RecommendGoldQuizResponse recommendGoldQuizResponse) {
                        if (recommendGoldQuizResponse != null) {
                            mAdapter.setNewData(recommendGoldQuizResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void initAdapterListeners() {
        mAdapter.bindItemClickListener();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.answer:
                    // Proceeds only when loginRedirectIfNoToken returns false. An entry with an
                    // empty id opens nothing.
                    if (!LoginHelper.loginRedirectIfNoToken(activity)) {
                        GoldQuestionResponse.DataBean.PageDataBean pageDataBean =
                                mAdapter.getData().get(position);
                        if (TextUtils.isEmpty(pageDataBean.getId())) {
                            break;
                        }
                        WriteAnswerOfGoldCoinActivity.launch(this, pageDataBean.getId(), 1);
                    }
                    break;
                case R.id.head_icon:
                    // Avatar taps open a profile: DVHomeActivity when isSavant() is true,
                    // GeneralUserHomeActivity otherwise, and nothing when the user info or its id
                    // is missing.
                    GoldQuestionResponse.DataBean.PageDataBean item
                            = mAdapter.getData().get(position);
                    if (item != null) {
                        GoldQuestionResponse.DataBean.PageDataBean.UserInfoDtoBean userInfo = item.getUserInfoDto();
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
                            if (userInfo.isSavant()) {
                                DVHomeActivity.start(activity, userInfo.getId());
                            } else {
                                GeneralUserHomeActivity.start(activity, userInfo.getId());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        });
    }
}
