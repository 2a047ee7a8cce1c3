/*
 * Two cross-user flows: user A publishes a share, either through the publishing screen or by a
 * control call, and user B signs in, finds it on the site list and pays through PayMoneyActivity
 * and WXPayEntryActivity. The backend's order for B is checked field by field while unpaid, then
 * the order/markPaid control call moves it on, and detail screens opened afterwards show what a
 * payer may see. Because both users sign in within one process, anything about A that is needed
 * later is read from preferences before B signs in. The payFor, openDetail and listIn helpers hold
 * the screen steps the tests repeat.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.module.homepage.PayJobsTest.signInAt;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.orderNumber;
import static com.solravio.taigongexpert.testing.UiSteps.rowOf;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.dv.GeneralUserHomeActivity;
import com.solravio.taigongexpert.module.encyclopedia.SiteIntelligenceActivity;
import com.solravio.taigongexpert.module.homepage.fragment.HomeRecommendListFragment;
import com.solravio.taigongexpert.module.personalcenter.IntelligenceViewDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.JJiaActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A share one user publishes is the one other users browse, search, follow and pay for
 * from the list, and counts in the publisher's shares: one store of shares in the stand-in.
 * A payment stays unpaid until the test's control call marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAcrossUsersJobsTest {

    /**
     * The rule comes from UiSteps.screens(), and JUnit applies it around each test method of this
     * class.
     */
    @Rule
    public final TestRule screens = screens();

    /** A publishes a reward share; B finds it, follows it, pays to view it; paid, B reads it. */
    @Test
    public void rewardShareOfOneUserIsListedAndPaidForByAnother() {
        // The nanoTime tag makes the title and content unique to this run, so the list, the search
        // and the text assertions match only this share, whatever else the backend holds.
        String tag = String.valueOf(System.nanoTime());
        String title = "某科技园区厂房改造打赏情报" + tag;
        String content = "园区二期厂房改造，联系人为园区管委会。" + tag;
        String a = signInAt("上海", "上海市");
        // Account_Id is read now, before B signs in, so it holds A's id for the home page opened
        // at the end.
        String aId = (String) SpUtils.getPreference("Account_Id", "");
        IntelligenceShareActivity publish = open(IntelligenceShareActivity.class, null);
        publish.titleEdit.setText(title);
        publish.contentEdit.setText(content);
        // Reward mode with a reward of 5 is what makes the later order a reward payment, with type
        // 0.
        publish.modeGroup.check(R.id.reward_mode);
        publish.rewardMoney.setText("5");
        click(publish.btnComplete);
        // Publishing is asynchronous; A is a fresh user, so exactly one share listed for A's phone
        // means this one has been stored, and its id is taken from it.
        waitUntil(() -> control("GET", "shares", "phone", a).getAsJsonArray("shares").size() == 1);
        String id = control("GET", "shares", "phone", a).getAsJsonArray("shares").get(0).getAsJsonObject()
                .get("id").getAsString();

        String b = signInAt("上海", "上海市");
        SiteIntelligenceActivity site = open(SiteIntelligenceActivity.class, null);
        // The list is the mRecyclerView of the HomeRecommendListFragment in fragment_container,
        // read directly from the fragment.
        RecyclerView rows = ((HomeRecommendListFragment) site.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).mRecyclerView;
        waitUntil(() -> hasText(rows, title));
        click(rowOf(rows, title).findViewById(R.id.star));
        // The follow is confirmed on the backend, through HomePlatform.Control, instead of on
        // screen.
        waitUntil(() -> HomePlatform.Control.shareFocusCount(id) == 1);

        ShareSearchActivity search = open(ShareSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search)).setText(tag);
        click(search.findViewById(R.id.tv_search));
        waitUntil(() -> hasText(listIn(search), title));

        // The pay button is tapped on the site list's row, not the search screen's, so the started
        // intent is taken from site.
        click(rowOf(rows, title).findViewById(R.id.biding_or_playing_tour));
        Intent payMoney = nextStarted(site);
        assertEquals(id, payMoney.getStringExtra("id"));
        payFor(payMoney);
        // The order for B's phone must be type 0 for this reward share (the bidding test expects
        // 1), point at the share through businessId, and still have state 0.
        JsonObject order = control("GET", "order", "phone", b);
        assertEquals(0, order.get("type").getAsInt());
        assertEquals(id, order.get("businessId").getAsString());
        assertEquals(0, order.get("state").getAsInt());

        // unpaid: the detail's call answers nothing to show
        ShadowDialog.reset();
        IntelligenceViewDetailActivity unpaid = openDetail(id);
        // The wait holds once a dialog has opened and is no longer showing; only after that does
        // the absence of the content mean anything.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(hasText(unpaid.getWindow().getDecorView(), content));

        control("POST", "order/markPaid", "orderId", order.get("orderId").getAsString());
        // A fresh detail activity is opened, so its request is made again after the order was
        // marked paid.
        IntelligenceViewDetailActivity paid = openDetail(id);
        waitUntil(() -> hasText(paid.getWindow().getDecorView(), "答案：" + content));

        GeneralUserHomeActivity home = open(GeneralUserHomeActivity.class, new Intent().putExtra("homeId", aId));
        // A's home page must count exactly the one share published at the start of this test.
        waitUntil(() -> "1".equals(text(home, R.id.share_num)));
    }

    /** B pays the deposit of A's bidding share from the list; paid, B may bid on it. */
    @Test
    public void biddingShareDepositPaidFromTheList() {
        // With a 10 percent rate and a start amount of 60, the deposit order must be 60 × 10% =
        // 6.0, as asserted below.
        control("POST", "earnestRate", "percent", "10");
        // A is only registered; the share is created for A's phone by a control call rather than
        // through the publishing screen.
        String a = AccountSteps.registerNewUser();
        String title = "某会展中心钢结构竞价情报" + System.nanoTime();
        String id = control("POST", "share", "phone", a, "mode", "bidding", "title", title,
                "content", title + "：施工单位待定。", "startAmount", "60").get("id").getAsString();

        String b = signInAt("北京", "北京市");
        SiteIntelligenceActivity site = open(SiteIntelligenceActivity.class, null);
        RecyclerView rows = ((HomeRecommendListFragment) site.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).mRecyclerView;
        waitUntil(() -> hasText(rows, title));
        // On a bidding share's row, the same button starts the deposit payment instead of a reward
        // payment.
        click(rowOf(rows, title).findViewById(R.id.biding_or_playing_tour));
        payFor(nextStarted(site));
        JsonObject order = control("GET", "order", "phone", b);
        assertEquals(1, order.get("type").getAsInt());
        assertEquals(id, order.get("businessId").getAsString());
        // The amount is a double, compared within 0.001.
        assertEquals(6.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals(0, order.get("state").getAsInt());

        control("POST", "order/markPaid", "orderId", order.get("orderId").getAsString());
        // The bidding detail is opened by share_id after the order has been marked paid.
        JJiaActivity detail = open(JJiaActivity.class, new Intent().putExtra("share_id", id));
        // the footer's button is enabled once the detail says the bidding is open to this payer
        waitUntil(() -> detail.submitButton != null && detail.submitButton.isEnabled()
                && "开始竞价".equals(detail.submitButton.getText().toString()));
    }

    // ---- steps ----

    /** PayMoneyActivity from the list's button: confirm, and wait until the payment screen shows its order. */
    private static void payFor(Intent payMoney) {
        // The intent is opened as PayMoneyActivity, because Robolectric does not start it by
        // itself.
        PayMoneyActivity confirm = open(PayMoneyActivity.class, payMoney);
        // The confirm button is tapped only after the amount text, starting with "¥", has
        // appeared.
        waitUntil(() -> text(confirm, R.id.tv_pay_count).startsWith("¥"));
        click(confirm.findViewById(R.id.btn_complete));
        // Confirming starts the WeChat pay entry screen, whose intent is opened here the same way.
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, nextStarted(confirm));
        orderNumber(pay);
    }

    /**
     * Each call opens a new detail activity for the share id, so every call makes a fresh request.
     */
    private static IntelligenceViewDetailActivity openDetail(String id) {
        return open(IntelligenceViewDetailActivity.class, new Intent().putExtra("id", id));
    }

    /** The rows of the search screen's share tab. */
    private static RecyclerView listIn(Activity search) {
        // The first HomeRecommendListFragment among the search screen's fragments is taken; when
        // none exists the AssertionError fails the test with a clear message.
        for (Fragment fragment : ((ShareSearchActivity) search).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeRecommendListFragment) {
                return ((HomeRecommendListFragment) fragment).mRecyclerView;
            }
        }
        throw new AssertionError("no share list");
    }
}
