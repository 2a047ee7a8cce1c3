package com.solravio.taigongexpert.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.module.answer.AnswerActivity;
import com.solravio.taigongexpert.module.personalcenter.PublishArticleActivity;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.CodeView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * The small steps a job test takes on the app's screens as a user would: wait for the screen to
 * settle, tap, read what a view shows, and the stand-in's control calls that put in what other users
 * or the platform's editors would have made.
 */
public final class UiSteps {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private UiSteps() {
    }

    /**
     * What a job test class does around each test, as a JUnit rule ({@code @Rule public final TestRule
     * screens = screens();}): the stand-in started before, the screens the test opened closed after.
     */
    public static TestRule screens() {
        return frame(false);
    }

    /** The same, with a new NetHttp client before each test, and ButterKnife's clicks let through before and after it. */
    public static TestRule freshScreens() {
        return frame(true);
    }

    private static TestRule frame(boolean fresh) {
        return new ExternalResource() {
            @Override
            protected void before() {
                Backend.ensureStarted();
                if (fresh) {
                    NetHttp.instance = null;
                    enableButterKnifeClicks();
                }
            }

            @Override
            protected void after() {
                closeScreens();
                if (fresh) {
                    enableButterKnifeClicks();
                }
            }
        };
    }

    /** Opens the screen as the app starts it (created, started, resumed, shown); the rule of screens() closes it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Ends the screens opened since the last call, so none stays registered (EventBus) for later tests. */
    public static void closeScreens() {
        idle();
        for (ActivityController<?> controller : OPENED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
        idle();
    }

    /** Runs what is posted to the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (and lets frames and background calls run) until the condition holds; 20 s at most. */
    public static void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 20000L;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met in 20 s (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view (it must take the tap) and runs what the tap posted. ButterKnife's one-tap-per-frame guard is reset first. */
    public static void click(View view) {
        idle();
        enableButterKnifeClicks();
        assertTrue(view.performClick());
        idle();
    }

    /** The activity that the screen started last, waiting for it up to 20 s. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next activity the screen starts, which must be of that class (waited for). */
    public static Intent nextStarted(Activity activity, Class<?> type) {
        Intent next = nextStarted(activity);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next start of that activity class by the screen, waited for; other starts (share sheets, permission screens) are passed over. */
    public static Intent awaitStarted(Activity activity, Class<?> type) {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen's next start of that activity class for a result (earlier starts are passed over); it must be there. */
    public static ShadowActivity.IntentForResult startedForResult(Activity screen, Class<?> started) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && started.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(started.getSimpleName() + " was not started");
    }

    /** The screen's next start of an activity for a result, whatever activity it is, waited for up to 20 s. */
    public static ShadowActivity.IntentForResult startedForResult(Activity screen) {
        ShadowActivity.IntentForResult[] next = {null};
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static boolean hasText(View root, String text) {
        return findViewWithText(root, text) != null;
    }

    /** Taps the view that shows the text (see findViewWithText) as a finger would: its nearest clickable ancestor. */
    public static void clickText(View root, String text) {
        click(clickable(findViewWithText(root, text)));
    }

    /** Taps the view and confirms the dialog it opens. */
    public static void confirm(View view) {
        click(view);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    /** The view itself or the nearest one above it that takes taps (a row, a tab). */
    public static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView findViewWithText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findViewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every word shown under root reads against the colour behind it: its text colour (laid over that
     * colour) and the nearest opaque plain or shape background above it differ by 3:1 or more.
     */
    public static void assertReadable(View root) {
        assertReadable(root, Color.WHITE);
    }

    private static void assertReadable(View view, int behind) {
        Drawable background = view.getBackground() == null ? null : view.getBackground().getCurrent();
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                : background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null
                ? ((GradientDrawable) background).getColor().getDefaultColor() : 0;
        behind = Color.alpha(color) == 255 ? color : behind;
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            int text = ColorUtils.compositeColors(((TextView) view).getCurrentTextColor(), behind);
            double contrast = ColorUtils.calculateContrast(text, behind);
            assertTrue(((TextView) view).getText() + " reads against its background (" + contrast + ")", contrast >= 3);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertReadable(((ViewGroup) view).getChildAt(i), behind);
        }
    }

    /** Lays the view out 1080 wide and up to 20000 high, as if scrolled through. */
    public static <V extends View> V layOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** Lays the view out exactly that wide and high, as a window of that size would (a list binds rows for all of it). */
    public static <V extends View> V layOut(V view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** Lays the list out and tells whether a bound row shows the text (a visible TextView, wherever the list is). */
    public static boolean shows(RecyclerView list, String text) {
        return viewWithText(layOut(list), text) != null;
    }

    /** The list row (the RecyclerView's child) that shows the text; it must be there. */
    public static View rowOf(RecyclerView list, String text) {
        View view = viewWithText(layOut(list), text);
        assertNotNull(text, view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the list holds an item of that type that matches; returns its data index. */
    public static <T> int awaitRow(RecyclerView list, Class<T> type, Predicate<T> match) {
        final int[] found = {-1};
        waitUntil(() -> (found[0] = indexOf(list, type, match)) >= 0);
        return found[0];
    }

    /** The data index of the list's first item of that type that matches, or -1. */
    public static <T> int indexOf(RecyclerView list, Class<T> type, Predicate<T> match) {
        List<?> data = list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (type.isInstance(data.get(i)) && match.test(type.cast(data.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The row view of a data index (after the adapter's headers), laid out on screen. */
    public static View rowView(RecyclerView list, int dataIndex) {
        return itemView(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + dataIndex);
    }

    /** The item view at an adapter position (headers first), scrolled to and laid out (once pending work ran) 720x1600. */
    public static View itemView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        layOut(list, 720, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** The first fragment of that type in the manager or, depth first, in its added fragments' children; or null. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment != null && fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen's fragment of that type (see find), once it is there with its view. */
    public static <F extends Fragment> F awaitFragment(FragmentActivity activity, Class<F> type) {
        final List<F> found = new ArrayList<>();
        waitUntil(() -> {
            F fragment = find(activity.getSupportFragmentManager(), type);
            return fragment != null && fragment.getView() != null && found.add(fragment);
        });
        return found.get(0);
    }

    /** The first dialog of that type that is showing now, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The CheckDialog the app showed last (still showing or closed since), or null. */
    public static CheckDialog latestCheckDialog() {
        CheckDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CheckDialog) {
                latest = (CheckDialog) dialog;
            }
        }
        return latest;
    }

    /** Types the digits into the pay-password boxes one at a time, as the screen's keypad hands them on. */
    public static void typeDigits(CodeView code, String digits) {
        for (char c : digits.toCharArray()) {
            code.append(String.valueOf(c));
        }
        idle();
    }

    /** The order number the pay-way screen shows (交易单号：…), once it shows one. */
    public static String orderNumber(Activity pay) {
        waitUntil(() -> text(pay, com.solravio.jtg.tgzj.R.id.transaction_num).startsWith("交易单号："));
        return text(pay, com.solravio.jtg.tgzj.R.id.transaction_num).substring("交易单号：".length());
    }

    /** Opens a gold-coin question's page as a row of its lists does: AnswerActivity with quizId and question. */
    public static AnswerActivity openQuestion(String quizId, String question) {
        return open(AnswerActivity.class, new Intent(BaseApplication.getInstance(), AnswerActivity.class)
                .putExtra("quizId", quizId).putExtra("question", question));
    }

    /** The list on a question's page: the question as its header, then its answers as they load. */
    public static RecyclerView questionList(AnswerActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView()
                .findViewById(R.id.recycler_view);
    }

    /** A control call of the stand-in (path under /__stand-in/) with the given query parameters, names and values in turn. */
    public static JsonObject control(String method, String path, String... namesAndValues) {
        return Backend.control(method, path, namesAndValues);
    }

    /** A control call of the stand-in that posts a JSON body (path under /__stand-in/). */
    public static JsonObject controlJson(String path, String json) {
        return Backend.controlJson(path, json);
    }

    /** A project as the platform's editors enter it (the control call takes the project's JSON); returns its id. */
    public static String seedProject(String json) {
        return controlJson("projects", json).get("id").getAsString();
    }

    /** The signed-in user (phone) publishes an article in the app's editor and the staff's review passes it; returns its id. */
    public static String publishPassedArticle(String phone, String title, String content) {
        PublishArticleActivity editor = open(PublishArticleActivity.class, null);
        ((EditText) editor.findViewById(R.id.title)).setText(title);
        ((EditText) editor.findViewById(R.id.content)).setText(content);
        click(editor.findViewById(R.id.publish));
        click(((CheckDialog) ShadowDialog.getLatestDialog()).getRightButton());
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        String articleId = control("GET", "profile/articles", "phone", phone).getAsJsonArray("articles")
                .get(0).getAsJsonObject().get("id").getAsString();
        control("POST", "profile/articleReview", "id", articleId, "pass", "true");
        return articleId;
    }

    /** The user's gold coins as the stand-in holds them (GoldQuizPlatform /__stand-in/gold/balance). */
    public static int balance(String accountId) {
        return control("GET", "gold/balance", "accountId", accountId).get("goldNum").getAsInt();
    }

    /** The user's wallet as the stand-in holds it (WalletPlatform /__stand-in/wallet). */
    public static JsonObject wallet(String phone) {
        return control("GET", "wallet", "phone", phone);
    }

    /** How many pictures the user has uploaded, as the stand-in counts them. */
    public static int uploads(String phone) {
        return control("GET", "profile/state", "phone", phone).get("uploads").getAsInt();
    }

    /** A random six-character mark that keeps what a test puts in apart from what other tests put in. */
    public static String tag() {
        return UUID.randomUUID().toString().substring(0, 6);
    }

    /**
     * ButterKnife 7 ignores a tap until a runnable it posted after the previous one has run, which a
     * test that ended before (the looper is reset between tests) or a detached view never runs: re-armed.
     */
    public static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
