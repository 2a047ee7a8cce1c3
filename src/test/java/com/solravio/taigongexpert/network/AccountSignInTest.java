package com.solravio.taigongexpert.network;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.BaiKeTokenGetResponse;
import com.solravio.taigongexpert.entity.FindBackResponse;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.entity.InvitationResponse;
import com.solravio.taigongexpert.entity.LoginResponse;
import com.solravio.taigongexpert.entity.RegisterBean;
import com.solravio.taigongexpert.entity.RegisterClientResponse;
import com.solravio.taigongexpert.entity.RegisterResponse;
import com.solravio.taigongexpert.entity.TokenResponse;
import com.solravio.taigongexpert.utils.SpUtils;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up, log-in (password and SMS code), password reset and token expiry against the backend
 * stand-in (stubs/backend), through TaiGongApi and SmsApi chained as the account presenters chain
 * them (module/account/mvp: RegisterPresenter, LoginPresenter, FindBackPresenter; flags as their
 * activities pass them). The presenters' views are replaced by returning what they would be shown.
 * The application is the manifest's BaseApplication (SpUtils reads through it).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {

    private static final String AUTH_URL = "http://auth.example:8022/";

    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    /** A fresh random phone number (the stand-in may be shared with other test JVMs, so no reset). */
    private static String newPhone() {
        return String.format(Locale.ROOT, "139%08d", RANDOM.nextInt(100000000));
    }

    @Test
    public void registerThenLogInWithPassword() {
        String phone = newPhone();
        register(phone, "secret-1");

        LoginResponse login = login(true, phone, "secret-1");
        assertEquals("OK", login.getStatus());
        assertFalse(TextUtils.isEmpty(login.getToken()));
        assertEquals(login.getToken(), SpUtils.getPreference("token", ""));
        assertEquals(login.getWebApiPath(), SpUtils.getPreference("webApiPath", ""));
        assertEquals(login.getAccountId(), SpUtils.getPreference("Account_Id", ""));
        assertEquals(phone, SpUtils.getPreference("cell_phoneNumber", ""));

        // LoginPresenter.loadUserInfo: BaiKe token, referral code, push client, then checkLogin.
        InfoResponse.DataBean info = loadUserInfo(phone);
        assertNotNull(info);
        assertFalse(TextUtils.isEmpty(info.getNickName()));
        assertEquals(0, info.getCurrentGoldNum());
        assertFalse(TextUtils.isEmpty((String) SpUtils.getPreference("bai_ke_token", "")));
        assertFalse(TextUtils.isEmpty((String) SpUtils.getPreference("referral_code", "")));
        assertEquals(phone, SpUtils.getPreference("user_account", ""));
    }

    @Test
    public void logInWithSmsCode() {
        String phone = newPhone();
        register(phone, "secret-2");

        // LoginActivity: presenter.verifySmsCode(phone, "phonelogin")
        assertEquals("OK", await(SmsApi.smsVerification(phone, "phonelogin")).getState());
        String code = Backend.lastSmsCode(phone);
        assertNotNull(code);

        LoginResponse login = login(false, phone, code);
        assertEquals("OK", login.getStatus());
        assertEquals(login.getToken(), SpUtils.getPreference("token", ""));
        assertEquals(login.getWebApiPath(), SpUtils.getPreference("webApiPath", ""));

        // The code is used up.
        assertNotEquals("OK", login(false, phone, code).getStatus());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOneOnly() {
        String phone = newPhone();
        register(phone, "old-pass");

        // ForgetPwdActivity: presenter.sendSmsCode(phone, "findbackpwd"), then resetPassword
        assertEquals("OK", await(SmsApi.smsVerification(phone, "findbackpwd")).getState());
        FindBackResponse reset = resetPassword(phone, Backend.lastSmsCode(phone), "new-pass");
        assertEquals("OK", reset.getStatus());

        assertEquals("OK", login(true, phone, "new-pass").getStatus());
        LoginResponse old = login(true, phone, "old-pass");
        assertNotEquals("OK", old.getStatus());
    }

    @Test
    public void wrongPasswordIsRefused() {
        String phone = newPhone();
        register(phone, "right-pass");

        LoginResponse login = login(true, phone, "wrong-pass");
        // LoginPresenter shows the Status as the toast and saves nothing.
        assertEquals("密码错误", login.getStatus());
        assertEquals("", SpUtils.getPreference("token", ""));
        assertEquals("", SpUtils.getPreference("webApiPath", ""));
    }

    @Test
    public void expiredTokenReachesTheInterceptorsExpiryPath() {
        String phone = newPhone();
        register(phone, "secret-5");
        login(true, phone, "secret-5");
        assertNotNull(loadUserInfo(phone));

        ExpirySubscriber subscriber = new ExpirySubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            Backend.expireToken((String) SpUtils.getPreference("bai_ke_token", ""));
            try {
                TaiGongApi.getInfo().blockingFirst();
                fail("checkLogin with an expired token succeeded");
            } catch (HttpException e) {
                assertEquals(401, e.code());
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(1, subscriber.events.size());
        assertTrue(subscriber.events.get(0).isDataLoaded());
    }

    /** Subscribes like MainActivity.onMessageEvent, which logs out when isDataLoaded(). */
    public static class ExpirySubscriber {
        final List<QuizState> events = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(QuizState quizState) {
            events.add(quizState);
        }
    }

    // ---- the presenters' chains ----

    /** SignUpActivity: presenter.sendSmsCode(phone, ""), then RegisterPresenter.register with the code. */
    private static void register(final String phoneNumber, final String passWord) {
        assertEquals("OK", await(SmsApi.smsVerification(phoneNumber, "")).getState());
        final String smsCode = Backend.lastSmsCode(phoneNumber);
        assertNotNull(smsCode);
        final String referralCode = "";
        RegisterResponse response = await(TaiGongApi.getToken(AUTH_URL)
                .flatMap(new Function<TokenResponse, ObservableSource<RegisterResponse>>() {
                    @Override
                    public ObservableSource<RegisterResponse> apply(TokenResponse tokenResponse) throws Exception {
                        Map<String, String> headerMap = new HashMap<>(2);
                        headerMap.put("Authorization", "Bearer " + tokenResponse.getToken());
                        headerMap.put("Accept", "application/json, text/javascript, */*; q=0.01");
                        Map<String, Object> fieldMap = new HashMap<>(3);
                        fieldMap.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.RegisterUserID");
                        RegisterBean registerBean = new RegisterBean();
                        registerBean.setCellPhoneNumber(phoneNumber);
                        registerBean.setPassWord(passWord);
                        registerBean.setVerification(smsCode);
                        if (!TextUtils.isEmpty(referralCode)) {
                            registerBean.setReferralCode(referralCode);
                        } else {
                            registerBean.setReferralCode("60AFAB");
                        }
                        registerBean.setProductType(7);
                        fieldMap.put("webuser", new Gson().toJson(registerBean));
                        return TaiGongApi.register(tokenResponse.getWebApiPath(), headerMap, fieldMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
        // RegisterPresenter: "OK".equals(getResult()) is onRegisterSuccess
        assertEquals("OK", response.getResult());
    }

    /** LoginPresenter.login: the answer, and on "OK" the preferences it saves. */
    private static LoginResponse login(boolean isPasswordLoginType, String phoneNumber, String credential) {
        Map<String, Object> paramMap = new HashMap<>(4);
        paramMap.put("type", 99);
        paramMap.put("productType", 7);
        Observable<LoginResponse> observable;
        if (isPasswordLoginType) {
            paramMap.put("username", phoneNumber);
            paramMap.put("password", credential);
            observable = TaiGongApi.login(AUTH_URL, paramMap);
        } else {
            paramMap.put("phone", phoneNumber);
            paramMap.put("code", credential);
            observable = TaiGongApi.loginByCode(AUTH_URL, paramMap);
        }
        LoginResponse response = await(observable.compose(RxSchedulers.<LoginResponse>applySchedulers()));
        if ("OK".equals(response.getStatus())) {
            SpUtils.putPreference("webApiPath", response.getWebApiPath());
            SpUtils.putPreference("Account_Id", response.getAccountId());
            SpUtils.putPreference("token", response.getToken());
            SpUtils.putPreference("phone", response.getCellPhoneNumber());
            SpUtils.putPreference("cell_phoneNumber", response.getCellPhoneNumber());
            SpUtils.putPreference("certification_status", response.getCertificationStatus());
        }
        return response;
    }

    /** LoginPresenter.loadUserInfo: what it hands to view.showUserInfo. */
    private static InfoResponse.DataBean loadUserInfo(final String phoneNumber) {
        InfoResponse response = await(TaiGongApi.getBaiKeToken()
                .compose(RxSchedulers.<BaiKeTokenGetResponse>applySchedulers())
                .flatMap(new Function<BaiKeTokenGetResponse, ObservableSource<InvitationResponse>>() {
                    @Override
                    public ObservableSource<InvitationResponse> apply(BaiKeTokenGetResponse response) throws Exception {
                        if (response != null && response.getState() == 1) {
                            SpUtils.putPreference("bai_ke_token", response.getResult());
                        }
                        return TaiGongApi.getReferralRewardSet().subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<InvitationResponse, ObservableSource<RegisterClientResponse>>() {
                    @Override
                    public ObservableSource<RegisterClientResponse> apply(InvitationResponse response) throws Exception {
                        if (response != null) {
                            InvitationResponse.ResultBean resultBean = response.getResult();
                            if (resultBean != null) {
                                SpUtils.putPreference("referral_code", resultBean.getReferralCode());
                            }
                        }
                        SpUtils.putPreference("user_account", phoneNumber);
                        String webApiPath = (String) SpUtils.getPreference("webApiPath", "");
                        Map<String, Object> paramMap = new HashMap<>(6);
                        paramMap.put("Method", "KouFine.Common.MessageHub.Handler.AjaxAppClient.RegisterClientJResult");
                        paramMap.put("accountId", SpUtils.getPreference("Account_Id", ""));
                        paramMap.put("clientType", 0);
                        paramMap.put("clientID", JPushInterface.getRegistrationID(BaseApplication.getInstance()));
                        paramMap.put("productType", 7);
                        paramMap.put("deviceID", "");
                        return TaiGongApi.registerClient(webApiPath, paramMap).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RegisterClientResponse, ObservableSource<InfoResponse>>() {
                    @Override
                    public ObservableSource<InfoResponse> apply(RegisterClientResponse registerClientResponse) throws Exception {
                        return TaiGongApi.getInfo().subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()));
        return response.getData();
    }

    /** FindBackPresenter.resetPassword: the answer it reads Status and Msg from. */
    private static FindBackResponse resetPassword(final String phone, final String verificationCode, final String passWord) {
        return await(TaiGongApi.getToken(AUTH_URL)
                .flatMap(new Function<TokenResponse, ObservableSource<FindBackResponse>>() {
                    @Override
                    public ObservableSource<FindBackResponse> apply(TokenResponse tokenResponse) throws Exception {
                        Map<String, String> headerMap = new HashMap<>(2);
                        headerMap.put("Authorization", "Bearer " + tokenResponse.getToken());
                        headerMap.put("Accept", "application/json, text/javascript, */*; q=0.01");
                        Map<String, String> fieldMap = new HashMap<>(3);
                        fieldMap.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.FindBackPwdUser");
                        fieldMap.put("phoneNumber", phone);
                        fieldMap.put("password", passWord);
                        fieldMap.put("verifycode", verificationCode);
                        return TaiGongApi.findPassword(tokenResponse.getWebApiPath(), headerMap, fieldMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Subscribes and idles the main looper (where the chains observe) until the chain ends; returns
     * its one value.
     */
    private static <T> T await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        long deadline = System.currentTimeMillis() + 20000L;
        while (!observer.isTerminated() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        observer.assertNoErrors();
        observer.assertComplete();
        observer.assertValueCount(1);
        return observer.values().get(0);
    }
}
