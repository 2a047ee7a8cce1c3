/*
 * Drives the phone-number change: it sends the SMS code and commits the new binding, both through
 * RxSchedulers, and reports results to an AuthStatusContract.AuthStatusView. Both requests hand
 * their Disposable to the view and hide loading on completion or error. Each reply goes to the
 * handleResponse overload that matches its response type.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.ModifyPhoneOfCommitResponse;
import com.solravio.taigongexpert.entity.PayPwdSmsResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.SmsApi;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 修改手机号的网络请求处理
 */
public class PhoneModifyPresenter {
    private AuthStatusContract.AuthStatusView view;

    public PhoneModifyPresenter(AuthStatusContract.AuthStatusView view) {
        this.view = view;
    }

    /**
     * 发送修改手机号时的短信验证码
     */
    public void sendSmsCode(String phone, String imei) {
        // The phone and imei pass straight to SmsApi.sendSmsCode.
        SmsApi.sendSmsCode(phone, imei).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PayPwdSmsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(PayPwdSmsResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete also hides loading, so the indicator closes after a reply is
                        // handled, whatever its state.
                        view.hideLoading();
                    }
                });
    }

    // 获取验证码响应数据处理
    private void handleResponse(PayPwdSmsResponse response) {
        if (response != null) {
            // Only the exact state "ERROR" goes to showTitle; any other value, null included, goes
            // to showMessage. Both receive the result text.
            if ("ERROR".equals(response.getState())) {
                view.showTitle(response.getResult());
            } else {
                view.showMessage(response.getResult());
            }
        }
    }

    /**
     * 完成换绑操作
     * @param url 请求的完成链接
     * @param header 请求头
     * @param params 请求键值对
     */
    public void commitPhoneModify(String url, Map<String, String> header, Map<String, Object> params) {
        // The url, header and params pass unchanged to modifyPhoneCommit, so the caller builds the
        // whole request.
        TaiGongApi.modifyPhoneCommit(url, header, params).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ModifyPhoneOfCommitResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ModifyPhoneOfCommitResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    private void handleResponse(ModifyPhoneOfCommitResponse response) {
        if (response != null) {
            // Comparing with the constant first keeps a null state from throwing. Any state other
            // than exactly "OK", null included, sends the result text to showStatus.
            if ("OK".equals(response.getState())) {
                view.showSuccess();
            } else {
                view.showStatus(response.getResult());
            }
        }
    }
}
