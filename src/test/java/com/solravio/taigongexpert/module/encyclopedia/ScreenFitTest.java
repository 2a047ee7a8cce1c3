/*
 * Checks that the station tab, the open-VIP screen and the pay-password screen fit a 720x1280
 * window: their key views are shown, have a size and lie inside it. The Robolectric qualifiers
 * give 360x640 dp at xhdpi, which is twice the pixel density, so the window is 720x1280 px and
 * matches the bounds used in the checks. Each test signs in a new user and opens its screens
 * through laidOut. It then hands view ids to assertOnScreen, which tests visibility, size and
 * position against those fixed pixel bounds.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.personalcenter.OpenVipActivity;
import com.solravio.taigongexpert.module.personalcenter.PaymentCodeSetActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.testing.UiSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a 720x1280 screen the station tab's entries, group tags and collected-projects list, 立即支付 on the
 * open-VIP screen and the pay-password screen's boxes, keypad and 提交 have a size and lie on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenFitTest {

    /**
     * JUnit applies this UiSteps rule around each test method; what it sets up and tears down is
     * defined in UiSteps.
     */
    @Rule
    public final TestRule screens = UiSteps.screens();

    @Test
    public void stationTabShowsItsEntriesAndTheCollectedProjects() {
        AccountSteps.signInNewUser();
        FragmentActivity main = (FragmentActivity) laidOut(MainActivity.class);
        View station = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last IntelligenceStationFragment the manager holds and leaves
            // station as it was for any other fragment. If there is none, station stays null and
            // the lookup below throws a NullPointerException.
            station = fragment instanceof IntelligenceStationFragment ? fragment.getView() : station;
        }
        // the list shows once its first load has answered (the loading view stands in for it until then)
        View list = station.findViewById(R.id.intelligence_station_container).findViewById(R.id.recycler_view);
        UiSteps.waitUntil(list::isShown);
        // The layout is forced again once the list is shown, so the sizes and positions checked
        // below come from the loaded screen and not from the pass made in laidOut.
        UiSteps.layOut(main.getWindow().getDecorView(), 720, 1280);
        for (int id : new int[]{R.id.project_container, R.id.tender_container, R.id.intelligence_container,
                R.id.supplier_container, R.id.tv_apply_supplier, R.id.adv_design_institute, R.id.manage_group}) {
            assertOnScreen(station.findViewById(id));
        }
        assertOnScreen(list);
        // 300 px is 150 dp at this density.
        assertTrue("the collected projects get room for rows", list.getHeight() >= 300);
        // the group tags read, and 全部, chosen at the start, looks other than the default group
        ViewGroup tags = station.findViewById(R.id.tag_layout);
        // Exactly two tags are expected: 全部 and the default group.
        UiSteps.waitUntil(() -> tags.getChildCount() == 2);
        UiSteps.assertReadable(tags);
        // Each tag is a ViewGroup whose first child is the TextView carrying its color.
        assertNotEquals(((TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(0)).getCurrentTextColor(),
                ((TextView) ((ViewGroup) tags.getChildAt(1)).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void payButtonsStayOnScreen() {
        AccountSteps.signInNewUser();
        assertOnScreen(laidOut(OpenVipActivity.class).findViewById(R.id.tv_pay));
        Activity codeSet = laidOut(PaymentCodeSetActivity.class);
        for (int id : new int[]{R.id.cv_pwd, R.id.cv_pwd_confirm, R.id.tv_commit, R.id.key_0, R.id.key_delete}) {
            assertOnScreen(codeSet.findViewById(id));
        }
    }

    /**
     * Opens the screen, lets pending main-thread work run, then forces a 720x1280 measure and
     * layout of the whole window. Without that layout, widths, heights and positions could still
     * be zero.
     */
    private static Activity laidOut(Class<? extends Activity> type) {
        Activity activity = UiSteps.open(type, null);
        UiSteps.idle();
        UiSteps.layOut(activity.getWindow().getDecorView(), 720, 1280);
        return activity;
    }

    /**
     * Fails with the view's resource entry name, so a view without an id makes
     * getResourceEntryName throw before any assertion runs. For example, a view at y 1200 that is
     * 100 px tall fails the last check, because 1300 is more than 1280.
     */
    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is shown", view.isShown());
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " lies on screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= 720
                && at[1] + view.getHeight() <= 1280);
    }
}
