/*
 * Shows the messages screen with a "mark all read" action in the title bar. onCreate binds the
 * views and sets up the title bar, enabling the action only when the "message_num" extra is above
 * 0. Tapping the action calls the clear-messages API and, on an "OK" state, disables and greys it
 * out. Leaving by the back key or the back icon always sets RESULT_OK before finishing, and
 * updateUnreadState applies the same enable rule to a new unread count.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ClearMessageResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyMessageActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;

    private void updateViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.my_message);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("全部已读");
        // Defaults to 0 when the extra is absent, so the action starts disabled; a value such as 3
        // enables it in the FFF56A color.
        int intExtra = getIntent().getIntExtra("message_num", 0);
        if (intExtra > 0) {
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
            mTvRight.setEnabled(true);
        } else {
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FF9999));
            mTvRight.setEnabled(false);
        }
    }

    /**
     * Does not call super; exitWithResult finishes the activity itself, so the result is set
     * before the screen closes.
     */
    @Override
    public void onBackPressed() {
        exitWithResult();
    }

    private void exitWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        updateViews();
    }

    private void markAllAsRead() {
        // The loading indicator is hidden in onError or onComplete, whichever ends the stream.
        showLoading();
        TaiGongApi.clearMessages().compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ClearMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is registered with DisposableManager under this
                        // activity.
                        DisposableManager.getInstance().addDisposable2(MyMessageActivity.this, disposable);
                    }

                    @Override
                    public void onNext(ClearMessageResponse clearMessageResponse) {
                        // A null response shows no message. A non-"OK" state leaves the action
                        // enabled so the user can try again.
                        if (clearMessageResponse != null) {
                            if ("OK".equals(clearMessageResponse.getState())) {
                                ToastUtils.showShort("标记成功");
                                mTvRight.setEnabled(false);
                                mTvRight.setTextColor(ContextCompat.getColor(MyMessageActivity.this, R.color.FF9999));
                            } else {
                                ToastUtils.showShort("标记失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        new NetworkErrorHandler(throwable, MyMessageActivity.this);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Same rule as updateViews: any count above 0 enables the action, and 0 or below disables and
     * greys it.
     */
    public void updateUnreadState(int unReadNum) {
        if (unReadNum > 0) {
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
            mTvRight.setEnabled(true);
        } else {
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FF9999));
            mTvRight.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon goes through the same path as the back key, so the caller gets
                // RESULT_OK either way.
                exitWithResult();
                break;
            case R.id.tv_right:
                markAllAsRead();
                break;
            default:
                break;
        }
    }
}
