package com.solravio.taigongexpert.module.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.FeeOfBidingResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourDetailResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourResponse;
import com.solravio.taigongexpert.entity.MyRewardListResponse;
import com.solravio.taigongexpert.module.dv.RewardActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.FeeOfBidingFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.FeeOfPlayingTourFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyRewardListFragment;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Intelligence-share jobs of the personal centre run through the app's screens against the backend
 * stand-in (OrderPlatform): the publisher's own share lists (P18), the reward shares paid for (P19)
 * and a paid reward share's detail with its evaluation (P21). Other users' shares are put in through the stand-in's control
 * endpoints; paying for a share is the control call a completed payment stands for.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static final Random RANDOM = new Random();
    private final List<Activity> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    /** ButterKnife's click debounce: re-enabled as its posted runnable would have; NetHttp keeps the old token. */
    @Before
    public void setUp() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        NetHttp.instance = null;
    }

    @After
    public void tearDown() {
        for (Activity activity : opened) {
            activity.finish();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** P18: "my shares" lists the user's own bidding and reward shares (not other users'); a row opens its detail. */
    @Test
    public void mySharesListBiddingAndRewardShares() throws Exception {
        String other = AccountSteps.newPhone();
        AccountSteps.register(other, "secret");
        String me = AccountSteps.signInNewUser();
        String tag = tag();
        String biddingId = publish(me, "bidding", "某医院门诊楼改造竞价情报" + tag, "8");
        String rewardId = publish(me, "reward", "某小区地下车库防水打赏情报" + tag, "3");
        publish(other, "reward", "别人发布的市政道路情报" + tag, "3");

        ShareListActivity list = open(Robolectric.buildActivity(ShareListActivity.class).setup().get());
        FeeOfBidingFragment bidding = awaitFragment(list, FeeOfBidingFragment.class);
        awaitTrue(() -> bidding.getAdapter().getData().size() == 1);
        FeeOfBidingResponse.DataBean.PageDataBean bid = bidding.getAdapter().getData().get(0);
        assertEquals(biddingId, bid.getId());
        assertEquals("某医院门诊楼改造竞价情报" + tag, bid.getTitle());
        assertEquals("北京市", bid.getCityValue());

        FeeOfPlayingTourFragment reward = awaitFragment(list, FeeOfPlayingTourFragment.class);
        awaitTrue(() -> reward.getAdapter().getData().size() == 1);
        FeeOfPlayingTourResponse.DataBean.PageDataBean row = reward.getAdapter().getData().get(0);
        assertEquals(rewardId, row.getId());
        View rowView = itemView(reward.mRecyclerView, reward.getAdapter().getHeaderLayoutCount());
        assertEquals("某小区地下车库防水打赏情报" + tag, ((TextView) rowView.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) rowView.findViewById(R.id.address)).getText().toString().contains("北京市"));

        // A reward row (shareType 1, simple content) opens the share detail.
        rowView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FeeSharesDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * P21: a reward share shows nothing until paid; once paid the detail shows it, and the payer's
     * "very satisfied" is stored once and shown as the payer's evaluation; "reward again" opens the
 * append-reward screen.
     */
    @Test
    public void viewPaidRewardShareAndEvaluate() throws Exception {
        String owner = AccountSteps.newPhone();
        AccountSteps.register(owner, "secret");
        String me = AccountSteps.signInNewUser();
        String tag = tag();
        String title = "某产业园二期土方工程打赏情报" + tag;
        String id = publish(owner, "reward", title, "3");

        // Unpaid: the detail call the screen makes is refused, and the screen stays empty.
        FeeOfPlayingTourDetailResponse refused = AccountSteps.await(TaiGongApi.getFeeOfPlayingTourDetail(ApiUrls.baseUrl, id));
        assertEquals(0, refused.getState());
        assertNull(refused.getData());

        control("POST", "share/pay?phone=" + enc(me) + "&id=" + id);
        IntelligenceViewDetailActivity detail = open(Robolectric.buildActivity(IntelligenceViewDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get());
        awaitTrue(() -> title.equals(detail.titleView.getText().toString()));
        assertEquals("答案：" + content(title), detail.answerView.getText().toString());
        assertEquals("打赏次数：1次 ", detail.curRewardNumView.getText().toString());
        assertEquals("我的打赏：3.0元", detail.myRewardMoneyView.getText().toString());
        assertEquals(View.VISIBLE, detail.evaluationContainer.getVisibility());

        detail.greatView.performClick();
        awaitTrue(() -> "我的评价：非常满意".equals(detail.myEvaluationView.getText().toString())
                && detail.myEvaluationView.getVisibility() == View.VISIBLE);
        assertFalse(detail.greatView.isClickable());
        assertEquals(View.GONE, detail.evaluationContainer.getVisibility());

        // Opened again, the stored evaluation is shown; the publisher's own view counts it.
        IntelligenceViewDetailActivity again = open(Robolectric.buildActivity(IntelligenceViewDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get());
        awaitTrue(() -> "我的评价：非常满意".equals(again.myEvaluationView.getText().toString()));
        FeeOfPlayingTourDetailResponse mine = AccountSteps.await(TaiGongApi.getFeeOfPlayingTourDetail(ApiUrls.baseUrl, id));
        assertEquals(1, mine.getData().getShareRewardDetail().getEvaluateResult());

        // "Reward again" opens the reward screen in append mode for this share.
        again.titleView.getRootView().findViewById(R.id.reward_again).performClick();
        ShadowActivity.IntentForResult append = shadowOf(again).getNextStartedActivityForResult();
        assertNotNull(append);
        assertEquals(RewardActivity.class.getName(), append.intent.getComponent().getClassName());
        assertTrue(append.intent.getBooleanExtra("append_reward", false));
        assertEquals(id, append.intent.getStringExtra("shareId"));
    }

    /** P19: "rewards paid" lists the reward shares this user paid for (not unpaid ones); a row opens the paid detail. */
    @Test
    public void rewardsPaidListOpensTheShare() throws Exception {
        String owner = AccountSteps.newPhone();
        AccountSteps.register(owner, "secret");
        String me = AccountSteps.signInNewUser();
        String tag = tag();
        String paid = publish(owner, "reward", "某学校体育馆钢结构打赏情报" + tag, "4");
        publish(owner, "reward", "未打赏的幕墙工程情报" + tag, "4");
        control("POST", "share/pay?phone=" + enc(me) + "&id=" + paid);

        JiaAndDSActivity host = open(Robolectric.buildActivity(JiaAndDSActivity.class,
                new Intent().putExtra("position", 1)).setup().get());
        MyRewardListFragment list = awaitFragment(host, MyRewardListFragment.class);
        awaitTrue(() -> list.getAdapter().getData().size() == 1);
        MyRewardListResponse.PageDataBean row = list.getAdapter().getData().get(0);
        assertEquals(paid, row.getShareId());
        View rowView = itemView(list.mRecyclerView, list.getAdapter().getHeaderLayoutCount());
        assertEquals("某学校体育馆钢结构打赏情报" + tag, ((TextView) rowView.findViewById(R.id.title)).getText().toString());
        assertEquals("查看答案", ((TextView) rowView.findViewById(R.id.type)).getText().toString());

        rowView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(IntelligenceViewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(paid, next.getStringExtra("id"));
    }

    // ---- helpers ----

    private <A extends Activity> A open(A activity) {
        opened.add(activity);
        return activity;
    }

    private static String tag() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    private static String content(String title) {
        return title + "：联系人为项目部负责人，预计下月开工。";
    }

    /** A share the user publishes (as the app's publish call stores it); returns its id. */
    private static String publish(String phone, String mode, String title, String startAmount) {
        return control("POST", "share?phone=" + enc(phone) + "&mode=" + mode + "&title=" + enc(title)
                + "&content=" + enc(content(title)) + "&startAmount=" + startAmount).get("id").getAsString();
    }

    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting (latest toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F awaitFragment(FragmentActivity activity, Class<F> type) throws Exception {
        final Object[] found = {null};
        awaitTrue(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return (F) found[0];
    }

    /** The item view at an adapter position (headers first), laid out on screen. */
    private static View itemView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    private static JsonObject control(String method, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8022/__stand-in/" + path)
                    .openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.flush();
                }
            }
            assertEquals(path, 200, connection.getResponseCode());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            JsonElement json = new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
            return json.getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("control call " + path + " failed: " + e, e);
        }
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
