/*
 * Shows one expert's answer to a question. onCreate binds views, sets the title, shows a loader
 * and requests the detail for the quiz_id extra. A successful response fills the question,
 * location, time and answer text, and both error and completion dismiss the loader. The
 * subscription is registered with DisposableManager under this activity.
 */
package com.solravio.taigongexpert.module.dv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DVAnswerDetail;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AnswerOfDVActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.title)
    TextView mQuestionTitle;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.content)
    TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_of_dv);
        ButterKnife.bind(this);
        initViews();
        showLoading();
        // Passed unchanged to the request, even if the extra is missing.
        String quizId = getIntent().getStringExtra("quiz_id");
        TaiGongApi.getDvAnswerDetail(ApiUrls.BASE_URL, quizId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVAnswerDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered under this activity in the shared DisposableManager rather
                        // than held in a field.
                        DisposableManager.getInstance().addDisposable(AnswerOfDVActivity.this, d);
                    }

                    @Override
                    public void onNext(DVAnswerDetail dvAnswerDetail) {
                        // onNext only fills the views; the loader is closed by onComplete, which
                        // follows.
                        showDetail(dvAnswerDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler is created only for what its constructor does; the object is
                        // not kept.
                        new NetworkErrorHandler(e, AnswerOfDVActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * If the response or its data is null, the views keep their layout defaults.
     */
    private void showDetail(DVAnswerDetail detail) {
        if (null != detail) {
            DVAnswerDetail.DataBean data = detail.getData();
            if (null != data) {
                mQuestionTitle.setText(data.getQuizContent());
                // Province and city are joined with no separator, so "A" and "B" show as "AB" in
                // the address string.
                mAddress.setText(getString(R.string.message_address, data.getProvinceValue() + data.getCityValue()));
                mTime.setText(getString(R.string.answer_time, data.getCreateTime()));
                mContent.setText(data.getAnswerContent());
            }
        }
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.dv_expert));
    }

    /**
     * Back button closes the screen; there is no result to return.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
