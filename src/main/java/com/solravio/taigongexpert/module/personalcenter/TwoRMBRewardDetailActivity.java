/*
 * Shows one answered question and the profile of the person who answered it. onCreate reads the
 * "quiz_id" and "type" extras, prepares the avatar image options and calls loadDetail. loadDetail
 * fetches the question detail, fills the question views and takes the answerer id from it. It then
 * chains a second request for that person's profile and fills the profile views. The answerer id
 * is kept in a field so a tap on the main area can open their home page; until the detail response
 * arrives, that tap does nothing.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.DVInfoResponse;
import com.solravio.taigongexpert.entity.QuizDetailResponse;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 2元打赏详情页
 */
public class TwoRMBRewardDetailActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.head_icon)
    CircleImageView mHeadIcon;
    @Bind(R.id.nick_name)
    TextView mNickName;
    @Bind(R.id.major)
    TextView mMajor;
    @Bind(R.id.certification)
    TextView mCertification;
    @Bind(R.id.job_rank)
    TextView mJobRank;
    @Bind(R.id.brief)
    TextView mBrief;
    @Bind(R.id.answer)
    TextView mAnswer;

    /**
     * Question id from "quiz_id", passed to the detail request together with type.
     */
    private String quizId;
    /**
     * Starts empty, so the main-area click is ignored until the detail response supplies an id. It
     * stays empty if that response or its data is null.
     */
    private String savantId = "";
    /**
     * Built once in onCreate, before loadDetail, so every avatar load uses the same placeholder,
     * error image and centre crop.
     */
    private RequestOptions requestOptions;
    /**
     * Defaults to 0 when the intent carries no "type" extra.
     */
    private int type;

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("详情页");
    }

    private void loadDetail() {
        showLoading();
        // The two requests run in sequence: the profile request needs the savantId from the detail
        // result, so flatMap waits for that result before asking for the profile.
        TaiGongApi.getQuizDetail(quizId, type)
                .compose(RxSchedulers.applySchedulers())
                .flatMap(new Function<QuizDetailResponse, Observable<DVInfoResponse>>() {
                    @Override
                    public Observable<DVInfoResponse> apply(QuizDetailResponse quizDetailResponse) throws Exception {
                        if (quizDetailResponse != null) {
                            QuizDetailResponse.DataBean dataBean = quizDetailResponse.getData();
                            if (dataBean != null) {
                                mTitle.setText(dataBean.getQuizContent());
                                // The address shows province and city joined by a hyphen; province
                                // A and city B become "A-B" inside the message_address string.
                                mAddress.setText(getString(R.string.message_address, dataBean.getProvinceValue() + "-" + dataBean.getCityValue()));
                                mTime.setText(getString(R.string.ask_question_time, DateUtils.format(dataBean.getCreateTime(), "yyyy-MM-dd")));
                                mAnswer.setText(dataBean.getAnswerContent());
                                savantId = dataBean.getSavantId();
                            }
                        }
                        // This runs even when the detail or its data is null; the profile request
                        // then uses whatever savantId currently holds.
                        return TaiGongApi.getDvInfo(savantId).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DVInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(TwoRMBRewardDetailActivity.this, d);
                    }

                    @Override
                    public void onNext(DVInfoResponse response) {
                        if (response != null) {
                            DVInfoResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                // The avatar loads as a bitmap from the upload path plus the
                                // returned image name, falling back to the default head image if
                                // the load fails.
                                Glide.with(mHeadIcon.getContext())
                                        .asBitmap().load("http://files.example:8022/upload/images/" + dataBean.getHeadImgPath())
                                        .apply(requestOptions)
                                        .into(mHeadIcon);
                                mNickName.setText(dataBean.getNickName());
                                mMajor.setText(getString(R.string.major, dataBean.getProfessional()));
                                mCertification.setText(getString(R.string.certification, dataBean.getCertificateValue()));
                                mJobRank.setText(getString(R.string.job_rank, dataBean.getJobLevelValue()));
                                mBrief.setText(getString(R.string.brief_s, dataBean.getBrief()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from either request end here, so the loading indicator is hidden
                        // on failure as well as in onComplete.
                        new NetworkErrorHandler(e, TwoRMBRewardDetailActivity.this);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_rmbreward_detail);
        ButterKnife.bind(this);
        // loadDetail needs quizId, type and requestOptions, so all three are set before it is
        // called.
        quizId = getIntent().getStringExtra("quiz_id");
        type = getIntent().getIntExtra("type", 0);
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
                .centerCrop();
        initTitleBar();
        loadDetail();
    }

    @OnClick({R.id.iv_back, R.id.main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.main:
                // Passes the answerer's id to the home page under "dv_id".
                if (!TextUtils.isEmpty(savantId)) {
                    Intent intent = new Intent(this, DVHomeActivity.class);
                    intent.putExtra("dv_id", savantId);
                    startActivity(intent);
                }
                break;
        }
    }
}
