package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.awaitStarted;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.clickText;
import static com.solravio.taigongexpert.testing.UiSteps.confirm;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.findViewWithText;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.orderNumber;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.module.personalcenter.MyQuestionActivity;
import com.solravio.taigongexpert.module.personalcenter.YhdDetailActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A paid question asked in the app, across two users: asked and paid by one,
 * offered in 赚现金 to others, raced and answered by another; once the staff's review passes the
 * answer, the asker reads and rates it, and the answerer sees the rating and the income.
 */
@RunWith(RobolectricTestRunner.class)
public class AskAndRaceJobsTest {

    @Rule
    public final TestRule screens = screens();

    @Before
    public void inBeijing() {
        SpUtils.putPreference("first_use", false);
        SpUtils.putPreference("cur_position_province", "北京");
        SpUtils.putPreference("cur_position_city", "北京市");
        SpUtils.putPreference("ask_question_remind", false);
        SpUtils.putPreference("isremind", false);
    }

    /**
     * A asks and pays (control call); B races it in 赚现金 and answers; the review
     * passes it; A reads it under 已回答 and rates it; B sees the rating and the question's reward as income.
     */
    @Test
    public void askedQuestionIsRacedAnsweredAndRated() {
        String asker = AccountSteps.signInNewUser();
        waitUntil(() -> BaseApplication.getInstance().getRegion() != null);
        String question = "高层住宅消防车道宽度有什么要求" + tag();
        AskActivity ask = open(AskActivity.class, null);
        ((EditText) ask.findViewById(R.id.et_question)).setText(question);
        ((EditText) ask.findViewById(R.id.et_money)).setText("30");
        click(ask.findViewById(R.id.pay));
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, nextStarted(ask));
        control("POST", "order/markPaid", "orderId", orderNumber(pay));

        String racer = AccountSteps.signInNewUser();
        MainActivity main = earnCash();
        waitUntil(() -> hasText(tall(main), question));
        ((View) findViewWithText(tall(main), question).getParent()).findViewById(R.id.tv_operate).performClick();
        AnswerCommitActivity page = open(AnswerCommitActivity.class, awaitStarted(main, AnswerCommitActivity.class));
        String quizId = page.getIntent().getStringExtra("quizId");
        waitUntil(() -> "抢答".equals(text(page, R.id.tv_race_answer)));
        confirm(page.findViewById(R.id.tv_race_answer));
        WriteansActivity write = open(WriteansActivity.class, nextStarted(page));
        assertTrue(page.isFinishing());
        assertTrue(HomePlatform.Control.quizRaced(quizId));
        ((EditText) write.findViewById(R.id.et_question)).setText("消防车道净宽度和净空高度均不应小于4米。");
        confirm(write.findViewById(R.id.tv_commit));
        waitUntil(write::isFinishing);
        control("POST", "home/answerReview", "quizId", quizId, "pass", "true");

        signInAgain(asker);
        MyQuestionActivity mine = open(MyQuestionActivity.class, new Intent().putExtra("index", 1));
        View answered = mine.getWindow().getDecorView();
        waitUntil(() -> hasText(answered, question));
        clickText(answered, question);
        YhdDetailActivity detail = open(YhdDetailActivity.class, nextStarted(mine));
        waitUntil(() -> text(detail, R.id.answerview).contains("消防车道净宽度和净空高度均不应小于4米。"));
        assertTrue(text(detail, R.id.personview).contains(racer.substring(0, 3) + "****" + racer.substring(7)));
        click(detail.findViewById(R.id.tv_great));
        waitUntil(() -> "我的评价：非常满意".equals(text(detail, R.id.pjcontentview)));

        signInAgain(racer);
        AnswerCollectionActivity collection = open(AnswerCollectionActivity.class, null);
        View raced = collection.getWindow().getDecorView();
        waitUntil(() -> hasText(raced, question));
        assertTrue(hasText(raced, "预计收益:30.0元"));
        click(findViewWithText(raced, "查看详情>"));
        AnswerDetailActivity mineAnswered = open(AnswerDetailActivity.class, nextStarted(collection));
        waitUntil(() -> "非常好".equals(text(mineAnswered, R.id.tv_level)));
        assertEquals("预计收益:30.0元", text(mineAnswered, R.id.tv_income));
    }

    /** Of one user's questions, only the paid one to everyone is offered in 赚现金 to another user. */
    @Test
    public void questionToAnExpertOrUnpaidIsNotOffered() {
        String asker = AccountSteps.signInNewUser();
        String tag = tag();
        String savant = control("POST", "expert", "nickName", "吴工" + tag).get("id").getAsString();
        ask(asker, "给专家的问题" + tag, savant, true);
        ask(asker, "未支付的问题" + tag, null, false);
        ask(asker, "已支付的问题" + tag, null, true);

        AccountSteps.signInNewUser();
        MainActivity main = earnCash();
        waitUntil(() -> hasText(tall(main), "已支付的问题" + tag));
        assertFalse(hasText(tall(main), "给专家的问题" + tag));
        assertFalse(hasText(tall(main), "未支付的问题" + tag));
    }

    // ---- steps ----

    /** The main screen, on 答 tab → 赚现金. */
    private MainActivity earnCash() {
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.qa_container));
        clickText(main.getWindow().getDecorView(), "赚现金");
        return main;
    }

    /** The screen's views laid out on a tall window: on Robolectric's small one the 答 page leaves its list no room. */
    private static View tall(Activity screen) {
        return layOut(screen.getWindow().getDecorView(), 720, 4000);
    }

    /** A question this user asked (the stand-in's control call), paid or not, to everyone or to an expert. */
    private static void ask(String phone, String content, String savantId, boolean paid) {
        control("POST", "order/quiz", "phone", phone, "content", content, "provinceKey", "110000",
                "provinceValue", "北京", "cityKey", "110100", "cityValue", "北京市", "rewardAmount", "20",
                "savantId", savantId == null ? "" : savantId, "paid", String.valueOf(paid));
    }

    private static void signInAgain(String phone) {
        assertEquals("OK", AccountSteps.login(true, phone, "secret").getStatus());
        AccountSteps.loadUserInfo(phone);
    }
}
