package com.solravio.taigongexpert.module.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.jpush.MyReceiver;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.ShareDialog;
import com.solravio.taigongexpert.widget.VerifyCodeDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The wallet side of the personal centre as a user runs it, against the backend stand-in:
 * balances and bill detail, withdrawing to a bank card (identity and pay-password gates), messages,
 * inviting friends, buying a project VIP (stays unpaid), and opening pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    /** P11: wallet balances from the stand-in; bill detail lists the income, the bill and the red packets. */
    @Test
    public void walletShowsBalancesAndBillDetail() {
        String phone = AccountSteps.signInNewUser();
        control("POST", "wallet/income", "phone", phone, "amount", "12.5", "category", "问答收益", "settled", "true");
        control("POST", "wallet/income", "phone", phone, "amount", "3", "category", "悬赏收益", "settled", "false");
        control("POST", "wallet/redBag", "phone", phone, "amount", "1.8", "category", "新人红包");

        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final String redBag = wallet.getString(R.string.red_bag_balance, 1.8);
        waitUntil(() -> redBag.equals(text(wallet, R.id.red_bag)));
        assertEquals(wallet.getString(R.string.withdraw_enable_money, 12.5), text(wallet, R.id.money_can_withdraw));
        assertEquals(wallet.getString(R.string.waited_wind_up_money, 3.0), text(wallet, R.id.wait_to_account));
        assertEquals(wallet.getString(R.string.already_wind_up_money, 12.5), text(wallet, R.id.wind_up_account));

        click(wallet.findViewById(R.id.income_detail));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), next.getComponent().getClassName());
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        // Projected income: both incomes with their state; the bill (next tab): the settled one.
        waitUntil(() -> hasText(root, "+12.5") && hasText(root, "+3.0") && hasText(root, "待结算"));
        assertTrue(hasText(root, "问答收益"));
        ViewPager pager = detail.findViewById(R.id.container);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitUntil(() -> hasText(root, "新人红包"));
    }

    /** P12: identity auth and pay password gate the withdrawal; then cash goes to the bound card. */
    @Test
    public void withdrawNeedsIdentityAndPayPasswordThenReachesTheCard() {
        String phone = AccountSteps.signInNewUser();
        control("POST", "wallet/income", "phone", phone, "amount", "20", "settled", "true");

        // Not authenticated: sent to identity authentication, nothing withdrawn.
        WalletActivity wallet = openWallet(20);
        click(wallet.findViewById(R.id.withdraw));
        assertEquals(IdentityAuthenticationActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());

        // Certified by the operator, but no pay password: the prompt leads to setting one.
        control("POST", "identity/review", "phone", phone, "status", "2");
        wallet = openWallet(20);
        waitUntil(() -> Integer.valueOf(2).equals(SpUtils.getPreference("certification_status", 0)));
        click(wallet.findViewById(R.id.withdraw));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof CheckDialog && prompt.isShowing());
        click(((CheckDialog) prompt).getRightButton());
        Intent setPassword = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PaymentCodeSetActivity.class.getName(), setPassword.getComponent().getClassName());

        PaymentCodeSetActivity codeSet = Robolectric.buildActivity(PaymentCodeSetActivity.class, setPassword).setup().get();
        click(codeSet.findViewById(R.id.cv_pwd));
        typeKeys(codeSet, "135790");
        click(codeSet.findViewById(R.id.cv_pwd_confirm));
        typeKeys(codeSet, "135790");
        click(codeSet.findViewById(R.id.tv_commit));
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(verify instanceof VerifyCodeDialog && verify.isShowing());
        click(verify.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> Backend.lastSmsCode(phone) != null);
        ((EditText) verify.findViewById(R.id.et_yzm)).setText(Backend.lastSmsCode(phone));
        click(verify.findViewById(R.id.commit));
        waitUntil(codeSet::isFinishing);
        assertTrue(wallet(phone).get("payPassSet").getAsBoolean());

        // A bank card bound through the add-card screen.
        AddBankCardActivity addCard = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        ((EditText) addCard.findViewById(R.id.et_name)).setText("张三");
        ((TextView) addCard.findViewById(R.id.et_bank)).setText("招商银行");
        ((EditText) addCard.findViewById(R.id.et_bank_num)).setText("6225880112345678");
        click(addCard.findViewById(R.id.tv_add_bank_card));
        waitUntil(addCard::isFinishing);

        wallet = openWallet(20);
        waitUntil(() -> Integer.valueOf(2).equals(SpUtils.getPreference("certification_status", 0)));
        click(wallet.findViewById(R.id.withdraw));
        Intent withdrawIntent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdrawIntent.getComponent().getClassName());
        final WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, withdrawIntent).setup().get();
        waitUntil(() -> "招商银行".equals(text(withdraw, R.id.tv_bank_name)));
        assertEquals(withdraw.getString(R.string.tail_num, "5678"), text(withdraw, R.id.tv_bank_num));
        ((EditText) withdraw.findViewById(R.id.et_withdraw)).setText("25");
        assertFalse(withdraw.findViewById(R.id.tv_withdraw).isEnabled()); // more than the balance
        ((EditText) withdraw.findViewById(R.id.et_withdraw)).setText("5");
        assertTrue(withdraw.findViewById(R.id.tv_withdraw).isEnabled());
        click(withdraw.findViewById(R.id.tv_withdraw));
        Intent pay = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(CashPaymentActivity.class.getName(), pay.getComponent().getClassName());

        CashPaymentActivity cash = Robolectric.buildActivity(CashPaymentActivity.class, pay).setup().get();
        typeKeys(cash, "000000"); // wrong pay password: refused, nothing leaves the wallet
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20.0, wallet(phone).get("available").getAsDouble(), 1e-9);
        for (int i = 0; i < 6; i++) {
            click(cash.findViewById(R.id.key_delete));
        }
        typeKeys(cash, "135790");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject state = wallet(phone);
        assertEquals(15.0, state.get("available").getAsDouble(), 1e-9);
        assertEquals(1, state.getAsJsonArray("withdrawals").size());
        assertEquals("招商银行", state.getAsJsonArray("withdrawals").get(0).getAsJsonObject().get("bankName").getAsString());
    }

    /** P29: the messages sent to the user are listed with the unread count; "all read" marks them read. */
    @Test
    public void messagesListedAndMarkedAllRead() {
        String phone = AccountSteps.signInNewUser();
        control("POST", "message", "phone", phone, "title", "文章审核", "description", "您的文章已通过审核",
                "objectType", "12004", "objectId", "article-1");
        control("POST", "message", "phone", phone, "title", "提现通知", "description", "您的提现已到账",
                "objectType", "", "objectId", "");
        Intent intent = new Intent(BaseApplication.getInstance(), MyMessageActivity.class).putExtra("message_num", 2);
        final MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        final View root = messages.getWindow().getDecorView();
        waitUntil(() -> hasText(root, "文章审核") && hasText(root, "提现通知"));
        assertTrue(hasText(root, "您的文章已通过审核点击查看"));
        assertTrue(messages.findViewById(R.id.tv_right).isEnabled());

        // A message about an article opens the article.
        View row = containerOf(findViewWithText(root, "文章审核"), R.id.item_container);
        click(row);
        Intent article = shadowOf(messages).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("article-1", article.getStringExtra("article_id"));

        click(messages.findViewById(R.id.tv_right));
        waitUntil(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(messages.findViewById(R.id.tv_right).isEnabled());
        assertEquals(0, wallet(phone).get("unread").getAsInt());
    }

    /** P30: the invite card shows the user's code; sharing reaches no WeChat client; invite records list who signed up. */
    @Test
    public void inviteFriendsShowsCodeAndRecords() {
        String inviter = AccountSteps.signInNewUser();
        String code = (String) SpUtils.getPreference("referral_code", "");
        assertFalse(code.isEmpty());
        String friend = AccountSteps.newPhone();
        registerWithReferral(friend, code);
        AccountSteps.login(true, inviter, "secret"); // back to the inviter's session

        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        assertEquals(code, text(invitation, R.id.invite_code));
        click(invitation.findViewById(R.id.share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // WeChat: the ShareSDK stand-in has no client to hand the card to; the sheet closes, nothing opens.
        android.support.v7.widget.RecyclerView options = share.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        click(options.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(share.isShowing());
        assertNull(shadowOf(invitation).getNextStartedActivity());

        click(invitation.findViewById(R.id.invitation_record));
        Intent records = shadowOf(invitation).getNextStartedActivity();
        assertEquals(InvitationRecordActivity.class.getName(), records.getComponent().getClassName());
        InvitationRecordActivity list = Robolectric.buildActivity(InvitationRecordActivity.class, records).setup().get();
        final View root = list.getWindow().getDecorView();
        final String friendName = friend.substring(0, 3) + "****" + friend.substring(7);
        waitUntil(() -> hasText(root, friendName));
    }

    /** P31: the VIP durations on sale are listed; buying opens the payment screen, and unpaid nothing is opened. */
    @Test
    public void buyProjectVipStaysUnpaid() {
        String phone = AccountSteps.signInNewUser();
        String vipName = "季度会员" + System.nanoTime();
        control("POST", "vip/product", "name", vipName, "realAmount", "299", "expireAmount", "399",
                "days", "90", "scope", "季", "remark", "全国项目");

        final OpenVipActivity open = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        final View root = open.getWindow().getDecorView();
        waitUntil(() -> hasText(root, vipName));
        click(open.findViewById(R.id.tv_pay));
        assertEquals("请选择您需要的服务时长", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(open).getNextStartedActivity());
        click(containerOf(findViewWithText(root, vipName), -1));
        click(open.findViewById(R.id.tv_pay));
        Intent payment = shadowOf(open).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(299.0, payment.getDoubleExtra("needPayAmount", 0), 1e-9);
        assertNotNull(payment.getStringExtra("businessId"));

        // No payment made: the opened-VIP list shows none.
        HaveOpenedVipActivity opened = Robolectric.buildActivity(HaveOpenedVipActivity.class).setup().get();
        final View openedRoot = opened.getWindow().getDecorView();
        waitUntil(() -> hasText(openedRoot, "无"));
        assertFalse(hasText(openedRoot, vipName));
        assertEquals(0, wallet(phone).get("openedVips").getAsInt());
    }

    /** J1: opening a push notification starts the screen its type names. */
    @Test
    public void openedPushStartsTheRightScreen() {
        assertEquals(MyMessageActivity.class.getName(), openPush(1001).getComponent().getClassName());
        assertEquals(ArticleDetailActivity.class.getName(), openPush(2001).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), openPush(2002).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), openPush(2003).getComponent().getClassName());
    }

    // ---- steps ----

    private static Intent openPush(int type) {
        BaseApplication app = BaseApplication.getInstance();
        shadowOf(app).clearNextStartedActivities();
        String payload = "{\"type\":" + type + ",\"message\":{\"objectType\":\"11003\",\"objectId\":\"q-1\"}}";
        JsonObject extra = new JsonObject();
        extra.addProperty("type", payload);
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", extra.toString());
        new MyReceiver().onReceive(app, push);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started for push type " + type, started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    private static WalletActivity openWallet(double available) {
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final String shown = wallet.getString(R.string.withdraw_enable_money, available);
        waitUntil(() -> shown.equals(text(wallet, R.id.money_can_withdraw)));
        return wallet;
    }

    /** Presses the digits on the screen's pay-password keypad. */
    private static void typeKeys(Activity activity, String digits) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
                R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char c : digits.toCharArray()) {
            click(activity.findViewById(keys[c - '0']));
        }
    }

    /** SignUpActivity's chain (as AccountSteps.register) with a friend's referral code typed in. */
    private static void registerWithReferral(String phone, String referralCode) {
        assertEquals("OK", AccountSteps.await(com.solravio.taigongexpert.network.SmsApi.smsVerification(phone, "")).getState());
        final String smsCode = Backend.lastSmsCode(phone);
        com.solravio.taigongexpert.entity.RegisterResponse response = AccountSteps.await(
                com.solravio.taigongexpert.network.TaiGongApi.getToken("http://auth.example:8022/")
                        .flatMap(token -> {
                            java.util.Map<String, String> headers = new java.util.HashMap<>(2);
                            headers.put("Authorization", "Bearer " + token.getToken());
                            headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
                            java.util.Map<String, Object> fields = new java.util.HashMap<>(3);
                            fields.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.RegisterUserID");
                            com.solravio.taigongexpert.entity.RegisterBean bean = new com.solravio.taigongexpert.entity.RegisterBean();
                            bean.setCellPhoneNumber(phone);
                            bean.setPassWord("secret");
                            bean.setVerification(smsCode);
                            bean.setReferralCode(referralCode);
                            bean.setProductType(7);
                            fields.put("webuser", new com.google.gson.Gson().toJson(bean));
                            return com.solravio.taigongexpert.network.TaiGongApi.register(token.getWebApiPath(), headers, fields);
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
        assertEquals("OK", response.getResult());
    }

    // ---- stand-in control and view helpers ----

    private static JsonObject wallet(String phone) {
        return control("GET", "wallet", "phone", phone);
    }

    private static JsonObject control(String method, String path, String... namesAndValues) {
        StringBuilder query = new StringBuilder(path);
        try {
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                query.append(i == 0 ? '?' : '&').append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return Backend.control(method, query.toString());
    }

    /** Idles the main looper (and lets frames and background calls run) until the condition holds; 20 s at most. */
    private static void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 20000L;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met in 20 s");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a view with the main looper idle before and after, so ButterKnife's click debouncing
     * (re-enabled by a posted runnable) sees each tap as a separate one.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean hasText(View root, String text) {
        return findViewWithText(root, text) != null;
    }

    private static TextView findViewWithText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findViewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The ancestor with that id, or (id -1) the list row: the child of the RecyclerView. */
    private static View containerOf(View view, int id) {
        View v = view;
        while (v != null) {
            if (id != -1 && v.getId() == id) {
                return v;
            }
            if (id == -1 && v.getParent() instanceof android.support.v7.widget.RecyclerView) {
                return v;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("no container for " + view);
    }
}
