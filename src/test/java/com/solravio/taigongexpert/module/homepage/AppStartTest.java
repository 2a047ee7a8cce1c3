/*
 * Checks the launch path from FlashActivity, based on the stored first_use flag. When the flag is
 * unset, the splash finishes at once and starts the guide. Clicking next on every guide page
 * starts MainActivity and stores first_use as false. When the flag is already false, the splash
 * stays open and starts MainActivity only after the main looper is advanced 3000 ms. Each step
 * reads the intent the previous screen started and opens the next screen itself with it.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start as the manifest declares it: the launcher (FlashActivity) sends a first run to the
 * guide, whose last page opens the main screen; later runs go from the splash to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * JUnit applies this UiSteps rule around each test.
     */
    @Rule
    public final TestRule screens = screens();

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() {
        // No first_use is stored here, so the app treats this run as its first.
        FlashActivity flash = open(FlashActivity.class, null);
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(flash.isFinishing());

        GuidanceActivity guide = open(GuidanceActivity.class, next);
        ViewPager pager = findPager(guide);
        // Each page's "next": the first turns the page, the last ends the guide.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Reading with a default of true means an unset flag counts as a first run. After the
        // guide it must be stored as false.
        assertFalse((Boolean) SpUtils.getPreference("first_use", true));

        // The main screen opened from the guide's intent must not close itself.
        assertFalse(open(MainActivity.class, main).isFinishing());
    }

    @Test
    public void laterRunsGoFromTheSplashToTheMainScreen() {
        SpUtils.putPreference("first_use", false);
        FlashActivity flash = open(FlashActivity.class, null);
        // Unlike a first run, the splash does not finish at once.
        assertFalse(flash.isFinishing());
        // Advancing the paused main looper by 3000 ms runs the splash's pending work, so the next
        // started intent can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent main = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /**
     * Looks for the guide's pager anywhere under the window's decor view.
     */
    private static ViewPager findPager(GuidanceActivity guide) {
        return findPager(guide.getWindow().getDecorView());
    }

    /**
     * Searches depth-first and returns the first ViewPager in child order, or null if none. A null
     * result makes the caller's getChildCount throw.
     */
    private static ViewPager findPager(android.view.View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
