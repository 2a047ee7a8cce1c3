/*
 * Drives password recovery for a FindBackView through two calls. One checks a phone number and
 * code through the SMS API. The other first fetches an access token and then posts the new
 * password using that token. Both subscribe an Observer that hands its Disposable to the view and
 * sends an "OK" state to the view's success callback and anything else to showFailure. Both hide
 * loading on completion or error, and the view keeps the disposables, so cancelling them is left
 * to it.
 */
package com.solravio.taigongexpert.module.account.mvp;

import com.solravio.taigongexpert.entity.FindBackResponse;
import com.solravio.taigongexpert.entity.SmsVerificationResponse;
import com.solravio.taigongexpert.entity.TokenResponse;
import com.solravio.taigongexpert.network.SmsApi;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FindBackPresenter {

    /**
     * Receives every result; it is set once in the constructor and never cleared.
     */
    private FindBackContract.FindBackView view;

    public FindBackPresenter(FindBackContract.FindBackView view) {
        this.view = view;
    }

    /**
     * 发送验证码
     * @param phoneNumber 手机号码
     */
    public void sendSmsCode(String phoneNumber, final String sms) {
        // The phone number and code go straight to the SMS API. On an "OK" state the result text
        // goes to showSmsCode, otherwise to showFailure; a null response shows nothing.
        SmsApi.smsVerification(phoneNumber, sms)
                .subscribe(new Observer<SmsVerificationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request's Disposable goes to the view, which is the only holder of
                        // it.
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(SmsVerificationResponse response) {
                        if (response != null) {
                            if ("OK".equals(response.getState())) {
                                view.showSmsCode(response.getResult());
                            } else {
                                view.showFailure(response.getResult());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden on both terminal paths, error here and completion
                        // below, so it clears whether the request fails or succeeds.
                        view.hideLoading();
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * 修改密码
     * @param phone 手机号码
     * @param verificationCode 验证码
     * @param passWord 密码
     */
    public void resetPassword(final String phone, final String verificationCode, final String passWord) {

        // The token request runs first because its response supplies both the bearer token and the
        // base path for the reset call, so the reset cannot be built until it arrives.
        TaiGongApi.getToken("http://auth.example:8022/")
                .flatMap(new Function<TokenResponse, ObservableSource<FindBackResponse>>() {
                    @Override
                    public ObservableSource<FindBackResponse> apply(TokenResponse tokenResponse) throws Exception {
                        // The token goes into the Authorization header as "Bearer <token>", and
                        // Accept asks for JSON or script replies.
                        Map<String, String> headerMap = new HashMap<>(2);
                        headerMap.put("Authorization", "Bearer "+tokenResponse.getToken());
                        headerMap.put("Accept", "application/json, text/javascript, */*; q=0.01");

                        // The form fields name the server-side handler in Method and carry the
                        // phone, new password and code under the keys the server expects.
                        Map<String, String> fieldMap = new HashMap<>(3);
                        fieldMap.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.FindBackPwdUser");
                        fieldMap.put("phoneNumber", phone);
                        fieldMap.put("password" ,passWord);
                        fieldMap.put("verifycode" ,verificationCode);

                        // The reset is posted to the path the token response returned, and its
                        // Observable replaces the token stream, so the subscriber sees only the
                        // reset result.
                        return TaiGongApi.findPassword(tokenResponse.getWebApiPath(), headerMap, fieldMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindBackResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(FindBackResponse response) {
                        if (response != null){
                            // Only a status of exactly "OK" counts as success; any other status,
                            // including null, shows the server's message as a failure.
                            if ("OK".equals(response.getStatus())) {
                                view.showSuccess(response.getMsg());
                            } else {
                                view.showFailure(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }


}
