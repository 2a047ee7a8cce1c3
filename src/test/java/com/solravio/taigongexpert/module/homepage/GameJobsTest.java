/*
 * Plays the daily draw and the shake game through their real screens under Robolectric, after
 * control calls have set each game up on the server. Screens follow one another as the app chains
 * them: a click or a page message makes one screen start the next, and nextStarted hands that
 * intent to open, which builds the next screen. The draw pages are WebViews, so a loaded or
 * submitted page's message reaches the app only when the test passes its getMessage argument to
 * the object the WebView registered as android, found through bridge. Each outcome is then checked
 * on screen, in dialogs and lists, and on the server, through the wallet or a fetched page.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static com.solravio.taigongexpert.testing.UiSteps.wallet;
import static com.solravio.taigongexpert.testing.WebPageSteps.argument;
import static com.solravio.taigongexpert.testing.WebPageSteps.fetch;
import static com.solravio.taigongexpert.testing.WebPageSteps.findWebView;
import static com.solravio.taigongexpert.testing.WebPageSteps.load;
import static com.solravio.taigongexpert.testing.WebPageSteps.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.homepage.present.PresentBridge;
import com.solravio.taigongexpert.module.personalcenter.GameDivisionActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.testing.WebPageSteps.Page;
import com.solravio.taigongexpert.widget.CheckDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.UUID;

/**
 * The games, through their screens: the daily draw's pages (answer the day's quiz, draw on the
 * turntable, share for one more draw) with the prize records, and the shake game with its result and
 * history. The day's draw and the shake games are set up by control calls, as the platform's editors would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private String phone;

    @Rule
    public final TestRule screens = freshScreens();

    @Before
    public void signedIn() {
        // The first test expects the red-packet balance to equal exactly its one 8.8 prize, so it
        // needs an account with no earlier winnings.
        phone = AccountSteps.signInNewUser();
    }

    /** 每日抽奖: the day's quiz answered right opens the turntable; the prize goes to the red packets and the prize records. */
    @Test
    public void answerTheDailyQuizAndWinAPrize() {
        // One prize of 8.8 with one left and no blanks, so the single draw can only win it; the
        // intro page is expected to show this as 一等奖：8.8元红包，剩余 1 个.
        control("POST", "game/draw", "prizes", "一等奖:8.8:1", "blanks", "0");
        // The options are joined with |, and answer A names the first one, which is also the value
        // the test later submits for field a0.
        control("POST", "game/question", "question", "C30混凝土的30指什么？", "options", "立方体抗压强度30MPa|抗拉强度30MPa",
                "answer", "A");
        GameDivisionActivity games = open(GameDivisionActivity.class, null);
        click(games.findViewById(R.id.daily_draw_container));
        PresentIntroduceActivity introduce = open(PresentIntroduceActivity.class, nextStarted(games));
        Page intro = load(web(introduce));
        assertTrue(intro.html.contains("一等奖：8.8元红包，剩余 1 个"));
        // The intro screen moves on through this call: the getMessage argument is pulled from the
        // page's HTML and handed to the bridge, as the page's script would hand it, and the bridge
        // starts the quiz screen.
        bridge(introduce).getMessage(argument(intro.html, "android", "getMessage"));

        PresentAnswerActivity quiz = open(PresentAnswerActivity.class, nextStarted(introduce));
        Page questions = load(web(quiz));
        assertTrue(questions.html.contains("C30混凝土的30指什么？"));
        // The right answer, A, goes in field a0; the reply page's message then takes the quiz
        // screen to the turntable and closes the quiz.
        Page answered = submit(questions, "a0", "A");
        bridge(quiz).getMessage(argument(answered.html, "android", "getMessage"));

        TurnPlateActivity turntable = open(TurnPlateActivity.class, nextStarted(quiz));
        assertTrue(quiz.isFinishing());
        Page drawn = submit(load(web(turntable)));
        bridge(turntable).getMessage(argument(drawn.html, "android", "getMessage"));
        // The test polls for a showing CheckDialog instead of checking once, because the dialog
        // need not be up yet when the bridge call returns.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您获得8.8元红包，已放入我的钱包-红包"));
        // The prize lands in the wallet's redBag field; the 0.001 tolerance covers double rounding
        // of 8.8.
        assertEquals(8.8, wallet(phone).get("redBag").getAsDouble(), 0.001);

        ShadowDialog.getLatestDialog().dismiss();
        click(turntable.findViewById(R.id.tv_right));
        PrizeRecordActivity records = open(PrizeRecordActivity.class, nextStarted(turntable));
        waitUntil(() -> shows(records, "一等奖") && shows(records, "8.80元"));
    }

    /** A blank draw offers sharing to Moments; sharing the game gives one more draw today. */
    @Test
    public void shareABlankDrawForAnotherDraw() {
        control("POST", "game/draw", "prizes", "", "blanks", "5");
        GameDivisionActivity games = open(GameDivisionActivity.class, null);
        click(games.findViewById(R.id.daily_draw_container));
        PresentIntroduceActivity introduce = open(PresentIntroduceActivity.class, nextStarted(games));
        // No quiz is seeded in this test, and the intro page's message takes the app straight to
        // the turntable, with no answer screen in between.
        bridge(introduce).getMessage(argument(load(web(introduce)).html, "android", "getMessage"));
        TurnPlateActivity turntable = open(TurnPlateActivity.class, nextStarted(introduce));
        Page page = load(web(turntable));
        bridge(turntable).getMessage(argument(submit(page).html, "android", "getMessage"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        CheckDialog offer = (CheckDialog) ShadowDialog.getLatestDialog();
        assertTrue(hasText(offer.getWindow().getDecorView(), "转发到朋友圈，还可以获得一次抽奖机会"));
        // Fetching the page URL again shows the server's count: after the one draw, the day's
        // chances are used up.
        assertTrue(fetch(page.url).contains("今日抽奖机会已用完"));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A bare PackageInfo carrying only the name com.tencent.mm is installed in the shadow
        // package manager before the offer's right button is pressed, so that client counts as
        // present when sharing starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(offer.getRightButton());
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView platforms = share.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out, so the share
        // dialog is laid out at 720x1280 before its first platform row is tapped.
        layOut(share.getWindow().getDecorView(), 720, 1280);
        click(platforms.getChildAt(0));
        waitUntil(() -> fetch(page.url).contains("您还有 1 次抽奖机会"));
    }

    /** The shake game: shakes are counted and sent when time is up; the result is shown once the game is decided, and in the history. */
    @Test
    public void playTheShakeGameAndSeeTheResult() {
        String game = control("POST", "game/shake", "name", "摇一摇" + UUID.randomUUID(), "duration", "3",
                "prizes", "一等奖").get("id").getAsString();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Robolectric's SensorManager lists no accelerometer until one is added, so without this
        // the screen would have no sensor to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        ShakeGameActivity shake = open(ShakeGameActivity.class,
                new Intent().putExtra("game_id", game).putExtra("game_duration", 3));
        // Six readings alternate x between +40 and −40 with z at gravity; the counter is expected
        // to take each one as a shake and reach 6.
        for (int i = 0; i < 6; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {i % 2 == 0 ? 40 : -40, 0, SensorManager.GRAVITY_EARTH}).build());
        }
        assertEquals("6", text(shake, R.id.times));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the countdown, then the submit 2 s later
        Intent decided = nextStarted(shake);
        // The result screen reads the id from game_Id, with a capital I, unlike the game_id extra
        // passed to the shake screen.
        assertEquals(game, decided.getStringExtra("game_Id"));

        ShakeGameResultActivity result = open(ShakeGameResultActivity.class, decided);
        waitUntil(() -> shows(result, "比赛结果统计中"));
        // Closing the game through the control call is what decides it; with this one player
        // having sent 6 shakes, the dialog is expected to rank it first with 一等奖.
        control("POST", "game/shake/close", "id", game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40)); // the screen asks again when its countdown ends
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您中奖了"));
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前排名第1名    一等奖\n，摇了6次"));

        ShadowDialog.getLatestDialog().dismiss();
        click(result.findViewById(R.id.all_result));
        ShakeGameHistoryResultActivity history = open(ShakeGameHistoryResultActivity.class, nextStarted(result));
        waitUntil(() -> shows(history, "第1名") && shows(history, "待兑换"));
    }

    /**
     * Returns the object the screen's WebView registered under the name android, cast to
     * PresentBridge; the tests call getMessage on it to deliver what the page's script would
     * deliver.
     */
    private static PresentBridge bridge(Activity screen) {
        return (PresentBridge) shadowOf(web(screen)).getJavascriptInterface("android");
    }

    private static WebView web(Activity screen) {
        return findWebView(screen.getWindow().getDecorView());
    }

    /** Whether the screen, laid out at 720x1280, shows the text. */
    private static boolean shows(Activity screen, String text) {
        // Laying the screen out first lets its lists create their rows, so text inside
        // RecyclerView items can be found.
        layOut(screen.getWindow().getDecorView(), 720, 1280);
        return hasText(screen.getWindow().getDecorView(), text);
    }
}
