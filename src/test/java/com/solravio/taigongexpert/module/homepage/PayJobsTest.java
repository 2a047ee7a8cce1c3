package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.typeDigits;
import static com.solravio.taigongexpert.testing.UiSteps.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solravio.jtg.tgzj.wxapi.TgWalletPayActivity;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.PayWayBean;
import com.solravio.taigongexpert.module.personalcenter.MyQuestionActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CodeView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Paying jobs through the app's screens against the backend stand-in: ask a paid question,
 * publish an intelligence share, pay a deposit / pay to view a share, the pay result
 * page, the pay-way screen and the wallet-balance payment. WeChat Pay and
 * Alipay can't complete here: an order stays unpaid unless the test's control call marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private static final String QUESTION = "脚手架搭设完成后需要哪些验收资料和手续？";

    @Rule
    public final TestRule screens = screens();

    /** The question form creates an unpaid question and hands its id and reward to payment. */
    @Test
    public void askPaidQuestionCreatesItAndOpensPayment() {
        String phone = signInAt("北京", "北京市");
        Intent pay = askQuestion(QUESTION, "8");

        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        JsonArray quizzes = control("GET", "quizzes", "phone", phone).getAsJsonArray("quizzes");
        assertEquals(1, quizzes.size());
        JsonObject quiz = quizzes.get(0).getAsJsonObject();
        assertEquals(QUESTION, quiz.get("content").getAsString());
        assertEquals("北京市", quiz.get("cityValue").getAsString());
        assertEquals(8.0, quiz.get("rewardAmount").getAsDouble(), 0.001);
        assertFalse(quiz.get("paid").getAsBoolean());
        assertEquals(quiz.get("id").getAsString(), pay.getStringExtra("businessId"));
        assertEquals(8.0, pay.getDoubleExtra("needPayAmount", 0), 0.001);

        // Too small a reward never reaches the stand-in.
        AskActivity ask = open(AskActivity.class, null);
        ((EditText) ask.findViewById(R.id.et_question)).setText(QUESTION);
        ((EditText) ask.findViewById(R.id.et_money)).setText("4");
        ask.findViewById(R.id.pay).performClick();
        assertEquals("答题打赏金额需大于等于5元", ShadowToast.getTextOfLatestToast());
        assertEquals(1, control("GET", "quizzes", "phone", phone).getAsJsonArray("quizzes").size());

        // Asked to an expert (DV home's "quiz" button): the expert's id goes with it.
        AskActivity toDv = open(AskActivity.class, new Intent()
                .putExtra("ask_question_to_dv", true).putExtra("dv_id", "dv-42"));
        assertEquals(View.VISIBLE, toDv.findViewById(R.id.public_container).getVisibility());
        ((EditText) toDv.findViewById(R.id.et_question)).setText(QUESTION + "（请专家解答）");
        ((EditText) toDv.findViewById(R.id.et_money)).setText("10");
        toDv.findViewById(R.id.pay).performClick();
        Intent dvPay = waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(toDv).getNextStartedActivityForResult();
            return next == null ? null : next.intent;
        });
        quizzes = control("GET", "quizzes", "phone", phone).getAsJsonArray("quizzes");
        assertEquals(2, quizzes.size());
        assertEquals("dv-42", quizzes.get(1).getAsJsonObject().get("savantId").getAsString());
        assertEquals(quizzes.get(1).getAsJsonObject().get("id").getAsString(), dvPay.getStringExtra("businessId"));
    }

    /** Publishing a reward share (no images) stores it; the same title again is refused. */
    @Test
    public void publishIntelligenceShare() {
        String phone = signInAt("上海", "上海市");
        String title = "浦东新区某厂房扩建项目招标信息" + System.nanoTime();
        IntelligenceShareActivity share = open(IntelligenceShareActivity.class, null);
        share.titleEdit.setText(title);
        share.contentEdit.setText("厂房扩建约两万平方米，预计下月发布招标公告，联系人为项目部负责人。");
        share.modeGroup.check(R.id.reward_mode);
        share.rewardMoney.setText("5");
        share.btnComplete.performClick();

        MaterialDialog done = waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing() ? (MaterialDialog) dialog : null;
        });
        assertEquals("恭喜你，发布成功！", done.getContentView().getText().toString());
        JsonArray shares = control("GET", "shares", "phone", phone).getAsJsonArray("shares");
        assertEquals(1, shares.size());
        JsonObject stored = shares.get(0).getAsJsonObject();
        assertEquals(title, stored.get("title").getAsString());
        assertEquals("reward", stored.get("mode").getAsString());
        assertEquals(5.0, stored.get("startAmount").getAsDouble(), 0.001);
        assertEquals(14, stored.get("displayDay").getAsInt());
        assertTrue(stored.get("approved").getAsBoolean());
        assertEquals("", share.titleEdit.getText().toString());

        // The same title again: the stand-in refuses it and the app says so.
        done.dismiss();
        share.titleEdit.setText(title);
        share.contentEdit.setText("另一段不同的内容，说明同一个项目的另一个标段情况和进度。");
        share.btnComplete.performClick();
        waitFor(() -> "分享的标题已存在".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, control("GET", "shares", "phone", phone).getAsJsonArray("shares").size());
    }

    /** Publishing a share: a reward amount of only "." is refused as too low and nothing is published. */
    @Test
    public void shareWithOnlyADotAsRewardIsRefused() {
        String phone = signInAt("上海", "上海市");
        IntelligenceShareActivity share = open(IntelligenceShareActivity.class, null);
        share.titleEdit.setText("闵行区某小学教学楼新建项目招标信息" + System.nanoTime());
        share.contentEdit.setText("教学楼新建约八千平方米，预计月底发布招标公告，联系人为学校基建办负责人。");
        share.modeGroup.check(R.id.reward_mode);
        share.rewardMoney.setText(".");
        share.btnComplete.performClick();
        idle();

        assertEquals("打赏金额不得少于1元", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
        assertEquals(0, control("GET", "shares", "phone", phone).getAsJsonArray("shares").size());
    }

    /** The deposit comes from the stand-in's rate; both orders are priced by the stand-in, unpaid. */
    @Test
    public void payDepositOrRewardForAnotherUsersShare() {
        String owner = AccountSteps.signInNewUser();
        control("POST", "earnestRate?percent=10");
        String bidding = control("POST", "share", "phone", owner, "mode", "bidding", "startAmount", "60",
                "title", "某地铁站装修工程竞价信息" + System.nanoTime(), "content", "装修工程内容" + System.nanoTime())
                .get("id").getAsString();
        String reward = control("POST", "share", "phone", owner, "mode", "reward", "startAmount", "3",
                "title", "某医院门诊楼改造打赏信息" + System.nanoTime(), "content", "改造工程内容" + System.nanoTime())
                .get("id").getAsString();
        String buyer = AccountSteps.signInNewUser();

        // Deposit: the screen shows the deposit; payment is ordered at the stand-in's price.
        PayMoneyActivity deposit = open(PayMoneyActivity.class, new Intent()
                .putExtra("tag", 0).putExtra("id", bidding).putExtra("money", 60.0));
        TextView count = deposit.findViewById(R.id.tv_pay_count);
        waitFor(() -> count.getText().toString().equals("¥6.00元") ? true : null);
        deposit.findViewById(R.id.btn_complete).performClick();
        Intent pay = shadowOf(deposit).getNextStartedActivityForResult().intent;
        WXPayEntryActivity depositPay = open(WXPayEntryActivity.class, pay);
        JsonObject order = shownOrder(depositPay, buyer);
        assertEquals(6.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals(1, order.get("type").getAsInt());
        assertEquals(bidding, order.get("businessId").getAsString());
        assertEquals(0, order.get("state").getAsInt());

        // Reward: the share's price.
        PayMoneyActivity view = open(PayMoneyActivity.class, new Intent()
                .putExtra("tag", 1).putExtra("id", reward).putExtra("money", 3.0));
        assertEquals("¥3.00", ((TextView) view.findViewById(R.id.tv_pay_count)).getText().toString());
        view.findViewById(R.id.btn_complete).performClick();
        WXPayEntryActivity rewardPay = open(WXPayEntryActivity.class,
                shadowOf(view).getNextStartedActivityForResult().intent);
        order = shownOrder(rewardPay, buyer);
        assertEquals(3.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals(0, order.get("type").getAsInt());
        assertEquals(0, order.get("state").getAsInt());
    }

    /**
     * The pay-way screen shows the order; without balance or red packets only WeChat and
     * Alipay are offered; WeChat needs the app, Alipay can't complete here (order stays unpaid);
     * once the order is paid (control call) paying again ends on the result page.
     */
    @Test
    public void payWayChoiceKeepsTheOrderUnpaidUntilPaid() {
        String phone = signInAt("北京", "北京市");
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, askQuestion(QUESTION, "6"));
        JsonObject order = shownOrder(pay, phone);
        String orderId = order.get("orderId").getAsString();
        assertEquals(6.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals("待支付：6.00元", text(pay, com.solravio.jtg.tgzj.R.id.money_to_pay));

        List<PayWayBean> ways = payWays(pay).getData();
        assertEquals(4, ways.size());
        assertTrue(ways.get(0).isNeedGone()); // no balance
        assertTrue(ways.get(3).isNeedGone()); // no red packets for this order
        assertTrue(ways.get(1).isChecked());  // WeChat

        pay.findViewById(com.solravio.jtg.tgzj.R.id.pay).performClick();
        assertEquals("请先下载微信", ShadowToast.getTextOfLatestToast());

        chooseWay(pay, 2); // Alipay
        assertTrue(payWays(pay).getData().get(2).isChecked());
        assertFalse(payWays(pay).getData().get(1).isChecked());
        pay.findViewById(com.solravio.jtg.tgzj.R.id.pay).performClick();
        waitFor(() -> "支付宝支付暂不可用".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(0, control("GET", "order", "orderId", orderId).get("state").getAsInt());
        assertEquals(null, nextStarted(pay, PaySuccessActivity.class));

        control("POST", "order/markPaid?orderId=" + orderId);
        pay.findViewById(com.solravio.jtg.tgzj.R.id.pay).performClick();
        Intent result = waitFor(() -> nextStarted(pay, PaySuccessActivity.class));
        assertEquals(orderId, result.getStringExtra("id"));
    }

    /**
     * With a balance (control call) and a pay password set through the app's call, the
     * balance pays the question: a wrong password is refused, the right one pays; the result page
     * then shows success and leads to "my questions".
     */
    @Test
    public void payFromWalletBalanceThenShowResult() {
        String phone = signInAt("北京", "北京市");
        AccountSteps.setPayPassword(phone, "246810");
        control("POST", "wallet/income", "phone", phone, "amount", "50", "settled", "true");

        WXPayEntryActivity pay = open(WXPayEntryActivity.class, askQuestion(QUESTION, "8"));
        String orderId = shownOrder(pay, phone).get("orderId").getAsString();
        waitFor(() -> payWays(pay).getData().get(0).isChecked() ? true : null);
        assertFalse(payWays(pay).getData().get(0).isNeedGone());

        pay.findViewById(com.solravio.jtg.tgzj.R.id.pay).performClick();
        Intent walletIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(TgWalletPayActivity.class.getName(), walletIntent.getComponent().getClassName());
        assertEquals(8.0, walletIntent.getDoubleExtra("money_will_pay", 0), 0.001);

        TgWalletPayActivity wallet = open(TgWalletPayActivity.class, walletIntent);
        assertEquals("8.00", text(wallet, com.solravio.jtg.tgzj.R.id.money));
        CodeView code = wallet.findViewById(com.solravio.jtg.tgzj.R.id.cv_pwd);
        typeDigits(code, "135790");
        waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(wallet.isFinishing());
        assertEquals(0, control("GET", "order", "orderId", orderId).get("state").getAsInt());
        assertEquals(50.0, wallet(phone).get("available").getAsDouble(), 0.001);

        for (int i = 0; i < 6; i++) {
            code.delete();
        }
        typeDigits(code, "246810");
        waitFor(() -> wallet.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode());
        JsonObject paid = control("GET", "order", "orderId", orderId);
        assertEquals(1, paid.get("state").getAsInt());
        assertEquals("balance", paid.get("paidBy").getAsString());
        assertEquals(42.0, wallet(phone).get("available").getAsDouble(), 0.001);
        assertTrue(control("GET", "quizzes", "phone", phone).getAsJsonArray("quizzes")
                .get(0).getAsJsonObject().get("paid").getAsBoolean());

        // Back on the pay-way screen the balance payment leads to the result page.
        shadowOf(pay).receiveResult(walletIntent, Activity.RESULT_OK, null);
        Intent resultIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PaySuccessActivity.class.getName(), resultIntent.getComponent().getClassName());
        PaySuccessActivity result = open(PaySuccessActivity.class, resultIntent);
        waitFor(() -> "支付成功".equals(text(result, R.id.pay_state)) ? true : null);
        assertEquals("¥8.00", text(result, R.id.money));
        result.findViewById(R.id.go_to_my_questions).performClick();
        assertNotNull(nextStarted(result, MyQuestionActivity.class));
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
    }

    /** Wallet payment: a balance exactly equal to the question's reward is offered, and chosen. */
    @Test
    public void walletBalanceEqualToTheAmountIsOffered() {
        String phone = signInAt("北京", "北京市");
        AccountSteps.setPayPassword(phone, "246810");
        control("POST", "wallet/income", "phone", phone, "amount", "8", "settled", "true");

        WXPayEntryActivity pay = open(WXPayEntryActivity.class, askQuestion(QUESTION, "8"));
        shownOrder(pay, phone);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() ? null : true); // the wallet has answered
        assertFalse("the balance payment is hidden", payWays(pay).getData().get(0).isNeedGone());
        assertTrue(payWays(pay).getData().get(0).isChecked());
    }

    // ---- steps ----

    /** A signed-in user whose saved position is the given province and city (from region.json). */
    static String signInAt(String province, String city) {
        String phone = AccountSteps.signInNewUser();
        SpUtils.putPreference("cur_position_province", province);
        SpUtils.putPreference("cur_position_city", city);
        SpUtils.putPreference("ask_question_remind", false);
        waitFor(() -> BaseApplication.getInstance().getRegion());
        return phone;
    }

    /** AskActivity: types the question and reward, taps pay; returns the payment screen's intent. */
    private static Intent askQuestion(String question, String reward) {
        AskActivity ask = open(AskActivity.class, null);
        ((EditText) ask.findViewById(R.id.et_question)).setText(question);
        ((EditText) ask.findViewById(R.id.et_money)).setText(reward);
        ask.findViewById(R.id.pay).performClick();
        Intent pay = waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(ask).getNextStartedActivityForResult();
            return next == null ? null : next.intent;
        });
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** Waits until the pay-way screen shows its order; returns the stand-in's record of it. */
    private static JsonObject shownOrder(WXPayEntryActivity pay, String phone) {
        String shown = waitFor(() -> {
            String t = text(pay, com.solravio.jtg.tgzj.R.id.transaction_num);
            return t != null && t.startsWith("交易单号：") ? t.substring("交易单号：".length()) : null;
        });
        JsonObject order = control("GET", "order", "orderId", shown);
        assertEquals(shown, order.get("orderId").getAsString());
        assertEquals(shown, control("GET", "order", "phone", phone).get("orderId").getAsString());
        return order;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<PayWayBean, ?> payWays(WXPayEntryActivity pay) {
        RecyclerView list = pay.findViewById(com.solravio.jtg.tgzj.R.id.recycler_view);
        return (BaseQuickAdapter<PayWayBean, ?>) list.getAdapter();
    }

    /** Taps the pay way at this position in the list. */
    private static void chooseWay(WXPayEntryActivity pay, int position) {
        RecyclerView list = pay.findViewById(com.solravio.jtg.tgzj.R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("pay way " + position + " is not shown", holder);
        holder.itemView.performClick();
        idle();
    }

    /** The next activity started (in the app) of this class, skipping others; null when none. */
    private static Intent nextStarted(Activity activity, Class<?> type) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Idles the main looper (where the app's calls answer) until the value is there; 20 s at most. */
    private static <T> T waitFor(Callable<T> value) {
        long deadline = System.currentTimeMillis() + 20000L;
        try {
            while (true) {
                idle();
                T result = value.call();
                if (result != null) {
                    return result;
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting (latest toast: " + ShadowToast.getTextOfLatestToast() + ")");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
