/*
 * Builds the observables that request SMS verification codes in three situations. The signed-out
 * path first fetches a public token, then posts the method, phone and flag to the web API path
 * that came with that token. The payment-password path reads a saved web API path instead. The
 * signed-in path hands straight to TaiGongApi.
 */
package com.solravio.taigongexpert.network;

import android.content.Context;
import android.text.TextUtils;

import com.solravio.taigongexpert.entity.PayPwdSmsResponse;
import com.solravio.taigongexpert.entity.SmsVerificationResponse;
import com.solravio.taigongexpert.entity.TokenResponse;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码接口：CallMethod MarTian.WebSitePortal.Handler.AjaxSignUp.GetSMSVerificationCode（phone, flag）
 */
public class SmsApi {
    /**
     * Server method name, sent as the Method field by both requests this class builds itself.
     */
    private static final String SMS_METHOD = "MarTian.WebSitePortal.Handler.AjaxSignUp.GetSMSVerificationCode";

    /**
     * 未登录时发送验证码（flag：验证码登录 "phonelogin"，注册 ""，找回密码 "findbackpwd"）。
     * 先取公共 token 和 webApiPath，结果在主线程回调
     */
    public static Observable<SmsVerificationResponse> smsVerification(final String phone, final String flag) {
        // The token call comes first because both the bearer header and the target path come from
        // its response; if it fails, flatMap never runs and the error reaches the subscriber.
        return TaiGongApi.getToken("http://auth.example:8022/")
                .flatMap(new Function<TokenResponse, ObservableSource<SmsVerificationResponse>>() {
                    @Override
                    public ObservableSource<SmsVerificationResponse> apply(TokenResponse tokenResponse) throws Exception {
                        Map<String, String> headerMap = new HashMap<>(2);
                        headerMap.put("Authorization", "Bearer " + tokenResponse.getToken());
                        headerMap.put("Accept", "application/json, text/javascript, */*; q=0.01");
                        // The flag field selects what the code is for, using the values listed in
                        // the method comment.
                        Map<String, Object> fieldMap = new HashMap<>(3);
                        fieldMap.put("Method", SMS_METHOD);
                        fieldMap.put("phone", phone);
                        fieldMap.put("flag", flag);
                        return TaiGongApi.sendSmsVerification(tokenResponse.getWebApiPath(), headerMap, fieldMap);
                    }
                })
                .compose(RxSchedulers.<SmsVerificationResponse>applySchedulers());
    }

    /**
     * 已登录时发送验证码（flag：换绑手机 "rawphonecheck" / "newphonecheck"），线程由调用方切换
     */
    public static Observable<PayPwdSmsResponse> sendSmsCode(String phone, String flag) {
        // Builds no Method field or map here, unlike the other two paths; everything is left to
        // TaiGongApi.
        return TaiGongApi.sendPayPwdSms(phone, flag);
    }

    /**
     * 设置支付密码时发送验证码，线程由调用方切换。没有保存的 webApiPath 时不发请求，返回 null
     */
    public static Observable<PayPwdSmsResponse> requestSmsCode(Context context, String phone, String accountId) {
        String webApiPath = (String) SpUtils.getPreference(context, "webApiPath", "");
        // A missing or empty saved path returns null instead of an observable, so callers must
        // check before subscribing.
        if (TextUtils.isEmpty(webApiPath)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>(4);
        map.put("Method", SMS_METHOD);
        map.put("AccountId", accountId);
        map.put("phone", phone);
        // The flag is fixed for this request rather than passed in.
        map.put("flag", "paypwd");
        return TaiGongApi.getPayPwdSms(webApiPath, map);
    }
}
