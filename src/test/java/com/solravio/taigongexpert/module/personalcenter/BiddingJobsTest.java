/*
 * Tests bidding on intelligence shares and deleting a share through the app's screens: the bidding
 * detail JJiaActivity, the quote screen, payment, the ranking, the refund, the my-biddings list
 * and the share list. Each test first sets up the backend with control calls, publishing as
 * another user, paying deposits, placing bids and closing the bidding. It then opens the screens
 * as the signed-in user and checks both the views and the backend's records. The deposit rate is
 * set once for the whole class, and the payment amount in the winner test depends on it. The
 * helpers publish, depositAndBid and openDetail are shared by the tests, and openDetail builds the
 * same share_id intent a list row sends.
 */
package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.itemView;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourResponse;
import com.solravio.taigongexpert.module.personalcenter.fragment.FeeOfPlayingTourFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyBiddingListFragment;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.widget.CheckDialog;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bidding on intelligence shares (my biddings, bid, pay after winning, refund, renege) and
 * deleting one of my shares, through the app's screens against the stand-in's BiddingPlatform.
 * Other users' shares, deposits and bids come from control calls; the close of bidding is a control
 * call that stands for time passing; a payment is paid only by a test's own control call.
 */
@RunWith(RobolectricTestRunner.class)
public class BiddingJobsTest {

    /**
     * screens() supplies the per-test rule defined in UiSteps.
     */
    @Rule
    public final TestRule screens = screens();

    /**
     * Runs once before any test in the class, so every share is published under a 10 percent
     * deposit rate.
     */
    @BeforeClass
    public static void depositRate() {
        control("POST", "earnestRate", "percent", "10");
    }

