/*
 * Before each test, the signed-in user starts afresh and their phone number is read from
 * preferences. HomePlatform.Control calls then seed questions, experts, answers and courses for
 * that phone. Each test opens a Me-area screen, uses waitUntil to wait until its list shows the
 * seeded texts, and taps rows. It uses awaitStarted to catch the intent each tap starts, then
 * opens that intent's screen to check the detail. Every seeded text ends in the test's tag(), so
 * rows are matched by exact content. The helpers read ButterKnife-bound fields by reflection and
 * build the control call that seeds a question.
 */
package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.awaitStarted;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.find;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.rowOf;
import static com.solravio.taigongexpert.testing.UiSteps.shows;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.personalcenter.fragment.DhdFragment;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Me-area "my questions" jobs run through the app's own screens against the backend stand-in:
 * my paid questions (waiting / answered), questions to experts, two-RMB answers, bought courses.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsJobsTest {

    /**
     * Set afresh before each test, this phone owns every question the helpers seed, so it must be
     * assigned before any helper runs.
     */
    private String phone;

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final TestRule screens = freshScreens();

    @Before
    public void signedIn() {
        AccountSteps.signInAfresh();
        // If no phone is stored, the preference lookup returns its default, the empty string.
        phone = (String) SpUtils.getPreference("phone", "");
    }

    /** 我的提问 → 待回答: unpaid and paid questions; an unpaid one opens payment and can be deleted. */
    @Test
    public void waitingQuestionsPayAndDelete() {
        String tag = tag();
        // The unpaid question (30) and the paid one (50) have no savantId, so both are plain
        // questions rather than questions to an expert.
        String unpaid = addQuiz("楼板开裂该怎么处理比较好" + tag, 30, false, null);
        addQuiz("地下室渗水用什么材料堵漏" + tag, 50, true, null);

        MyQuestionActivity screen = open(MyQuestionActivity.class, new Intent());
        DhdFragment waiting = find(screen.getSupportFragmentManager(), DhdFragment.class);
        RecyclerView rows = waiting.mRecyclerView;
        // Both rows are awaited because the list fills in asynchronously after the screen opens.
        waitUntil(() -> shows(rows, "楼板开裂" + "该怎么处理比较好" + tag) && shows(rows, "地下室渗水用什么材料堵漏" + tag));
        View unpaidRow = rowOf(rows, "楼板开裂该怎么处理比较好" + tag);
        View paidRow = rowOf(rows, "地下室渗水用什么材料堵漏" + tag);
        assertEquals("去支付", text(unpaidRow, R.id.status));
        assertEquals("已支付", text(paidRow, R.id.status));
        // Only the unpaid row offers a delete button.
        assertEquals(View.VISIBLE, unpaidRow.findViewById(R.id.delview).getVisibility());
        assertEquals(View.GONE, paidRow.findViewById(R.id.delview).getVisibility());

        // tapping the unpaid question opens payment for it (billing stays unpaid)
        unpaidRow.performClick();
        idle();
        // The payment screen's businessId must be the unpaid question's id returned by addQuiz.
        Intent pay = awaitStarted(screen, WXPayEntryActivity.class);
        assertEquals(unpaid, pay.getStringExtra("businessId"));

        // delete it: confirm, the server drops it, the list reloads without it
        rowOf(rows, "楼板开裂该怎么处理比较好" + tag).findViewById(R.id.delview).performClick();
        // idle lets the confirmation dialog appear before the latest dialog is fetched and its
        // positive button pressed.
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> !shows(rows, "楼板开裂该怎么处理比较好" + tag));
        assertTrue(shows(rows, "地下室渗水用什么材料堵漏" + tag));
        // Besides the list reloading, the deletion is checked on the server's own list of
        // questions for this phone.
        assertFalse(HomePlatform.Control.call("GET", "quizzes", "phone", phone).get("quizzes").contains(unpaid));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** 我的提问 → 已回答: the answered question opens with its answer; rating it is accepted once. */
    @Test
    public void answeredQuestionViewAndEvaluate() throws Exception {
        String tag = tag();
        String quiz = addQuizAnswered("基础沉降观测多久做一次" + tag, 35, "施工期间每加一层观测一次" + tag, "李工" + tag);
        addQuiz("幕墙玻璃自爆怎么预防呢" + tag, 45, true, null);

        // The screen opens with the extra index 1, and the answered questions are read from its
        // YhdFragment.
        MyQuestionActivity screen = open(MyQuestionActivity.class, new Intent().putExtra("index", 1));
        RecyclerView rows = find(screen.getSupportFragmentManager(),
                com.solravio.taigongexpert.module.personalcenter.fragment.YhdFragment.class).mRecyclerView;
        waitUntil(() -> shows(rows, "基础沉降观测多久做一次" + tag));
        // Each question appears on only one of the two tabs: the answered one here, the merely
        // paid one in DhdFragment.
        assertFalse(shows(rows, "幕墙玻璃自爆怎么预防呢" + tag));
        RecyclerView waiting = find(screen.getSupportFragmentManager(), DhdFragment.class).mRecyclerView;
        waitUntil(() -> shows(waiting, "幕墙玻璃自爆怎么预防呢" + tag));
        assertFalse(shows(waiting, "基础沉降观测多久做一次" + tag));

        rowOf(rows, "基础沉降观测多久做一次" + tag).performClick();
        idle();
        Intent detailIntent = awaitStarted(screen, YhdDetailActivity.class);
        // The detail intent carries the answered question's id as quiz_id.
        assertEquals(quiz, detailIntent.getStringExtra("quiz_id"));
        YhdDetailActivity detail = open(YhdDetailActivity.class, detailIntent);
        waitUntil(() -> text(detail, R.id.answerview).contains("施工期间每加一层观测一次" + tag));
        assertTrue(text(detail, R.id.personview).contains("李工" + tag));

        // tvGreat and tvOther are private bound fields, so they are reached through the bound
        // helper rather than by id.
        click(bound(detail, "tvGreat"));
        // An accepted rating makes the button unclickable, and the next line checks that the other
        // choice is hidden.
        waitUntil(() -> !bound(detail, "tvGreat").isClickable());
        assertEquals(View.GONE, bound(detail, "tvOther").getVisibility());
    }

    /**
     * 我的提问 → 对大V的提问: an unpaid question opens payment and can be deleted; a paid one
     * waits; the answered one opens its detail with the expert's answer and card.
     */
    @Test
    public void questionsToExperts() throws Exception {
        String tag = tag();
        // The expert's id is passed as savantId, which turns the following questions into
        // questions to that expert.
        String savantId = HomePlatform.Control.call("POST", "expert", "nickName", "赵工" + tag).get("id");
        String unpaid = addQuiz("钢结构焊缝检测标准是什么" + tag, 20, false, savantId);
        addQuiz("外墙保温脱落的原因有哪些" + tag, 30, true, savantId);
        // Passing an answer through the five-argument addQuiz seeds the answered question.
        String answered = addQuiz("桩基检测需要做哪些项目" + tag, 40, true, savantId, "低应变和静载试验都要做" + tag);

        MyQuestionActivity mine = open(MyQuestionActivity.class, new Intent());
        // tv_right on my-questions leads to the questions-to-experts screen.
        click(mine.findViewById(R.id.tv_right));
        Intent toExperts = awaitStarted(mine, QuestionOfAskingToDVActivity.class);
        QuestionOfAskingToDVActivity screen = open(QuestionOfAskingToDVActivity.class, toExperts);
        List<RecyclerView> lists = new ArrayList<>();
        // The lists are collected in the fragment manager's order, and the code then takes index 0
        // as the waiting list and index 1 as the answered list.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            lists.add((RecyclerView) f.getView().findViewById(R.id.recycler_view));
        }
        RecyclerView waiting = lists.get(0);
        waitUntil(() -> shows(waiting, "钢结构焊缝检测标准是什么" + tag) && shows(waiting, "外墙保温脱落的原因有哪些" + tag));
        assertFalse(shows(waiting, "桩基检测需要做哪些项目" + tag));

        rowOf(waiting, "钢结构焊缝检测标准是什么" + tag).performClick();
        idle();
        assertEquals(unpaid, awaitStarted(screen, WXPayEntryActivity.class).getStringExtra("businessId"));

        // Unlike deletion on the my-questions tab, this delete opens no confirmation, so the test
        // waits on the server's list directly.
        rowOf(waiting, "钢结构焊缝检测标准是什么" + tag).findViewById(R.id.delete).performClick();
        waitUntil(() -> !HomePlatform.Control.call("GET", "quizzes", "phone", phone).get("quizzes").contains(unpaid));
        assertFalse(shows(waiting, "钢结构焊缝检测标准是什么" + tag));

        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.container)).setCurrentItem(1);
        // idle lets the pager's page switch settle before the answered list is polled.
        idle();
        RecyclerView done = lists.get(1);
        waitUntil(() -> shows(done, "桩基检测需要做哪些项目" + tag));
        assertFalse(shows(done, "外墙保温脱落的原因有哪些" + tag));
        rowOf(done, "桩基检测需要做哪些项目" + tag).performClick();
        idle();
        // An answered question to an expert opens TwoRMBRewardDetailActivity, the same detail that
        // 2-RMB answers use.
        Intent detailIntent = awaitStarted(screen, TwoRMBRewardDetailActivity.class);
        assertEquals(answered, detailIntent.getStringExtra("quiz_id"));
        TwoRMBRewardDetailActivity detail = open(TwoRMBRewardDetailActivity.class, detailIntent);
        waitUntil(() -> text(detail, R.id.answer).equals("低应变和静载试验都要做" + tag)
                && text(detail, R.id.nick_name).equals("赵工" + tag));
        assertEquals("桩基检测需要做哪些项目" + tag, text(detail, R.id.title));
    }

    /** The expert's answer to my paid question, once it passed review (AnswerOfDVActivity). */
    @Test
    public void viewExpertAnswerToMyQuestion() {
        String tag = tag();
        String savantId = HomePlatform.Control.call("POST", "expert", "nickName", "钱工" + tag).get("id");
        String quiz = addQuiz("屋面防水卷材怎么选择比较好" + tag, 25, true, savantId, "优先选SBS改性沥青卷材" + tag);

        Intent intent = new Intent().putExtra("quiz_id", quiz);
        // AnswerOfDVActivity is opened directly with quiz_id rather than reached from a list.
        com.solravio.taigongexpert.module.dv.AnswerOfDVActivity screen =
                open(com.solravio.taigongexpert.module.dv.AnswerOfDVActivity.class, intent);
        waitUntil(() -> text(screen, R.id.content).equals("优先选SBS改性沥青卷材" + tag));
        assertEquals("屋面防水卷材怎么选择比较好" + tag, text(screen, R.id.title));
        // The address shows 北京 because addQuiz always seeds that value as provinceValue.
        assertTrue(text(screen, R.id.address).contains("北京"));
    }

    /** 两元打赏: an expert's answer I paid 2 RMB to see (payment marked paid by a control call) is listed and opens. */
    @Test
    public void twoRmbAnswersIPaidFor() {
        String tag = tag();
        String savantId = HomePlatform.Control.call("POST", "expert", "nickName", "周工" + tag).get("id");
        // Only this first answer carries a province and city, and only it is marked paid below.
        String quizId = HomePlatform.Control.call("POST", "expertAnswer", "savantId", savantId,
                "quizContent", "混凝土养护要多少天" + tag, "answerContent", "普通硅酸盐水泥不少于7天" + tag,
                "province", "北京", "city", "北京市").get("quizId");
        // This second answer is never paid for, so the list must leave it out.
        HomePlatform.Control.call("POST", "expertAnswer", "savantId", savantId,
                "quizContent", "砌体砂浆强度怎么检测" + tag, "answerContent", "回弹法或贯入法" + tag);
        // The payment is recorded under Account_Id from preferences, not under the phone that the
        // question helpers use.
        String me = (String) SpUtils.getPreference("Account_Id", "");
        HomePlatform.Control.call("POST", "expertAnswerPaid", "quizId", quizId, "accountId", me);

        TwoRMBRewardActivity screen = open(TwoRMBRewardActivity.class, new Intent());
        RecyclerView rows = find(screen.getSupportFragmentManager(),
                com.solravio.taigongexpert.module.personalcenter.fragment.TwoRMBRewardListFragment.class).mRecyclerView;
        waitUntil(() -> shows(rows, "混凝土养护要多少天" + tag));
        // The unpaid answer's absence shows that the list holds only answers paid for by this
        // account.
        assertFalse(shows(rows, "砌体砂浆强度怎么检测" + tag));

        rowOf(rows, "混凝土养护要多少天" + tag).performClick();
        idle();
        Intent detailIntent = awaitStarted(screen, TwoRMBRewardDetailActivity.class);
        assertEquals(quizId, detailIntent.getStringExtra("quiz_id"));
        TwoRMBRewardDetailActivity detail = open(TwoRMBRewardDetailActivity.class, detailIntent);
        waitUntil(() -> text(detail, R.id.answer).equals("普通硅酸盐水泥不少于7天" + tag)
                && text(detail, R.id.nick_name).equals("周工" + tag));
    }

    /**
     * 已购资料: courses bought (marked paid by control calls) are listed; a document's material
     * goes to my e-mail; a bought video plays; an unbought one shows its author's other courses and
     * plays only once bought (buying it: OrderJobsTest.buyCourse).
     */
    @Test
    public void boughtCoursesSendWatchAndBuy() throws Exception {
        String tag = tag();
        String author = "孙工" + tag;
        // Three courses by the same author are seeded: a document (dataType "0", no file) and two
        // videos (dataType "1") with file paths.
        String doc = HomePlatform.Control.call("POST", "home/course", "label", "造价" + tag, "title", "工程量清单模板" + tag,
                "dataType", "0", "amount", "99", "author", author).get("id");
        String video = HomePlatform.Control.call("POST", "home/course", "label", "造价" + tag, "title", "安装算量视频" + tag,
                "dataType", "1", "amount", "199", "author", author, "fileUrl", "course/" + tag + ".mp4").get("id");
        String other = HomePlatform.Control.call("POST", "home/course", "label", "造价" + tag, "title", "市政预算精讲" + tag,
                "dataType", "1", "amount", "299", "author", author, "fileUrl", "course/o" + tag + ".mp4").get("id");
        // Only the document and the first video are marked bought, so the third course must be
        // missing from the bought list.
        HomePlatform.Control.call("POST", "home/courseBought", "id", doc, "phone", phone);
        HomePlatform.Control.call("POST", "home/courseBought", "id", video, "phone", phone);

        BoughtDataActivity bought = open(BoughtDataActivity.class, new Intent());
        RecyclerView rows = find(bought.getSupportFragmentManager(), BoughtDataFragment.class).mRecyclerView;
        waitUntil(() -> shows(rows, "工程量清单模板" + tag) && shows(rows, "安装算量视频" + tag));
        assertFalse(shows(rows, "市政预算精讲" + tag));

        // the document: its material is sent to my e-mail
        rowOf(rows, "工程量清单模板" + tag).performClick();
        // Tapping a bought document opens a mail dialog rather than a detail screen.
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_mail)).setText("me" + tag + "@mail.example.cn");
        dialog.findViewById(R.id.tv_buy_now).performClick();
        // The dialog closing after the send tap shows that the request completed.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("发送中，请在2分钟后查收！", ShadowToast.getTextOfLatestToast());
        // The server records the address that the material was sent to, as proof the send reached
        // it.
        assertTrue(HomePlatform.Control.call("GET", "home/course", "id", doc).get("sentTo")
                .contains("me" + tag + "@mail.example.cn"));

        // the video: its detail (from the bought page) plays it
        rowOf(rows, "安装算量视频" + tag).performClick();
        idle();
        Intent detailIntent = awaitStarted(bought, DataDetailActivity.class);
        // The intent's dataId is the video's id, and fromBoughtPage is set to true.
        assertEquals(video, detailIntent.getStringExtra("dataId"));
        assertTrue(detailIntent.getBooleanExtra("fromBoughtPage", false));
        DataDetailActivity detail = open(DataDetailActivity.class, detailIntent);
        waitUntil(() -> text(detail, R.id.data_title).equals("安装算量视频" + tag));
        // A bought course opened from the bought page hides the bottom menu.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_menu).getVisibility());
        click(bound(detail, "mTryPlay"));
        assertEquals(View.GONE, bound(detail, "mTryPlay").getVisibility());
        // VideoView keeps its source in a private url field, read here reflectively. The expected
        // value is a media base followed by the seeded fileUrl.
        Field url = com.dueeeke.videoplayer.player.VideoView.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals("http://attach.media.example/course/" + tag + ".mp4", url.get(detail.findViewById(R.id.video)));

        // a course not bought: the author's other courses show
        DataDetailActivity notBought = open(DataDetailActivity.class,
                new Intent().putExtra("dataId", other).putExtra("fromBoughtPage", false));
        waitUntil(() -> text(notBought, R.id.data_title).equals("市政预算精讲" + tag)
                && notBought.findViewById(R.id.ll_other_data).getVisibility() == View.VISIBLE);
        assertEquals(author, text(notBought, R.id.tv_name));
        // The bottom menu is visible for the unbought course, unlike the bought one above.
        assertEquals(View.VISIBLE, notBought.findViewById(R.id.ll_bottom_menu).getVisibility());
        // Resetting the toasts makes the check below read only the toast raised by the play tap.
        ShadowToast.reset();
        // (the other-course rows hold views with the same id: tap the screen's own button)
        click(bound(notBought, "mTryPlay"));
        // Playing without buying raises a toast instead of hiding the play button.
        assertEquals("购买课程后才能观看视频", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** The view ButterKnife bound to the screen's field. */
    private static View bound(Activity screen, String field) {
        try {
            // getDeclaredField searches only the activity's own class, so the field must be
            // declared there. A missing field becomes an AssertionError that fails the test.
            Field f = screen.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (View) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String addQuiz(String content, double amount, boolean paid, String savantId) {
        // This overload seeds an unanswered question by passing a null answer.
        return addQuiz(content, amount, paid, savantId, null);
    }

    /** A paid question to everyone that an answerer (shown by that name) answered. */
    private String addQuizAnswered(String content, double amount, String answer, String answerer) {
        // This question is always paid and has no savantId, which makes it a question to everyone.
        // It carries both the answer and the answerer's name.
        return HomePlatform.Control.call("POST", "order/quiz", "phone", phone, "content", content,
                "provinceKey", "110000", "provinceValue", "北京", "cityKey", "110100", "cityValue", "北京市",
                "rewardAmount", String.valueOf(amount), "paid", "true", "answer", answer, "answerer", answerer).get("id");
    }

    /** A question I asked (seeded through the stand-in's control call); answer: the expert's reviewed answer. */
    private String addQuiz(String content, double amount, boolean paid, String savantId, String answer) {
        // The arguments form a flat list of key and value pairs. The amount goes through
        // String.valueOf(double), so 30 is sent as "30.0".
        List<String> args = new ArrayList<>();
        java.util.Collections.addAll(args, "phone", phone, "content", content, "provinceKey", "110000",
                "provinceValue", "北京", "cityKey", "110100", "cityValue", "北京市",
                "rewardAmount", String.valueOf(amount), "paid", String.valueOf(paid));
        // Optional keys are appended only when non-null, so the call omits them rather than
        // sending a null value.
        if (savantId != null) {
            java.util.Collections.addAll(args, "savantId", savantId);
        }
        if (answer != null) {
            java.util.Collections.addAll(args, "answer", answer);
        }
        // The id of the new question is returned, and the tests compare it with the ids that later
        // intents carry.
        return HomePlatform.Control.call("POST", "order/quiz", args.toArray(new String[0])).get("id");
    }
}
