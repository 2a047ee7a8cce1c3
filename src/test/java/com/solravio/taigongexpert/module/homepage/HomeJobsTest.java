package com.solravio.taigongexpert.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravio.stub.backend.Backend;
import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.encyclopedia.SiteIntelligenceActivity;
import com.solravio.taigongexpert.module.homepage.fragment.HomeRecommendListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.WaitedAnswerListFragment;
import com.solravio.taigongexpert.network.NetHttp;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Home-area jobs run through the app's own screens against the backend stand-in: courses (课程),
 * the article feed (资讯), the hourly coin reward, site intelligence (follow / not interested),
 * racing to answer a paid question (赚现金), and the splash advert.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    @Before
    public void signedIn() {
        SpUtils.putPreference("first_use", false);
        AccountSteps.signInNewUser();
        // NetHttp keeps the bai_ke_token it was first created with; start as a fresh process would.
        NetHttp.instance = null;
    }

    /** H1: Home → 课程: the labels and the courses load; choosing a label filters the list. */
    @Test
    public void browseCoursesByLabel() {
        String tag = unique();
        HomePlatform.Control.addCourse("造价" + tag, "清单计价实例" + tag, 0, 199);
        HomePlatform.Control.addCourse("施工" + tag, "脚手架搭设视频" + tag, 1, 25000);

        MainActivity main = openHomeTab();
        DataFragment data = find(main.getSupportFragmentManager(), DataFragment.class);
        RecyclerView labels = (RecyclerView) data.getView().findViewById(R.id.rv_data_category);
        DataListFragment list = find(data.getChildFragmentManager(), DataListFragment.class);
        RecyclerView courses = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        try {
            waitFor(() -> shows(courses, "清单计价实例" + tag) && shows(courses, "脚手架搭设视频" + tag)
                    && shows(labels, "施工" + tag));
        } catch (AssertionError e) {
            throw new AssertionError("labels " + dump(labels) + " courses " + dump(courses), e);
        }
        assertTrue(shows(courses, "2.5")); // 25000 shown in units of 10k

        View label = viewWithText(labels, "施工" + tag);
        while (label.getId() != R.id.ll_label) {
            label = (View) label.getParent();
        }
        label.performClick();
        waitFor(() -> !shows(courses, "清单计价实例" + tag));
        assertTrue(shows(courses, "脚手架搭设视频" + tag));
    }

    /** H4: Home → 资讯: an expert's article is in the feed; praising it is counted by the server. */
    @Test
    public void browseArticleFeedAndPraise() {
        String tag = unique();
        String savantId = HomePlatform.Control.call("POST", "expert", "nickName", "王工" + tag).get("id");
        String articleId = HomePlatform.Control.call("POST", "article", "savantId", savantId,
                "title", "深基坑支护要点" + tag, "pureText", "支护结构的选型").get("id");

        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        clickText(home.getView(), "资讯");
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem());
        ArticleListFragment feed = find(home.getChildFragmentManager(), ArticleListFragment.class);
        RecyclerView rows = (RecyclerView) feed.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, "深基坑支护要点" + tag));

        View row = rowOf(rows, "深基坑支护要点" + tag);
        String before = ((TextView) row.findViewById(R.id.praise_num)).getText().toString();
        row.findViewById(R.id.praise_container).performClick();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        waitFor(() -> HomePlatform.Control.call("GET", "article", "id", articleId).get("praisedBy").contains(me));
        waitFor(() -> !before.equals(((TextView) rowOf(rows, "深基坑支护要点" + tag)
                .findViewById(R.id.praise_num)).getText().toString()));
    }

    /** H8: the hourly reward: the prize dialog shows the coins, then the countdown runs. */
    @Test
    public void claimHourlyCoinReward() {
        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        View container = home.getView().findViewById(R.id.hour_task_container);
        container.performClick();
        waitFor(() -> prizeDialog() != null);
        TextView coins = (TextView) prizeDialog().findViewById(R.id.reward_coin);
        assertTrue(coins.getText().toString(), coins.getText().toString().contains(String.valueOf(HomePlatform.HOURLY_REWARD)));
        TextView hourTask = (TextView) home.getView().findViewById(R.id.hour_task);
        waitFor(() -> hourTask.getText().toString().matches("[0-5]\\d:\\d\\d"));
        assertFalse(container.isEnabled());
        assertEquals(HomePlatform.HOURLY_REWARD, AccountSteps.loadUserInfo(
                (String) SpUtils.getPreference("phone", "")).getCurrentGoldNum());

        // within the hour the server refuses another claim, and the app shows its reason
        ShadowToast.reset();
        container.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("还没到领取时间，请稍后再来", ShadowToast.getTextOfLatestToast());
        assertEquals(HomePlatform.HOURLY_REWARD, AccountSteps.loadUserInfo(
                (String) SpUtils.getPreference("phone", "")).getCurrentGoldNum());
    }

    /** H13: station → 工地情报: shares of my region and the roll messages; follow one, drop another. */
    @Test
    public void browseSiteIntelligenceFollowAndDislike() {
        String tag = unique();
        String province = "测试省" + tag;
        SpUtils.putPreference("cur_position_province", province);
        SpUtils.putPreference("cur_position_city", "全部");
        String first = HomePlatform.Control.addShare(1, "地铁站项目情报" + tag, "某地铁站即将开工", province, "甲市", 20, false);
        HomePlatform.Control.addShare(0, "医院扩建情报" + tag, "医院二期扩建", province, "乙市", 50, false);
        HomePlatform.Control.addRollMessage("新情报上线" + tag);

        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.intelligence_container).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SiteIntelligenceActivity.class.getName(), next.getComponent().getClassName());
        SiteIntelligenceActivity site = open(SiteIntelligenceActivity.class, next);
        HomeRecommendListFragment list = find(site.getSupportFragmentManager(), HomeRecommendListFragment.class);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, "医院扩建情报" + tag) && shows(rows, "地铁站项目情报" + tag));
        waitFor(() -> site.findViewById(R.id.scroll_container).getVisibility() == View.VISIBLE);

        rowOf(rows, "地铁站项目情报" + tag).findViewById(R.id.star).performClick();
        waitFor(() -> HomePlatform.Control.shareFocusCount(first) == 1);
        assertTrue(shows(rows, "取消关注"));

        rowOf(rows, "医院扩建情报" + tag).findViewById(R.id.delete).performClick();
        idle();
        ((CheckDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        idle();
        assertFalse(shows(rows, "医院扩建情报" + tag));
        // the server keeps the choice: a new visit lists only the followed share
        SiteIntelligenceActivity again = open(SiteIntelligenceActivity.class, next);
        RecyclerView rowsAgain = (RecyclerView) find(again.getSupportFragmentManager(), HomeRecommendListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(rowsAgain, "地铁站项目情报" + tag));
        assertTrue(shows(rowsAgain, "取消关注"));
        assertFalse(shows(rowsAgain, "医院扩建情报" + tag));
    }

    /** H17: 答 tab → 赚现金: race a paid question, confirm, and go on to write the answer. */
    @Test
    public void raceToAnswerPaidQuestion() {
        String tag = unique();
        String province = "抢答省" + tag;
        SpUtils.putPreference("cur_position_province", province);
        SpUtils.putPreference("cur_position_city", "全部");
        SpUtils.putPreference("isremind", false);
        String quizId = HomePlatform.Control.addPaidQuiz("钢结构防火涂料厚度怎么验收？" + tag, province, "丙市", 30);

        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.qa_container).performClick();
        idle();
        clickText(main.getWindow().getDecorView(), "赚现金");
        WaitedAnswerListFragment waited = find(main.getSupportFragmentManager(), WaitedAnswerListFragment.class);
        assertEquals(1, findPagerAbove(waited.getView()).getCurrentItem());
        RecyclerView rows = (RecyclerView) waited.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, "钢结构防火涂料厚度怎么验收？" + tag));

        rowOf(rows, "钢结构防火涂料厚度怎么验收？" + tag).findViewById(R.id.tv_operate).performClick();
        Intent commit = awaitStarted(waited.getActivity(), AnswerCommitActivity.class);
        assertEquals(quizId, commit.getStringExtra("quizId"));

        AnswerCommitActivity detail = open(AnswerCommitActivity.class, commit);
        TextView race = (TextView) detail.findViewById(R.id.tv_race_answer);
        waitFor(() -> "抢答".contentEquals(race.getText()));
        race.performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent write = awaitStarted(detail, WriteansActivity.class);
        assertEquals(quizId, write.getStringExtra("quizId"));
        assertTrue(HomePlatform.Control.quizRaced(quizId));
        assertTrue(detail.isFinishing());
    }

    /** FlashActivity: the splash advert is fetched and shown, then the main screen opens. */
    @Test
    public void splashShowsTheAdvert() {
        String tag = unique();
        HomePlatform.Control.addAdvert(4, "开屏广告" + tag, "adv/splash-" + tag + ".png", "http://www.quiz-portal.example/adv");
        FlashActivity flash = open(FlashActivity.class, null);
        View advert = flash.findViewById(R.id.adv_container);
        waitFor(() -> advert.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, flash.findViewById(R.id.none_adv_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Ends the screens this test opened, so none stays registered (EventBus) for later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    // ---- helpers ----

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String unique() {
        return UUID.randomUUID().toString().substring(0, 6);
    }

    private MainActivity openHomeTab() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab_home).performClick();
        idle();
        return main;
    }

    /** The next activity the screen starts of that class (other starts, e.g. share sheets, are passed over). */
    private static Intent awaitStarted(android.app.Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && found[0] == null;
                 next = shadowOf(activity).getNextStartedActivity()) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                } else {
                    System.out.println("HomeJobsTest: passed over started " + next);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static android.app.Dialog prizeDialog() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.solravio.taigongexpert.widget.HourTaskPrizeDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static String dump(RecyclerView list) {
        viewWithText(list, "\u0000");
        List<TextView> texts = new ArrayList<>();
        collect(list, texts);
        StringBuilder out = new StringBuilder("[" + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " items]");
        for (TextView view : texts) {
            out.append(" | ").append(view.getText());
        }
        return out.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the app's background calls finish, up to 15 s. */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000L;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            if (fragment != null && fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out (as a screen would) and tells whether a bound row shows the text. */
    private static boolean shows(RecyclerView list, String text) {
        return viewWithText(list, text) != null;
    }

    private static View viewWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<TextView> texts = new ArrayList<>();
        collect(list, texts);
        for (TextView view : texts) {
            if (view.getVisibility() == View.VISIBLE && view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The list row (direct child of the RecyclerView) that shows the text. */
    private static View rowOf(RecyclerView list, String text) {
        View view = viewWithText(list, text);
        assertNotNull(text, view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the (tab) view that shows the text, as a finger would: its nearest clickable ancestor. */
    private static void clickText(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        for (TextView view : texts) {
            if (text.contentEquals(view.getText())) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static ViewPager findPagerAbove(View view) {
        for (Object parent = view.getParent(); parent != null; parent = ((android.view.ViewParent) parent).getParent()) {
            if (parent instanceof ViewPager) {
                return (ViewPager) parent;
            }
        }
        return null;
    }
}
