/*
 * Runs the account request chains that tests need (SMS request, sign-up, password or code log-in,
 * user-info loading, password reset, pay password) plus a card binding through the add-card
 * screen, each asserting success. Every chain ends in await, which subscribes, pumps the
 * Robolectric main looper until the Observable ends or 20 s pass, and demands exactly one value
 * and no error. State passes between steps through SpUtils: login stores webApiPath, Account_Id
 * and token, loadUserInfo reads them and stores bai_ke_token, and setPayPassword reads Account_Id
 * and bai_ke_token, so the calls must run in that order.
 */
package com.solravio.taigongexpert.testing;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.module.personalcenter.AddBankCardActivity;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.SmsApi;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account presenters' chains (module/account/mvp: RegisterPresenter, LoginPresenter,
 * FindBackPresenter), run against the backend stand-in, for tests that need a user or a signed-in
 * app: the same wrappers with the same arguments, saving the same preferences.
 */
public final class AccountSteps {

    /**
     * Base for getToken, login and loginByCode; register and resetPassword then send their real
     * call to the webApiPath that the token answer returns.
     */
    private static final String AUTH_URL = "http://auth.example:8022/";

    /**
     * One shared unseeded generator, so phones differ from run to run without any reset.
     */
    private static final Random RANDOM = new Random();

    private AccountSteps() {
    }

    /** A fresh random phone number (the stand-in may be shared with other test JVMs, so no reset). */
    public static String newPhone() {
        // nextInt gives 0 to 99,999,999, zero-padded to eight digits after "139"; for example 42
        // gives "13900000042". Locale.ROOT keeps ASCII digits whatever the default locale.
        return String.format(Locale.ROOT, "139%08d", RANDOM.nextInt(100000000));
    }

    /** Registers a new user, logs in with the password and loads the user info, as log-in does. */
    public static String signInNewUser() {
        // Started here because this may be called without the screens rule having run.
        Backend.ensureStarted();
        String phone = newPhone();
        register(phone, "secret");
        // Asserted here, so a caller only gets a phone back once log-in and info loading both
        // worked.
        assertEquals("OK", login(true, phone, "secret").getStatus());
        assertNotNull(loadUserInfo(phone));
        return phone;
    }

    /** Registers a new user (password "secret") without signing in; returns the phone. */
    public static String registerNewUser() {
        String phone = newPhone();
        register(phone, "secret");
        return phone;
    }

    /** signInNewUser past the first-use guide, and NetHttp to be made anew, as a fresh start of the app finds them. */
    public static String signInAfresh() {
        SpUtils.putPreference("first_use", false);
        String phone = signInNewUser();
        // Cleared so the next request builds a new client instead of reusing the one made during
        // sign-in.
        NetHttp.instance = null;
        return phone;
    }

    /** SignUpActivity: presenter.sendSmsCode(phone, ""), then RegisterPresenter.register with the code. */
    public static void register(final String phoneNumber, final String passWord) {
        // An empty referral code makes the three-argument form send its fixed fallback code.
        register(phoneNumber, passWord, "");
    }

