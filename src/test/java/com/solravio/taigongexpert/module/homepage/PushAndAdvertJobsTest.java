/*
 * Drives three flows through real activities under Robolectric: a pushed article the main screen
 * loads for a signed-in user, a push message handed straight to the receiver, and a splash advert
 * whose page visit is recorded on the backend. Each test seeds data with control calls, opens
 * screens with open, then polls with waitUntil because the screens load asynchronously. Dialog
 * checks read ShadowDialog's latest dialog, so each assertion applies to whichever dialog opened
 * most recently.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.jpush.MyReceiver;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.InstantPushDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's pushed article and the advert page's view record, run through the app's
 * screens against the stand-in (ExpertPlatform, HomePlatform); the editors' push and the advert
 * are put in by control calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndAdvertJobsTest {

    /**
     * The rule comes from UiSteps.screens(), and JUnit applies it around each test method of this
     * class.
     */
    @Rule
    public final TestRule screens = screens();

    /** The main screen shows the article the editors pushed; closed, it is not pushed to this user again. */
    @Test
    public void pushedArticleShowsOnTheMainScreenUntilClosed() {
        // A user must be signed in before the main screen opens, because a signed-out main screen
        // does not ask for a pushed article.
        AccountSteps.signInNewUser();
        // The article refers to its author by savantId, so the expert is created first and the id
        // the control call returns is reused.
        String savantId = control("POST", "expert", "nickName", "王工").get("id").getAsString();
        String articleId = control("POST", "article", "savantId", savantId, "title", "大跨度钢箱梁顶推施工要点",
                "brief", "顶推", "pureText", "顶推前复核导梁挠度与临时墩承载力。").get("id").getAsString();
        // The push refers to the article id created above, and its subtitle is the text the dialog
        // shows in R.id.type.
        control("POST", "articlePush", "articleId", articleId, "subtitle", "今日推荐", "img", "");

        MainActivity main = open(MainActivity.class, null);
        // The dialog appears only after an asynchronous request, so the test polls until the
        // latest dialog is a showing InstantPushDialog instead of asserting at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InstantPushDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog push = ShadowDialog.getLatestDialog();
        // The dialog's views are not part of the activity's hierarchy, so they are looked up from
        // the dialog window's decor view.
        View content = push.getWindow().getDecorView();
        assertEquals("大跨度钢箱梁顶推施工要点", text(content, R.id.title));
        assertEquals("今日推荐", text(content, R.id.type));
        click(content.findViewById(R.id.cancel));
        assertFalse(push.isShowing());
        // Closing must also reach the backend: the test polls the newest-push call as this user
        // until its state reads 0.
        waitUntil(() -> AccountSteps.await(TaiGongApi.getNewestPushArticle()).getState() == 0);
        main.finish();
    }

    /** An article push that arrives while the main screen is open shows in the same dialog; reading it opens that article. */
    @Test
    public void receivedArticlePushOpensItsArticle() {
        MainActivity main = open(MainActivity.class, null); // signed out: the main screen asks for no pushed article itself
        // The message is nested as the receiver reads it: the JPush extra is a JSON object whose
        // "type" field holds another JSON object serialized as a string, carrying push type 2001
        // and the article fields.
        JsonObject message = new JsonObject();
        message.addProperty("id", "a-7");
        message.addProperty("title", "深基坑支护监测频率");
        message.addProperty("subtitle", "即时推荐");
        message.addProperty("img", "push/a-7.png");
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 2001);
        payload.add("message", message);
        JsonObject extra = new JsonObject();
        extra.addProperty("type", payload.toString());
        // The receiver is called directly, with the open main screen as its context, so no push
        // service is involved.
        new MyReceiver().onReceive(main, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 8).putExtra("cn.jpush.android.EXTRA", extra.toString()));

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InstantPushDialog && ShadowDialog.getLatestDialog().isShowing());
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("深基坑支护监测频率", text(content, R.id.title));
        assertEquals("即时推荐", text(content, R.id.type));
        click(content.findViewById(R.id.container));
        // nextStarted returns the intent the main screen started on the tap; its article_id must
        // be the message's id "a-7".
        assertEquals("a-7", nextStarted(main).getStringExtra("article_id"));
    }

    /** Tapping the splash advert opens its page, and the stand-in records the user's view of it. */
    @Test
    public void openingTheAdvertPageRecordsTheView() {
        AccountSteps.signInNewUser();
        // The splash screen reads first_use from preferences, so the flag is set to false before
        // the screen is opened.
        SpUtils.putPreference("first_use", false);
        // The id returned here is expected twice later: in the page intent's advertiseId extra and
        // in the backend's view lookup.
        String advertId = control("POST", "home/advert", "locationType", "4", "title", "工程保险专场",
                "imgPath", "adv/insurance.png", "link", "http://www.share.example/wdShare/share.html").get("id").getAsString();
        FlashActivity splash = open(FlashActivity.class, null);
        // The advert container becomes visible only once the advert has loaded, so the test waits
        // before tapping the image.
        waitUntil(() -> splash.findViewById(R.id.adv_container).getVisibility() == View.VISIBLE);
        click(splash.findViewById(R.id.adv_img));
        Intent page = nextStarted(splash);
        assertEquals(advertId, page.getStringExtra("advertiseId"));
        // Robolectric does not start the next activity by itself, so the captured intent is opened
        // as AdvWebActivity by hand.
        open(AdvWebActivity.class, page);
        String viewer = (String) SpUtils.getPreference("Account_Id", "");
        // Each recorded view is a string that starts with the viewer's account id and a space;
        // exactly one such view must appear.
        waitUntil(() -> {
            JsonArray views = control("GET", "home/advert", "id", advertId).getAsJsonArray("views");
            return views.size() == 1 && views.get(0).getAsString().startsWith(viewer + " ");
        });
    }
}
