package com.solravio.taigongexpert.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solravio.stub.backend.Backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The small steps a job test takes on the app's screens as a user would: wait for the screen to
 * settle, tap, read what a view shows, and the stand-in's control calls that put in what other users
 * or the platform's editors would have made.
 */
public final class UiSteps {

    private UiSteps() {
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
                    throw new AssertionError("condition not met in 20 s");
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

    /** A control call of the stand-in (path under /__stand-in/) with the given query parameters, names and values in turn. */
    public static JsonObject control(String method, String path, String... namesAndValues) {
        StringBuilder query = new StringBuilder(path);
        try {
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                query.append(i == 0 && path.indexOf('?') < 0 ? '?' : '&').append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return Backend.control(method, query.toString());
    }

    private static void enableButterKnifeClicks() {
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
