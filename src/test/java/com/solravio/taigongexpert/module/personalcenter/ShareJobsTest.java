package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.itemView;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Intelligence-share jobs of the personal centre run through the app's screens against the backend
 * stand-in (OrderPlatform): the publisher's own share lists, the reward shares paid for
 * and a paid reward share's detail with its evaluation. Other users' shares are put in through the stand-in's control
 * endpoints; paying for a share is the control call a completed payment stands for.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Rule
    public final TestRule screens = freshScreens();

    /** "my shares" lists the user's own bidding and reward shares (not other users'); a row opens its detail. */
    @Test
    public void mySharesListBiddingAndRewardShares() {
        String other = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String tag = tag();
        String biddingId = publish(me, "bidding", "某医院门诊楼改造竞价情报" + tag, "8");
        String rewardId = publish(me, "reward", "某小区地下车库防水打赏情报" + tag, "3");
        publish(other, "reward", "别人发布的市政道路情报" + tag, "3");

        ShareListActivity list = open(ShareListActivity.class, null);
        FeeOfBidingFragment bidding = awaitFragment(list, FeeOfBidingFragment.class);
        waitUntil(() -> bidding.getAdapter().getData().size() == 1);
        FeeOfBidingResponse.DataBean.PageDataBean bid = bidding.getAdapter().getData().get(0);
        assertEquals(biddingId, bid.getId());
        assertEquals("某医院门诊楼改造竞价情报" + tag, bid.getTitle());
        assertEquals("北京市", bid.getCityValue());

        FeeOfPlayingTourFragment reward = awaitFragment(list, FeeOfPlayingTourFragment.class);
        waitUntil(() -> reward.getAdapter().getData().size() == 1);
        FeeOfPlayingTourResponse.DataBean.PageDataBean row = reward.getAdapter().getData().get(0);
        assertEquals(rewardId, row.getId());
        View rowView = itemView(reward.mRecyclerView, reward.getAdapter().getHeaderLayoutCount());
        assertEquals("某小区地下车库防水打赏情报" + tag, ((TextView) rowView.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) rowView.findViewById(R.id.address)).getText().toString().contains("北京市"));

        // A reward row (shareType 1, simple content) opens the share detail.
        click(rowView);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FeeSharesDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A reward share shows nothing until paid; once paid the detail shows it, and the payer's
     * "very satisfied" is stored once and shown as the payer's evaluation; "reward again" opens the
 * append-reward screen.
     */
    @Test
    public void viewPaidRewardShareAndEvaluate() {
        String owner = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String tag = tag();
        String title = "某产业园二期土方工程打赏情报" + tag;
        String id = publish(owner, "reward", title, "3");

        // Unpaid: the detail call the screen makes is refused, and the screen stays empty.
        FeeOfPlayingTourDetailResponse refused = AccountSteps.await(TaiGongApi.getFeeOfPlayingTourDetail(ApiUrls.baseUrl, id));
        assertEquals(0, refused.getState());
        assertNull(refused.getData());

        control("POST", "share/pay", "phone", me, "id", id);
        IntelligenceViewDetailActivity detail = open(IntelligenceViewDetailActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> title.equals(detail.titleView.getText().toString()));
        assertEquals("答案：" + content(title), detail.answerView.getText().toString());
        assertEquals("打赏次数：1次 ", detail.curRewardNumView.getText().toString());
        assertEquals("我的打赏：3.0元", detail.myRewardMoneyView.getText().toString());
        assertEquals(View.VISIBLE, detail.evaluationContainer.getVisibility());

        detail.greatView.performClick();
        waitUntil(() -> "我的评价：非常满意".equals(detail.myEvaluationView.getText().toString())
                && detail.myEvaluationView.getVisibility() == View.VISIBLE);
        assertFalse(detail.greatView.isClickable());
        assertEquals(View.GONE, detail.evaluationContainer.getVisibility());

        // Opened again, the stored evaluation is shown; the publisher's own view counts it.
        IntelligenceViewDetailActivity again = open(IntelligenceViewDetailActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> "我的评价：非常满意".equals(again.myEvaluationView.getText().toString()));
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

    /** "rewards paid" lists the reward shares this user paid for (not unpaid ones); a row opens the paid detail. */
    @Test
    public void rewardsPaidListOpensTheShare() {
        String owner = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String tag = tag();
        String paid = publish(owner, "reward", "某学校体育馆钢结构打赏情报" + tag, "4");
        publish(owner, "reward", "未打赏的幕墙工程情报" + tag, "4");
        control("POST", "share/pay", "phone", me, "id", paid);

        JiaAndDSActivity host = open(JiaAndDSActivity.class, new Intent().putExtra("position", 1));
        MyRewardListFragment list = awaitFragment(host, MyRewardListFragment.class);
        waitUntil(() -> list.getAdapter().getData().size() == 1);
        MyRewardListResponse.PageDataBean row = list.getAdapter().getData().get(0);
        assertEquals(paid, row.getShareId());
        View rowView = itemView(list.mRecyclerView, list.getAdapter().getHeaderLayoutCount());
        assertEquals("某学校体育馆钢结构打赏情报" + tag, ((TextView) rowView.findViewById(R.id.title)).getText().toString());
        assertEquals("查看答案", ((TextView) rowView.findViewById(R.id.type)).getText().toString());

        click(rowView);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(IntelligenceViewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(paid, next.getStringExtra("id"));
    }

    // ---- helpers ----

    private static String content(String title) {
        return title + "：联系人为项目部负责人，预计下月开工。";
    }

    /** A share the user publishes (as the app's publish call stores it); returns its id. */
    private static String publish(String phone, String mode, String title, String startAmount) {
        return control("POST", "share", "phone", phone, "mode", mode, "title", title, "content", content(title),
                "startAmount", startAmount).get("id").getAsString();
    }
}
