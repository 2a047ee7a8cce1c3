/*
 * Shows one answered quiz. onCreate binds the layout, sets up the title bar, shows a loading
 * dialog and requests the detail for the quiz_id intent extra. The response flows through
 * handleResponse into the text views. Both onError and onComplete dismiss the loading dialog. The
 * back arrow just finishes the activity.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.DVQuizDetailResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AnswerOtherDetailActivity extends StatusBarLightActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.money)
    TextView mMoney;
    @Bind(R.id.answer)
    TextView mAnswer;
    @Bind(R.id.not_pass)
    TextView mNotPass;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_back)
    ImageView mIvBack;

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("已回答");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_other_detail);
        // Binding must come before initTitleBar, which writes to mIvBack and mTvTitle.
        ButterKnife.bind(this);

        initTitleBar();

        showLoading();

        TaiGongApi.getDvQuizDetail(getIntent().getStringExtra("quiz_id"))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVQuizDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to DisposableManager, keyed by this activity,
                        // rather than kept in a field here.
                        DisposableManager.getInstance().addDisposable2(AnswerOtherDetailActivity.this,d);
                    }

                    @Override
                    public void onNext(DVQuizDetailResponse dvQuizDetailResponse) {
                        handleResponse(dvQuizDetailResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler is constructed only for its side effects. The loading dialog
                        // is dismissed afterwards so it does not stay up after a failure.
                        new NetworkErrorHandler(e, AnswerOtherDetailActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void handleResponse(DVQuizDetailResponse response) {
        // A null response or null data returns silently, so the views keep whatever the layout
        // shows and no error is reported.
        if (response == null) {
            return;
        }
        DVQuizDetailResponse.DataBean data = response.getData();
        if (data == null) {
            return;
        }
        mTitle.setText(data.getQuizContent());
        // Province and city are joined with no separator before being formatted into
        // message_address.
        mAddress.setText(getString(R.string.message_address, data.getProvinceValue() + data.getCityValue()));
        mTime.setText(getString(R.string.answer_time, data.getAnswerTime()));
        mMoney.setText(getString(R.string.anticipated_income, data.getRewardAmount()));

        mAnswer.setText(data.getAnswerContent());
        // The reason line is visible only when checkState is 3. Its text is still set below for
        // every response, whatever the state.
        mNotPass.setVisibility(data.getCheckState() == 3 ? View.VISIBLE : View.GONE);
        mNotPass.setText(getString(R.string.not_pass_reason1, data.getCheckResult()));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {finish();}
}
