/*
 * Drives sign-up, log-in by password or SMS code, password reset and token expiry through the
 * AccountSteps helpers, checking both the server answers and what SpUtils holds afterwards. Each
 * test draws a new phone from newPhone and registers it first, so no two tests share a user. SMS
 * codes are read back with Backend.lastSmsCode right after the SmsApi request that made them. The
 * expiry test registers an EventBus subscriber, lets a 401 come back from TaiGongApi.getInfo, then
 * idles the main looper so the MAIN-mode delivery runs before the subscriber is unregistered.
 */
package com.solravio.taigongexpert.network;

import android.os.Looper;
import android.text.TextUtils;

import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.FindBackResponse;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.entity.LoginResponse;
import com.solravio.taigongexpert.utils.SpUtils;

import static com.solravio.taigongexpert.testing.AccountSteps.await;
import static com.solravio.taigongexpert.testing.AccountSteps.loadUserInfo;
import static com.solravio.taigongexpert.testing.AccountSteps.login;
import static com.solravio.taigongexpert.testing.AccountSteps.newPhone;
import static com.solravio.taigongexpert.testing.AccountSteps.register;
import static com.solravio.taigongexpert.testing.AccountSteps.resetPassword;
import static com.solravio.taigongexpert.testing.UiSteps.screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Through UiSteps.frame this calls Backend.ensureStarted before each test and closes the
     * screens a test opened after it, so none stays registered on EventBus into later tests.
     */
    @Rule
    public final TestRule screens = screens();

    @Test
    public void registerThenLogInWithPassword() {
        String phone = newPhone();
        // register asserts "OK" itself, so a failed sign-up stops the test here rather than at
        // log-in.
        register(phone, "secret-1");

        LoginResponse login = login(true, phone, "secret-1");
        assertEquals("OK", login.getStatus());
        assertFalse(TextUtils.isEmpty(login.getToken()));
        // login writes these preferences only when Status is "OK", so these equalities also show
        // that branch ran; cell_phoneNumber holds the number the server sent back, compared here
        // with the one typed.
        assertEquals(login.getToken(), SpUtils.getPreference("token", ""));
        assertEquals(login.getWebApiPath(), SpUtils.getPreference("webApiPath", ""));
        assertEquals(login.getAccountId(), SpUtils.getPreference("Account_Id", ""));
        assertEquals(phone, SpUtils.getPreference("cell_phoneNumber", ""));

        // LoginPresenter.loadUserInfo: BaiKe token, referral code, push client, then checkLogin.
        InfoResponse.DataBean info = loadUserInfo(phone);
        assertNotNull(info);
        assertFalse(TextUtils.isEmpty(info.getNickName()));
        // A newly registered account has zero gold coins.
        assertEquals(0, info.getCurrentGoldNum());
        // loadUserInfo stores bai_ke_token only when getBaiKeToken answers state 1, and
        // referral_code only when the result bean is non-null, so non-empty values show both
        // branches were taken.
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
        // Must follow the "phonelogin" request above, since it reads the code last recorded for
        // this phone.
        String code = Backend.lastSmsCode(phone);
        assertNotNull(code);

        // false selects loginByCode, which sends phone and code instead of username and password.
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
        // The code comes from the "findbackpwd" request just made; resetPassword fetches a fresh
        // token and posts the change under it.
        FindBackResponse reset = resetPassword(phone, Backend.lastSmsCode(phone), "new-pass");
        assertEquals("OK", reset.getStatus());

        assertEquals("OK", login(true, phone, "new-pass").getStatus());
        // Logging in with the new password first and the old one after shows the old one stops
        // working once it has been replaced.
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
        // login skips every preference write unless Status is "OK", so the empty defaults come
        // back.
        assertEquals("", SpUtils.getPreference("token", ""));
        assertEquals("", SpUtils.getPreference("webApiPath", ""));
    }

    @Test
    public void expiredTokenReachesTheInterceptorsExpiryPath() {
        String phone = newPhone();
        register(phone, "secret-5");
        login(true, phone, "secret-5");
        // loadUserInfo must run here: it stores the bai_ke_token that the next steps expire.
        assertNotNull(loadUserInfo(phone));

        ExpirySubscriber subscriber = new ExpirySubscriber();
        // Registered before the failing call so that the event raised on the 401 is not missed.
        EventBus.getDefault().register(subscriber);
        try {
            Backend.expireToken((String) SpUtils.getPreference("bai_ke_token", ""));
            try {
                // blockingFirst runs the call and rethrows its error, so the HttpException reaches
                // the catch below.
                TaiGongApi.getInfo().blockingFirst();
                fail("checkLogin with an expired token succeeded");
            } catch (HttpException e) {
                assertEquals(401, e.code());
            }
            // Runs what the expiry path posted to the main looper, where the MAIN-mode subscriber
            // is called, while it is still registered.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // In finally so the subscriber leaves the default bus even when an assertion above
            // fails.
            EventBus.getDefault().unregister(subscriber);
        }
        // Exactly one event: one expired call must raise one notice, not none and not several.
        assertEquals(1, subscriber.events.size());
        assertTrue(subscriber.events.get(0).isTokenExpired());
    }

    /** Subscribes like MainActivity.onMessageEvent, which logs out when isDataLoaded(). */
    public static class ExpirySubscriber {
        /**
         * Filled in arrival order; read only after unregistering.
         */
        final List<QuizState> events = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(QuizState quizState) {
            events.add(quizState);
        }
    }
}
