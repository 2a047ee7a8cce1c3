package com.solravio.taigongexpert.module.dv;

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
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.DVAnswerResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DvRankResponse;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.module.homepage.AskActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Expert ("大V") jobs run through the app's own screens against the backend stand-in
 * (ExpertPlatform): experts, articles, answers and other users' comments are put in through the
 * stand-in's control endpoints, as other users would have created them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertJobsTest {

    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    /**
     * ButterKnife's click debounce re-enables clicks with a runnable posted to the main looper; a
     * test that ended with one pending (the looper is reset between tests) leaves all @OnClick
     * handlers of this JVM ignoring clicks. Re-enabled here, as that runnable would have.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** D1: the experts tab lists experts and professions, follows / asks from a row, ranks, searches. */
    @Test
    public void browseRankAndSearchExperts() throws Exception {
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        String tag = tag();
        String high = seedExpert("甲" + tag, "结构", 900000 + RANDOM.nextInt(1000));
        String low = seedExpert("乙" + tag, "暖通", 800000 + RANDOM.nextInt(1000));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_savant));
        DVListFragment list = awaitFragment(main, DVListFragment.class);
        RecyclerView listView = list.mRecyclerView;
        int row = awaitRow(listView, DVBean.class, bean -> bean.getId().equals(high));
        assertEquals("甲" + tag, ((TextView) rowView(listView, row).findViewById(R.id.nick_name)).getText().toString());
        RecyclerView professions = itemView(listView, 0).findViewById(R.id.professional_recycler);
        awaitTrue(() -> {
            boolean hasStructure = false;
            for (Object p : ((BaseQuickAdapter<?, ?>) professions.getAdapter()).getData()) {
                hasStructure |= "结构".equals(((ProfessionResponse.DataBean) p).getValue());
            }
            return hasStructure;
        });

        // Follow from the row: the star flips and the stand-in counts the new fan.
        click(rowView(listView, row).findViewById(R.id.star));
        awaitTrue(() -> fans(high).contains(me));
        assertEquals("已关注", ((TextView) rowView(listView, row).findViewById(R.id.star)).getText().toString());
        // Ask from the row: the ask screen opens for this expert.
        click(rowView(listView, row).findViewById(R.id.quiz));
        Intent ask = nextStarted(main, AskActivity.class);
        assertEquals(high, ask.getStringExtra("dv_id"));
        assertTrue(ask.getBooleanExtra("ask_question_to_dv", false));

        // The total-income ranking tab: higher income ranks first; a row opens the expert's home.
        ViewPager pager = list.getParentFragment().getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        DvRankFragment rank = (DvRankFragment) awaitFragment(main, DvRankFragment.class);
        int highRow = awaitRow(rank.mRecyclerView, DvRankResponse.DataBean.class, b -> b.getId().equals(high));
        int lowRow = awaitRow(rank.mRecyclerView, DvRankResponse.DataBean.class, b -> b.getId().equals(low));
        assertTrue(highRow < lowRow);
        click(rowView(rank.mRecyclerView, lowRow));
        assertEquals(low, nextStarted(main, DVHomeActivity.class).getStringExtra("dv_id"));

        // Search: the search entry opens the search screen, which finds the expert by name.
        click(list.getParentFragment().getView().findViewById(R.id.search));
        Intent searchIntent = nextStarted(main, DVSearchActivity.class);
        DVSearchActivity search = Robolectric.buildActivity(DVSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("乙" + tag);
        click(search.findViewById(R.id.tv_search));
        MajorListFragment results = awaitFragment(search, MajorListFragment.class);
        awaitTrue(() -> results.getAdapter().getData().size() == 1
                && low.equals(((DVBean) results.getAdapter().getData().get(0)).getId()));
    }

    /** D2: an expert's home page shows the profile and articles; follow toggles; ask opens the ask screen. */
    @Test
    public void expertHomePageFollowAndAsk() throws Exception {
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        String tag = tag();
        String expert = seedExpert("丙" + tag, "给排水", 100);
        seedArticle(expert, "标题" + tag);

        DVHomeActivity home = Robolectric.buildActivity(DVHomeActivity.class,
                new Intent().putExtra("dv_id", expert)).setup().get();
        TextView name = home.findViewById(R.id.dv_name);
        awaitTrue(() -> ("丙" + tag).equals(name.getText().toString()));
        assertEquals("0", ((TextView) home.findViewById(R.id.fans_num)).getText().toString());
        DVArticleListFragment articles = awaitFragment(home, DVArticleListFragment.class);
        awaitRow(articles.mRecyclerView, Object.class,
                a -> ("标题" + tag).equals(((com.solravio.taigongexpert.entity.ArticleBean) a).getTitle()));

        TextView star = home.findViewById(R.id.star_state);
        click(star);
        assertEquals("已关注", star.getText().toString());
        awaitTrue(() -> fans(expert).contains(me));
        click(star);
        assertEquals("关注", star.getText().toString());
        awaitTrue(() -> !fans(expert).contains(me));

        click(home.findViewById(R.id.quiz));
        Intent ask = nextStarted(home, AskActivity.class);
        assertEquals(expert, ask.getStringExtra("dv_id"));
        assertTrue(ask.getBooleanExtra("ask_question_to_dv", false));
    }

    /** D6: an expert's answers are listed without their text; tapping one goes to pay 2 RMB, and stays unpaid. */
    @Test
    public void expertAnswersArePaidToSee() throws Exception {
        AccountSteps.signInNewUser();
        String tag = tag();
        String expert = seedExpert("丁" + tag, "电气", 100);
        JsonObject answer = control("POST", "expertAnswer", "savantId", expert, "quizContent", "问题" + tag,
                "answerContent", "答案" + tag, "province", "浙江", "city", "杭州");
        String quizId = answer.get("quizId").getAsString();

        DVHomeActivity home = Robolectric.buildActivity(DVHomeActivity.class,
                new Intent().putExtra("dv_id", expert)).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        DVAnswerListFragment answers = awaitFragment(home, DVAnswerListFragment.class);
        int row = awaitRow(answers.mRecyclerView, DVAnswerResponse.PageDataBean.class, a -> a.getQuizId().equals(quizId));
        DVAnswerResponse.PageDataBean bean = (DVAnswerResponse.PageDataBean) answers.getAdapter().getData().get(row);
        assertNull(bean.getAnswerContent());
        assertFalse(bean.isHavePayReward());
        View rowView = rowView(answers.mRecyclerView, row);
        assertEquals("问题" + tag, ((TextView) rowView.findViewById(R.id.title)).getText().toString());
        TextView reward = rowView.findViewById(R.id.reward);
        assertEquals("￥2打赏查看", reward.getText().toString());

        click(reward);
        Intent pay = nextStarted(home, WXPayEntryActivity.class);
        assertEquals(quizId, pay.getStringExtra("businessId"));
        assertEquals(2.0, pay.getDoubleExtra("needPayAmount", 0), 0.0001);
        assertEquals(PayOrderEnum.TWO_RMB_REWARD, payOrderType());
        // Unpaid: the answer screen is not opened and the answer text is still withheld.
        assertNull(shadowOf(home).getNextStartedActivity());
        answers.onRefresh();
        awaitRow(answers.mRecyclerView, DVAnswerResponse.PageDataBean.class, a -> a.getQuizId().equals(quizId)
                && a.getAnswerContent() == null && !a.isHavePayReward());
        assertEquals("￥2打赏查看", ((TextView) rowView(answers.mRecyclerView, row).findViewById(R.id.reward)).getText().toString());
    }

    /** D8: an article shows its author, counts and comments; a comment is posted; praises toggle. */
    @Test
    public void readCommentAndPraiseAnArticle() throws Exception {
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        String tag = tag();
        String expert = seedExpert("戊" + tag.substring(0, 3), "岩土", 100);
        String article = seedArticle(expert, "文章" + tag);
        control("POST", "articleComment", "articleId", article, "name", "路人", "content", "好文" + tag);

        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article_id", article)).setup().get();
        ArticleDetailFragment detail = awaitFragment(page, ArticleDetailFragment.class);
        int commentRow = awaitRow(detail.mRecyclerView, CommentResponse.DataBean.class,
                c -> ("好文" + tag).equals(c.getContent()));
        View header = itemView(detail.mRecyclerView, 0);
        assertEquals("戊" + tag.substring(0, 3), ((TextView) header.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.browse_num)).getText().toString());

        // Post a comment: it is shown first and the stand-in keeps it.
        page.mContent.setText("评论" + tag);
        click(page.mSend);
        awaitTrue(() -> ("评论" + tag).equals(((CommentResponse.DataBean) detail.getAdapter().getData().get(0)).getContent()));
        assertEquals(2, articleState(article).get("commentTimes").getAsInt());

        // Praise the article, then take it back.
        click(header.findViewById(R.id.praise_container));
        assertEquals("1", ((TextView) header.findViewById(R.id.praise_num)).getText().toString());
        awaitTrue(() -> articleState(article).getAsJsonArray("praisedBy").toString().contains(me));
        click(header.findViewById(R.id.praise_container));
        awaitTrue(() -> articleState(article).getAsJsonArray("praisedBy").size() == 0);

        // Praise the other user's comment (now the second row).
        commentRow = awaitRow(detail.mRecyclerView, CommentResponse.DataBean.class, c -> ("好文" + tag).equals(c.getContent()));
        click(rowView(detail.mRecyclerView, commentRow).findViewById(R.id.praise_num));
        awaitTrue(() -> articleState(article).getAsJsonObject("commentPraises").get("好文" + tag).getAsInt() == 1);
        assertEquals("1", ((TextView) rowView(detail.mRecyclerView, commentRow).findViewById(R.id.praise_num)).getText().toString());
    }

    /** D10: rewarding an article goes to payment with ARTICLE_REWARD; nothing is paid. */
    @Test
    public void rewardAnArticleStaysUnpaid() throws Exception {
        AccountSteps.signInNewUser();
        String tag = tag();
        String expert = seedExpert("己" + tag, "造价", 100);
        String article = seedArticle(expert, "打赏" + tag);

        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article_id", article)).setup().get();
        ArticleDetailFragment detail = awaitFragment(page, ArticleDetailFragment.class);
        awaitTrue(() -> detail.onCommentSubmitted() != null);
        click(itemView(detail.mRecyclerView, 0).findViewById(R.id.reward_container));
        Intent rewardIntent = nextStarted(page, RewardActivity.class);
        assertEquals(article, rewardIntent.getStringExtra("article_id"));

        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, rewardIntent).setup().get();
        click(reward.findViewById(R.id.ten));
        assertEquals(R.id.ten, reward.mContainer.getCheckedRadioButtonId());
        click(reward.findViewById(R.id.pay));
        Intent pay = nextStarted(reward, WXPayEntryActivity.class);
        assertEquals(article, pay.getStringExtra("businessId"));
        assertEquals(10.0, pay.getDoubleExtra("needPayAmount", 0), 0.0001);
        assertEquals(0, pay.getIntExtra("rewardType", -1));
        assertEquals(PayOrderEnum.ARTICLE_REWARD, payOrderType());
        // Nothing is paid: the reward screen waits for the payment result, and no reward counts.
        assertFalse(reward.isFinishing());
        assertEquals(0, articleState(article).get("rewardTimes").getAsInt());
    }

    // ---- steps ----

    private static String tag() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }

    private static String seedExpert(String name, String profession, int totalIncome) throws Exception {
        return control("POST", "expert", "nickName", name, "profession", profession, "certificate", "注册工程师",
                "jobLevel", "高级", "brief", name + "的简介", "totalIncome", String.valueOf(totalIncome),
                "coinIncome", "0").get("id").getAsString();
    }

    private static String seedArticle(String expert, String title) throws Exception {
        return control("POST", "article", "savantId", expert, "title", title, "brief", title + "摘要",
                "pureText", title + "正文").get("id").getAsString();
    }

    private static String fans(String expert) throws Exception {
        return control("GET", "expert?id=" + expert).get("fans").toString();
    }

    private static JsonObject articleState(String article) throws Exception {
        return control("GET", "article?id=" + article);
    }

    private static PayOrderEnum payOrderType() throws Exception {
        Field field = WXPayEntryActivity.class.getDeclaredField("payOrderType");
        field.setAccessible(true);
        return (PayOrderEnum) field.get(null);
    }

    /** A user's tap, then the main looper idles (as after a real tap). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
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
                throw new AssertionError("condition not met in time");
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
        return itemView(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + dataIndex);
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

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F awaitFragment(FragmentActivity activity, Class<F> type) throws Exception {
        final Object[] found = {null};
        awaitTrue(() -> {
            found[0] = find(activity.getSupportFragmentManager(), type);
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return (F) found[0];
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

    /** A call to the stand-in's control endpoints (http://127.0.0.1:8022/__stand-in/...). */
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
