/*
 * Exercises further home-area features through the real screens under Robolectric: applying to
 * sell courses, three searches, and the 技术解答 ranking. Data is seeded through HomePlatform's
 * control calls with tag() suffixes, and screens are entered through openHomeTab from HomeJobsTest
 * or opened from the intent the previous screen started. Each search is checked both ways, using a
 * second record with the same tag: the matching row appears and the non-matching one does not. For
 * course and article searches the keyword must also be stored through the app's DAO session, which
 * keys reads back. The ranking test posts a question as one user and answers it as another before
 * opening any screen.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.module.homepage.HomeJobsTest.openHomeTab;
import static com.solravio.taigongexpert.testing.AccountSteps.awaitCall;
import static com.solravio.taigongexpert.testing.QuizSteps.answerBean;
import static com.solravio.taigongexpert.testing.QuizSteps.postQuiz;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.clickText;
import static com.solravio.taigongexpert.testing.UiSteps.find;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.shows;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.module.homepage.fragment.HomeRecommendListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.WaitedAnswerListFragment;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.ApplySuccessDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * More home-area jobs run through the app's own screens against the backend stand-in: applying to
 * sell courses, searching courses / articles / shares and paid questions (with the search history
 * the app keeps), the 技术解答 ranking with its adverts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreJobsTest {

    @Rule
    public final TestRule screens = screens();

    @Before
    public void signedIn() {
        AccountSteps.signInAfresh();
    }

    /** 课程 → apply to sell courses: the banner offers it, the server records it, the dialog confirms. */
    @Test
    public void applyToSellCourses() {
        MainActivity main = open(MainActivity.class, null);
        // the layout shows the banner before the screen's check answers: hidden until the check shows it
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                // Only DataFragment's view is touched; other fragments created under MainActivity
                // pass through unchanged.
                if (fragment instanceof DataFragment) {
                    view.findViewById(R.id.banner_data).setVisibility(View.GONE);
                }
            }
        }, true);
        // The tab is clicked only after the callback is registered, so DataFragment's view
        // creation is caught and its banner starts hidden.
        click(main.findViewById(R.id.tab_home));
        DataFragment data = find(main.getSupportFragmentManager(), DataFragment.class);
        View banner = data.getView().findViewById(R.id.banner_data);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        // After tv_data_apply is tapped, the test waits for the ApplySuccessDialog to show, and
        // then expects the banner to be back to GONE.
        banner.findViewById(R.id.tv_data_apply).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ApplySuccessDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** 课程 → search: the matching course is listed, the keyword is kept in the history. */
    @Test
    public void searchCourses() {
        String tag = tag();
        HomePlatform.Control.addCourse("造价" + tag, tag + "钢筋算量教程", 0, 99);
        // Both courses share one label, and only the first title contains 钢筋算量, so the second one
        // is the row that must stay out of the results.
        HomePlatform.Control.addCourse("造价" + tag, tag + "土方开挖方案", 0, 99);

        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        home.getView().findViewById(R.id.search).performClick();
        // With the home pager still on its first page, search starts DataSearchActivity; after 资讯
        // is chosen, the same button starts ArticleSearchActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DataSearchActivity.class.getName(), next.getComponent().getClassName());
        DataSearchActivity search = open(DataSearchActivity.class, next);
        ((EditText) search.findViewById(R.id.search_edit)).setText(tag + "钢筋算量");
        search.findViewById(R.id.search_submit).performClick();
        // Idling lets the submit's work run, so the result intent and the history list are both in
        // place before they are checked.
        idle();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(DataSearchResultActivity.class.getName(), results.getComponent().getClassName());
        // The keyword must already show in the search screen's own recycler_view, its history
        // list.
        assertTrue(shows((RecyclerView) search.findViewById(R.id.recycler_view), tag + "钢筋算量"));
        // keys turns the stored DataSearch rows into their keywords; the searched keyword must be
        // among them.
        assertTrue(keys(BaseApplication.getInstance().getDaoSession().getDataSearchDao().loadAll()).contains(tag + "钢筋算量"));

        DataSearchResultActivity result = open(DataSearchResultActivity.class, results);
        RecyclerView rows = (RecyclerView) find(result.getSupportFragmentManager(), DataListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(rows, tag + "钢筋算量教程"));
        assertFalse(shows(rows, tag + "土方开挖方案"));
    }

    /** 资讯 → search: the matching article is listed, the keyword is kept in the history. */
    @Test
    public void searchArticles() {
        String tag = tag();
        String savantId = HomePlatform.Control.call("POST", "expert", "nickName", "李工" + tag).get("id");
        HomePlatform.Control.call("POST", "article", "savantId", savantId,
                "title", tag + "高支模验收要点", "pureText", "立杆间距");
        HomePlatform.Control.call("POST", "article", "savantId", savantId,
                "title", tag + "幕墙打胶工艺", "pureText", "耐候胶");

        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        clickText(home.getView(), "资讯");
        // With 资讯 selected, the same search button leads to article search instead of course
        // search.
        home.getView().findViewById(R.id.search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleSearchActivity.class.getName(), next.getComponent().getClassName());
        ArticleSearchActivity search = open(ArticleSearchActivity.class, next);
        ((EditText) search.findViewById(R.id.search_edit)).setText(tag + "高支模");
        search.findViewById(R.id.search_submit).performClick();
        idle();
        // Article search shows its results in place, in fragment_container, instead of starting
        // another screen.
        assertEquals(View.VISIBLE, search.findViewById(R.id.fragment_container).getVisibility());
        ArticleListFragment list = find(search.getSupportFragmentManager(), ArticleListFragment.class);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(rows, tag + "高支模验收要点"));
        assertFalse(shows(rows, tag + "幕墙打胶工艺"));
        assertTrue(keys(BaseApplication.getInstance().getDaoSession().getArticleKeyDao().loadAll()).contains(tag + "高支模"));
    }

    /** Share search: a keyword finds the matching share, and on the other tab the matching paid question. */
    @Test
    public void searchSharesAndPaidQuestions() {
        String tag = tag();
        String province = "搜索省" + tag;
        SpUtils.putPreference("cur_position_province", province);
        // All four records below are filed under this province and 甲市, and only one share and one
        // question contain the keyword 桥梁.
        SpUtils.putPreference("cur_position_city", "全国");
        HomePlatform.Control.addShare(1, "桥梁加固情报" + tag, "旧桥加固", province, "甲市", 20, false);
        HomePlatform.Control.addShare(1, "学校新建情报" + tag, "新校区", province, "甲市", 20, false);
        HomePlatform.Control.addPaidQuiz("桥梁支座怎么更换？" + tag, province, "甲市", 30);
        HomePlatform.Control.addPaidQuiz("外墙保温怎么做？" + tag, province, "甲市", 30);

        ShareSearchActivity search = open(ShareSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search)).setText("桥梁");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView shares = (RecyclerView) find(search.getSupportFragmentManager(), HomeRecommendListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(shares, "桥梁加固情报" + tag));
        assertFalse(shows(shares, "学校新建情报" + tag));

        search.findViewById(R.id.answer).performClick();
        idle();
        // answer moves the pager to page 1, the paid-question tab; idling first lets the switch
        // and its fragment come up before the lookup.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView quizzes = (RecyclerView) find(search.getSupportFragmentManager(), WaitedAnswerListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(quizzes, "桥梁支座怎么更换？" + tag));
        assertFalse(shows(quizzes, "外墙保温怎么做？" + tag));
    }

    /** 技术解答: the ranking's advert banner shows, and the answered question is on the week's list. */
    @Test
    public void browseTechAnswerRanking() {
        String tag = tag();
        HomePlatform.Control.addAdvert(2, "排行广告" + tag, "adv/rank-" + tag + ".png", "http://www.quiz-portal.example/adv");
        String content = tag + "塔吊基础怎么验算？";
        String quizId = postQuiz(content);
        // The question was posted by the earlier user, so after this sign-in the answer comes from
        // a different account.
        AccountSteps.signInNewUser();
        NetHttp.instance = null;
        // awaitCall waits for the submitAnswer reply, and its state must be 1 before any screen is
        // opened.
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(quizId, "按桩基承台验算抗倾覆" + tag))).getState());

        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        clickText(home.getView(), "技术解答");
        // 技术解答 is the home pager's third page, index 2.
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem());
        HotArticleRankFragment rank = find(home.getChildFragmentManager(), HotArticleRankFragment.class);
        View banner = rank.getView().findViewById(R.id.banner_container);
        // The ranking's banner is expected to show once the advert seeded with first argument 2
        // has been fetched.
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        ViewPager lists = (ViewPager) rank.getView().findViewById(R.id.viewPager);
        assertEquals(0, lists.getCurrentItem());
        // The week list is taken from the inner pager's adapter at position 0, the page the pager
        // starts on.
        ArticleListFragment week = (ArticleListFragment) ((android.support.v4.app.FragmentPagerAdapter) lists.getAdapter()).getItem(0);
        RecyclerView rows = (RecyclerView) week.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(rows, content));
    }

    /**
     * Collects the keyword of each stored history row, whether a course DataSearch or an article
     * ArticleKey; rows of any other type are skipped, and an empty input gives an empty list.
     */
    private static List<String> keys(List<?> rows) {
        List<String> out = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof com.solravio.taigongexpert.entity.DataSearch) {
                out.add(((com.solravio.taigongexpert.entity.DataSearch) row).getKey());
            } else if (row instanceof com.solravio.taigongexpert.entity.ArticleKey) {
                out.add(((com.solravio.taigongexpert.entity.ArticleKey) row).getKey());
            }
        }
        return out;
    }
}
