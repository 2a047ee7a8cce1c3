/*
 * Drives the account screens as a user would, by typing into fields and clicking views. It then
 * checks toasts, started intents and the values left in SpUtils preferences. Each test registers
 * or signs in a fresh phone through AccountSteps, so accounts from different tests never collide.
 * SMS codes are read straight from Backend. Server replies arrive asynchronously, so results are
 * awaited with waitUntil or awaitStarted before asserting. Results passed between activities are
 * handed back by hand with receiveResult. The private helpers check the full set of saved session
 * preferences, build a code that cannot match, and set field text.
 */
package com.solravio.taigongexpert.module.account;

import static com.solravio.taigongexpert.testing.UiSteps.awaitStarted;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.startedForResult;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.personalcenter.FontSettingActivity;
import com.solravio.taigongexpert.module.personalcenter.NewPhoneIdentificationActivity;
import com.solravio.taigongexpert.module.personalcenter.ReplacePhoneActivity;
import com.solravio.taigongexpert.module.personalcenter.SettingActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Account jobs run through the app's own screens (LoginActivity, SignUpActivity,
 * ForgetPwdActivity; the terms page: WebPageJobsTest) and the account side of Settings (phone change,
 * font size and log out) against the backend stand-in (stubs/backend AccountPlatform).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensJobsTest {

    @Rule
    public final TestRule screens = freshScreens();

    /** Log in with the password; a wrong one is refused, the right one saves the session and opens Home. */
    @Test
    public void logInWithPassword() {
        // newPhone yields an unused number, so registering it cannot clash with accounts made by
        // other tests.
        String phone = AccountSteps.newPhone();
        AccountSteps.register(phone, "secret1");
        LoginActivity login = open(LoginActivity.class, null);
        // a radio button has no click listener of its own: the tap checks it and the group switches the mode
        login.findViewById(R.id.rb_login_by_pwd).performClick();
        // Lets the mode change caused by the check settle on the main looper before visibility is
        // read.
        idle();
        // In password mode the send-code button is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.tv_send_yzm).getVisibility());
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "wrong-pwd");
        // The button is enabled even with a wrong password typed, so the refusal checked next
        // comes from the server, not the screen.
        assertTrue(login.findViewById(R.id.tv_login_in).isEnabled());
        // Clearing old toasts makes sure the toast awaited next was produced by this click.
        ShadowToast.reset();
        click(login.findViewById(R.id.tv_login_in));
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no token saved; the empty default means a missing key also
        // passes.
        assertEquals("", SpUtils.getPreference("token", ""));

        type(login, R.id.et_pwd, "secret1");
        click(login.findViewById(R.id.tv_login_in));
        Intent main = awaitStarted(login, MainActivity.class);
        // The default true makes a missing extra fail, so this proves the extra is present and
        // false.
        assertFalse(main.getBooleanExtra("have_user_reward", true));
        assertSignedIn(phone);
    }

    /** Log in with an SMS code: send the code to the typed phone, type it, log in. */
    @Test
    public void logInWithSmsCode() {
        String phone = AccountSteps.newPhone();
        AccountSteps.register(phone, "secret1");
        LoginActivity login = open(LoginActivity.class, null);
        // the screen opens in SMS mode; the send button wants 11 digits
        type(login, R.id.et_phone, phone.substring(0, 10));
        assertFalse(login.findViewById(R.id.tv_send_yzm).isEnabled());
        type(login, R.id.et_phone, phone);
        assertTrue(login.findViewById(R.id.tv_send_yzm).isEnabled());
        click(login.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> Backend.lastSmsCode(phone) != null);
        assertFalse(login.findViewById(R.id.tv_send_yzm).isEnabled()); // counting down

        // The SMS code is typed into et_pwd, the same field that holds the password in password
        // mode.
        type(login, R.id.et_pwd, Backend.lastSmsCode(phone));
        click(login.findViewById(R.id.tv_login_in));
        awaitStarted(login, MainActivity.class);
        assertSignedIn(phone);
        assertEquals(null, Backend.lastSmsCode(phone)); // the code is used up
    }

    /** Asking for a login code for an unregistered phone shows the refusal, not that the code was sent. */
    @Test
    public void loginCodeForAnUnregisteredPhone() {
        LoginActivity login = open(LoginActivity.class, null);
        // Nothing was registered for this number, so the backend has no account for it.
        type(login, R.id.et_phone, AccountSteps.newPhone());
        ShadowToast.reset();
        click(login.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Register from the login screen's sign-up link; the new account then logs in. */
    @Test
    public void registerThroughSignUpScreen() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_sign_up));
        // getNextStartedActivity pops the intent the click started; open then builds the next
        // screen from that same intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        SignUpActivity signUp = open(SignUpActivity.class, next);

        String phone = AccountSteps.newPhone();
        type(signUp, R.id.et_phone, phone);
        click(signUp.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> Backend.lastSmsCode(phone) != null);
        type(signUp, R.id.et_yzm, Backend.lastSmsCode(phone));
        type(signUp, R.id.et_set_pwd, "secret1");
        type(signUp, R.id.et_affirm_pwd, "secret1");
        assertTrue("the password is hidden while typed", ((EditText) signUp.findViewById(R.id.et_set_pwd))
                .getTransformationMethod() instanceof PasswordTransformationMethod);
        // the service terms must be accepted first
        ShadowToast.reset();
        click(signUp.findViewById(R.id.tv_sign_up));
        // The toast is already there right after the click with no wait, and the screen stays
        // open.
        assertEquals("请勾选同意太公问答服务协议", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());

        ((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(true);
        click(signUp.findViewById(R.id.tv_sign_up));
        // Success finishes the sign-up screen; the check after it waits for that instead of a
        // fixed delay.
        waitUntil(signUp::isFinishing);
        assertEquals(signUp.getString(R.string.sign_up_success), ShadowToast.getTextOfLatestToast());
        // Logging in directly through AccountSteps proves the account exists on the server, not
        // only that the screen closed.
        assertEquals("OK", AccountSteps.login(true, phone, "secret1").getStatus());
    }

    /** Reset a forgotten password with an SMS code; only the new password logs in. */
    @Test
    public void resetForgottenPassword() {
        String phone = AccountSteps.newPhone();
        AccountSteps.register(phone, "secret1");
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_forget_pwd));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, next);

        type(forget, R.id.et_phone, phone);
        click(forget.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> Backend.lastSmsCode(phone) != null);
        type(forget, R.id.et_yzm, Backend.lastSmsCode(phone));
        type(forget, R.id.et_pwd, "better-2");
        type(forget, R.id.et_affirm_pwd, "better-2");
        // With the code and both matching passwords filled in, confirm is enabled.
        assertTrue(forget.findViewById(R.id.tv_confirm).isEnabled());
        click(forget.findViewById(R.id.tv_confirm));
        waitUntil(forget::isFinishing);

        // The old password is refused after the reset, and the new one is accepted.
        assertNotEquals("OK", AccountSteps.login(true, phone, "secret1").getStatus());
        assertEquals("OK", AccountSteps.login(true, phone, "better-2").getStatus());
    }

    /** Forgotten password for a phone that is not registered: the server's message shows and the code can be asked again. */
    @Test
    public void forgottenPasswordForAnUnregisteredPhone() {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
        type(forget, R.id.et_phone, AccountSteps.newPhone());
        ShadowToast.reset();
        click(forget.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the button is usable again and shows the resend label instead of
        // counting down.
        assertTrue(forget.findViewById(R.id.tv_send_yzm).isEnabled());
        assertEquals(forget.getString(R.string.resend_verification), text(forget, R.id.tv_send_yzm));
    }

    /** Change the bound phone: verify the old number, then a new one; the session ends and only the new number logs in. */
    @Test
    public void changeBoundPhoneNumber() {
        // signInNewUser returns the phone of the account it just signed in.
        String oldPhone = AccountSteps.signInNewUser();
        SettingActivity settings = open(SettingActivity.class, null);
        click(settings.findViewById(R.id.ci_change_phone));
        // Settings opens the phone screen for a result; the kept request intent is needed to feed
        // that result back further down.
        ShadowActivity.IntentForResult first = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ReplacePhoneActivity.class.getName(), first.intent.getComponent().getClassName());
        ReplacePhoneActivity step1 = open(ReplacePhoneActivity.class, first.intent);
        assertEquals(oldPhone, text(step1, R.id.et_phone));
        // Step one shows the current number and does not let it be edited.
        assertFalse(step1.findViewById(R.id.et_phone).isEnabled());
        // the "phone unusable" way goes to the identification screen
        click(step1.findViewById(R.id.tv_phone_is_unusable));
        assertEquals(NewPhoneIdentificationActivity.class.getName(),
                shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
        // Clearing the queue means the startedForResult call below sees only what the commit
        // starts.
        shadowOf(step1).clearNextStartedActivities();

        // step one: a wrong code is refused, the code sent to the old number passes
        click(step1.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> Backend.lastSmsCode(oldPhone) != null);
        ShadowToast.reset();
        // wrongCode changes only the first digit, so the code has the right length but cannot
        // match.
        type(step1, R.id.et_yzm, wrongCode(Backend.lastSmsCode(oldPhone)));
        click(step1.findViewById(R.id.tv_commit));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(step1, R.id.et_yzm, Backend.lastSmsCode(oldPhone));
        click(step1.findViewById(R.id.tv_commit));
        // The same activity class is started again, for a result, as step two.
        ShadowActivity.IntentForResult second = startedForResult(step1);
        assertEquals(ReplacePhoneActivity.class.getName(), second.intent.getComponent().getClassName());

        // step two: the new number and its code
        ReplacePhoneActivity step2 = open(ReplacePhoneActivity.class, second.intent);
        // Step two starts with an empty number field for the new phone.
        assertEquals("", text(step2, R.id.et_phone));
        String newPhone = AccountSteps.newPhone();
        type(step2, R.id.et_phone, newPhone);
        click(step2.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> Backend.lastSmsCode(newPhone) != null);
        type(step2, R.id.et_yzm, Backend.lastSmsCode(newPhone));
        click(step2.findViewById(R.id.tv_commit));
        waitUntil(step2::isFinishing);
        // Step two finishes with RESULT_OK and ends the session: it opens login with
        // need_destroy_old_page set and clears the saved token.
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        Intent relogin = shadowOf(step2).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue(relogin.getBooleanExtra("need_destroy_old_page", false));
        assertEquals("", SpUtils.getPreference("token", ""));

        // the result closes step one, which closes Settings
        shadowOf(step1).receiveResult(second.intent, shadowOf(step2).getResultCode(), shadowOf(step2).getResultIntent());
        assertTrue(step1.isFinishing());
        shadowOf(settings).receiveResult(first.intent, shadowOf(step1).getResultCode(), shadowOf(step1).getResultIntent());
        assertTrue(settings.isFinishing());

        // Both logins use the same password, so only which number is bound decides the result.
        assertNotEquals("OK", AccountSteps.login(true, oldPhone, "secret").getStatus());
        assertEquals("OK", AccountSteps.login(true, newPhone, "secret").getStatus());
    }

    /** Font size is chosen and saved; logging out resets the session prefs and opens the login screen. */
    @Test
    public void settingsFontSizeAndLogOut() {
        String phone = AccountSteps.signInNewUser();
        SettingActivity settings = open(SettingActivity.class, null);
        click(settings.findViewById(R.id.font_setting));
        ShadowActivity.IntentForResult font = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(FontSettingActivity.class.getName(), font.intent.getComponent().getClassName());
        // Settings starts the font screen with request code 5.
        assertEquals(5, font.requestCode);
        FontSettingActivity fontScreen = open(FontSettingActivity.class, font.intent);
        SeekBar bar = (SeekBar) fontScreen.findViewById(R.id.sb_font_size);
        // The bar starts at 80, the same default passed to getPreference below.
        assertEquals(80, bar.getProgress());
        bar.setProgress(30);
        // The right-hand title button saves the choice and finishes with RESULT_OK.
        click(fontScreen.findViewById(R.id.tv_right));
        assertTrue(fontScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fontScreen).getResultCode());
        // The stored progress comes back as an Integer; the casts unbox it so the int overload of
        // assertEquals compares 30 with 30.
        assertEquals(30, (int) (Integer) SpUtils.getPreference("text_size_progress", 80));
        // A new instance reads the stored progress back, showing the value persisted.
        FontSettingActivity again = open(FontSettingActivity.class, null);
        assertEquals(30, ((SeekBar) again.findViewById(R.id.sb_font_size)).getProgress());

        // log out, confirmed in the dialog
        SettingActivity settings2 = open(SettingActivity.class, null);
        assertNotEquals("", SpUtils.getPreference("token", ""));
        click(settings2.findViewById(R.id.tv_login_out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        // Advances the main looper 1.6 seconds so work delayed after the confirm runs before
        // finishing and the login start are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(settings2.isFinishing());
        Intent next = awaitStarted(settings2, LoginActivity.class);
        assertTrue(next.getBooleanExtra("need_destroy_old_page", false));
        assertEquals("", SpUtils.getPreference("token", ""));
        // Logout clears token, bai_ke_token and Account_Id but keeps user_account.
        assertEquals("", SpUtils.getPreference("bai_ke_token", ""));
        assertEquals("", SpUtils.getPreference("Account_Id", ""));
        // Keeping user_account is what lets the login screen below prefill the last phone.
        assertEquals(phone, SpUtils.getPreference("user_account", ""));
        // the login screen offers the last account again
        LoginActivity login = open(LoginActivity.class, next);
        assertEquals(phone, text(login, R.id.et_phone));
    }

    // ---- helpers ----

    private void assertSignedIn(String phone) {
        assertNotEquals("", SpUtils.getPreference("token", ""));
        assertNotEquals("", SpUtils.getPreference("bai_ke_token", ""));
        assertNotEquals("", SpUtils.getPreference("Account_Id", ""));
        assertNotEquals("", SpUtils.getPreference("referral_code", ""));
        assertEquals(phone, SpUtils.getPreference("phone", ""));
        assertEquals(phone, SpUtils.getPreference("cell_phoneNumber", ""));
        assertEquals(phone, SpUtils.getPreference("user_account", ""));
        assertEquals(Boolean.FALSE, SpUtils.getPreference("dv_certification_state", true));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    private static String wrongCode(String code) {
        // Swaps the first digit: a code starting with 0 gets 1, any other gets 0, e.g. "123456"
        // becomes "023456" and "012345" becomes "112345"; the code must be non-empty.
        return code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1);
    }

    /**
     * setText fires the field's TextWatchers, so the screens react as they would to typing.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
