/*
 * Logs a user in by password or SMS code and caches the returned session data in preferences. It
 * then runs a chained setup: fetching a token and referral code, registering this device for push
 * with its JPush registration ID, and loading the user profile into the view. A separate call only
 * checks an SMS code and reports success or the server's message. login must succeed before
 * loadUserInfo runs, because that chain reads webApiPath and Account_Id written by login. Every
 * request hands its Disposable to the view and reports errors through showError.
 */
package com.solravio.taigongexpert.module.account.mvp;

import cn.jpush.android.api.JPushInterface;

import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.BaiKeTokenGetResponse;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.entity.InvitationResponse;
import com.solravio.taigongexpert.entity.LoginResponse;
import com.solravio.taigongexpert.entity.RegisterClientResponse;
import com.solravio.taigongexpert.entity.SmsVerificationResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.SmsApi;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter{

    /**
     * Receives all results; it is the only route for errors, loading state and disposables.
     */
    private LoginContract.LoginView view;

    public LoginPresenter(LoginContract.LoginView view) {
        this.view = view;
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo(final String phoneNumber) {
        // Four requests run in sequence, each started by a flatMap once the previous one emits:
        // token, referral settings, client registration, profile. Each inner request is subscribed
        // on the io scheduler and followed by observeOn the main thread, so the second and third
        // flatMap steps and the final observer run on the main thread.
        TaiGongApi.getBaiKeToken()
                .compose(RxSchedulers.applySchedulers())
                .flatMap(new Function<BaiKeTokenGetResponse, ObservableSource<InvitationResponse>>() {
                    @Override
                    public ObservableSource<InvitationResponse> apply(BaiKeTokenGetResponse response) throws Exception {
                        // The token is cached only when state is 1; otherwise the chain still
                        // continues to the referral request and leaves any previously stored token
                        // in place.
                        if (response != null && response.getState() == 1) {
                            SpUtils.putPreference("bai_ke_token", response.getResult());
                        }
                        return TaiGongApi
                                .getReferralRewardSet()
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<InvitationResponse, ObservableSource<RegisterClientResponse>>() {
                    @Override
                    public ObservableSource<RegisterClientResponse> apply(InvitationResponse response) throws Exception {
                        // A missing response or result skips storing the referral code but not the
                        // rest of this step.
                        if (response != null) {
                            InvitationResponse.ResultBean resultBean = response.getResult();
                            if (resultBean != null) {
                                SpUtils.putPreference("referral_code", resultBean.getReferralCode());
                            }
                        }
                        // The account is stored as the phone number the user typed, not the number
                        // returned by login.
                        SpUtils.putPreference("user_account", phoneNumber);
                        // Reads the path that login cached just before starting this chain, which
                        // is why the chain must not start before a successful login.
                        String webApiPath = (String) SpUtils.getPreference("webApiPath", "");

                        // The device registration payload holds the account ID that login cached,
                        // the push registration ID for this install, and fixed client and product
                        // types; deviceID is sent empty.
                        Map<String, Object> paramMap = new HashMap<>(6);
                        paramMap.put("Method", "KouFine.Common.MessageHub.Handler.AjaxAppClient.RegisterClientJResult");
                        paramMap.put("accountId", SpUtils.getPreference("Account_Id", ""));
                        paramMap.put("clientType", 0);
                        paramMap.put("clientID", JPushInterface.getRegistrationID(BaseApplication.getInstance()));
                        paramMap.put("productType", 7);
                        paramMap.put("deviceID", "");
                        return TaiGongApi.registerClient(webApiPath, paramMap)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RegisterClientResponse, ObservableSource<InfoResponse>>() {
                    @Override
                    public ObservableSource<InfoResponse> apply(RegisterClientResponse registerClientResponse) throws Exception {
                        // The registration reply is not inspected; its arrival only triggers the
                        // profile request.
                        return TaiGongApi.getInfo().subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InfoResponse>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(InfoResponse response) {
                        // A null response or null data shows nothing, though completion still
                        // hides the loading.
                        if (response != null) {
                            InfoResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                view.showUserInfo(dataBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * 验证验证码是否有效
     * @param phoneNumber 手机号码
     * @param smsCode 验证码
     */
    public void verifySmsCode(String phoneNumber, String smsCode){
        // The loading shown here is hidden in onComplete once the check finishes normally.
        view.showLoading();
        SmsApi.smsVerification(phoneNumber, smsCode)
                .subscribe(new Observer<SmsVerificationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(SmsVerificationResponse response) {
                        if (response != null) {
                            // An "OK" state moves on through onVerifySuccess; any other state
                            // toasts the server's result text.
                            if ("OK".equals(response.getState())) {
                                view.onVerifySuccess();
                            } else {
                                view.showToast(response.getResult());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * 登录
     */
    public void login(boolean isPasswordLoginType, final String phoneNumber, final String credential) {
        view.showLoading();

        // type and productType are sent with both login kinds. The branch then adds either
        // username and password or phone and code, so each request carries four fields.
        Map<String, Object> paramMap = new HashMap<>(4);
        paramMap.put("type", 99);
        paramMap.put("productType", 7);
        Observable<LoginResponse> observable;
        // For example, a password login sends {type 99, productType 7, username, password} to
        // login. A code login sends {type 99, productType 7, phone, code} to loginByCode. Both go
        // to the same auth host.
        if (isPasswordLoginType) {
            paramMap.put("username", phoneNumber);
            paramMap.put("password", credential);
            observable = TaiGongApi.login("http://auth.example:8022/", paramMap);
        } else {
            paramMap.put("phone", phoneNumber);
            paramMap.put("code", credential);
            observable = TaiGongApi.loginByCode("http://auth.example:8022/", paramMap);
        }

        observable.compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<LoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        if (response != null) {
                            // On "OK" the session values are written before loadUserInfo starts,
                            // because that chain reads webApiPath and Account_Id back out of
                            // preferences. Loading stays visible until the chain completes.
                            if ("OK".equals(response.getStatus())) {
                                //缓存登录信息
                                SpUtils.putPreference("webApiPath", response.getWebApiPath());
                                SpUtils.putPreference("Account_Id", response.getAccountId());
                                SpUtils.putPreference("token", response.getToken());
                                //手机号码
                                SpUtils.putPreference("phone", response.getCellPhoneNumber());
                                // The same returned number is stored under a second key,
                                // cell_phoneNumber, alongside phone.
                                SpUtils.putPreference("cell_phoneNumber", response.getCellPhoneNumber());
                                SpUtils.putPreference("certification_status", response.getCertificationStatus());

                                loadUserInfo(phoneNumber);
                            } else {
                                //提示当前状态
                                view.showToast(response.getStatus());
                                // Loading is hidden here only on a non-OK status; on success the
                                // profile chain hides it instead.
                                view.hideLoading();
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


}
