/*
 * Drives an expert's column, answer and article-management screens under Robolectric against a
 * test backend, mixing real screen taps with direct control calls for the staff's reviews and
 * other users' questions. Each test signs in a fresh account, uses the suffix of that account
 * string to make titles and questions unique, and then waits on asynchronous loads with waitUntil
 * rather than assuming timing. The step helpers share state through the app's SpUtils preferences:
 * becomeExpert reads the signed-in Account_Id, so it must run after sign-in and while that user is
 * still current. Article ids and states come back from the backend's profile listing, not from the
 * screens.
 */
package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.awaitRow;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.rowView;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ArticleBean;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerListResponse;
import com.solravio.taigongexpert.module.dv.AnswerOfDVActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.ArticleManageFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVAnsweredListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVSelfArticleListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVWaitedAnswerListFragment;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The expert's column jobs run through the app's own screens against the backend
 * stand-in: the user becomes an expert through the app's certification call and the staff's review
 * (control call); questions to the expert are put in as another user's paid questions (control call).
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnJobsTest {

    @Rule
    public final TestRule screens = freshScreens();

    /** My column shows my profile, my public articles, the paid questions waiting for me; a row opens the answer screen. */
    @Test
    public void expertColumnListsArticlesAndQuestionsForMe() throws Exception {
        // Later steps, including becomeExpert and publishArticle, act as whoever is signed in, so
        // this must come first.
        String expert = AccountSteps.signInNewUser();
        String profession = "桥梁" + expert.substring(7);
        // The returned savant id is the expert's Account_Id, which askExpert needs to address
        // questions to this expert.
        String savantId = becomeExpert(expert, profession);
        String title = "斜拉索防护层检测要点" + expert.substring(7);
        // Publishing leaves the article awaiting review; the control call below passes it so that
        // it counts as public in the column.
        publishArticle(title, false);
        control("POST", "profile/articleReview", "id", articleId(expert, title), "pass", "true");
        String asker = AccountSteps.registerNewUser();
        // Two questions from the same asker, one paid and one unpaid; the size check on the
        // waiting list later shows that only the paid one is listed.
        String paid = askExpert(asker, savantId, "桥墩冲刷深度应该如何估算比较可靠？" + asker.substring(7), true);
        askExpert(asker, savantId, "未付款的问题不应出现在专家的待回答列表里" + asker.substring(7), false);

        MyColumnActivity column = open(MyColumnActivity.class, null);
        // Masked nickname built from the account string, e.g. "13900001111" gives "139" + "****" +
        // "1111" = "139****1111".
        String nickName = expert.substring(0, 3) + "****" + expert.substring(7);
        // The profile loads asynchronously, so the test polls until the nickname view holds the
        // masked value.
        waitUntil(() -> nickName.equals(text(column, R.id.nick_name)));
        assertTrue(text(column, R.id.major).contains(profession));

        DVSelfArticleListFragment articles = awaitFragment(column, DVSelfArticleListFragment.class);
        RecyclerView articleList = articles.getView().findViewById(R.id.recycler_view);
        int row = awaitRow(articleList, ArticleBean.class, bean -> title.equals(bean.getTitle()));
        // Exactly one row proves the column lists only this expert's single reviewed article.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) articleList.getAdapter()).getData().size());
        assertEquals(0, row);
        // the article passed the review is public: the row opens its detail page, which reads it
        click(rowView(articleList, row));
        // The row starts the detail screen for a result, so it is read from the started-for-result
        // record, not from plain started intents.
        ShadowActivity.IntentForResult read = shadowOf(column).getNextStartedActivityForResult();
        assertEquals(ArticleDetailActivity.class.getName(), read.intent.getComponent().getClassName());
        String articleId = read.intent.getStringExtra("article_id");
        assertEquals(articleId(expert, title), articleId);
        open(ArticleDetailActivity.class, read.intent);
        // The read count is checked through the backend; the has() guard avoids reading a field
        // that is not there yet.
        waitUntil(() -> control("GET", "article?id=" + articleId).has("readTimes")
                && control("GET", "article?id=" + articleId).get("readTimes").getAsInt() == 1);

        ((ViewPager) column.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The waiting-answer tab's fragment may be created lazily after the page switch, so it is
        // awaited.
        DVWaitedAnswerListFragment waited = awaitFragment(column, DVWaitedAnswerListFragment.class);
        RecyclerView waitedList = waited.getView().findViewById(R.id.recycler_view);
        int quizRow = awaitRow(waitedList, WaitedAnswerListResponse.PageDataBean.class, bean -> paid.equals(bean.getQuizId()));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) waitedList.getAdapter()).getData().size());
        View quizView = rowView(waitedList, quizRow);
        // Only the start is compared because the stored question also carries the asker's suffix.
        assertTrue(((TextView) quizView.findViewById(R.id.title)).getText().toString().startsWith("桥墩冲刷深度"));
        assertEquals("去回答", ((TextView) quizView.findViewById(R.id.action)).getText().toString());
        click(quizView.findViewById(R.id.action));
        ShadowActivity.IntentForResult answer = shadowOf(column).getNextStartedActivityForResult();
        assertNotNull(answer);
        assertEquals(DVWriteAnswerActivity.class.getName(), answer.intent.getComponent().getClassName());
        // The answer screen receives the question id under the "quiz_id" extra, the same key the
        // later tests use to open it directly.
        assertEquals(paid, answer.intent.getStringExtra("quiz_id"));

        ((ViewPager) column.findViewById(R.id.viewpager)).setCurrentItem(2);
        DVAnsweredListFragment answered = awaitFragment(column, DVAnsweredListFragment.class);
        RecyclerView answeredList = answered.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> answeredList.getVisibility() == View.VISIBLE); // its first load answered
        // Nothing has been answered yet, so the answered tab's first load is empty.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) answeredList.getAdapter()).getData().size());
    }

    /** The expert answers a paid question sent to them; after the review the asker reads the answer. */
    @Test
    public void expertAnswersQuestionAndAskerSeesIt() throws Exception {
        String expert = AccountSteps.signInNewUser();
        String savantId = becomeExpert(expert, "暖通" + expert.substring(7));
        String asker = AccountSteps.registerNewUser();
        String question = "地源热泵系统冬季出水温度偏低的原因？" + asker.substring(7);
        String quizId = askExpert(asker, savantId, question, true);

        // DVWriteAnswerActivity is opened directly with the quiz id, as the waiting list's "去回答"
        // action would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DVWriteAnswerActivity.class).putExtra("quiz_id", quizId);
        DVWriteAnswerActivity write = open(DVWriteAnswerActivity.class, intent);
        waitUntil(() -> question.equals(text(write, R.id.title)));
        assertTrue(write.findViewById(R.id.commit).isEnabled());
        String reply = "先检查地埋管换热量是否不足，再核对机组蒸发器结垢与循环水流量，必要时增加辅助热源。";
        ((EditText) write.findViewById(R.id.answer)).setText(reply);
        // Resetting first makes the latest toast the one from this commit, not one left by earlier
        // steps.
        ShadowToast.reset();
        click(write.findViewById(R.id.commit));
        // The screen finishes itself once the backend accepts the answer, which is the signal that
        // the submission completed.
        waitUntil(write::isFinishing);
        assertEquals("答案已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // opened again while under review: the answer shows, locked
        DVWriteAnswerActivity again = open(DVWriteAnswerActivity.class, intent);
        // Reopening shows the saved answer while it is under review, and the commit button is
        // disabled and relabelled.
        waitUntil(() -> reply.equals(text(again, R.id.answer)));
        assertFalse(again.findViewById(R.id.commit).isEnabled());
        assertEquals("审核中", text(again, R.id.commit));
        // Finishing the second screen keeps it from staying open while the test switches users.
        again.finish();

        // The answer review must pass before the asker can read it.
        assertTrue(control("POST", "order/answerReview", "quizId", quizId, "pass", "true").get("reviewed").getAsBoolean());
        // Logging in as the asker switches the session, so the answer screen below loads as the
        // asker, not the expert.
        assertEquals("OK", AccountSteps.login(true, asker, "secret").getStatus());
        assertNotNull(AccountSteps.loadUserInfo(asker));
        Intent view = new Intent(RuntimeEnvironment.getApplication(), AnswerOfDVActivity.class).putExtra("quiz_id", quizId);
        AnswerOfDVActivity read = open(AnswerOfDVActivity.class, view);
        waitUntil(() -> reply.equals(text(read, R.id.content)));
        assertEquals(question, text(read, R.id.title));
    }

    /** The article manager lists pending articles and drafts; a pending one goes back to the drafts; a draft is deleted. */
    @Test
    public void manageMyArticles() throws Exception {
        String author = AccountSteps.signInNewUser();
        String pending = "预应力张拉记录的整理方法" + author.substring(7);
        String draft = "混凝土养护温控草稿" + author.substring(7);
        // One article waits for review and the other is saved as a draft; their ids are looked up
        // through the backend afterwards.
        publishArticle(pending, false);
        publishArticle(draft, true);
        String pendingId = articleId(author, pending);
        String draftId = articleId(author, draft);

        ArticleManageActivity manage = open(ArticleManageActivity.class, null);
        // Tab 0 of the manager is where the test expects the pending article.
        ArticleManageFragment pendingTab = awaitManageTab(manage, 0);
        RecyclerView pendingList = pendingTab.getView().findViewById(R.id.recycler_view);
        int row = awaitRow(pendingList, DVArticlePublishStateResponse.PageDataBean.class, bean -> pendingId.equals(bean.getId()));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) pendingList.getAdapter()).getData().size());
        // The row's handle control opens a CheckDialog; its right button confirms moving the
        // article back to the drafts.
        click(rowView(pendingList, row).findViewById(R.id.handle));
        CheckDialog revoke = (CheckDialog) ShadowDialog.getLatestDialog();
        assertTrue(revoke.isShowing());
        click(revoke.getRightButton());
        // The backend state changes first, then the list is polled until it drops the row.
        waitUntil(() -> "draft".equals(articleState(author, pendingId)));
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) pendingList.getAdapter()).getData().isEmpty());

        ((ViewPager) manage.findViewById(R.id.viewpager)).setCurrentItem(3);
        ArticleManageFragment drafts = awaitManageTab(manage, 3);
        RecyclerView draftList = drafts.getView().findViewById(R.id.recycler_view);
        int draftRow = awaitRow(draftList, DVArticlePublishStateResponse.PageDataBean.class, bean -> draftId.equals(bean.getId()));
        // The revoked article must now also appear among the drafts, next to the original draft.
        awaitRow(draftList, DVArticlePublishStateResponse.PageDataBean.class, bean -> pendingId.equals(bean.getId()));
        click(rowView(draftList, draftRow).findViewById(R.id.delete));
        CheckDialog delete = (CheckDialog) ShadowDialog.getLatestDialog();
        click(delete.getRightButton());
        // articleState returns null once the backend no longer lists the id, which is how a
        // deletion shows.
        waitUntil(() -> articleState(author, draftId) == null);
        // pulled to refresh: only the article moved back to the drafts is left
        drafts.onRefresh();
        // The list is checked only after the swipe layout stops refreshing, so the reload has
        // finished.
        waitUntil(() -> !drafts.mSwipeLayout.isRefreshing());
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) draftList.getAdapter()).getData().size() == 1
                && pendingId.equals(((DVArticlePublishStateResponse.PageDataBean)
                ((BaseQuickAdapter<?, ?>) draftList.getAdapter()).getData().get(0)).getId()));
    }

    // ---- steps ----

    /**
     * The user applies for expert certification through the app's call (ExpertAuthPresenter.submitProcess's
     * request, after the real name was certified), and the staff pass the review. Returns the savant id.
     */
    private static String becomeExpert(String phone, String profession) throws Exception {
        // The real-name identity review is passed first because the expert application comes after
        // it.
        control("POST", "identity/review?phone=" + URLEncoder.encode(phone, "UTF-8") + "&status=2");
        // The same random order id goes both into the JSON body and into the orderId parameter, so
        // the two refer to one application.
        String orderId = UUID.randomUUID().toString();
        JsonObject form = new JsonObject();
        JsonArray industries = new JsonArray();
        JsonObject industry = new JsonObject();
        industry.addProperty("Name", profession);
        industries.add(industry);
        // The profession is sent as the single entry of the industry list;
        // expertColumnListsArticlesAndQuestionsForMe later finds it on the column's major field.
        form.add("YSGIndustryTypeList", industries);
        JsonObject order = new JsonObject();
        order.addProperty("ID", orderId);
        order.add("Form", form);
        Map<String, Object> params = new HashMap<>();
        params.put("Method", "MarTian.BasicHandler.AjaxOperation.SubmitProcess");
        params.put("pageName", "MarTian.Edit.TaiGongZhuanJiaRenZheng");
        params.put("orderId", orderId);
        params.put("operate", 0);
        params.put("jsonData", order.toString());
        // The Account_Id preference of the signed-in user identifies who applies.
        params.put("AccountId", SpUtils.getPreference("Account_Id", ""));
        DVAuthenticationResponse submitted = AccountSteps.await(
                TaiGongApi.getDvAuthentication((String) SpUtils.getPreference("webApiPath", ""), params));
        assertNotNull(submitted);
        // The staff review for the expert profile must report reviewed=true before the account
        // acts as an expert.
        assertTrue(control("POST", "profile/review?phone=" + URLEncoder.encode(phone, "UTF-8") + "&what=dv&pass=true")
                .get("reviewed").getAsBoolean());
        // The expert's savant id is taken to be their own Account_Id.
        return (String) SpUtils.getPreference("Account_Id", "");
    }

    /** Another user's question to the expert (control call), paid or not. Returns the question id. */
    private static String askExpert(String asker, String savantId, String content, boolean paid) throws Exception {
        // Fixed region and a reward amount of 20 are sent with every question; the paid flag
        // decides whether the expert's waiting list shows it.
        return control("POST", "order/quiz", "phone", asker, "savantId", savantId, "content", content,
                "provinceKey", "430000", "provinceValue", "湖南省", "cityKey", "430100", "cityValue", "长沙市",
                "rewardAmount", "20", "paid", String.valueOf(paid)).get("id").getAsString();
    }

    /** The article editor: write an article and save it as a draft or publish it (then it waits for review). */
    private static void publishArticle(String title, boolean draft) throws Exception {
        // The draft path saves through tv_right, and the editor finishes by itself.
        PublishArticleActivity editor = open(PublishArticleActivity.class, null);
        ((EditText) editor.findViewById(R.id.title)).setText(title);
        ((EditText) editor.findViewById(R.id.content)).setText("现场记录要完整：时间、位置、读数与责任人逐项填写，并附照片留存备查。" + title);
        ShadowToast.reset();
        if (draft) {
            click(editor.findViewById(R.id.tv_right));
            waitUntil(editor::isFinishing);
        } else {
            // Publishing needs confirmation in a CheckDialog, and success shows only as the "发布成功"
            // toast; the editor is then finished explicitly.
            click(editor.findViewById(R.id.publish));
            click(((CheckDialog) ShadowDialog.getLatestDialog()).getRightButton());
            waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
            editor.finish();
        }
    }

    /**
     * Scans the author's articles from the backend and returns the id of the first one with this
     * exact title; titles carry the account suffix, so a match is expected to be unique, and none
     * throws AssertionError.
     */
    private static String articleId(String phone, String title) throws Exception {
        for (JsonElement article : control("GET", "profile/articles?phone=" + URLEncoder.encode(phone, "UTF-8"))
                .getAsJsonArray("articles")) {
            if (title.equals(article.getAsJsonObject().get("title").getAsString())) {
                return article.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError("no article " + title);
    }

    /**
     * Returns the backend state of the article with this id, or null when the author's list no
     * longer contains it, which callers read as deleted.
     */
    private static String articleState(String phone, String id) throws Exception {
        for (JsonElement article : control("GET", "profile/articles?phone=" + URLEncoder.encode(phone, "UTF-8"))
                .getAsJsonArray("articles")) {
            if (id.equals(article.getAsJsonObject().get("id").getAsString())) {
                return article.getAsJsonObject().get("state").getAsString();
            }
        }
        return null;
    }

    /** The article manager's tab at a pager position (its fragments are all ArticleManageFragment). */
    private static ArticleManageFragment awaitManageTab(ArticleManageActivity manage, int position) throws Exception {
        ViewPager pager = manage.findViewById(R.id.viewpager);
        // A one-element array lets the lambda hand back the fragment, since captured locals must
        // be effectively final.
        final Object[] found = {null};
        waitUntil(() -> {
            // instantiateItem returns the fragment at this position, creating it if needed, and
            // finishUpdate commits that so the fragment gets its view.
            found[0] = pager.getAdapter() == null ? null
                    : pager.getAdapter().instantiateItem(pager, position);
            pager.getAdapter().finishUpdate(pager);
            // Polling continues until the fragment exists and its view is created, so callers can
            // look up its RecyclerView.
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return (ArticleManageFragment) found[0];
    }
}