    /** A bidder who paid the deposit bids from the detail; a bid another user beat meanwhile is refused. */
    @Test
    public void bidFromTheBiddingDetail() {
        // registerNewUser only creates accounts, while signInNewUser also signs in, so the screens
        // act as the last user created.
        String owner = AccountSteps.registerNewUser();
        String rival = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String id = publish(owner, "某商业综合体玻璃幕墙竞价情报", "60");
        control("POST", "share/pay", "phone", me, "id", id);
        control("POST", "share/pay", "phone", rival, "id", id);

        JJiaActivity detail = openDetail(id);
        // The button becomes enabled with 开始竞价 only after the detail has loaded, so the test waits
        // for it before tapping.
        waitUntil(() -> "开始竞价".equals(detail.submitButton.getText().toString()) && detail.submitButton.isEnabled());
        assertEquals("起拍价：60.0元", detail.startAmountView.getText().toString());
        click(detail.submitButton);
        // The bid screen is started for a result and is given the share id.
        Intent bid = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(id, bid.getStringExtra("share_id"));

        QuoteActivity quote = open(QuoteActivity.class, bid);
        waitUntil(() -> quote.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        // The rival's bid is placed after the quote screen has loaded, so the screen's data is out
        // of date when the user bids 60, and the backend refuses the bid with a toast while the
        // screen stays open.
        control("POST", "bidding/bid", "id", id, "phone", rival, "amount", "60");
        ((EditText) quote.findViewById(R.id.bid_price)).setText("60");
        click(quote.findViewById(R.id.confirm));
        waitUntil(() -> "该条竞价数据发生了改变，请重新进入页面竞价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(quote.isFinishing());

        // Reopened with the same intent, the screen reloads and shows 60 as the highest price, so
        // a bid of 61 is accepted.
        QuoteActivity again = open(QuoteActivity.class, bid);
        waitUntil(() -> text(again, R.id.highest_price).contains("60"));
        ((EditText) again.findViewById(R.id.bid_price)).setText("61");
        click(again.findViewById(R.id.confirm));
        waitUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        JsonArray bids = control("GET", "bidding", "id", id).getAsJsonArray("bids");
        // The backend lists bids in the order they were placed: the rival's 60 first, then this
        // user's 61.
        assertEquals(2, bids.size());
        assertEquals(me, bids.get(1).getAsJsonObject().get("phone").getAsString());
        assertEquals(61.0, bids.get(1).getAsJsonObject().get("amount").getAsDouble(), 0.001);

        JJiaActivity leading = openDetail(id);
        waitUntil(() -> "竞价中".equals(leading.submitButton.getText().toString()));
        assertFalse(leading.submitButton.isEnabled());
        assertEquals("我的出价：61元", leading.myAmountView.getText().toString());
        assertEquals("当前竞价次数：2次", leading.bidTimesView.getText().toString());
    }

    /** Once bidding closed the highest bidder pays the bid less the deposit; paid, the answer shows and is rated. */
    @Test
    public void winnerPaysAndReadsTheAnswer() {
        String owner = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String title = "某地铁站装修工程竞价情报";
        String id = publish(owner, title, "60");
        control("POST", "share/pay", "phone", me, "id", id);
        control("POST", "bidding/bid", "id", id, "phone", me, "amount", "80");
        control("POST", "bidding/close", "id", id);

        JJiaActivity detail = openDetail(id);
        // Once bidding has closed, the highest bidder's button reads 去支付 followed by the time left
        // to pay.
        waitUntil(() -> detail.submitButton.getText().toString().startsWith("去支付(剩余29分钟"));
        click(detail.submitButton);
        Intent payment = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(WXPayEntryActivity.class.getName(), payment.getComponent().getClassName());
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, payment);
        // 80 bid, less the 10% deposit of the 60 start price
        waitUntil(() -> "待支付：74.00元".equals(text(pay, com.solravio.jtg.tgzj.R.id.money_to_pay)));
        // The order created when the payment screen opened is read back, and its type and state
        // are checked as the backend reports them.
        JsonObject order = control("GET", "order", "phone", me);
        assertEquals(5, order.get("type").getAsInt());
        assertEquals(0, order.get("state").getAsInt());

        // The order is marked paid by a direct control call, and the detail is reopened so it
        // reads the paid state.
        control("POST", "order/markPaid", "orderId", order.get("orderId").getAsString());
        JJiaActivity paid = openDetail(id);
        // publish adds the tag only to the title, while the content is built from the untagged
        // title, so content(title) matches the answer exactly.
        waitUntil(() -> ("答案：" + content(title)).equals(paid.tipView.getText().toString()));
        assertEquals(View.VISIBLE, paid.evaluateContainer.getVisibility());
        click(paid.greatButton);
        waitUntil(() -> "我的评价：非常满意".equals(paid.evaluateContentView.getText().toString()));
        assertEquals(View.GONE, paid.evaluateContainer.getVisibility());
    }

    /** After the close a lower bidder sees the ranking and takes the deposit back, once. */
    @Test
    public void lowerBidderSeesTheRankAndTakesTheDepositBack() {
        String owner = AccountSteps.registerNewUser();
        String rival = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String id = publish(owner, "某污水处理厂扩建竞价情报", "60");
        // This user bids 60 and the rival 70, which leaves this user in second place.
        depositAndBid(id, me, "60", rival, "70");
        control("POST", "bidding/close", "id", id);

        JJiaActivity detail = openDetail(id);
        // The order id is awaited along with the button, so the refund tap made later finds it
        // loaded.
        waitUntil(() -> detail.refundButton.getVisibility() == View.VISIBLE && detail.orderId != null);
        assertEquals("竞价结束", detail.submitButton.getText().toString());
        click(detail.biddingRankView);
        Intent rankIntent = nextStarted(detail);
        assertEquals(id, rankIntent.getStringExtra("shareId"));
        BiddingRankActivity rank = open(BiddingRankActivity.class, rankIntent);
        RecyclerView list = rank.findViewById(R.id.recycler_view);
        // Position 0 of the ranking adapter is not a bid row; rows 1 and 2 hold the bids, highest
        // first.
        waitUntil(() -> "2".equals(text(rank, R.id.rank)) && list.getAdapter().getItemCount() == 3);
        assertTrue(text(itemView(list, 1), R.id.money).contains("70"));
        assertTrue(text(itemView(list, 2), R.id.money).contains("60"));

        // The refund is tapped on the detail that is still open from before the ranking screen was
        // shown.
        click(detail.refundButton);
        waitUntil(() -> "退款成功".equals(detail.refundButton.getText().toString()));
        JsonArray refunded = control("GET", "bidding", "id", id).getAsJsonArray("refunded");
        assertEquals(1, refunded.size());
        assertEquals(me, refunded.get(0).getAsString());
        // A freshly opened detail shows the refund tag and hides the button, so a second refund is
        // no longer offered.
        JJiaActivity again = openDetail(id);
        waitUntil(() -> again.refundTagView.getVisibility() == View.VISIBLE);
        waitUntil(() -> again.refundButton.getVisibility() == View.GONE);
    }

    /** A winner who lets the pay window pass has reneged; the publisher's detail says so. */
    @Test
    public void winnerWhoLetsThePayWindowPassHasReneged() {
        String owner = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String id = publish(owner, "某高速公路服务区改造竞价情报", "60");
        control("POST", "share/pay", "phone", me, "id", id);
        control("POST", "bidding/bid", "id", id, "phone", me, "amount", "66");
        // minutesAgo moves the close 31 minutes into the past, so the winner's time to pay has
        // already run out when the detail loads.
        control("POST", "bidding/close", "id", id, "minutesAgo", "31");

        JJiaActivity detail = openDetail(id);
        waitUntil(() -> "竞价失败，超过支付时间".equals(detail.submitButton.getText().toString()));
        assertFalse(detail.submitButton.isEnabled());

        // Signing in as the publisher and loading their profile switches the screens to the
        // owner's view of the same share.
        AccountSteps.login(true, owner, "secret");
        AccountSteps.loadUserInfo(owner);
        FeeSharesDetailActivity.start(detail, id, false);
        FeeSharesDetailActivity mine = open(FeeSharesDetailActivity.class, nextStarted(detail));
        waitUntil(() -> mine.breakContract.getVisibility() == View.VISIBLE);
    }

    /** "my biddings" lists the shares whose deposit I paid, newest first, with my state; a row opens its detail. */
    @Test
    public void myBiddingsListTheSharesWithMyState() {
        String owner = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String leading = publish(owner, "某体育中心钢结构竞价情报", "60");
        // This share is published second, so the newest-first list puts it in the first row.
        String open = publish(owner, "某产业园道路工程竞价情报", "30");
        control("POST", "share/pay", "phone", me, "id", leading);
        control("POST", "share/pay", "phone", me, "id", open);
        // Only the first share gets a bid; the other has a paid deposit but no bid, which is what
        // gives the two rows different states.
        control("POST", "bidding/bid", "id", leading, "phone", me, "amount", "60");

        JiaAndDSActivity host = open(JiaAndDSActivity.class, new Intent().putExtra("position", 2));
        // The list fragment is awaited instead of being read at once after the host opens.
        MyBiddingListFragment list = awaitFragment(host, MyBiddingListFragment.class);
        waitUntil(() -> list.getAdapter().getData().size() == 2);
        View first = itemView(list.mRecyclerView, 0);
        assertTrue(text(first, R.id.title).startsWith("某产业园道路工程竞价情报"));
        assertEquals("去竞价>", text(first, R.id.type));
        // Shares from publish stay open for one day, so a share published moments ago shows just
        // under 24 hours left.
        assertTrue(text(first, R.id.bidding_close_time).startsWith("距竞价截止时间：23时59分"));
        assertEquals("竞价中", text(itemView(list.mRecyclerView, 1), R.id.type));

        click(first);
        Intent next = nextStarted(host);
        assertEquals(JJiaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(open, next.getStringExtra("share_id"));
    }

    /** Deleting one of my shares (confirmed) takes it out of my list, in the stand-in too. */
    @Test
    public void deleteOneOfMyShares() {
        String me = AccountSteps.signInNewUser();
        // A reward-mode share is created directly for the signed-in user, so it is the only entry
        // in the user's list.
        String id = control("POST", "share", "phone", me, "mode", "reward", "title", "某医院住院楼打赏情报" + tag(),
                "content", "联系人为项目部负责人，预计下月开工。", "startAmount", "3").get("id").getAsString();

        ShareListActivity shares = open(ShareListActivity.class, null);
        FeeOfPlayingTourFragment list = awaitFragment(shares, FeeOfPlayingTourFragment.class);
        waitUntil(() -> list.getAdapter().getData().size() == 1);
        // Header views come before the data rows, so the first share sits at the adapter position
        // equal to the header count.
        click(itemView(list.mRecyclerView, list.getAdapter().getHeaderLayoutCount()).findViewById(R.id.delete));
        CheckDialog confirm = (CheckDialog) ShadowDialog.getLatestDialog();
        // The left button of the confirm dialog is the one that confirms the deletion.
        click(confirm.getLeftButton());
        // The local list is emptied at once, while the backend's deleted flag is polled until it
        // turns true.
        assertTrue(list.getAdapter().getData().isEmpty());
        waitUntil(() -> control("GET", "bidding", "id", id).get("deleted").getAsBoolean());

        // Page 1 of the user's shares, fetched through the app's API, confirms that the deletion
        // is visible to the app as well.
        FeeOfPlayingTourResponse mine = AccountSteps.await(TaiGongApi.getFeeOfPlayingTour(1));
        assertTrue(mine.getData().getPageData().isEmpty());
    }

    // ---- helpers ----

    private static String content(String title) {
        // The content is derived from the untagged title, so a test can rebuild it from the title
        // alone.
        return title + "：建设单位已定，联系人为项目部王经理。";
    }

    /** A bidding share another user publishes, open for one day; returns its id. */
    private static String publish(String phone, String title, String startAmount) {
        // The tag suffix makes each published title unique, so list rows can be told apart from
        // shares published by other tests.
        String unique = title + tag();
        return control("POST", "share", "phone", phone, "mode", "bidding", "title", unique,
                "content", content(title), "startAmount", startAmount).get("id").getAsString();
    }

    /** Both users pay the share's deposit, then bid in turn: the first, then the second. */
    static void depositAndBid(String id, String first, String firstAmount, String second, String secondAmount) {
        // Both deposits are paid before any bid is placed, and the bids go in argument order, so
        // the second bidder's amount is the latest bid.
        control("POST", "share/pay", "phone", first, "id", id);
        control("POST", "share/pay", "phone", second, "id", id);
        control("POST", "bidding/bid", "id", id, "phone", first, "amount", firstAmount);
        control("POST", "bidding/bid", "id", id, "phone", second, "amount", secondAmount);
    }

    /** The bidding detail of the share, as a row of the share lists opens it. */
    static JJiaActivity openDetail(String id) {
        return open(JJiaActivity.class, new Intent().putExtra("share_id", id));
    }
}
