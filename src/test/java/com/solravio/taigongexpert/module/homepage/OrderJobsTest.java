package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.clickText;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.find;
import static com.solravio.taigongexpert.testing.UiSteps.findViewWithText;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.orderNumber;
import static com.solravio.taigongexpert.testing.UiSteps.rowOf;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.shows;
import static com.solravio.taigongexpert.testing.UiSteps.startedForResult;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.dv.AnswerOfDVActivity;
import com.solravio.taigongexpert.module.dv.DVAnswerListFragment;
import com.solravio.taigongexpert.module.dv.DVDataFragment;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.dv.RewardActivity;
import com.solravio.taigongexpert.module.personalcenter.BoughtDataActivity;
import com.solravio.taigongexpert.module.personalcenter.DVAlreadyAnsweredActivity;
import com.solravio.taigongexpert.module.personalcenter.DVWriteAnswerActivity;
import com.solravio.taigongexpert.module.personalcenter.DataDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.HaveOpenedVipActivity;
import com.solravio.taigongexpert.module.personalcenter.MyColumnActivity;
import com.solravio.taigongexpert.module.personalcenter.MyQuestionActivity;
import com.solravio.taigongexpert.module.personalcenter.OpenVipActivity;
import com.solravio.taigongexpert.module.personalcenter.TwoRMBRewardDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVWaitedAnswerListFragment;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.testing.UiSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Orders of every kind a screen pays for, through the pay-way screen against the backend
 * stand-in: each is priced by the stand-in, stays unpaid (nothing unlocked) until the test's control
 * call marks it paid, and then gives what it bought; and the lists whose values the stand-in computes
 * (the time a question was asked, an expert's courses).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Rule
    public final TestRule screens = screens();

    /** 2 RMB to see an expert's answer: unpaid the answer stays closed; paid it opens. */
    @Test
    public void payTwoRmbToSeeAnExpertsAnswer() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String expert = control("POST", "expert", "nickName", "丁" + tag).get("id").getAsString();
        String quizId = control("POST", "expertAnswer", "savantId", expert, "quizContent", "问题" + tag,
                "answerContent", "答案" + tag, "province", "浙江", "city", "杭州").get("quizId").getAsString();
        DVAnswerListFragment answers = answersTab(expert);
        Activity home = answers.getActivity();
        waitUntil(() -> hasText(answers.getView(), "￥2打赏查看"));
        click(findViewWithText(answers.getView(), "￥2打赏查看"));
        Intent payment = nextStarted(home);

        WXPayEntryActivity pay = open(WXPayEntryActivity.class, payment);
        String orderId = unpaidOrder(pay, 2.0, 8, quizId);
        assertNull(shadowOf(home).getNextStartedActivity()); // unpaid: the answer screen is not opened
        answers.onRefresh();
        waitUntil(() -> hasText(answers.getView(), "￥2打赏查看"));

        paid(pay, orderId);
        nextStarted(pay); // the result page
        shadowOf(home).receiveResult(payment, Activity.RESULT_OK, null);
        waitUntil(() -> hasText(answers.getView(), "查看答案"));
        click(findViewWithText(answers.getView(), "查看答案"));
        Intent detail = nextStarted(home);
        assertEquals(TwoRMBRewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        TwoRMBRewardDetailActivity answer = open(TwoRMBRewardDetailActivity.class, detail);
        // the screen's whole load: the answer, then its expert
        waitUntil(() -> ("答案" + tag).equals(text(answer, R.id.answer)) && ("丁" + tag).equals(text(answer, R.id.nick_name)));
    }

    /**
     * A public question asked in the app, answered in the expert's column and passed by the
     * review, is sold in the expert's 独解 like the others; the asker opens it there, and paid, 查看我的打赏
     * opens it for the buyer, while a user who neither asked nor paid is refused it.
     */
    @Test
    public void publicAnswerFromTheAppIsSoldAndReadByTheBuyer() {
        String expert = AccountSteps.signInNewUser();
        String tag = tag();
        String savantId = control("POST", "expert", "phone", expert, "nickName", "辛" + tag).get("id").getAsString();
        String question = "外墙保温层空鼓脱落的原因有哪些" + tag;
        String reply = "多为粘结面积不足、锚栓数量不够或基层处理不当，应按规范复核后整改。";

        String asker = PayJobsTest.signInAt("北京", "北京市"); // the asker, from the expert's page, 公开问题 ticked
        DVHomeActivity page = open(DVHomeActivity.class, new Intent().putExtra("dv_id", savantId));
        click(page.findViewById(R.id.quiz));
        AskActivity ask = open(AskActivity.class, nextStarted(page, AskActivity.class));
        ((EditText) ask.findViewById(R.id.et_question)).setText(question);
        ((EditText) ask.findViewById(R.id.et_money)).setText("20");
        ask.findViewById(R.id.cb_public).performClick(); // a check box: checked, no listener of its own
        click(ask.findViewById(R.id.pay));
        control("POST", "order/markPaid", "orderId", orderNumber(open(WXPayEntryActivity.class, nextStarted(ask))));

        assertEquals("OK", AccountSteps.login(true, expert, "secret").getStatus()); // the expert: 专栏 → 待回答
        AccountSteps.loadUserInfo(expert);
        MyColumnActivity column = open(MyColumnActivity.class, null);
        ((ViewPager) column.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView waiting = awaitFragment(column, DVWaitedAnswerListFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(waiting, question));
        click(rowOf(waiting, question).findViewById(R.id.action));
        DVWriteAnswerActivity write = open(DVWriteAnswerActivity.class, startedForResult(column).intent);
        String quizId = write.getIntent().getStringExtra("quiz_id");
        waitUntil(() -> question.equals(text(write, R.id.title)));
        ((EditText) write.findViewById(R.id.answer)).setText(reply);
        click(write.findViewById(R.id.commit));
        waitUntil(write::isFinishing);
        control("POST", "order/answerReview", "quizId", quizId, "pass", "true");

        assertEquals("OK", AccountSteps.login(true, asker, "secret").getStatus()); // the asker: 查看答案 in 独解
        AccountSteps.loadUserInfo(asker);
        DVAnswerListFragment mine = answersTab(savantId);
        waitUntil(() -> hasText(mine.getView(), "查看答案"));
        click(findViewWithText(mine.getView(), "查看答案"));
        DVAlreadyAnsweredActivity own = open(DVAlreadyAnsweredActivity.class,
                nextStarted(mine.getActivity(), DVAlreadyAnsweredActivity.class));
        waitUntil(() -> reply.equals(text(own, R.id.answer)));

        AccountSteps.signInNewUser(); // the viewer: neither asked nor paid, so refused; listed at 2 RMB
        assertEquals(0, AccountSteps.awaitCall(TaiGongApi.getDvAnswerDetail(ApiUrls.BASE_URL, quizId)).getState());
        DVAnswerListFragment answers = answersTab(savantId);
        waitUntil(() -> hasText(answers.getView(), question) && hasText(answers.getView(), "0人打赏"));
        click(findViewWithText(answers.getView(), "￥2打赏查看"));
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, nextStarted(answers.getActivity()));
        paid(pay, orderNumber(pay));
        PaySuccessActivity result = open(PaySuccessActivity.class, nextStarted(pay));
        click(result.findViewById(R.id.go_to_my_questions)); // 查看我的打赏
        AnswerOfDVActivity read = open(AnswerOfDVActivity.class, nextStarted(result, AnswerOfDVActivity.class));
        waitUntil(() -> reply.equals(text(read, R.id.content)));
        assertEquals(question, text(read, R.id.title));
    }

    /** Buying a course: unpaid it is not bought; paid it is among the bought courses. */
    @Test
    public void buyCourse() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String title = "安装算量视频" + tag;
        String course = control("POST", "home/course", "label", "造价" + tag, "title", title, "dataType", "1",
                "amount", "199", "author", "孙工" + tag, "fileUrl", "course/" + tag + ".mp4").get("id").getAsString();
        DataDetailActivity detail = open(DataDetailActivity.class, new Intent().putExtra("dataId", course).putExtra("fromBoughtPage", false));
        waitUntil(() -> title.equals(text(detail, R.id.data_title)));
        click(detail.findViewById(R.id.btn_buy));
        Intent payment = nextStarted(detail);

        WXPayEntryActivity pay = open(WXPayEntryActivity.class, payment);
        String orderId = unpaidOrder(pay, 199.0, 10, course);
        assertEquals(0, control("GET", "home/course", "id", course).get("buyers").getAsInt());

        paid(pay, orderId);
        nextStarted(pay); // the result page
        assertEquals(1, control("GET", "home/course", "id", course).get("buyers").getAsInt());
        BoughtDataActivity bought = open(BoughtDataActivity.class, null);
        waitUntil(() -> hasText(bought.getWindow().getDecorView(), title));
    }

    /** Paying for one project's unlock: unpaid the contacts stay masked; paid they show. */
    @Test
    public void payToUnlockOneProject() throws Exception {
        AccountSteps.signInNewUser();
        String tag = tag();
        String project = seedProject("E6学校" + tag, "13712345678");
        ProjectDetailAct detail = open(ProjectDetailAct.class, new Intent().putExtra("project_id", project));
        RecyclerView screen = detail.findViewById(R.id.recycler_view);
        waitUntil(() -> hasText(wholly(screen), "137********"));
        click(detail.findViewById(R.id.follow));
        Dialog unlock = ShadowDialog.getLatestDialog();
        TextView single = unlock.findViewById(R.id.tv_single_unlock);
        waitUntil(() -> single.getText().toString().contains("9.90"));
        click(single);
        Intent payment = nextStarted(detail);

        WXPayEntryActivity pay = open(WXPayEntryActivity.class, payment);
        String orderId = unpaidOrder(pay, 9.9, 12, project);
        assertFalse(pay.isFinishing());

        paid(pay, orderId);
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        shadowOf(detail).receiveResult(payment, Activity.RESULT_OK, null);
        waitUntil(() -> hasText(wholly(screen), "13712345678"));
    }

    /** Buying a project VIP: unpaid none is opened; paid it is listed among the opened VIPs. */
    @Test
    public void buyProjectVip() {
        AccountSteps.signInNewUser();
        String vip = "半年会员" + tag();
        String product = control("POST", "vip/product", "name", vip, "realAmount", "499", "expireAmount", "599",
                "days", "180", "scope", "半年", "remark", "全国项目").get("id").getAsString();
        OpenVipActivity open = open(OpenVipActivity.class, null);
        waitUntil(() -> hasText(open.getWindow().getDecorView(), vip));
        clickText(open.getWindow().getDecorView(), vip);
        click(open.findViewById(R.id.tv_pay));

        WXPayEntryActivity pay = open(WXPayEntryActivity.class, nextStarted(open));
        String orderId = unpaidOrder(pay, 499.0, 11, product);
        HaveOpenedVipActivity none = open(HaveOpenedVipActivity.class, null);
        waitUntil(() -> hasText(none.getWindow().getDecorView(), "无"));
        assertFalse(hasText(none.getWindow().getDecorView(), vip));

        paid(pay, orderId);
        nextStarted(pay); // the result page
        HaveOpenedVipActivity opened = open(HaveOpenedVipActivity.class, null);
        waitUntil(() -> hasText(opened.getWindow().getDecorView(), vip));
    }

    /** Rewarding an article: unpaid no reward counts; paid it counts for the article. */
    @Test
    public void rewardAnArticle() {
        AccountSteps.signInNewUser();
        String expert = control("POST", "expert", "nickName", "己" + tag()).get("id").getAsString();
        String article = control("POST", "article", "savantId", expert, "title", "深基坑监测要点" + tag()).get("id").getAsString();
        RewardActivity reward = open(RewardActivity.class, new Intent().putExtra("article_id", article));
        reward.findViewById(R.id.ten).performClick(); // a radio button: checked, no listener of its own
        click(reward.findViewById(R.id.pay));

        Intent payment = nextStarted(reward);
        assertEquals(0, payment.getIntExtra("rewardType", -1));
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, payment);
        String orderId = unpaidOrder(pay, 10.0, 6, article);
        assertFalse(reward.isFinishing());
        assertEquals(0, control("GET", "article", "id", article).get("rewardTimes").getAsInt());

        paid(pay, orderId);
        nextStarted(pay); // the result page
        assertEquals(1, control("GET", "article", "id", article).get("rewardTimes").getAsInt());
    }

    /** 待回答 shows when each question was asked, as a date. */
    @Test
    public void waitingQuestionShowsWhenAsked() {
        String phone = AccountSteps.signInNewUser();
        String question = "屋面防水卷材搭接宽度是多少" + tag();
        control("POST", "order/quiz", "phone", phone, "content", question, "provinceKey", "110000",
                "provinceValue", "北京", "cityKey", "110100", "cityValue", "北京市", "rewardAmount", "20", "paid", "false");
        MyQuestionActivity mine = open(MyQuestionActivity.class, null);
        View screen = mine.getWindow().getDecorView();
        waitUntil(() -> hasText(screen, question));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(hasText(screen, "提问时间：" + today));
    }

    /** An expert's 课程 tab lists the expert's courses; a tap opens the course. */
    @Test
    public void expertCoursesTab() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String expert = control("POST", "expert", "nickName", "庚" + tag).get("id").getAsString();
        String course = control("POST", "home/course", "label", "结构" + tag, "title", "桩基检测讲义" + tag,
                "dataType", "0", "amount", "39", "savantId", expert).get("id").getAsString();
        control("POST", "home/course", "label", "结构" + tag, "title", "别人的讲义" + tag, "dataType", "0", "amount", "9");
        DVHomeActivity home = open(DVHomeActivity.class, new Intent().putExtra("dv_id", expert));
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        DVDataFragment courses = find(home.getSupportFragmentManager(), DVDataFragment.class);
        waitUntil(() -> hasText(courses.getView(), "桩基检测讲义" + tag));
        assertFalse(hasText(courses.getView(), "别人的讲义" + tag));
        clickText(courses.getView(), "桩基检测讲义" + tag);
        assertEquals(course, nextStarted(home).getStringExtra("dataId"));
    }

    // ---- steps ----

    /**
     * The pay-way screen's order: the stand-in's price, type and business id; paying with Alipay
     * can't complete here, so it stays unpaid. Returns its id.
     */
    /** The expert's page at its 独解 tab. */
    private static DVAnswerListFragment answersTab(String savantId) {
        DVHomeActivity home = open(DVHomeActivity.class, new Intent().putExtra("dv_id", savantId));
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        return find(home.getSupportFragmentManager(), DVAnswerListFragment.class);
    }

    private static String unpaidOrder(WXPayEntryActivity pay, double amount, int type, String businessId) {
        String orderId = orderNumber(pay);
        JsonObject order = control("GET", "order", "orderId", orderId);
        assertEquals(amount, order.get("amount").getAsDouble(), 0.001);
        assertEquals(type, order.get("type").getAsInt());
        assertEquals(businessId, order.get("businessId").getAsString());
        payWithAlipay(pay);
        waitUntil(() -> "支付宝支付暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, control("GET", "order", "orderId", orderId).get("state").getAsInt());
        return orderId;
    }

    /** The payment completes (the test's control call), and paying again ends the pay flow. */
    private static void paid(WXPayEntryActivity pay, String orderId) {
        control("POST", "order/markPaid", "orderId", orderId);
        payWithAlipay(pay);
    }

    private static void payWithAlipay(WXPayEntryActivity pay) {
        RecyclerView ways = pay.findViewById(com.solravio.jtg.tgzj.R.id.recycler_view);
        waitUntil(() -> ways.findViewHolderForAdapterPosition(2) != null);
        click(ways.findViewHolderForAdapterPosition(2).itemView);
        click(pay.findViewById(com.solravio.jtg.tgzj.R.id.pay));
    }

    /** The list laid out whole, as if scrolled through (the contacts are below the screen's end). */
    private static RecyclerView wholly(RecyclerView list) {
        return layOut(list, 720, 20000);
    }

    /** A project with one contact, as the platform's editors enter it (control call with a JSON body); its id. */
    private static String seedProject(String name, String mobile) {
        return UiSteps.seedProject("{\"name\":\"" + name + "\",\"provinceValue\":\"湖北省\",\"cityValue\":\"武汉市\",\"phaseKey\":5,"
                + "\"projectType\":\"房建\",\"companies\":[{\"companyType\":\"建设单位\",\"companyName\":\"" + name + "集团\","
                + "\"persons\":[{\"name\":\"王经理\",\"position\":\"项目经理\",\"mobilePhoneNumber\":\"" + mobile + "\"}]}]}");
    }
}
