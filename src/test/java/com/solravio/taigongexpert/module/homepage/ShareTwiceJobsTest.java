/*
 * Drives the intelligence-share screen through two publishes in a row from one activity under
 * Robolectric. A signed-in user with a stored province and city opens the form, attaches one
 * picture by replying to the picker request, publishes it as a reward share, and then publishes
 * again without reopening the screen. The state the two publishes share is the activity itself:
 * the first success must clear the title field and shrink the picture grid back to its placeholder
 * tile, or the second publish would carry the old picture. The backend is then queried through
 * control calls for the user's shares and for the number of uploads.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.uploads;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Two intelligence shares published one after the other from the same screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTwiceJobsTest {

    /**
     * Each test runs inside the rule returned by UiSteps.screens(); its setup and teardown are
     * defined there.
     */
    @Rule
    public final TestRule screens = screens();

    /** The first share carries a picked picture; after "发布成功" the form and its picture grid are empty again for the second. */
    @Test
    public void publishTwoSharesInARowFromTheSameScreen() throws Exception {
        String phone = AccountSteps.signInNewUser();
        // The region preferences are written before the screen opens, and the wait below lets the
        // application read them, so the form opens only once getRegion is non-null.
        SpUtils.putPreference("cur_position_province", "上海");
        SpUtils.putPreference("cur_position_city", "上海市");
        waitUntil(() -> BaseApplication.getInstance().getRegion() != null);
        IntelligenceShareActivity share = open(IntelligenceShareActivity.class, null);
        RecyclerView grid = share.findViewById(R.id.recycler_view);
        // header, the placeholder tile, footer
        waitUntil(() -> grid.getChildCount() == 3);

        // the placeholder tile opens the picker; one picture comes back and the grid shows it before the tile
        click(grid.getChildAt(1).findViewById(R.id.iv_img));
        // The placeholder tap must have started an activity for a result; the request code checked
        // is the one the screen passed when starting the picker.
        ShadowActivity.IntentForResult picker = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(909, picker.requestCode);
        // A small file in the activity's cache gives the selected media a real path on disk.
        File picture = new File(share.getCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // Path and compress path point at the same file, so the screen finds it whichever of the
        // two it reads.
        media.setCompressPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        // receiveResult delivers the picker's reply to the screen's onActivityResult, with the
        // selection list under the picture library's result key.
        shadowOf(share).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        // Four children now: header, the picked picture, the placeholder tile and footer.
        waitUntil(() -> grid.getChildCount() == 4);

        // The nanoTime suffix gives this title a value no earlier run has used.
        publish(share, "浦东新区某厂房扩建项目招标信息" + System.nanoTime(), "厂房扩建约两万平方米，预计下月发布招标公告。");
        // emptied: only the placeholder tile between header and footer, laid out without an inconsistency
        waitUntil(() -> grid.getChildCount() == 3);
        // getData counts only the adapter's items, so a size of 1 means the placeholder tile is
        // the only entry left; the header and footer are not part of it.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
        assertEquals("", share.titleEdit.getText().toString());

        String second = "闵行区某学校体育馆新建项目信息" + System.nanoTime();
        publish(share, second, "体育馆建筑面积约八千平方米，设计单位已确定。");
        // The control query returns the user's shares in the order they were published, so the
        // second publish is expected at index 1.
        JsonArray shares = control("GET", "shares", "phone", phone).getAsJsonArray("shares");
        assertEquals(2, shares.size());
        assertEquals(second, shares.get(1).getAsJsonObject().get("title").getAsString());
        // only the first share's picture was uploaded
        assertEquals(1, uploads(phone));
    }

    /** Fills the form as a reward share, taps publish and closes the success dialog. */
    private static void publish(IntelligenceShareActivity share, String title, String content) {
        // Each publish uses reward mode with an amount of 5, so the same form path is taken both
        // times.
        share.titleEdit.setText(title);
        share.contentEdit.setText(content);
        share.modeGroup.check(R.id.reward_mode);
        share.rewardMoney.setText("5");
        click(share.btnComplete);
        // The wait passes only on a showing MaterialDialog with the success text; any other
        // dialog, or the success dialog already dismissed, keeps it waiting.
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing()
                    && "恭喜你，发布成功！".equals(((MaterialDialog) dialog).getContentView().getText().toString());
        });
        // The dismissed dialog stays the latest one until a new dialog appears, and because it is
        // no longer showing, the second publish's wait cannot pass on it.
        ShadowDialog.getLatestDialog().dismiss();
    }
}
