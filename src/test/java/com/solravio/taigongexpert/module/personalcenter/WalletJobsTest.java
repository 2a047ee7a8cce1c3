/*
 * Drives the personal centre's wallet screens under Robolectric. Accounts, income, red packets,
 * messages and VIP products are seeded through control calls. Each screen is then launched with
 * open(), and waitUntil() polls until its asynchronous load lands before views, toasts, dialogs
 * and started intents are checked. Server-side effects are read back through wallet(phone) instead
 * of being inferred from the screen. Most tests sign in a fresh user first, so their data stays
 * apart. The helpers at the end hold the repeated steps: waiting for the withdrawable balance,
 * pressing keypad digits, and feeding a notification broadcast to the push receiver.
 */
package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.awaitRow;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.clickText;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.indexOf;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.rowView;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static com.solravio.taigongexpert.testing.UiSteps.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.VipListResponse;
import com.solravio.taigongexpert.jpush.MyReceiver;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.ShareDialog;
import com.solravio.taigongexpert.widget.VerifyCodeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet side of the personal centre as a user runs it, against the backend stand-in:
 * balances and bill detail, withdrawing to a bank card (identity and pay-password gates), messages,
 * inviting friends, buying a project VIP (stays unpaid), and opening pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * The rule returned by UiSteps.screens() wraps every test in this class.
     */
    @Rule
    public final TestRule screens = screens();

    /** Wallet balances from the stand-in; bill detail lists the income, the bill and the red packets. */
    @Test
    public void walletShowsBalancesAndBillDetail() {
        String phone = AccountSteps.signInNewUser();
        // The seeds are a settled 12.5, an unsettled 3 and a 1.8 red packet. The settled sum
        // should appear as both withdrawable and already settled, the unsettled sum as awaiting
        // the account, and the red packet as its own balance.
        control("POST", "wallet/income", "phone", phone, "amount", "12.5", "category", "问答收益", "settled", "true");
        control("POST", "wallet/income", "phone", phone, "amount", "3", "category", "悬赏收益", "settled", "false");
        control("POST", "wallet/redBag", "phone", phone, "amount", "1.8", "category", "新人红包");

        final WalletActivity wallet = open(WalletActivity.class, null);
        // The expected text is built from the same string resource and argument the screen
        // formats, so the check follows the resource's wording and number format instead of
        // hard-coding them.
        final String redBag = wallet.getString(R.string.red_bag_balance, 1.8);
        // Only the red packet line is polled; the other three balances are asserted right after it
        // appears.
        waitUntil(() -> redBag.equals(text(wallet, R.id.red_bag)));
        assertEquals(wallet.getString(R.string.withdraw_enable_money, 12.5), text(wallet, R.id.money_can_withdraw));
        // The awaiting line holds only the unsettled 3, passed as 3.0 to match the floating-point
        // argument of the format.
        assertEquals(wallet.getString(R.string.waited_wind_up_money, 3.0), text(wallet, R.id.wait_to_account));
        assertEquals(wallet.getString(R.string.already_wind_up_money, 12.5), text(wallet, R.id.wind_up_account));

        click(wallet.findViewById(R.id.income_detail));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records a started intent without launching it, so the captured intent is
        // opened explicitly to reach the bill screen.
        BillDetailActivity detail = open(BillDetailActivity.class, next);
        View root = detail.getWindow().getDecorView();
        // Projected income: both incomes with their state; the bill (next tab): the settled one.
        waitUntil(() -> hasText(root, "+12.5") && hasText(root, "+3.0") && hasText(root, "待结算"));
        assertTrue(hasText(root, "问答收益"));
        ViewPager pager = detail.findViewById(R.id.container);
        // Selecting the pager's last page by adapter count keeps the test independent of how many
        // tabs come before the red packet list.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitUntil(() -> hasText(root, "新人红包"));
        assertTrue(hasText(root, "+1.80")); // a red packet received is income
    }

    /** Identity auth and pay password gate the withdrawal; then cash goes to the bound card. */
    @Test
    public void withdrawNeedsIdentityAndPayPasswordThenReachesTheCard() {
        String phone = AccountSteps.signInNewUser();
        // A settled 20 is the whole balance; openWallet(20) waits for exactly this amount each
        // time the wallet is reopened.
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
        // The wallet load stores the certification status in preferences, and the withdraw click
        // reads it. Polling for 2 before clicking keeps the click from seeing the old value.
        waitUntil(() -> Integer.valueOf(2).equals(SpUtils.getPreference("certification_status", 0)));
        click(wallet.findViewById(R.id.withdraw));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof CheckDialog && prompt.isShowing());
        // The dialog's right button accepts the prompt, and accepting it starts the pay-password
        // screen.
        click(((CheckDialog) prompt).getRightButton());
        Intent setPassword = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PaymentCodeSetActivity.class.getName(), setPassword.getComponent().getClassName());

        PaymentCodeSetActivity codeSet = open(PaymentCodeSetActivity.class, setPassword);
        // Clicking a code field before typing selects which field the keypad digits go into, so
        // both fields receive the same six digits.
        click(codeSet.findViewById(R.id.cv_pwd));
        typeKeys(codeSet, "135790");
        click(codeSet.findViewById(R.id.cv_pwd_confirm));
        typeKeys(codeSet, "135790");
        click(codeSet.findViewById(R.id.tv_commit));
        // Committing does not save the password directly; it first opens an SMS verification
        // dialog.
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(verify instanceof VerifyCodeDialog && verify.isShowing());
        click(verify.findViewById(R.id.tv_send_yzm));
        // The code exists only after the send button reaches the backend, so the test polls for it
        // before typing it.
        waitUntil(() -> Backend.lastSmsCode(phone) != null);
        ((EditText) verify.findViewById(R.id.et_yzm)).setText(Backend.lastSmsCode(phone));
        click(verify.findViewById(R.id.commit));
        // The code-set screen finishes once the verified password is saved. The backend flag read
        // next confirms the save happened on the server and not only on the screen.
        waitUntil(codeSet::isFinishing);
        assertTrue(wallet(phone).get("payPassSet").getAsBoolean());

        // The bound card is what the withdraw screen later shows as its bank name and a tail
        // number of 5678.
        AccountSteps.bindCard();

        // A freshly opened wallet reloads the certification status and pay-password state, so this
        // third withdraw click passes both gates.
        wallet = openWallet(20);
        waitUntil(() -> Integer.valueOf(2).equals(SpUtils.getPreference("certification_status", 0)));
        click(wallet.findViewById(R.id.withdraw));
        Intent withdrawIntent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdrawIntent.getComponent().getClassName());
        final WithdrawActivity withdraw = open(WithdrawActivity.class, withdrawIntent);
        waitUntil(() -> "招商银行".equals(text(withdraw, R.id.tv_bank_name)));
        assertEquals(withdraw.getString(R.string.tail_num, "5678"), text(withdraw, R.id.tv_bank_num));
        ((EditText) withdraw.findViewById(R.id.et_withdraw)).setText("25");
        assertFalse(withdraw.findViewById(R.id.tv_withdraw).isEnabled()); // more than the balance
        ((EditText) withdraw.findViewById(R.id.et_withdraw)).setText("5");
        assertTrue(withdraw.findViewById(R.id.tv_withdraw).isEnabled());
        click(withdraw.findViewById(R.id.tv_withdraw));
        Intent pay = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(CashPaymentActivity.class.getName(), pay.getComponent().getClassName());

        CashPaymentActivity cash = open(CashPaymentActivity.class, pay);
        typeKeys(cash, "000000"); // wrong pay password: refused, nothing leaves the wallet
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20.0, wallet(phone).get("available").getAsDouble(), 1e-9);
        // Six delete presses remove the six wrong digits, so the next six digits are the whole
        // password.
        for (int i = 0; i < 6; i++) {
            click(cash.findViewById(R.id.key_delete));
        }
        typeKeys(cash, "135790");
        // The confirmation dialog appearing marks the withdrawal as done. The backend then shows
        // 20 - 5 = 15 available and one withdrawal recorded against the bound card's bank.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject state = wallet(phone);
        assertEquals(15.0, state.get("available").getAsDouble(), 1e-9);
        assertEquals(1, state.getAsJsonArray("withdrawals").size());
        assertEquals("招商银行", state.getAsJsonArray("withdrawals").get(0).getAsJsonObject().get("bankName").getAsString());
    }

    /** Withdrawing: an amount typed above the balance stays refused when the screen is recreated (turned) and the card loads again. */
    @Test
    public void withdrawAboveTheBalanceStaysRefusedAfterTheScreenIsRecreated() {
        String phone = AccountSteps.signInNewUser();
        control("POST", "wallet/income", "phone", phone, "amount", "20", "settled", "true");
        // The certification and pay password are set here directly, and the card is bound, so the
        // test starts at the withdraw gate instead of walking through both gates again.
        control("POST", "identity/review", "phone", phone, "status", "2");
        AccountSteps.setPayPassword(phone, "135790");
        AccountSteps.bindCard();

        WalletActivity wallet = openWallet(20);
        waitUntil(() -> Integer.valueOf(2).equals(SpUtils.getPreference("certification_status", 0)));
        click(wallet.findViewById(R.id.withdraw));
        // The screen is built with an ActivityController instead of open() so it can be recreated.
        // nextStarted supplies the intent the wallet click started.
        ActivityController<WithdrawActivity> screen =
                Robolectric.buildActivity(WithdrawActivity.class, nextStarted(wallet, WithdrawActivity.class)).setup();
        try {
            waitUntil(() -> "招商银行".equals(text(screen.get(), R.id.tv_bank_name)));
            ((EditText) screen.get().findViewById(R.id.et_withdraw)).setText("25");
            assertFalse(screen.get().findViewById(R.id.tv_withdraw).isEnabled());

            // Recreating runs the configuration-change cycle. The typed 25 must come back through
            // saved state, and the card loads again, so the button has to be judged against the 20
            // balance a second time.
            screen.recreate();
            final WithdrawActivity again = screen.get();
            waitUntil(() -> "招商银行".equals(text(again, R.id.tv_bank_name)));
            assertEquals("25", text(again, R.id.et_withdraw));
            assertFalse("25 of a 20 balance can be submitted", again.findViewById(R.id.tv_withdraw).isEnabled());
        } finally {
            // Teardown sits in finally so the controller is destroyed even when an assertion
            // fails.
            screen.pause().stop().destroy();
        }
    }

    /** The messages sent to the user are listed with the unread count; "all read" marks them read. */
    @Test
    public void messagesListedAndMarkedAllRead() {
        String phone = AccountSteps.signInNewUser();
        // The first message has object type 12004 and an object id, which makes it clickable
        // through to the article. The second has empty type and id.
        control("POST", "message", "phone", phone, "title", "文章审核", "description", "您的文章已通过审核",
                "objectType", "12004", "objectId", "article-1");
        control("POST", "message", "phone", phone, "title", "提现通知", "description", "您的提现已到账",
                "objectType", "", "objectId", "");
        // message_num hands the screen the unread count of 2 for the two messages just seeded.
        Intent intent = new Intent(BaseApplication.getInstance(), MyMessageActivity.class).putExtra("message_num", 2);
        final MyMessageActivity messages = open(MyMessageActivity.class, intent);
        final View root = messages.getWindow().getDecorView();
        waitUntil(() -> hasText(root, "文章审核") && hasText(root, "提现通知"));
        // The article message's description is shown with the "点击查看" suffix appended.
        assertTrue(hasText(root, "您的文章已通过审核点击查看"));
        // "All read" is enabled while unread messages exist; after marking, it is disabled and the
        // backend's unread count drops to 0.
        assertTrue(messages.findViewById(R.id.tv_right).isEnabled());

        // A message about an article opens the article.
        clickText(root, "文章审核");
        Intent article = shadowOf(messages).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("article-1", article.getStringExtra("article_id"));

        click(messages.findViewById(R.id.tv_right));
        waitUntil(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(messages.findViewById(R.id.tv_right).isEnabled());
        assertEquals(0, wallet(phone).get("unread").getAsInt());
    }

    /** The invite card shows the user's code; sharing reaches no WeChat client; invite records list who signed up. */
    @Test
    public void inviteFriendsShowsCodeAndRecords() {
        String inviter = AccountSteps.signInNewUser();
        // Sign-in stores the user's referral code in preferences. It must be non-empty because the
        // friend registers with it.
        String code = (String) SpUtils.getPreference("referral_code", "");
        assertFalse(code.isEmpty());
        String friend = AccountSteps.newPhone();
        AccountSteps.register(friend, "secret", code);
        AccountSteps.login(true, inviter, "secret"); // back to the inviter's session

        InvitationActivity invitation = open(InvitationActivity.class, null);
        assertEquals(code, text(invitation, R.id.invite_code));
        click(invitation.findViewById(R.id.share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // WeChat: the ShareSDK stand-in has no client to hand the card to; the sheet closes, nothing opens.
        android.support.v7.widget.RecyclerView options = share.findViewById(R.id.recycler_view);
        // idle() lets the share sheet's list lay out its rows before its first child is clicked.
        idle();
        click(options.getChildAt(0));
        idle();
        assertFalse(share.isShowing());
        assertNull(shadowOf(invitation).getNextStartedActivity());

        click(invitation.findViewById(R.id.invitation_record));
        Intent records = shadowOf(invitation).getNextStartedActivity();
        assertEquals(InvitationRecordActivity.class.getName(), records.getComponent().getClassName());
        InvitationRecordActivity list = open(InvitationRecordActivity.class, records);
        final View root = list.getWindow().getDecorView();
        // The record masks the phone number, keeping the first three digits and everything from
        // index 7 onward. For example, 13812345678 is shown as 138****5678.
        final String friendName = friend.substring(0, 3) + "****" + friend.substring(7);
        waitUntil(() -> hasText(root, friendName));
    }

    /** Paying before a VIP duration is chosen is refused (buying one: OrderJobsTest.buyProjectVip). */
    @Test
    public void payingForAVipNeedsAChosenDuration() {
        AccountSteps.signInNewUser();
        // The nanoTime suffix makes the product name unique, so the wait finds this product and
        // not one left by another test.
        String vipName = "季度会员" + System.nanoTime();
        control("POST", "vip/product", "name", vipName, "realAmount", "299", "expireAmount", "399",
                "days", "90", "scope", "季", "remark", "全国项目");

        OpenVipActivity open = open(OpenVipActivity.class, null);
        waitUntil(() -> hasText(open.getWindow().getDecorView(), vipName));
        // With no duration row selected, paying is refused with a toast and no payment screen is
        // started.
        click(open.findViewById(R.id.tv_pay));
        assertEquals("请选择您需要的服务时长", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    /** Opening a VIP: with five durations on sale, all five are listed and the fifth row shows. */
    @Test
    public void openVipListsFiveDurations() {
        AccountSteps.signInNewUser();
        String tag = String.valueOf(System.nanoTime());
        String[] names = {"一个月" + tag, "三个月" + tag, "半年" + tag, "一年" + tag, "两年" + tag};
        // Product i costs 100*(i+1) with an expire price of 150*(i+1) and lasts 30*(i+1) days. The
        // fifth product (i = 4) therefore costs 500, which is the price checked on its row.
        for (int i = 0; i < names.length; i++) {
            control("POST", "vip/product", "name", names[i], "realAmount", String.valueOf(100 * (i + 1)),
                    "expireAmount", String.valueOf(150 * (i + 1)), "days", String.valueOf(30 * (i + 1)),
                    "scope", "次", "remark", "全国项目");
        }

        OpenVipActivity open = open(OpenVipActivity.class, null);
        RecyclerView list = open.findViewById(R.id.rv_open_vip_duration);
        // awaitRow waits until a row bound to the fifth product exists and returns its position;
        // rowView uses that position to read the row's views.
        int fifth = awaitRow(list, VipListResponse.DataBean.class, vip -> names[4].equals(vip.getName()));
        for (String name : names) {
            assertTrue(name, indexOf(list, VipListResponse.DataBean.class, vip -> name.equals(vip.getName())) >= 0);
        }
        View row = rowView(list, fifth);
        assertEquals(names[4], text(row, R.id.tv_time));
        // The current price is formatted from 500 and the scope 次 of the fifth product.
        assertEquals(open.getString(R.string.vip_current_price, 500, "次"), text(row, R.id.tv_current_price));
    }

    /** Opening a push notification starts the screen its type names. */
    @Test
    public void openedPushStartsTheRightScreen() {
        // Push types map to screens as follows: 1001 opens messages, 2001 opens the article named
        // by the payload's message id, and 2002 and 2003 open the main screen.
        assertEquals(MyMessageActivity.class.getName(), openPush(1001).getComponent().getClassName());
        Intent article = openPush(2001);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-1", article.getStringExtra("article_id"));
        assertEquals(MainActivity.class.getName(), openPush(2002).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), openPush(2003).getComponent().getClassName());
    }

    /** The push service's registration broadcast keeps the id it brings. */
    @Test
    public void pushRegistrationKeepsTheId() {
        // The receiver should store the id from this action and extra under extra_registration_id.
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a5b2c3d");
        new MyReceiver().onReceive(BaseApplication.getInstance(), registration);
        assertEquals("1a0018970a5b2c3d", SpUtils.getPreference("extra_registration_id", ""));
    }

    // ---- steps ----

    private static Intent openPush(int type) {
        // The receiver starts screens from the application context, so the application's record of
        // started intents is cleared first. That way the next started intent belongs to this push
        // alone.
        BaseApplication app = BaseApplication.getInstance();
        shadowOf(app).clearNextStartedActivities();
        // The push payload is a JSON string placed inside the "type" property of the EXTRA JSON.
        // Its message id, a-1, is the article id that type 2001 passes on.
        String payload = "{\"type\":" + type + ",\"message\":{\"objectType\":\"11003\",\"objectId\":\"q-1\",\"id\":\"a-1\"}}";
        JsonObject extra = new JsonObject();
        extra.addProperty("type", payload);
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", extra.toString());
        new MyReceiver().onReceive(app, push);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started for push type " + type, started);
        // A screen started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // started intent must carry it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    /**
     * Returns only after the withdrawable line shows the given amount, so callers click withdraw
     * on a fully loaded wallet.
     */
    private static WalletActivity openWallet(double available) {
        final WalletActivity wallet = open(WalletActivity.class, null);
        final String shown = wallet.getString(R.string.withdraw_enable_money, available);
        waitUntil(() -> shown.equals(text(wallet, R.id.money_can_withdraw)));
        return wallet;
    }

    /** Presses the digits on the screen's pay-password keypad. */
    static void typeKeys(Activity activity, String digits) {
        // The key ids are ordered by digit, so c - '0' maps '0' to '9' onto indexes 0 to 9. For
        // example, "135790" presses key_1, key_3, key_5, key_7, key_9, key_0.
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
                R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char c : digits.toCharArray()) {
            click(activity.findViewById(keys[c - '0']));
        }
    }
}
