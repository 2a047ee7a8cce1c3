/*
 * Runs home-area features through the real screens under Robolectric, with data seeded through
 * HomePlatform's control calls and results checked on screen or read back from the server. Before
 * each test the user signs in afresh. Each test suffixes its seeded names with tag(), so its rows
 * can be told apart from any others in the same lists. Screens are reached as a user reaches them:
 * a click records a started intent, and open builds the next screen from it. List contents are
 * polled with waitUntil because they fill only after the screen has asked the server. openHomeTab
 * is package-visible, so HomeMoreJobsTest reuses it.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.clickText;
import static com.solravio.taigongexpert.testing.UiSteps.find;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.rowOf;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.shownDialog;
import static com.solravio.taigongexpert.testing.UiSteps.shows;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.encyclopedia.SiteIntelligenceActivity;
import com.solravio.taigongexpert.module.homepage.fragment.HomeRecommendListFragment;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.HourTaskPrizeDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Home-area jobs run through the app's own screens against the backend stand-in: courses (课程),
 * the article feed (资讯), the hourly coin reward, site intelligence (follow / not interested),
 * and the splash advert.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public final TestRule screens = screens();

    @Before
    public void signedIn() {
        // The hourly test expects the gold count to equal exactly one reward after a single claim,
        // so the account must not have claimed before.
        AccountSteps.signInAfresh();
    }

    /** Home → 课程: the labels and the courses load; choosing a label filters the list. */
    @Test
    public void browseCoursesByLabel() {
        // Every seeded label and title carries this suffix, so each waitUntil matches only rows
        // this test created.
        String tag = tag();
        HomePlatform.Control.addCourse("造价" + tag, "清单计价实例" + tag, 0, 199);
        HomePlatform.Control.addCourse("施工" + tag, "脚手架搭设视频" + tag, 1, 25000);

        MainActivity main = openHomeTab();
        DataFragment data = find(main.getSupportFragmentManager(), DataFragment.class);
        RecyclerView labels = (RecyclerView) data.getView().findViewById(R.id.rv_data_category);
        // DataFragment holds the label list and nests DataListFragment, which holds the courses,
        // in its child fragment manager, so the course list is looked up there and not in the
        // activity's manager.
        DataListFragment list = find(data.getChildFragmentManager(), DataListFragment.class);
        RecyclerView courses = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(courses, "清单计价实例" + tag) && shows(courses, "脚手架搭设视频" + tag)
                && shows(labels, "施工" + tag));
        assertTrue(shows(courses, "2.5")); // 25000 shown in units of 10k

        // Tapping the 施工 label reloads the list for that label only: the 造价 course has to
        // disappear while the 施工 one stays.
        rowOf(labels, "施工" + tag).performClick();
        waitUntil(() -> !shows(courses, "清单计价实例" + tag));
        assertTrue(shows(courses, "脚手架搭设视频" + tag));
    }

    /** Home → 资讯: an expert's article is in the feed; praising it is counted by the server. */
    @Test
    public void browseArticleFeedAndPraise() {
        String tag = tag();
        // The server returns the expert's id; the article is filed under it, and the article's own
        // id is kept so its praisedBy list can be read afterwards.
        String savantId = HomePlatform.Control.call("POST", "expert", "nickName", "王工" + tag).get("id");
        String articleId = HomePlatform.Control.call("POST", "article", "savantId", savantId,
                "title", "深基坑支护要点" + tag, "pureText", "支护结构的选型").get("id");

        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        clickText(home.getView(), "资讯");
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem());
        ArticleListFragment feed = find(home.getChildFragmentManager(), ArticleListFragment.class);
        RecyclerView rows = (RecyclerView) feed.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(rows, "深基坑支护要点" + tag));

        View row = rowOf(rows, "深基坑支护要点" + tag);
        // The count is kept as text from before the tap, so the later wait needs only a change and
        // no particular number.
        String before = ((TextView) row.findViewById(R.id.praise_num)).getText().toString();
        row.findViewById(R.id.praise_container).performClick();
        // Account_Id in preferences is the signed-in user's id, which the server must add to the
        // article's praisedBy list.
        String me = (String) SpUtils.getPreference("Account_Id", "");
        waitUntil(() -> HomePlatform.Control.call("GET", "article", "id", articleId).get("praisedBy").contains(me));
        waitUntil(() -> !before.equals(((TextView) rowOf(rows, "深基坑支护要点" + tag)
                .findViewById(R.id.praise_num)).getText().toString()));
    }

    /** The hourly reward: the prize dialog shows the coins, then the countdown runs. */
    @Test
    public void claimHourlyCoinReward() {
        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        View container = home.getView().findViewById(R.id.hour_task_container);
        container.performClick();
        waitUntil(() -> shownDialog(HourTaskPrizeDialog.class) != null);
        TextView coins = (TextView) shownDialog(HourTaskPrizeDialog.class).findViewById(R.id.reward_coin);
        // The dialog's coin text must contain HomePlatform.HOURLY_REWARD; the message argument
        // prints the actual text on failure.
        assertTrue(coins.getText().toString(), coins.getText().toString().contains(String.valueOf(HomePlatform.HOURLY_REWARD)));
        TextView hourTask = (TextView) home.getView().findViewById(R.id.hour_task);
        // After the claim the label turns into a countdown whose minutes run from 00 to 59, so
        // 59:42 matches and 60:00 does not.
        waitUntil(() -> hourTask.getText().toString().matches("[0-5]\\d:\\d\\d"));
        assertFalse(container.isEnabled());
        assertEquals(HomePlatform.HOURLY_REWARD, AccountSteps.loadUserInfo(
                (String) SpUtils.getPreference("phone", "")).getCurrentGoldNum());

        // within the hour the server refuses another claim, and the app shows its reason
        ShadowToast.reset();
        // Toasts were reset just before this tap, so the toast waited for can only come from the
        // refused second claim.
        container.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("还没到领取时间，请稍后再来", ShadowToast.getTextOfLatestToast());
        assertEquals(HomePlatform.HOURLY_REWARD, AccountSteps.loadUserInfo(
                (String) SpUtils.getPreference("phone", "")).getCurrentGoldNum());
    }

    /** Station → 工地情报: shares of my region and the roll messages; follow one, drop another. */
    @Test
    public void browseSiteIntelligenceFollowAndDislike() {
        String tag = tag();
        String province = "测试省" + tag;
        SpUtils.putPreference("cur_position_province", province);
        // Both shares below are filed under this province but in different cities, 甲市 and 乙市, and
        // with city 全部 both are expected to show.
        SpUtils.putPreference("cur_position_city", "全部");
        String first = HomePlatform.Control.addShare(1, "地铁站项目情报" + tag, "某地铁站即将开工", province, "甲市", 20, false);
        HomePlatform.Control.addShare(0, "医院扩建情报" + tag, "医院二期扩建", province, "乙市", 50, false);
        HomePlatform.Control.addRollMessage("新情报上线" + tag);

        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.intelligence_container).performClick();
        // In Robolectric the click only records the start request; the screen is built from that
        // intent in the next steps.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SiteIntelligenceActivity.class.getName(), next.getComponent().getClassName());
        SiteIntelligenceActivity site = open(SiteIntelligenceActivity.class, next);
        HomeRecommendListFragment list = find(site.getSupportFragmentManager(), HomeRecommendListFragment.class);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(rows, "医院扩建情报" + tag) && shows(rows, "地铁站项目情报" + tag));
        waitUntil(() -> site.findViewById(R.id.scroll_container).getVisibility() == View.VISIBLE);

        // star follows the share: the server's follow count for it reaches 1 and the row's label
        // turns to 取消关注.
        rowOf(rows, "地铁站项目情报" + tag).findViewById(R.id.star).performClick();
        waitUntil(() -> HomePlatform.Control.shareFocusCount(first) == 1);
        assertTrue(shows(rows, "取消关注"));

        rowOf(rows, "医院扩建情报" + tag).findViewById(R.id.delete).performClick();
        // delete asks for confirmation in a CheckDialog; idling first shows the dialog before its
        // right button is pressed, and idling again lets the list drop the row before its absence
        // is asserted.
        idle();
        ((CheckDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        idle();
        assertFalse(shows(rows, "医院扩建情报" + tag));
        // the server keeps the choice: a new visit lists only the followed share
        SiteIntelligenceActivity again = open(SiteIntelligenceActivity.class, next);
        RecyclerView rowsAgain = (RecyclerView) find(again.getSupportFragmentManager(), HomeRecommendListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(rowsAgain, "地铁站项目情报" + tag));
        assertTrue(shows(rowsAgain, "取消关注"));
        assertFalse(shows(rowsAgain, "医院扩建情报" + tag));
    }

    /** FlashActivity: the splash advert is fetched and shown, then the main screen opens. */
    @Test
    public void splashShowsTheAdvert() {
        String tag = tag();
        // Seeds an advert with first argument 4, a tagged title and an image path; the splash
        // screen is expected to fetch and show it.
        HomePlatform.Control.addAdvert(4, "开屏广告" + tag, "adv/splash-" + tag + ".png", "http://www.quiz-portal.example/adv");
        FlashActivity flash = open(FlashActivity.class, null);
        View advert = flash.findViewById(R.id.adv_container);
        waitUntil(() -> advert.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, flash.findViewById(R.id.none_adv_container).getVisibility());
        // Idling the main looper for 3000 ms lets the splash screen's wait run out, after which it
        // must have started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- helpers ----

    /** The main screen on its Home tab. */
    static MainActivity openHomeTab() {
        MainActivity main = open(MainActivity.class, null);
        // Clicking tab_home selects the home tab, so callers then find HomePageFragment and
        // DataFragment in the activity's fragment manager.
        click(main.findViewById(R.id.tab_home));
        return main;
    }
}
