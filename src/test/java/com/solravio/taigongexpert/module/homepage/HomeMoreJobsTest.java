package com.solravio.taigongexpert.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solravio.stub.backend.Backend;
import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.AnswerBean;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DownloadService;
import com.solravio.taigongexpert.module.homepage.fragment.HomeRecommendListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.WaitedAnswerListFragment;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.ApplySuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/**
 * More home-area jobs run through the app's own screens against the backend stand-in: applying to
 * sell courses, searching courses / articles / shares and paid questions (with the search history
 * the app keeps), the 技术解答 ranking with its adverts, the 管工 page and its app download, and the
 * page that explains the intelligence share.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreJobsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    @Before
    public void signedIn() {
        SpUtils.putPreference("first_use", false);
        AccountSteps.signInNewUser();
        NetHttp.instance = null;
    }

    /** H2: 课程 → apply to sell courses: the banner offers it, the server records it, the dialog confirms. */
    @Test
    public void applyToSellCourses() {
        MainActivity main = openHomeTab();
        DataFragment data = find(main.getSupportFragmentManager(), DataFragment.class);
        View banner = data.getView().findViewById(R.id.banner_data);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.findViewById(R.id.tv_data_apply).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApplySuccessDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** H3: 课程 → search: the matching course is listed, the keyword is kept in the history. */
    @Test
    public void searchCourses() {
        String tag = unique();
        HomePlatform.Control.addCourse("造价" + tag, tag + "钢筋算量教程", 0, 99);
        HomePlatform.Control.addCourse("造价" + tag, tag + "土方开挖方案", 0, 99);

        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        home.getView().findViewById(R.id.search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DataSearchActivity.class.getName(), next.getComponent().getClassName());
        DataSearchActivity search = open(DataSearchActivity.class, next);
        ((EditText) search.findViewById(R.id.search_edit)).setText(tag + "钢筋算量");
        search.findViewById(R.id.search_submit).performClick();
        idle();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(DataSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(shows((RecyclerView) search.findViewById(R.id.recycler_view), tag + "钢筋算量"));
        assertTrue(keys(BaseApplication.getInstance().getDaoSession().getDataSearchDao().loadAll()).contains(tag + "钢筋算量"));

        DataSearchResultActivity result = open(DataSearchResultActivity.class, results);
        RecyclerView rows = (RecyclerView) find(result.getSupportFragmentManager(), DataListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, tag + "钢筋算量教程"));
        assertFalse(shows(rows, tag + "土方开挖方案"));
    }

    /** H5: 资讯 → search: the matching article is listed, the keyword is kept in the history. */
    @Test
    public void searchArticles() {
        String tag = unique();
        String savantId = HomePlatform.Control.call("POST", "expert", "nickName", "李工" + tag).get("id");
        HomePlatform.Control.call("POST", "article", "savantId", savantId,
                "title", tag + "高支模验收要点", "pureText", "立杆间距");
        HomePlatform.Control.call("POST", "article", "savantId", savantId,
                "title", tag + "幕墙打胶工艺", "pureText", "耐候胶");

        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        clickText(home.getView(), "资讯");
        home.getView().findViewById(R.id.search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleSearchActivity.class.getName(), next.getComponent().getClassName());
        ArticleSearchActivity search = open(ArticleSearchActivity.class, next);
        ((EditText) search.findViewById(R.id.search_edit)).setText(tag + "高支模");
        search.findViewById(R.id.search_submit).performClick();
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.fragment_container).getVisibility());
        ArticleListFragment list = find(search.getSupportFragmentManager(), ArticleListFragment.class);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, tag + "高支模验收要点"));
        assertFalse(shows(rows, tag + "幕墙打胶工艺"));
        assertTrue(keys(BaseApplication.getInstance().getDaoSession().getArticleKeyDao().loadAll()).contains(tag + "高支模"));
    }

    /** H14: share search: a keyword finds the matching share, and on the other tab the matching paid question. */
    @Test
    public void searchSharesAndPaidQuestions() {
        String tag = unique();
        String province = "搜索省" + tag;
        SpUtils.putPreference("cur_position_province", province);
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
        waitFor(() -> shows(shares, "桥梁加固情报" + tag));
        assertFalse(shows(shares, "学校新建情报" + tag));

        search.findViewById(R.id.answer).performClick();
        idle();
        assertEquals(1, ((ViewPager) search.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView quizzes = (RecyclerView) find(search.getSupportFragmentManager(), WaitedAnswerListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(quizzes, "桥梁支座怎么更换？" + tag));
        assertFalse(shows(quizzes, "外墙保温怎么做？" + tag));
    }

    /** H12: the share form's statement link opens the page that explains the intelligence share. */
    @Test
    public void readWhatTheIntelligenceShareIs() {
        IntelligenceShareActivity share = open(IntelligenceShareActivity.class, null);
        share.findViewById(R.id.declare).performClick();
        idle();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(IntelligenceIntroduceActivity.class.getName(), next.getComponent().getClassName());
        IntelligenceIntroduceActivity introduce = open(IntelligenceIntroduceActivity.class, next);
        WebView web = findWebView(introduce.findViewById(R.id.web_container));
        assertNotNull(web);
        assertEquals("http://www.quiz-portal.example/quizProject/send.html", shadowOf(web).getLastLoadedUrl());
    }

    /** H6: 技术解答: the ranking's advert banner shows, and the answered question is on the week's list. */
    @Test
    public void browseTechAnswerRanking() {
        String tag = unique();
        HomePlatform.Control.addAdvert(2, "排行广告" + tag, "adv/rank-" + tag + ".png", "http://www.quiz-portal.example/adv");
        String content = tag + "塔吊基础怎么验算？";
        GoldQuizBean quiz = new GoldQuizBean();
        quiz.setContent(content);
        quiz.setProvinceValue("江苏省");
        quiz.setCityValue("南京市");
        quiz.setRegionValue("玄武区");
        assertEquals(1, await(TaiGongApi.submitGoldQuiz(quiz)).getState());
        String quizId = null;
        for (GoldQuestionResponse.DataBean.PageDataBean item : await(TaiGongApi.getGoldQuestionList(1, 0)).getData().getPageData()) {
            if (content.equals(item.getContent())) {
                quizId = item.getId();
            }
        }
        assertNotNull(quizId);
        AccountSteps.signInNewUser();
        NetHttp.instance = null;
        AnswerBean answer = new AnswerBean();
        answer.setGoldQuizId(quizId);
        answer.setAnswer("按桩基承台验算抗倾覆" + tag);
        answer.setProvinceValue("江苏省");
        answer.setCityValue("南京市");
        answer.setRegionValue("玄武区");
        assertEquals(1, await(TaiGongApi.submitAnswer(answer)).getState());

        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        clickText(home.getView(), "技术解答");
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem());
        HotArticleRankFragment rank = find(home.getChildFragmentManager(), HotArticleRankFragment.class);
        View banner = rank.getView().findViewById(R.id.banner_container);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        ViewPager lists = (ViewPager) rank.getView().findViewById(R.id.viewPager);
        assertEquals(0, lists.getCurrentItem());
        ArticleListFragment week = (ArticleListFragment) ((android.support.v4.app.FragmentPagerAdapter) lists.getAdapter()).getItem(0);
        RecyclerView rows = (RecyclerView) week.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(rows, content));
    }

    /** H7: 管工: the recommendation page loads; its download call fetches the partner app and goes on to install it. */
    @Test
    public void openRecommendationPageAndDownloadApp() {
        String url = HomePlatform.Control.publishApp("partner-" + unique() + ".apk", "partner app package");
        MainActivity main = openHomeTab();
        HomePageFragment home = find(main.getSupportFragmentManager(), HomePageFragment.class);
        clickText(home.getView(), "管工");
        RecommendFragment recommend = find(home.getChildFragmentManager(), RecommendFragment.class);
        WebView web = findWebView(recommend.getView().findViewById(R.id.web_container));
        assertNotNull(web);
        assertEquals("http://www.appshare.example/wdShare/recommended.html", shadowOf(web).getLastLoadedUrl());

        // the service binding Android would make for the fragment's bindService
        android.app.Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
        recommend.downloadApp(url); // as the page's script calls androidMethod.downloadApp(url)
        // (the station tab's own permission request may be started too: it is passed over)
        Intent install = awaitAction(main, android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.getAction());
        File apk = new File(service.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                Uri.parse(url).getLastPathSegment());
        assertTrue(apk.isFile() && apk.length() > 0);
    }

    private static <T> T await(Observable<T> observable) {
        return AccountSteps.await(observable.compose(RxSchedulers.<T>applySchedulers()));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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
                if (type == null || next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                } else {
                    System.out.println("HomeMoreJobsTest: passed over started " + next);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent awaitAction(android.app.Activity activity, String action) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && found[0] == null;
                 next = shadowOf(activity).getNextStartedActivity()) {
                if (action.equals(next.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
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
