/*
 * Drives the app's expert screens under Robolectric against a backend whose data is put in and
 * read back through control calls. Every test signs in a new user first; most then seed experts,
 * articles, answers or comments with control POSTs. Each test opens an activity with the intent
 * extras it reads, waits for fragments and rows to load, and clicks views. It then checks the
 * screen and, through control GETs, what the backend holds. A screen the app starts is checked
 * through its recorded intent; a test that needs that screen opens it itself from that intent.
 * seedExpert and fans are package-visible so the other expert test class can reuse them.
 */
package com.solravio.taigongexpert.module.dv;

import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.awaitRow;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.itemView;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.publishPassedArticle;
import static com.solravio.taigongexpert.testing.UiSteps.rowView;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.DVAnswerResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DvRankResponse;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.module.homepage.AskActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/**
 * Expert ("大V") jobs run through the app's own screens against the backend stand-in
 * (ExpertPlatform): experts, articles, answers and other users' comments are put in through the
 * stand-in's control endpoints, as other users would have created them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertJobsTest {

    /**
     * One shared generator; it only adds a random offset to the seeded incomes, so names and ids
     * stay unique through tag() alone.
     */
    private static final Random RANDOM = new Random();

    /**
     * Every test gets the screen setup that freshScreens builds, as a JUnit rule.
     */
    @Rule
    public final TestRule screens = freshScreens();

    /** The experts tab lists experts and professions, follows / asks from a row, ranks, searches. */
    @Test
    public void browseRankAndSearchExperts() {
        AccountSteps.signInNewUser();
        // The signed-in account's id, compared against the fans JSON the backend returns.
        String me = (String) SpUtils.getPreference("Account_Id", "");
        String tag = tag();
        // Income 900000–900999 against 800000–800999 for the second expert, so `high` always
        // out-earns `low` whatever the random draws. The ranking assertion below relies on that.
        String high = seedExpert("甲" + tag, "结构", 900000 + RANDOM.nextInt(1000));
        String low = seedExpert("乙" + tag, "暖通", 800000 + RANDOM.nextInt(1000));

        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_savant));
        DVListFragment list = awaitFragment(main, DVListFragment.class);
        RecyclerView listView = list.mRecyclerView;
        // awaitRow waits until a row whose bean matches the predicate is bound and returns its row
        // index; later rowView calls reuse that index.
        int row = awaitRow(listView, DVBean.class, bean -> bean.getId().equals(high));
        assertEquals("甲" + tag, ((TextView) rowView(listView, row).findViewById(R.id.nick_name)).getText().toString());
        // The profession list sits in the list's first item view, not in a DVBean row.
        RecyclerView professions = itemView(listView, 0).findViewById(R.id.professional_recycler);
        // Polls until the profession adapter holds the seeded "结构" value; the loop ORs over every
        // entry so order does not matter.
        waitUntil(() -> {
            boolean hasStructure = false;
            for (Object p : ((BaseQuickAdapter<?, ?>) professions.getAdapter()).getData()) {
                hasStructure |= "结构".equals(((ProfessionResponse.DataBean) p).getValue());
            }
            return hasStructure;
        });

        // Follow from the row: the star flips and the stand-in counts the new fan.
        click(rowView(listView, row).findViewById(R.id.star));
        // fans returns the JSON array as text, so contains is a substring test on the account id.
        waitUntil(() -> fans(high).contains(me));
        // The label is checked after the backend already lists the new fan, so the row has had
        // time to rebind.
        assertEquals("已关注", ((TextView) rowView(listView, row).findViewById(R.id.star)).getText().toString());
        // Ask from the row: the ask screen opens for this expert.
        click(rowView(listView, row).findViewById(R.id.quiz));
        // nextStarted reads the intent the row's click started, of the given activity class; the
        // ask screen itself is never created here.
        Intent ask = nextStarted(main, AskActivity.class);
        assertEquals(high, ask.getStringExtra("dv_id"));
        assertTrue(ask.getBooleanExtra("ask_question_to_dv", false));

        // The total-income ranking tab: higher income ranks first; a row opens the expert's home.
        ViewPager pager = list.getParentFragment().getView().findViewById(R.id.viewpager);
        // Page 1 of the parent's pager is the ranking tab; the fragment is only awaited after
        // switching to it.
        pager.setCurrentItem(1);
        DvRankFragment rank = (DvRankFragment) awaitFragment(main, DvRankFragment.class);
        int highRow = awaitRow(rank.mRecyclerView, DvRankResponse.DataBean.class, b -> b.getId().equals(high));
        int lowRow = awaitRow(rank.mRecyclerView, DvRankResponse.DataBean.class, b -> b.getId().equals(low));
        // Lower index means shown earlier, so this checks income order descending.
        assertTrue(highRow < lowRow);
        click(rowView(rank.mRecyclerView, lowRow));
        assertEquals(low, nextStarted(main, DVHomeActivity.class).getStringExtra("dv_id"));

        // Search: the search entry opens the search screen, which finds the expert by name.
        click(list.getParentFragment().getView().findViewById(R.id.search));
        Intent searchIntent = nextStarted(main, DVSearchActivity.class);
        // Robolectric records started activities rather than running them, so the search screen is
        // opened from the captured intent.
        DVSearchActivity search = open(DVSearchActivity.class, searchIntent);
        ((EditText) search.findViewById(R.id.search)).setText("乙" + tag);
        click(search.findViewById(R.id.tv_search));
        MajorListFragment results = awaitFragment(search, MajorListFragment.class);
        // Exactly one result and it is `low`, since the search text carries this test's unique
        // tag.
        waitUntil(() -> results.getAdapter().getData().size() == 1
                && low.equals(((DVBean) results.getAdapter().getData().get(0)).getId()));
    }

    /** An expert's home page shows the profile and articles; follow toggles; ask opens the ask screen. */
    @Test
    public void expertHomePageFollowAndAsk() {
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        String tag = tag();
        // Income 100 is arbitrary here; only the name and article matter.
        String expert = seedExpert("丙" + tag, "给排水", 100);
        seedArticle(expert, "标题" + tag);

        DVHomeActivity home = open(DVHomeActivity.class, new Intent().putExtra("dv_id", expert));
        TextView name = home.findViewById(R.id.dv_name);
        waitUntil(() -> ("丙" + tag).equals(name.getText().toString()));
        // A freshly seeded expert has no fans, so the count starts at "0".
        assertEquals("0", ((TextView) home.findViewById(R.id.fans_num)).getText().toString());
        DVArticleListFragment articles = awaitFragment(home, DVArticleListFragment.class);
        // Rows are matched as Object and cast inside the predicate to ArticleBean.
        awaitRow(articles.mRecyclerView, Object.class,
                a -> ("标题" + tag).equals(((com.solravio.taigongexpert.entity.ArticleBean) a).getTitle()));

        TextView star = home.findViewById(R.id.star_state);
        // Each click's label is asserted at once, before the backend is polled, so the label must
        // change without waiting for the server reply.
        click(star);
        assertEquals("已关注", star.getText().toString());
        waitUntil(() -> fans(expert).contains(me));
        click(star);
        assertEquals("关注", star.getText().toString());
        // The second tap must remove the fan again, so follow acts as a toggle on both screen and
        // backend.
        waitUntil(() -> !fans(expert).contains(me));

        click(home.findViewById(R.id.quiz));
        Intent ask = nextStarted(home, AskActivity.class);
        assertEquals(expert, ask.getStringExtra("dv_id"));
        assertTrue(ask.getBooleanExtra("ask_question_to_dv", false));
    }

    /** An expert's answers are listed without their text, at 2 RMB to see (paying: OrderJobsTest). */
    @Test
    public void expertAnswersArePaidToSee() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String expert = seedExpert("丁" + tag, "电气", 100);
        // Seeds a question with its answer for the expert; the returned quizId identifies the row
        // in the answer list.
        String quizId = control("POST", "expertAnswer", "savantId", expert, "quizContent", "问题" + tag,
                "answerContent", "答案" + tag, "province", "浙江", "city", "杭州").get("quizId").getAsString();

        DVHomeActivity home = open(DVHomeActivity.class, new Intent().putExtra("dv_id", expert));
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        DVAnswerListFragment answers = awaitFragment(home, DVAnswerListFragment.class);
        int row = awaitRow(answers.mRecyclerView, DVAnswerResponse.PageDataBean.class, a -> a.getQuizId().equals(quizId));
        DVAnswerResponse.PageDataBean bean = (DVAnswerResponse.PageDataBean) answers.getAdapter().getData().get(row);
        // For a new user who has not paid, the answer text is absent (null) and havePayReward is
        // false.
        assertNull(bean.getAnswerContent());
        assertFalse(bean.isHavePayReward());
        View rowView = rowView(answers.mRecyclerView, row);
        assertEquals("问题" + tag, ((TextView) rowView.findViewById(R.id.title)).getText().toString());
        assertEquals("￥2打赏查看", ((TextView) rowView.findViewById(R.id.reward)).getText().toString());
    }

    /** An article shows its author, counts and comments; a comment is posted; praises toggle. */
    @Test
    public void readCommentAndPraiseAnArticle() {
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        String tag = tag();
        // Only the first three characters of the tag go into the name, so tag() must return at
        // least three characters.
        String expert = seedExpert("戊" + tag.substring(0, 3), "岩土", 100);
        String article = seedArticle(expert, "文章" + tag);
        control("POST", "articleComment", "articleId", article, "name", "路人", "content", "好文" + tag);

        ArticleDetailActivity page = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ArticleDetailFragment detail = awaitFragment(page, ArticleDetailFragment.class);
        int commentRow = awaitRow(detail.mRecyclerView, CommentResponse.DataBean.class,
                c -> ("好文" + tag).equals(c.getContent()));
        View header = itemView(detail.mRecyclerView, 0);
        assertEquals("戊" + tag.substring(0, 3), ((TextView) header.findViewById(R.id.nick_name)).getText().toString());
        // The test expects the browse count "1" for a newly seeded article right after this open.
        assertEquals("1", ((TextView) header.findViewById(R.id.browse_num)).getText().toString());

        // Post a comment: it is shown first and the stand-in keeps it.
        page.mContent.setText("评论" + tag);
        click(page.mSend);
        // A posted comment is expected at adapter index 0, ahead of the seeded one.
        waitUntil(() -> ("评论" + tag).equals(((CommentResponse.DataBean) detail.getAdapter().getData().get(0)).getContent()));
        // 2 counts the seeded comment plus the one just posted.
        assertEquals(2, articleState(article).get("commentTimes").getAsInt());

        // Praise the article, then take it back.
        click(header.findViewById(R.id.praise_container));
        assertEquals("1", ((TextView) header.findViewById(R.id.praise_num)).getText().toString());
        // praisedBy is matched as JSON text containing the account id.
        waitUntil(() -> articleState(article).getAsJsonArray("praisedBy").toString().contains(me));
        click(header.findViewById(R.id.praise_container));
        // Size 0 after the second tap shows the praise was removed, not just hidden.
        waitUntil(() -> articleState(article).getAsJsonArray("praisedBy").size() == 0);

        // Praise the other user's comment (now the second row).
        commentRow = awaitRow(detail.mRecyclerView, CommentResponse.DataBean.class, c -> ("好文" + tag).equals(c.getContent()));
        click(rowView(detail.mRecyclerView, commentRow).findViewById(R.id.praise_num));
        // commentPraises is keyed by comment content, so the seeded content is the key.
        waitUntil(() -> articleState(article).getAsJsonObject("commentPraises").get("好文" + tag).getAsInt() == 1);
        assertEquals("1", ((TextView) rowView(detail.mRecyclerView, commentRow).findViewById(R.id.praise_num)).getText().toString());
    }

    /** An article's reward button opens the reward screen for it (paying: OrderJobsTest.rewardAnArticle). */
    @Test
    public void rewardAnArticleFromItsPage() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String expert = seedExpert("己" + tag, "造价", 100);
        String article = seedArticle(expert, "打赏" + tag);

        ArticleDetailActivity page = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ArticleDetailFragment detail = awaitFragment(page, ArticleDetailFragment.class);
        // Waits for the article to load before tapping the header's reward button, which passes
        // the article id on.
        waitUntil(() -> detail.getArticle() != null);
        click(itemView(detail.mRecyclerView, 0).findViewById(R.id.reward_container));
        assertEquals(article, nextStarted(page, RewardActivity.class).getStringExtra("article_id"));
    }

    /** Reward an article with an amount typed as 1.5: the payment screen opens for 1.5. */
    @Test
    public void rewardAnArticleWithADecimalAmount() {
        AccountSteps.signInNewUser();
        String tag = tag();
        // The expert id is only needed to own the article, so its seeding is nested inline.
        String article = seedArticle(seedExpert("庚" + tag, "造价", 100), "小数" + tag);

        RewardActivity reward = open(RewardActivity.class, new Intent().putExtra("article_id", article));
        ((EditText) reward.findViewById(R.id.et_money)).setText("1.5");
        click(reward.findViewById(R.id.pay));
        Intent payment = nextStarted(reward, WXPayEntryActivity.class);
        // Delta 0 is an exact compare; 1.5 is exactly representable as a double, so parsing "1.5"
        // must give exactly 1.5.
        assertEquals(1.5, payment.getDoubleExtra("needPayAmount", 0), 0);
        assertEquals(article, payment.getStringExtra("businessId"));
    }

    /** Open the home page of an author who wrote no brief (a user whose article went public): it shows the name and lays out. */
    @Test
    public void expertHomePageWithoutABrief() {
        // The returned value is masked below as a phone: the first three characters, then "****",
        // then from index 7 on, e.g. 13812345678 becomes 138****5678.
        String author = AccountSteps.signInNewUser();
        String authorId = (String) SpUtils.getPreference("Account_Id", "");
        // The title ends with the same index-7 suffix, so it stays unique per new account.
        publishPassedArticle(author, "地下室外墙防水施工要点" + author.substring(7),
                "外墙防水卷材要在基层干燥后铺贴，搭接宽度和收头都要按规范做好并验收。");

        // A second new user views the author's page, so it is seen by someone other than its
        // owner.
        AccountSteps.signInNewUser();
        DVHomeActivity home = open(DVHomeActivity.class, new Intent().putExtra("dv_id", authorId));
        String nickName = author.substring(0, 3) + "****" + author.substring(7);
        // The brief block must be INVISIBLE, not GONE, and the masked name shown, both in the same
        // poll.
        waitUntil(() -> nickName.equals(((TextView) home.findViewById(R.id.dv_name)).getText().toString())
                && home.findViewById(R.id.ll_brief).getVisibility() == View.INVISIBLE);
    }

    // ---- steps ----

    /** An expert as the platform's staff enter one (control call); returns the expert's id. */
    static String seedExpert(String name, String profession, int totalIncome) {
        // Posts an expert with fixed certificate and level, a brief built from the name and zero
        // coin income; the backend's returned id is used as the dv_id in intents.
        return control("POST", "expert", "nickName", name, "profession", profession, "certificate", "注册工程师",
                "jobLevel", "高级", "brief", name + "的简介", "totalIncome", String.valueOf(totalIncome),
                "coinIncome", "0").get("id").getAsString();
    }

    private static String seedArticle(String expert, String title) {
        // The brief and body text derive from the title; the returned id goes into intents as
        // article_id.
        return control("POST", "article", "savantId", expert, "title", title, "brief", title + "摘要",
                "pureText", title + "正文").get("id").getAsString();
    }

    /** The account ids following an expert or a user, as the stand-in holds them (text of the JSON array). */
    static String fans(String expert) {
        // Reads the expert record and returns its fans field as JSON text, so callers test
        // membership with String.contains.
        return control("GET", "expert", "id", expert).get("fans").toString();
    }

    private static JsonObject articleState(String article) {
        // The whole article record: commentTimes, praisedBy and commentPraises are read from it.
        return control("GET", "article", "id", article);
    }
}
