/*
 * Displays one already-answered question. onCreate shows a loading indicator, reads quiz_id from
 * the intent and requests the answer through TaiGongApi. The call is scheduled via RxSchedulers,
 * and its subscription is registered with DisposableManager under this activity. handleResponse
 * fills the text views and keeps the answerer's id, which a later tap on the nickname passes to
 * DVHomeActivity.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.AlreadyAnsweredResponse;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DVAlreadyAnsweredActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.answer)
    TextView mAnswer;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.nick_name)
    TextView mNickName;

    /**
     * Set only in handleResponse, so it stays null until a response with data arrives; a tap on
     * the nickname before then passes null as dv_id.
     */
    private String savantId;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("已回答");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvalready_answered);
        ButterKnife.bind(this);
        initViews();
        // dismissLoadingDialog is called in both onError and onComplete, so the indicator shown
        // here is dismissed whether the call ends normally or fails.
        showLoading();
        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null and that null is passed to the API
        // call.
        String quizId = intent.getStringExtra("quiz_id");
        TaiGongApi
                .getAlreadyAnswered(quizId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AlreadyAnsweredResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The disposable is registered as soon as the subscription starts, before
                        // any result arrives, so the request is tracked with this activity from
                        // the outset.
                        DisposableManager.getInstance().addDisposable(DVAlreadyAnsweredActivity.this, disposable);
                    }

                    @Override
                    public void onNext(AlreadyAnsweredResponse alreadyAnsweredResponse) {
                        handleResponse(alreadyAnsweredResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dismissal is needed here because RxJava never calls onComplete after
                        // onError.
                        new NetworkErrorHandler(e, DVAlreadyAnsweredActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void handleResponse(AlreadyAnsweredResponse response) {
        // A null response or null data leaves every view as laid out and savantId unchanged.
        if (response != null) {
            AlreadyAnsweredResponse.DataBean data = response.getData();
            if (data != null) {
                mTitle.setText(data.getQuizContent());
                // Province and city are joined with no separator before being formatted into
                // message_address; for example, "A" and "B" give "AB".
                mAddress.setText(getString(R.string.message_address, data.getProvinceValue() + data.getCityValue()));
                mTime.setText(getString(R.string.ask_question_time, data.getCreateTime()));
                mNickName.setText(data.getSavantNickName());
                mAnswer.setText(data.getAnswerContent());
                savantId = data.getSavantId();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.nick_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.nick_name:
                Intent intent = new Intent(this, DVHomeActivity.class);
                // dv_id carries the savantId from the last handled response.
                intent.putExtra("dv_id", savantId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
