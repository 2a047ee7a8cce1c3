/*
 * Each test takes a screen to its share button, then sharedLink waits for the ShareDialog, taps
 * its first platform and returns the URL that OnekeyShare last received. showsPage then checks
 * that the URL contains the expected page path, fetches it with WebPageSteps.fetch and checks that
 * each expected text is in the HTML. Data is seeded through control calls, HomePlatform.Control,
 * or TaiGongApi calls awaited through AccountSteps, and tag() suffixes keep titles unique to a
 * run. Some links are also fetched again to prove that paid content or a phone number is absent,
 * and one edited link must answer 404. The local rowOf lays out whole lists so rows that a screen
 * would only reach by scrolling can be found.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.clickText;
import static com.solravio.taigongexpert.testing.UiSteps.confirm;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.findViewWithText;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.seedProject;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static com.solravio.taigongexpert.testing.WebPageSteps.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.AnswerBean;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.answer.AnswerActivity;
import com.solravio.taigongexpert.module.answer.TaskCenterActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailFragment;
import com.solravio.taigongexpert.module.encyclopedia.SiteIntelligenceActivity;
import com.solravio.taigongexpert.module.personalcenter.DataDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.FeeSharesDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.IntelligenceViewDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.YhdDetailActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.ShareDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * The share links the app hands to ShareSDK: each screen's share is tapped as a user would, WeChat is
 * picked on the share sheet, and the link the app handed over is opened as its recipient's browser
 * would, from the backend stand-in; the page shows the shared item.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePageJobsTest {

    /**
     * The rule comes from UiSteps.screens(), and JUnit applies it around each test method of this
     * class.
     */
    @Rule
    public final TestRule screens = screens();

    /** A paid question waiting in 赚现金, my raced answer's gain, and my answered question. */
    @Test
    public void sharePaidQuestionsAndMyAnswersGain() {
        String phone = AccountSteps.signInNewUser();
        String tag = tag();
        // The quiz is created already paid and answered, so its detail screen has an answer to
        // show; the reward of 35 appears on the page as "悬赏金额：￥35.00".
        String mine = control("POST", "order/quiz", "phone", phone, "content", "地下室顶板渗水怎么处理" + tag,
                "provinceValue", "北京", "cityValue", "北京市", "rewardAmount", "35", "paid", "true",
                "answer", "先排查后注浆" + tag, "answerer", "李工").get("id").getAsString();
        YhdDetailActivity answered = open(YhdDetailActivity.class, new Intent().putExtra("quiz_id", mine));
        // Share is tapped only after the answer has loaded, so the link is built from loaded data.
        waitUntil(() -> text(answered, R.id.answerview).contains("先排查后注浆" + tag));
        click(answered.findViewById(R.id.iv_share));
        showsPage(sharedLink(), "/quizShare.html?quizId=" + mine, "地下室顶板渗水怎么处理" + tag, "悬赏金额：￥35.00", "已有回答通过审核");

        // The quiz added below uses this same tag-suffixed province, which is stored here as the
        // current position before the main screen opens.
        String province = "分享省" + tag;
        SpUtils.putPreference("cur_position_province", province);
        SpUtils.putPreference("cur_position_city", "全部");
        SpUtils.putPreference("isremind", false);
        // The returned id is the quiz id expected in the answerGain link; its reward of 30 shows
        // as "悬赏金额：￥30.00".
        String quiz = HomePlatform.Control.addPaidQuiz("屋面防水卷材怎么搭接" + tag, province, "甲市", 30);
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.qa_container));
        clickText(main.getWindow().getDecorView(), "赚现金");
        waitUntil(() -> rowOf(main.getWindow().getDecorView(), "屋面防水卷材怎么搭接" + tag) != null);
        // The row is kept, so the same list row is used both for sharing and for starting the
        // answer below.
        View row = rowOf(main.getWindow().getDecorView(), "屋面防水卷材怎么搭接" + tag);
        click(row.findViewById(R.id.transpond));
        showsPage(sharedLink(), "/answerGain.html?id=" + quiz, "屋面防水卷材怎么搭接" + tag, "悬赏金额：￥30.00", "等待回答");

        // Tapping the operate button may first start a permission request, whose intent names no
        // component, so intents are read until one names an activity.
        click(row.findViewById(R.id.tv_operate));
        Intent next = nextStarted(main);
        while (next.getComponent() == null) { // the main screen's permission request
            next = nextStarted(main);
        }
        // The race screen loads asynchronously, and its button reads 抢答 only once it is ready to
        // be tapped.
        AnswerCommitActivity race = open(AnswerCommitActivity.class, next);
        waitUntil(() -> "抢答".equals(text(race, R.id.tv_race_answer)));
        confirm(race.findViewById(R.id.tv_race_answer));
        WriteansActivity write = open(WriteansActivity.class, nextStarted(race));
        // The answer field is filled only once tv_income shows a countdown.
        waitUntil(() -> text(write, R.id.tv_income).contains("倒计时"));
        ((EditText) write.findViewById(R.id.et_question)).setText("卷材长边搭接不小于一百毫米并错缝。");
        confirm(write.findViewById(R.id.tv_commit));
        // The answer screen finishing is the sign that the commit went through.
        waitUntil(write::isFinishing);
        // A passed review with rating 1 is what makes the shared page show "获得 ￥30.00" and
        // "提问者评价：非常好".
        control("POST", "home/answerReview", "quizId", quiz, "pass", "true", "rating", "1");
        // AnswerDetailActivity.start needs an activity to start from, so a bare Activity is opened
        // and its next started intent is opened as the detail.
        Activity list = open(Activity.class, null);
        AnswerDetailActivity.start(list, quiz);
        AnswerDetailActivity detail = open(AnswerDetailActivity.class, nextStarted(list));
        // A non-empty tv_project means the detail has loaded before share is tapped.
        waitUntil(() -> !text(detail, R.id.tv_project).isEmpty());
        click(detail.findViewById(R.id.iv_share));
        showsPage(sharedLink(), "/myAnswerGain.html?quizId=" + quiz, "回答已通过审核，获得 ￥30.00", "提问者评价：非常好");
    }

    /** A gold-coin question with the coins an answer earns, and one answer, shared with my referral code. */
    @Test
    public void shareAGoldCoinQuestionAndAnAnswer() {
        AccountSteps.signInNewUser();
        String question = "脚手架连墙件间距多少合适" + tag();
        GoldQuizBean quiz = new GoldQuizBean();
        quiz.setContent(question);
        quiz.setProvinceValue("江苏省");
        quiz.setCityValue("南京市");
        // Submitting returns no id here, so page 1 of the list is scanned and the item whose
        // tag-unique content matches supplies it; quizId stays null if none matches.
        AccountSteps.await(TaiGongApi.submitGoldQuiz(quiz));
        String quizId = null;
        for (GoldQuestionResponse.DataBean.PageDataBean item : AccountSteps.await(TaiGongApi.getGoldQuestionList(1, 0)).getData().getPageData()) {
            quizId = question.equals(item.getContent()) ? item.getId() : quizId;
        }
        // A second user answers, so the referral code read below belongs to the answerer, and the
        // shared page must show that user's code.
        AccountSteps.signInNewUser();
        AnswerBean answer = new AnswerBean();
        answer.setGoldQuizId(quizId);
        answer.setAnswer("竖向不大于三步，水平不大于三跨。");
        AccountSteps.await(TaiGongApi.submitAnswer(answer));
        String code = (String) SpUtils.getPreference("referral_code", "");

        AnswerActivity page = open(AnswerActivity.class, new Intent().putExtra("quizId", quizId).putExtra("question", question));
        click(page.findViewById(R.id.share_container));
        // The question share carries objectType=0; the answer share below must carry objectType=1.
        showsPage(sharedLink(), "/lookAnswer.html?objectId=" + quizId + "&objectType=0", question, "回答可赚 100 金币",
                "竖向不大于三步，水平不大于三跨。", "填写邀请码 " + code);
        waitUntil(() -> rowOf(page.getWindow().getDecorView(), "竖向不大于三步") != null);
        // The row is found by the start of the answer's text, and its transpond container shares
        // that answer.
        click(rowOf(page.getWindow().getDecorView(), "竖向不大于三步").findViewById(R.id.transpond_container));
        showsPage(sharedLink(), "&objectType=1", question, "竖向不大于三步，水平不大于三跨。");
    }

    /** A share on the site list, a reward share I paid for, and my own share; an unknown share is not found. */
    @Test
    public void shareIntelligenceShares() throws Exception {
        String tag = tag();
        String province = "情报省" + tag;
        SpUtils.putPreference("cur_position_province", province);
        SpUtils.putPreference("cur_position_city", "全部");
        // The start price of 50 appears on the bidding page as "起拍价：￥50.00".
        HomePlatform.Control.addShare(0, "医院扩建竞价情报" + tag, "医院二期扩建", province, "乙市", 50, false);
        String owner = AccountSteps.registerNewUser();
        String paid = control("POST", "share", "phone", owner, "mode", "reward", "title", "产业园土方打赏情报" + tag,
                "content", "土方外运", "startAmount", "3").get("id").getAsString();
        String me = AccountSteps.signInNewUser();
        // Paying as the signed-in user is what makes the owner's reward page report "已有 1 人打赏".
        control("POST", "share/pay", "phone", me, "id", paid);
        String own = control("POST", "share", "phone", me, "mode", "reward", "title", "我的幕墙情报" + tag,
                "content", "幕墙分包", "startAmount", "5").get("id").getAsString();

        SiteIntelligenceActivity site = open(SiteIntelligenceActivity.class, null);
        waitUntil(() -> rowOf(site.getWindow().getDecorView(), "医院扩建竞价情报" + tag) != null);
        click(rowOf(site.getWindow().getDecorView(), "医院扩建竞价情报" + tag).findViewById(R.id.transpond));
        showsPage(sharedLink(), "www.project-share.example/wdShare/bidPrice.html?id=", "医院扩建竞价情报" + tag, "竞价情报", "起拍价：￥50.00");

        IntelligenceViewDetailActivity bought = open(IntelligenceViewDetailActivity.class, new Intent().putExtra("id", paid));
        waitUntil(() -> findViewWithText(bought.getWindow().getDecorView(), "产业园土方打赏情报" + tag) != null);
        click(bought.findViewById(R.id.iv_share));
        String link = sharedLink();
        showsPage(link, "/myReward.html?id=" + paid, "产业园土方打赏情报" + tag, "打赏 ￥3.00 即可查看，已有 1 人打赏");
        // The paid-for content must stay off the shared page even though the sharer has paid for
        // it.
        assertFalse(fetch(link).contains("土方外运"));

        Activity mine = open(Activity.class, null);
        // The same bare-Activity launch is used here: the intent that start fires from it is
        // opened as the detail screen.
        FeeSharesDetailActivity.start(mine, own, true);
        FeeSharesDetailActivity detail = open(FeeSharesDetailActivity.class, nextStarted(mine));
        waitUntil(() -> findViewWithText(detail.getWindow().getDecorView(), "我的幕墙情报" + tag) != null);
        click(detail.findViewById(R.id.iv_share));
        link = sharedLink();
        showsPage(link, "/myIntelligence.html?id=" + own, "我的幕墙情报" + tag, "打赏情报");
        // Replacing the id in the link with "no" plus that id gives an id the backend has never
        // issued; the connection bypasses any proxy and must return 404.
        HttpURLConnection unknown = (HttpURLConnection) new URL(link.replace(own, "no" + own)).openConnection(Proxy.NO_PROXY);
        assertEquals(404, unknown.getResponseCode());
    }

    /** A course, a project (contacts not shown) and, from an article, its expert's profile. */
    @Test
    public void shareCourseProjectAndExpert() throws Exception {
        AccountSteps.signInNewUser();
        String tag = tag();
        // A course with dataType "1" and amount 199 appears on the page as "视频课程 · ￥199.00".
        String course = control("POST", "home/course", "label", "造价" + tag, "title", "安装算量视频" + tag, "dataType", "1",
                "amount", "199", "author", "孙工" + tag, "content", "管线算量方法").get("id").getAsString();
        DataDetailActivity data = open(DataDetailActivity.class, new Intent().putExtra("dataId", course).putExtra("fromBoughtPage", false));
        waitUntil(() -> ("安装算量视频" + tag).equals(text(data, R.id.data_title)));
        click(data.findViewById(R.id.iv_share));
        showsPage(sharedLink(), "/courseDetail.html?dataId=" + course, "安装算量视频" + tag, "讲师：孙工" + tag, "视频课程 · ￥199.00", "管线算量方法");

        // The project has phaseKey 5, shown as "施工", and one company with one contact, counted on
        // the page as "（1 位联系人）" while the contact's phone must not appear.
        String project = seedProject("{\"name\":\"滨江学校" + tag + "\",\"provinceValue\":\"湖北省\",\"cityValue\":\"武汉市\","
                + "\"phaseKey\":5,\"projectType\":\"房建\",\"companies\":[{\"companyType\":\"建设单位\",\"companyName\":\"滨江集团"
                + tag + "\",\"persons\":[{\"name\":\"王经理\",\"mobilePhoneNumber\":\"13712345678\"}]}]}");
        ProjectDetailAct detail = open(ProjectDetailAct.class, new Intent().putExtra("project_id", project));
        waitUntil(() -> ("滨江学校" + tag).equals(text(detail, R.id.project_name)));
        click(detail.findViewById(R.id.iv_share));
        String link = sharedLink();
        showsPage(link, "/projectList.html?projectId=" + project, "滨江学校" + tag, "施工 · 房建", "建设单位：滨江集团" + tag + "（1 位联系人）");
        assertFalse(fetch(link).contains("13712345678"));

        // The profession and years appear as "岩土 · 从业 12 年", and the article created below is
        // listed on the expert's page as an li item.
        String expert = control("POST", "expert", "nickName", "吴工" + tag, "profession", "岩土", "years", "12",
                "brief", "深基坑设计").get("id").getAsString();
        String article = control("POST", "article", "savantId", expert, "title", "基坑监测要点" + tag, "pureText", "正文").get("id").getAsString();
        ArticleDetailActivity read = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ArticleDetailFragment fragment = null;
        // The last ArticleDetailFragment among the added fragments is kept, then copied into a
        // final local so the lambda below can use it.
        for (Fragment added : read.getSupportFragmentManager().getFragments()) {
            fragment = added instanceof ArticleDetailFragment ? (ArticleDetailFragment) added : fragment;
        }
        ArticleDetailFragment shown = fragment;
        // Share is tapped only once the fragment has its article, so the link can point at the
        // article's expert.
        waitUntil(() -> shown.getArticle() != null);
        click(read.findViewById(R.id.share_container));
        showsPage(sharedLink(), "/share.html?savantId=" + expert, "吴工" + tag, "岩土 · 从业 12 年", "<li>基坑监测要点" + tag + "</li>",
                "填写邀请码 " + SpUtils.getPreference("referral_code", ""));
    }

    /** The task centre's share and the 问答 tab's Moments share link to the inviter and the code to sign up with. */
    @Test
    public void inviteFromTheTaskCentreAndMoments() {
        AccountSteps.signInNewUser();
        String code = (String) SpUtils.getPreference("referral_code", "");
        TaskCenterActivity tasks = open(TaskCenterActivity.class, null);
        click(tasks.findViewById(R.id.share_container));
        // The task centre's link and page both carry the signed-in user's referral code.
        showsPage(sharedLink(), "/taskCenter.html?referralCode=" + code, "邀请码：" + code, "注册时填写邀请码 " + code);

        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.qa_container));
        // The Moments button shares without opening the sheet, so its URL is read from OnekeyShare
        // directly rather than through sharedLink.
        click(main.findViewById(R.id.we_chat_moments));
        showsPage(OnekeyShare.lastShown().getUrl(), "/myInviteShare.html?referralCode=" + code, "邀请您加入太公问答",
                "注册时填写邀请码 " + code);
    }

    /** 问答 → 微信 shares at once (no sheet); the outcome reaches the app's callback after the share is shown. */
    @Test
    public void weChatShareReportsItsOutcomeToTheApp() {
        AccountSteps.signInNewUser();
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.qa_container));
        // The log is cleared so that only entries from this tap can match below.
        ShadowLog.clear();
        click(main.findViewById(R.id.we_chat));
        // The expected entry reports that the WeChat client is not installed, which is the outcome
        // this test waits for SocialShareHelper to log.
        waitUntil(() -> ShadowLog.getLogsForTag("SocialShareHelper").stream()
                .anyMatch(log -> log.msg.startsWith("onError()") && log.msg.contains("Wechat client is not installed")));
        // For this share the invite link is checked in the share's text rather than its URL.
        assertTrue(OnekeyShare.lastShown().getText().contains("/myInviteShare.html?referralCode="
                + SpUtils.getPreference("referral_code", "")));
    }

    // ---- steps ----

    /** Picks the first platform (WeChat) on the share sheet the screen opened; the link the app handed to ShareSDK. */
    private static String sharedLink() {
        // The sheet opens asynchronously, and its platform list fills later still, so both are
        // waited for before the first platform is tapped.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView platforms = sheet.findViewById(R.id.recycler_view);
        waitUntil(() -> platforms.getChildCount() > 0);
        click(platforms.getChildAt(0));
        // Choosing a platform must dismiss the sheet before the URL is read.
        assertFalse(sheet.isShowing());
        return OnekeyShare.lastShown().getUrl();
    }

    /** The link is to this page, and the page its recipient opens shows each text. */
    private static void showsPage(String link, String page, String... texts) {
        // The link is the assertion message, so a failure shows the URL that was actually handed
        // over.
        assertTrue(link, link.contains(page));
        String html = fetch(link);
        for (String text : texts) {
            // The whole fetched page goes into the message, so a failure shows what the page did
            // hold.
            assertTrue(text + " not in " + html, html.contains(text));
        }
    }

    /** The row showing the text in a list under root, each list laid out whole (as scrolling shows every row); null when none. */
    private static View rowOf(View root, String text) {
        if (root instanceof RecyclerView) {
            // A 720 by 20000 layout lets the RecyclerView bind every row at once instead of only
            // the rows that fit on one screen.
            layOut(root, 720, 20000);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            // A RecyclerView's direct children are its rows, so a child is returned whole when any
            // view inside it shows the text; other groups are searched recursively, and the first
            // match in child order wins.
            View row = !(root instanceof RecyclerView) ? rowOf(child, text) : findViewWithText(child, text) != null ? child : null;
            if (row != null) {
                return row;
            }
        }
        // A view that is not a ViewGroup, or a group with no match, gives null.
        return null;
    }
}