    /** The same, with a friend's referral code typed in (empty: none). */
    public static void register(final String phoneNumber, final String passWord, final String referralCode) {
        // The empty purpose string matches the sign-up screen; the code read next belongs to this
        // request.
        assertEquals("OK", await(SmsApi.smsVerification(phoneNumber, "")).getState());
        final String smsCode = Backend.lastSmsCode(phoneNumber);
        assertNotNull(smsCode);
        // getToken runs first; flatMap then makes the sign-up call with that answer's webApiPath
        // and auth headers.
        RegisterResponse response = await(TaiGongApi.getToken(AUTH_URL)
                .flatMap(new Function<TokenResponse, ObservableSource<RegisterResponse>>() {
                    @Override
                    public ObservableSource<RegisterResponse> apply(TokenResponse tokenResponse) throws Exception {
                        Map<String, Object> fieldMap = new HashMap<>(3);
                        // The handler is named by Method; all user fields travel as one JSON
                        // string under "webuser".
                        fieldMap.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.RegisterUserID");
                        RegisterBean registerBean = new RegisterBean();
                        registerBean.setCellPhoneNumber(phoneNumber);
                        registerBean.setPassWord(passWord);
                        registerBean.setVerification(smsCode);
                        // TextUtils.isEmpty treats null and "" alike, so both send the fixed
                        // fallback code.
                        if (!TextUtils.isEmpty(referralCode)) {
                            registerBean.setReferralCode(referralCode);
                        } else {
                            registerBean.setReferralCode("60AFAB");
                        }
                        // The same productType value 7 is sent by login and loadUserInfo.
                        registerBean.setProductType(7);
                        fieldMap.put("webuser", new Gson().toJson(registerBean));
                        return TaiGongApi.register(tokenResponse.getWebApiPath(), authHeaders(tokenResponse), fieldMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
        // RegisterPresenter: "OK".equals(getResult()) is onRegisterSuccess
        assertEquals("OK", response.getResult());
    }

    /** LoginPresenter.login: the answer, and on "OK" the preferences it saves. */
    public static LoginResponse login(boolean isPasswordLoginType, String phoneNumber, String credential) {
        // type 99 and productType 7 are sent for both kinds of log-in; only the credential keys
        // and the endpoint differ.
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
        // applySchedulers runs the call on io and answers on the main thread, as LoginPresenter
        // does.
        LoginResponse response = await(observable.compose(RxSchedulers.<LoginResponse>applySchedulers()));
        // A refused log-in returns its response untouched and leaves every preference as it was;
        // "phone" and "cell_phoneNumber" both get the server's number.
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
    public static InfoResponse.DataBean loadUserInfo(final String phoneNumber) {
        // Four calls run in a fixed order: getBaiKeToken, getReferralRewardSet, registerClient,
        // getInfo. Each answer only decides what gets saved, and the next call is made either way.
        InfoResponse response = await(TaiGongApi.getBaiKeToken()
                .compose(RxSchedulers.<BaiKeTokenGetResponse>applySchedulers())
                .flatMap(new Function<BaiKeTokenGetResponse, ObservableSource<InvitationResponse>>() {
                    @Override
                    public ObservableSource<InvitationResponse> apply(BaiKeTokenGetResponse response) throws Exception {
                        // Any other state keeps the earlier bai_ke_token and the chain still goes
                        // on.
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
                        // A null response or result skips the referral save instead of failing the
                        // chain.
                        if (response != null) {
                            InvitationResponse.ResultBean resultBean = response.getResult();
                            if (resultBean != null) {
                                SpUtils.putPreference("referral_code", resultBean.getReferralCode());
                            }
                        }
                        // Saved from the argument, not from any response.
                        SpUtils.putPreference("user_account", phoneNumber);
                        // Written by login; without a successful log-in this is the empty default.
                        String webApiPath = (String) SpUtils.getPreference("webApiPath", "");
                        Map<String, Object> paramMap = new HashMap<>(6);
                        paramMap.put("Method", "KouFine.Common.MessageHub.Handler.AjaxAppClient.RegisterClientJResult");
                        paramMap.put("accountId", SpUtils.getPreference("Account_Id", ""));
                        paramMap.put("clientType", 0);
                        // The push client id JPush holds for this application instance.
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
                        // registerClient's answer is ignored; getInfo's answer is what the whole
                        // chain returns.
                        return TaiGongApi.getInfo().subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()));
        // May be null; callers check it with assertNotNull.
        return response.getData();
    }

    /** FindBackPresenter.resetPassword: the answer it reads Status and Msg from. */
    public static FindBackResponse resetPassword(final String phone, final String verificationCode, final String passWord) {
        // The same token-then-call shape as register, but with a String-valued field map and no
        // JSON wrapping.
        return await(TaiGongApi.getToken(AUTH_URL)
                .flatMap(new Function<TokenResponse, ObservableSource<FindBackResponse>>() {
                    @Override
                    public ObservableSource<FindBackResponse> apply(TokenResponse tokenResponse) throws Exception {
                        Map<String, String> fieldMap = new HashMap<>(3);
                        fieldMap.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.FindBackPwdUser");
                        fieldMap.put("phoneNumber", phone);
                        fieldMap.put("password", passWord);
                        fieldMap.put("verifycode", verificationCode);
                        return TaiGongApi.findPassword(tokenResponse.getWebApiPath(), authHeaders(tokenResponse), fieldMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /** The headers RegisterPresenter and FindBackPresenter send with the token getToken gave. */
    private static Map<String, String> authHeaders(TokenResponse tokenResponse) {
        Map<String, String> headerMap = new HashMap<>(2);
        // Bearer scheme with the token from getToken's answer.
        headerMap.put("Authorization", "Bearer " + tokenResponse.getToken());
        headerMap.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return headerMap;
    }

    /** A bank card (张三, 招商银行 6225880112345678) bound through the add-card screen. */
    public static void bindCard() {
        // A null intent, because the add-card screen reads nothing from its start.
        AddBankCardActivity addCard = open(AddBankCardActivity.class, null);
        ((EditText) addCard.findViewById(R.id.et_name)).setText("张三");
        ((TextView) addCard.findViewById(R.id.et_bank)).setText("招商银行");
        ((EditText) addCard.findViewById(R.id.et_bank_num)).setText("6225880112345678");
        click(addCard.findViewById(R.id.tv_add_bank_card));
        // Finishing is taken as the sign of a successful binding; waitUntil fails after 20 s
        // otherwise.
        waitUntil(addCard::isFinishing);
    }

    /** The pay password, set as the app's PayPwdPresenter does: an SMS code, then createOrModPayPass. */
    public static void setPayPassword(String phone, String payPass) {
        // Needs Account_Id from a prior log-in; the code then read is the one this request
        // produced.
        assertEquals("OK", await(SmsApi.requestSmsCode(BaseApplication.getInstance(), phone,
                (String) SpUtils.getPreference("Account_Id", ""))).getState());
        Map<String, Object> map = new HashMap<>(3);
        map.put("payPass", payPass);
        map.put("checkCode", Backend.lastSmsCode(phone));
        // Needs the bai_ke_token that loadUserInfo saved.
        map.put("token", SpUtils.getPreference("bai_ke_token", ""));
        // This API reports success as state 1, not "OK".
        assertEquals(1, await(TaiGongApi.getBaiKeByMapAlt2(ApiUrls.baseUrl, map)
                .compose(RxSchedulers.<BaiKeBaseResponse>applySchedulers())).getState());
    }

    /**
     * Subscribes and idles the main looper (where the chains observe) until the chain ends; returns
     * its one value.
     */
    public static <T> T await(Observable<T> observable) {
        // test() subscribes at once, so the chain starts before the loop.
        TestObserver<T> observer = observable.test();
        long deadline = System.currentTimeMillis() + 20000L;
        // Idling delivers whatever reached the main thread; the 10 ms wait gives io work time
        // before looping again.
        while (!observer.isTerminated() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS);
        }
        // One last idle runs what the terminal event itself posted.
        shadowOf(Looper.getMainLooper()).idle();
        // After a timeout the chain has not ended, so assertComplete fails here rather than the
        // test hanging; a reported error fails first.
        observer.assertNoErrors();
        observer.assertComplete();
        observer.assertValueCount(1);
        return observer.values().get(0);
    }

    /** Runs an app call as its presenters do (subscribed on io, answered on the main thread) and waits for its one value. */
    public static <T> T awaitCall(Observable<T> call) {
        // Same as await, with the presenters' io/main schedulers added first.
        return await(call.compose(RxSchedulers.<T>applySchedulers()));
    }
}
