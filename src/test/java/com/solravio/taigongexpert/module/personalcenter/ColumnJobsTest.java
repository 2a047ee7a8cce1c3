package com.solravio.taigongexpert.module.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solravio.stub.backend.Backend;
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
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The expert's column jobs (P7, P8, P10) run through the app's own screens against the backend
 * stand-in: the user becomes an expert through the app's certification call and the staff's review
 * (control call); questions to the expert are put in as another user's paid questions (control call).
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnJobsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    @Before
    public void setUp() throws Exception {
        NetHttp.instance = null;
        enableClicks();
    }

    @After
    public void idleMainLooper() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        enableClicks();
    }

    /** P7: my column shows my profile, my public articles, the paid questions waiting for me; a row opens the answer screen. */
    @Test
    public void expertColumnListsArticlesAndQuestionsForMe() throws Exception {
        String expert = AccountSteps.signInNewUser();
        String profession = "桥梁" + expert.substring(7);
        String savantId = becomeExpert(expert, profession);
        String title = "斜拉索防护层检测要点" + expert.substring(7);
        publishArticle(title, false);
        control("POST", "profile/articleReview", "id", articleId(expert, title), "pass", "true");
        String asker = AccountSteps.newPhone();
        AccountSteps.register(asker, "secret");
        String paid = askExpert(asker, savantId, "桥墩冲刷深度应该如何估算比较可靠？" + asker.substring(7), true);
        askExpert(asker, savantId, "未付款的问题不应出现在专家的待回答列表里" + asker.substring(7), false);

        MyColumnActivity column = Robolectric.buildActivity(MyColumnActivity.class).setup().get();
        String nickName = expert.substring(0, 3) + "****" + expert.substring(7);
        awaitTrue(() -> nickName.equals(text(column, R.id.nick_name)));
        assertTrue(text(column, R.id.major).contains(profession));

        DVSelfArticleListFragment articles = awaitFragment(column, DVSelfArticleListFragment.class);
        RecyclerView articleList = articles.getView().findViewById(R.id.recycler_view);
        int row = awaitRow(articleList, ArticleBean.class, bean -> title.equals(bean.getTitle()));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) articleList.getAdapter()).getData().size());
        assertEquals(0, row);
        // the article passed the review is public: the row opens its detail page, which reads it
        click(rowView(articleList, row));
        ShadowActivity.IntentForResult read = shadowOf(column).getNextStartedActivityForResult();
        assertEquals(ArticleDetailActivity.class.getName(), read.intent.getComponent().getClassName());
        String articleId = read.intent.getStringExtra("article_id");
        assertEquals(articleId(expert, title), articleId);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, read.intent).setup().get();
        awaitTrue(() -> control("GET", "article?id=" + articleId).has("readTimes")
                && control("GET", "article?id=" + articleId).get("readTimes").getAsInt() == 1);
        detail.finish();

        ((ViewPager) column.findViewById(R.id.viewpager)).setCurrentItem(1);
        DVWaitedAnswerListFragment waited = awaitFragment(column, DVWaitedAnswerListFragment.class);
        RecyclerView waitedList = waited.getView().findViewById(R.id.recycler_view);
        int quizRow = awaitRow(waitedList, WaitedAnswerListResponse.PageDataBean.class, bean -> paid.equals(bean.getQuizId()));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) waitedList.getAdapter()).getData().size());
        View quizView = rowView(waitedList, quizRow);
        assertTrue(((TextView) quizView.findViewById(R.id.title)).getText().toString().startsWith("桥墩冲刷深度"));
        assertEquals("去回答", ((TextView) quizView.findViewById(R.id.action)).getText().toString());
        click(quizView.findViewById(R.id.action));
        ShadowActivity.IntentForResult answer = shadowOf(column).getNextStartedActivityForResult();
        assertNotNull(answer);
        assertEquals(DVWriteAnswerActivity.class.getName(), answer.intent.getComponent().getClassName());
        assertEquals(paid, answer.intent.getStringExtra("quiz_id"));

        ((ViewPager) column.findViewById(R.id.viewpager)).setCurrentItem(2);
        DVAnsweredListFragment answered = awaitFragment(column, DVAnsweredListFragment.class);
        RecyclerView answeredList = answered.getView().findViewById(R.id.recycler_view);
        awaitTrue(() -> answeredList.getAdapter() != null && answered.getView() != null);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) answeredList.getAdapter()).getData().size());
        column.finish();
    }

    /** P8 (+D7): the expert answers a paid question sent to them; after the review the asker reads the answer. */
    @Test
    public void expertAnswersQuestionAndAskerSeesIt() throws Exception {
        String expert = AccountSteps.signInNewUser();
        String savantId = becomeExpert(expert, "暖通" + expert.substring(7));
        String asker = AccountSteps.newPhone();
        AccountSteps.register(asker, "secret");
        String question = "地源热泵系统冬季出水温度偏低的原因？" + asker.substring(7);
        String quizId = askExpert(asker, savantId, question, true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DVWriteAnswerActivity.class).putExtra("quiz_id", quizId);
        DVWriteAnswerActivity write = Robolectric.buildActivity(DVWriteAnswerActivity.class, intent).setup().get();
        awaitTrue(() -> question.equals(text(write, R.id.title)));
        assertTrue(write.findViewById(R.id.commit).isEnabled());
        String reply = "先检查地埋管换热量是否不足，再核对机组蒸发器结垢与循环水流量，必要时增加辅助热源。";
        ((EditText) write.findViewById(R.id.answer)).setText(reply);
        ShadowToast.reset();
        click(write.findViewById(R.id.commit));
        awaitTrue(write::isFinishing);
        assertEquals("答案已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // opened again while under review: the answer shows, locked
        DVWriteAnswerActivity again = Robolectric.buildActivity(DVWriteAnswerActivity.class, intent).setup().get();
        awaitTrue(() -> reply.equals(text(again, R.id.answer)));
        assertFalse(again.findViewById(R.id.commit).isEnabled());
        assertEquals("审核中", text(again, R.id.commit));
        again.finish();

        assertTrue(control("POST", "order/answerReview", "quizId", quizId, "pass", "true").get("reviewed").getAsBoolean());
        assertEquals("OK", AccountSteps.login(true, asker, "secret").getStatus());
        assertNotNull(AccountSteps.loadUserInfo(asker));
        Intent view = new Intent(RuntimeEnvironment.getApplication(), AnswerOfDVActivity.class).putExtra("quiz_id", quizId);
        AnswerOfDVActivity read = Robolectric.buildActivity(AnswerOfDVActivity.class, view).setup().get();
        awaitTrue(() -> reply.equals(text(read, R.id.content)));
        assertEquals(question, text(read, R.id.title));
        read.finish();
    }

    /** P10: the article manager lists pending articles and drafts; a pending one goes back to the drafts; a draft is deleted. */
    @Test
    public void manageMyArticles() throws Exception {
        String author = AccountSteps.signInNewUser();
        String pending = "预应力张拉记录的整理方法" + author.substring(7);
        String draft = "混凝土养护温控草稿" + author.substring(7);
        publishArticle(pending, false);
        publishArticle(draft, true);
        String pendingId = articleId(author, pending);
        String draftId = articleId(author, draft);

        ArticleManageActivity manage = Robolectric.buildActivity(ArticleManageActivity.class).setup().get();
        ArticleManageFragment pendingTab = awaitManageTab(manage, 0);
        RecyclerView pendingList = pendingTab.getView().findViewById(R.id.recycler_view);
        int row = awaitRow(pendingList, DVArticlePublishStateResponse.PageDataBean.class, bean -> pendingId.equals(bean.getId()));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) pendingList.getAdapter()).getData().size());
        click(rowView(pendingList, row).findViewById(R.id.handle));
        CheckDialog revoke = (CheckDialog) ShadowDialog.getLatestDialog();
        assertTrue(revoke.isShowing());
        click(revoke.getRightButton());
        awaitTrue(() -> "draft".equals(articleState(author, pendingId)));
        awaitTrue(() -> ((BaseQuickAdapter<?, ?>) pendingList.getAdapter()).getData().isEmpty());

        ((ViewPager) manage.findViewById(R.id.viewpager)).setCurrentItem(3);
        ArticleManageFragment drafts = awaitManageTab(manage, 3);
        RecyclerView draftList = drafts.getView().findViewById(R.id.recycler_view);
        int draftRow = awaitRow(draftList, DVArticlePublishStateResponse.PageDataBean.class, bean -> draftId.equals(bean.getId()));
        awaitRow(draftList, DVArticlePublishStateResponse.PageDataBean.class, bean -> pendingId.equals(bean.getId()));
        click(rowView(draftList, draftRow).findViewById(R.id.delete));
        CheckDialog delete = (CheckDialog) ShadowDialog.getLatestDialog();
        click(delete.getRightButton());
        awaitTrue(() -> articleState(author, draftId) == null);
        // pulled to refresh: only the article moved back to the drafts is left
        drafts.onRefresh();
        awaitTrue(() -> !drafts.mSwipeLayout.isRefreshing());
        awaitTrue(() -> ((BaseQuickAdapter<?, ?>) draftList.getAdapter()).getData().size() == 1
                && pendingId.equals(((DVArticlePublishStateResponse.PageDataBean)
                ((BaseQuickAdapter<?, ?>) draftList.getAdapter()).getData().get(0)).getId()));
        manage.finish();
    }

    // ---- steps ----

    /**
     * The user applies for expert certification through the app's call (ExpertAuthPresenter.submitProcess's
     * request, after the real name was certified), and the staff pass the review. Returns the savant id.
     */
    private static String becomeExpert(String phone, String profession) throws Exception {
        control("POST", "identity/review?phone=" + URLEncoder.encode(phone, "UTF-8") + "&status=2");
        String orderId = UUID.randomUUID().toString();
        JsonObject form = new JsonObject();
        JsonArray industries = new JsonArray();
        JsonObject industry = new JsonObject();
        industry.addProperty("Name", profession);
        industries.add(industry);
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
        params.put("AccountId", SpUtils.getPreference("Account_Id", ""));
        DVAuthenticationResponse submitted = AccountSteps.await(
                TaiGongApi.getDvAuthentication((String) SpUtils.getPreference("webApiPath", ""), params));
        assertNotNull(submitted);
        assertTrue(control("POST", "profile/review?phone=" + URLEncoder.encode(phone, "UTF-8") + "&what=dv&pass=true")
                .get("reviewed").getAsBoolean());
        return (String) SpUtils.getPreference("Account_Id", "");
    }

    /** Another user's question to the expert (control call), paid or not. Returns the question id. */
    private static String askExpert(String asker, String savantId, String content, boolean paid) throws Exception {
        return control("POST", "order/quiz", "phone", asker, "savantId", savantId, "content", content,
                "provinceKey", "430000", "provinceValue", "湖南省", "cityKey", "430100", "cityValue", "长沙市",
                "rewardAmount", "20", "paid", String.valueOf(paid)).get("id").getAsString();
    }

    /** P9's editor: write an article and save it as a draft or publish it (then it waits for review). */
    private static void publishArticle(String title, boolean draft) throws Exception {
        PublishArticleActivity editor = Robolectric.buildActivity(PublishArticleActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.title)).setText(title);
        ((EditText) editor.findViewById(R.id.content)).setText("现场记录要完整：时间、位置、读数与责任人逐项填写，并附照片留存备查。" + title);
        ShadowToast.reset();
        if (draft) {
            click(editor.findViewById(R.id.tv_right));
            awaitTrue(editor::isFinishing);
        } else {
            click(editor.findViewById(R.id.publish));
            click(((CheckDialog) ShadowDialog.getLatestDialog()).getRightButton());
            awaitTrue(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
            editor.finish();
        }
    }

    private static String articleId(String phone, String title) throws Exception {
        for (JsonElement article : control("GET", "profile/articles?phone=" + URLEncoder.encode(phone, "UTF-8"))
                .getAsJsonArray("articles")) {
            if (title.equals(article.getAsJsonObject().get("title").getAsString())) {
                return article.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError("no article " + title);
    }

    private static String articleState(String phone, String id) throws Exception {
        for (JsonElement article : control("GET", "profile/articles?phone=" + URLEncoder.encode(phone, "UTF-8"))
                .getAsJsonArray("articles")) {
            if (id.equals(article.getAsJsonObject().get("id").getAsString())) {
                return article.getAsJsonObject().get("state").getAsString();
            }
        }
        return null;
    }

    // ---- helpers ----

    private static void enableClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A user's tap in its own frame (ButterKnife's debounce re-armed), then the main looper idles. */
    private static void click(View view) throws Exception {
        enableClicks();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until the condition holds (20 s at most). */
    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            Thread.sleep(10);
        }
    }

    private interface Match<T> {
        boolean test(T item);
    }

    /** Waits until the list holds an item that matches; returns its data index. */
    @SuppressWarnings("unchecked")
    private static <T> int awaitRow(RecyclerView list, Class<T> type, Match<T> match) throws Exception {
        final int[] found = {-1};
        awaitTrue(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (type.isInstance(data.get(i)) && match.test((T) data.get(i))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row view of a data index, laid out on screen. */
    private static View rowView(RecyclerView list, int dataIndex) {
        int position = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + dataIndex;
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F awaitFragment(FragmentActivity activity, Class<F> type) throws Exception {
        final Object[] found = {null};
        awaitTrue(() -> {
            found[0] = find(activity.getSupportFragmentManager(), type);
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return (F) found[0];
    }

    /** The article manager's tab at a pager position (its fragments are all ArticleManageFragment). */
    private static ArticleManageFragment awaitManageTab(ArticleManageActivity manage, int position) throws Exception {
        ViewPager pager = manage.findViewById(R.id.viewpager);
        final Object[] found = {null};
        awaitTrue(() -> {
            found[0] = pager.getAdapter() == null ? null
                    : pager.getAdapter().instantiateItem(pager, position);
            pager.getAdapter().finishUpdate(pager);
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return (ArticleManageFragment) found[0];
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A call to the stand-in's control endpoints (http://127.0.0.1:8022/__stand-in/...), form fields as pairs. */
    private static JsonObject control(String method, String path, String... form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8022/__stand-in/" + path)
                .openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod(method);
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        if ("POST".equals(method)) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
                        .append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
