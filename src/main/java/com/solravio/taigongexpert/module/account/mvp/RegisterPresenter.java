/*
 * Drives sign-up for a RegisterView through two calls. One checks a phone number and code through
 * the SMS API. The other gets an access token, builds a registration record, serialises it to JSON
 * with Gson and posts it with that token. Both flows report through the view and hand their
 * Disposable to it. Registration falls back to a fixed referral code when none is given.
 */
package com.solravio.taigongexpert.module.account.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solravio.taigongexpert.entity.RegisterBean;
import com.solravio.taigongexpert.entity.RegisterResponse;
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

public class RegisterPresenter{

    /**
     * Set once in the constructor; every callback goes through it.
     */
    private RegisterContract.RegisterView view;

    public RegisterPresenter(RegisterContract.RegisterView view) {
        this.view = view;
    }

    /**
     * 发送验证码
     * @param phoneNumber 手机号码
     */
    public void sendSmsCode(String phoneNumber, final String sms) {
        // An "OK" state passes the result text to showSmsSent and any other state to
        // showSmsFailure; a null response shows nothing. This call does not change the loading
        // state.
        SmsApi.smsVerification(phoneNumber, sms)
                .subscribe(new Observer<SmsVerificationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(SmsVerificationResponse response) {
                        if (response != null) {
                            if ("OK".equals(response.getState())) {
                                view.showSmsSent(response.getResult());
                            } else {
                                view.showSmsFailure(response.getResult());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 注册
     * @param phoneNumber 手机号码
     * @param passWord 密码
     * @param smsCode 短信验证码
     * @param referralCode 推荐码
     */
    public void register(final String phoneNumber, final String passWord, final String smsCode,
                                        String referralCode) {

        // The token response provides both the bearer token and the base path for the register
        // call, so registration waits for it.
        TaiGongApi.getToken("http://auth.example:8022/")
                .flatMap(new Function<TokenResponse, ObservableSource<RegisterResponse>>() {
                    @Override
                    public ObservableSource<RegisterResponse> apply(TokenResponse tokenResponse) throws Exception {

                        Map<String, String> headerMap = new HashMap<>(2);
                        headerMap.put("Authorization", "Bearer "+tokenResponse.getToken());
                        headerMap.put("Accept", "application/json, text/javascript, */*; q=0.01");
                        // Only two form fields are sent: Method, which names the server handler,
                        // and webuser, which holds the whole registration record as one JSON
                        // string.
                        Map<String, Object> fieldMap = new HashMap<>(3);
                        fieldMap.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.RegisterUserID");
                        RegisterBean registerBean = new RegisterBean();
                        registerBean.setCellPhoneNumber(phoneNumber);
                        registerBean.setPassWord(passWord);
                        registerBean.setVerification(smsCode);
                        // An empty or null referral code is replaced by a fixed default code, so
                        // the record always carries one.
                        if (!TextUtils.isEmpty(referralCode)) {
                            registerBean.setReferralCode(referralCode);
                        } else {
                            registerBean.setReferralCode("60AFAB");
                        }
                        // productType 7 matches the value that the login and client-registration
                        // requests send.
                        registerBean.setProductType(7);
                        // Gson serialises the bean's fields into one JSON string, which travels as
                        // a single form value.
                        String user = new Gson().toJson(registerBean);

                        fieldMap.put("webuser", user);
                        return TaiGongApi.register(tokenResponse.getWebApiPath(), headerMap, fieldMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(RegisterResponse response) {
                        if (response != null) {
                            // Only "OK" and "ERROR" are handled. Any other state, including null,
                            // produces no callback, and completion then just hides loading.
                            if ("OK".equals(response.getState())){
                                view.onRegisterSuccess();
                            } else if ("ERROR".equals(response.getState())){
                                view.showRegisterError(response.getResult());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden on both terminal paths, so it clears whether the
                        // request fails or succeeds.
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
