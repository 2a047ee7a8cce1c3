/*
 * Each test seeds the backend through control calls and AccountSteps, then drives the app's real
 * screens with UiSteps, using waitUntil to poll until network answers reach the views. The tests
 * cover four things: the Me tab's VIP label and where it leads, the format of the expert
 * application's order number, a bidding share's row in the site-intelligence list, and who may
 * rate a closed bidding share. The bidding tests reuse depositAndBid and openDetail from
 * BiddingJobsTest. They also share paid, which opens the pay screen from a payment intent and only
 * then marks that screen's order paid.
 */
package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.module.personalcenter.BiddingJobsTest.depositAndBid;
import static com.solravio.taigongexpert.module.personalcenter.BiddingJobsTest.openDetail;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.findViewWithText;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.itemView;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.orderNumber;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.VipListResponse;
import com.solravio.taigongexpert.module.encyclopedia.SiteIntelligenceActivity;
import com.solravio.taigongexpert.module.homepage.fragment.HomeRecommendListFragment;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.testing.AccountSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * What the stand-in answered short of the screens' data: the Me tab's project VIP state and the
 * opened VIP's uses, the order number of an expert application, the share list's bids,
 * and who may rate a bidding share.
 */
@RunWith(RobolectricTestRunner.class)
public class LooseEndsJobsTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final TestRule screens = screens();

    /** After a paid project VIP the Me tab says it is opened and leads to the opened VIPs, not counted. */
    @Test
    public void paidProjectVipShowsOnTheMeTabAndUnlocksWithoutCount() {
        AccountSteps.signInNewUser();
        // The tag() suffix lets the check at the waitUntil below pick out this product by its
        // name.
        String vip = "年度会员" + tag();
        control("POST", "vip/product", "name", vip, "realAmount", "999", "expireAmount", "1299", "days", "365",
                "scope", "一年", "remark", "全国项目");
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_me));
        // Before any payment, the Me tab's label invites the user to open a VIP.
        waitUntil(() -> "开通会员".equals(text(main, R.id.tv_vip)));
        click(main.findViewById(R.id.vip));
        OpenVipActivity open = open(OpenVipActivity.class, nextStarted(main));
        RecyclerView durations = open.findViewById(R.id.rv_open_vip_duration);
        BaseQuickAdapter<?, ?> onSale = (BaseQuickAdapter<?, ?>) durations.getAdapter();
        // The wait ends only when the last row of the on-sale list holds this product, so the tap
        // below relies on the new product being listed last.
        waitUntil(() -> !onSale.getData().isEmpty() && vip.equals(
                ((VipListResponse.DataBean) onSale.getData().get(onSale.getData().size() - 1)).getName()));
        click(itemView(durations, onSale.getData().size() - 1));
        click(open.findViewById(R.id.tv_pay));
        // The pay button's started intent is handed to paid, which opens the pay screen and marks
        // that order paid.
        paid(nextStarted(open));

        // A fresh MainActivity is opened so that the Me tab loads the VIP state after the payment.
        MainActivity again = open(MainActivity.class, null);
        click(again.findViewById(R.id.tab_me));
        waitUntil(() -> "已开通VIP".equals(text(again, R.id.tv_vip)));
        click(again.findViewById(R.id.vip));
        // Once a VIP is opened, the same vip tap leads to HaveOpenedVipActivity instead of
        // OpenVipActivity.
        Intent next = nextStarted(again);
        assertEquals(HaveOpenedVipActivity.class.getName(), next.getComponent().getClassName());
        HaveOpenedVipActivity opened = open(HaveOpenedVipActivity.class, next);
        waitUntil(() -> hasText(opened.getWindow().getDecorView(), vip));
        // A project VIP shows unlimited uses instead of a remaining count.
        assertTrue(hasText(opened.getWindow().getDecorView(), "剩余次数：不限"));
    }

    /** The submitted expert application carries the order number as the platform handed it out. */
    @Test
    public void expertApplicationCarriesThePlainOrderNumber() {
        String phone = AccountSteps.signInNewUser();
        CertificationJobsTest.becomeExpert(phone);
        // dvOrder is itself a JSON string, so the next line parses it again to reach Form.OrderNo.
        String order = control("GET", "profile/state", "phone", phone).get("dvOrder").getAsString();
        String orderNo = new JsonParser().parse(order).getAsJsonObject().getAsJsonObject("Form").get("OrderNo").getAsString();
        // The order number must be "NO" followed by exactly eight digits, so "NO20240001" would
        // fail for having too many digits. The number itself is the failure message.
        assertTrue(orderNo, orderNo.matches("NO\\d{8}"));
    }

    /** A bidding share's row in the site-intelligence list shows its bid count and highest bid. */
    @Test
    public void shareListShowsTheBidCountAndHighestBid() {
        String owner = AccountSteps.registerNewUser();
        String rival = AccountSteps.registerNewUser();
        String bidder = AccountSteps.registerNewUser();
        // The signed-in viewer is a fourth user who takes no part in the share.
        AccountSteps.signInNewUser();
        String title = "某机场航站楼扩建竞价情报" + tag();
        String id = control("POST", "share", "phone", owner, "mode", "bidding", "title", title,
                "content", "联系人为扩建指挥部。", "startAmount", "60").get("id").getAsString();
        // The rival's 60 and the bidder's 61 make two bids, which is where the expected "已竞价2次"
        // and "¥61.0" below come from.
        depositAndBid(id, rival, "60", bidder, "61");

        SiteIntelligenceActivity site = open(SiteIntelligenceActivity.class, null);
        // The list is the mRecyclerView field of the HomeRecommendListFragment held in
        // fragment_container.
        RecyclerView rows = ((HomeRecommendListFragment) site.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).mRecyclerView;
        waitUntil(() -> hasText(rows, title));
        View row = findViewWithText(rows, title);
        // This climbs from the matching text view to the RecyclerView's direct child, so the text
        // lookups below search only this share's row.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        assertEquals("已竞价2次", text(row, R.id.biding_or_playing_tour_num));
        // The 61 bid is shown as a decimal, 61.0, after the ¥ sign.
        assertEquals("当前最高价：¥61.0", text(row, R.id.highest_price));
    }

    /** The winner who paid may not rate after complaining; a bidder who lost may not rate at all. */
    @Test
    public void onlyThePaidWinnerRatesAndNotAfterComplaining() {
        // The earnest rate is set before the share and its deposits are created.
        control("POST", "earnestRate", "percent", "10");
        String owner = AccountSteps.registerNewUser();
        String loser = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String id = control("POST", "share", "phone", owner, "mode", "bidding", "title", "某医院门诊楼竞价情报" + tag(),
                "content", "联系人为基建处。", "startAmount", "60").get("id").getAsString();
        // The loser bids 60 and this user bids 61, which makes the signed-in user the winner.
        depositAndBid(id, loser, "60", me, "61");
        // Closing the bidding turns the winner's detail button into the "去支付" prompt awaited
        // below.
        control("POST", "bidding/close", "id", id);
        JJiaActivity toPay = openDetail(id);
        waitUntil(() -> toPay.submitButton.getText().toString().startsWith("去支付"));
        click(toPay.submitButton);
        paid(shadowOf(toPay).getNextStartedActivityForResult().intent);

        // the answer open for rating, and meanwhile a complaint from the complaint screen
        JJiaActivity rating = openDetail(id);
        // The rating controls become visible only after the winner has paid.
        waitUntil(() -> rating.evaluateContainer.getVisibility() == View.VISIBLE);
        // The complaint is filed for the same share id with type "0", while the rating screen
        // stays open.
        TsActivity complaint = open(TsActivity.class, new Intent().putExtra("id", id).putExtra("type", "0"));
        complaint.editview.setText("联系人电话是空号");
        click(complaint.submitbtn);
        // The complaint screen finishing is taken as the complaint having been accepted.
        waitUntil(complaint::isFinishing);
        click(rating.greatButton);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rating.greatButton.isClickable()); // refused: a rating is taken only instead of a complaint
        JJiaActivity again = openDetail(id);
        // A freshly opened detail shows the complaint in place of a rating.
        waitUntil(() -> "我的投诉：联系人电话是空号".equals(again.evaluateContentView.getText().toString()));

        // the rating call the detail makes, from a bidder who paid the deposit and lost
        AccountSteps.login(true, loser, "secret");
        // After the login and the reload of user data, the rating call below is sent as the losing
        // bidder.
        AccountSteps.loadUserInfo(loser);
        Map<String, String> form = new HashMap<>();
        form.put("shareId", id);
        form.put("result", "1");
        form.put("content", "");
        // A one-element array lets the anonymous callback store the answer. Success and failure
        // both fill it, so the wait ends either way.
        String[] answer = {null};
        NetHttp.getInstance().post(ApiUrls.submitShareEvaluateUrl, form, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data.toString();
            }

            @Override
            public void onFailure(String msg) {
                answer[0] = msg;
            }
        });
        waitUntil(() -> answer[0] != null);
        // The test reads the losing bidder's attempt as refused from the answer's state being 0.
        assertEquals(0, new JsonParser().parse(answer[0]).getAsJsonObject().get("state").getAsInt());
    }

    // ---- steps ----

    /** The pay screen the payment intent opens creates the order; the payment completes (the test's control call). */
    private static void paid(Intent payment) {
        // Opening the pay screen with the payment intent creates the order, and orderNumber reads
        // it back from that screen.
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, payment);
        control("POST", "order/markPaid", "orderId", orderNumber(pay));
    }
}
