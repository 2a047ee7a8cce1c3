/*
 * Shows a privilege details page whose container tap checks the user's current authentication
 * state over the network and opens the next step. The is_dv extra, read once in onCreate, picks
 * both the action label and the activity that the container tap opens. The query runs through
 * TaiGongApi on the schedulers from RxSchedulers, and its subscription is registered with
 * addDisposable. The loading dialog shown before the query closes in onError or onComplete.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DVPrivilegeActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.container)
    LinearLayout mContainer;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.action)
    TextView mAction;
    /**
     * True when the caller passed is_dv as true; an absent extra means false.
     */
    private boolean isDv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvprivilege);
        ButterKnife.bind(this);
        isDv=getIntent().getBooleanExtra("is_dv",false);
        setupViews();
    }

    private void setupViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("大V特权详情");
        mIvShare.setVisibility(View.VISIBLE);
        // isDv true shows the supplement-details label, and false shows the authenticate-now
        // label.
        mAction.setText(isDv?"补充认证信息":"立即认证");
    }

    @OnClick({R.id.iv_back, R.id.container, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                SocialShareHelper.shareImageResource(DVPrivilegeActivity.this, R.mipmap.dv_detail_share);
                break;
            case R.id.container:
                showLoading();
                // The loading dialog is dismissed only in onError and onComplete, so after onNext
                // it stays up until the stream finishes.
                TaiGongApi.getDvAuthenticationState().compose(RxSchedulers.applySchedulers())
                        .subscribe(new Observer<DVAuthenticationStateResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNext(DVAuthenticationStateResponse dvAuthenticationStateResponse) {
                                // A null response or a state other than 1 gives the query-failed
                                // toast. With state 1, a workflow state of 1 or 2 only shows a
                                // wait notice. Any other workflow state opens
                                // DVAuthenticationActivity when isDv is set and
                                // IdentityAuthenticationActivity otherwise, e.g. isDv false with
                                // workflow state 3 opens IdentityAuthenticationActivity. A missing
                                // result always opens IdentityAuthenticationActivity.
                                if(dvAuthenticationStateResponse!=null&&dvAuthenticationStateResponse.getState()==1){
                                    DVAuthenticationStateResponse.ResultBean bean = dvAuthenticationStateResponse.getResult();
                                    if (bean != null) {
                                        int state = bean.getWorkflowState();
                                        if (state == 1 || state == 2) {
                                            ToastUtils.showMessage("审核中，请耐心等待");
                                        } else {
                                            Intent intent ;
                                            if(isDv){
                                                intent = new Intent(DVPrivilegeActivity.this, DVAuthenticationActivity.class);
                                                startActivity(intent);
                                            }else{
                                                intent = new Intent(DVPrivilegeActivity.this, IdentityAuthenticationActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    } else {
                                        Intent intent = new Intent(DVPrivilegeActivity.this, IdentityAuthenticationActivity.class);
                                        startActivity(intent);
                                    }
                                }else{
                                    ToastUtils.showMessage("查询认证信息失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // RxJava never calls onComplete after onError, so this is the only
                                // dismissal of the loading dialog on the error path.
                                handleNetworkError(e);
                                dismissLoadingDialog();

                            }

                            @Override
                            public void onComplete() {
                                dismissLoadingDialog();
                            }
                        });
                break;
            default:
        }
    }
}
