/*
 * Drives the tender-notice and project-note features end to end through the app's own activities
 * and fragments. The expected data is seeded into TenderPlatform, or read back from it, to check
 * what the app sent. Each test signs in a fresh user in signedIn and suffixes its names with
 * tag(), so the text checks match only rows this test created. Screens are not started by
 * Robolectric: each test reads the intent the previous screen started and opens the next screen
 * itself with that intent, waiting on loads with waitUntil. Two helpers support this: logged scans
 * the Robolectric log, and labelView finds a note label by its text.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import static com.solravio.taigongexpert.testing.UiSteps.assertReadable;
import static com.solravio.taigongexpert.testing.UiSteps.clickText;
import static com.solravio.taigongexpert.testing.UiSteps.closeScreens;
import static com.solravio.taigongexpert.testing.UiSteps.find;
import static com.solravio.taigongexpert.testing.UiSteps.findViewWithText;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.rowOf;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.shows;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solravio.stub.backend.TenderPlatform;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.TenderNoticeSearchKey;
import com.solravio.taigongexpert.module.encyclopedia.fragment.NoteListFragment;
import com.solravio.taigongexpert.module.homepage.TenderNoticeDetailActivity;
import com.solravio.taigongexpert.module.homepage.TenderNoticeSearchActivity;
import com.solravio.taigongexpert.module.homepage.fragment.TenderNoticeListFragment;
import com.solravio.taigongexpert.module.homepage.fragment.TenderNoticeSearchListFragment;
import com.solravio.taigongexpert.module.personalcenter.AllNotesActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.ShareDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tender notices (招标采购: browse with the new-count, search with history and filters, read and
 * share) and project follow-up notes (笔记: write, list, all notes, delete), run through the app's
 * own screens against the backend stand-in. Notices are put in as the platform would have gathered
 * them; notes only by the app's own save.
 */
@RunWith(RobolectricTestRunner.class)
public class TenderAndNoteJobsTest {

    /**
     * The signed-in user's phone, set before each test; notesOf(phone) reads back the notes this
     * user saved.
     */
    private String phone;

    @Rule
    public final TestRule screens = screens();

    @Before
    public void signedIn() {
        // Marks the app as already used before signing in.
        SpUtils.putPreference("first_use", false);
        phone = AccountSteps.signInNewUser();
    }

    /** 招标采购 lists the gathered notices, newest first, under the count of the last update. */
    @Test
    public void browseTenderNotices() {
        String tag = tag();
        // Only this notice has a fixed time. As the ordering asserted below shows, the two added
        // with a null time count as today's and rank above it.
        TenderPlatform.addTenderNotice("老城区排水管网改造" + tag, "江苏省", "苏州市", "工程", "2020-05-06 10:00:00");
        TenderPlatform.addTenderNotice("市政道路照明工程施工招标" + tag, "江苏省", "南京市", "工程", null);
        TenderPlatform.addTenderNotice("办公家具采购项目" + tag, "浙江省", "杭州市", "货物", null);

        TenderNoticeActivity activity = open(TenderNoticeActivity.class, null);
        TenderNoticeListFragment list = find(activity.getSupportFragmentManager(), TenderNoticeListFragment.class);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        // Only the two notices of today are waited for; the older one may lie below them or off
        // the list.
        waitUntil(() -> shows(rows, "办公家具采购项目" + tag) && shows(rows, "市政道路照明工程施工招标" + tag));

        // newest first: the two of today above older ones
        assertEquals("办公家具采购项目" + tag, list.getAdapter().getData().get(0).getProjectName());
        // Between the two of today, the one added last is expected first.
        assertEquals("市政道路照明工程施工招标" + tag, list.getAdapter().getData().get(1).getProjectName());
        View row = rowOf(rows, "办公家具采购项目" + tag);
        // The row joins province and city with a hyphen.
        assertEquals("浙江省-杭州市", text(row, R.id.address));
        // Formatted in the same yyyy-MM-dd form the update_time string and tenderNoticesOn expect,
        // from the current date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(activity.getString(R.string.update_time, today), text(row, R.id.update_time));

        // the header: how many notices the last update (today) brought
        assertEquals(activity.getString(R.string.increase_data_today, TenderPlatform.tenderNoticesOn(today)),
                findViewWithText(layOut(rows), "今日新增").getText().toString());
    }

    /** Search by words from 招标采购's search entry; the words go to the history; filter by type. */
    @Test
    public void searchTenderNoticesWithHistory() {
        String tag = tag();
        TenderPlatform.addTenderNotice("桥梁加固工程" + tag, "湖北省", "武汉市", "工程", null);
        TenderPlatform.addTenderNotice("桥梁检测设备采购" + tag, "湖北省", "宜昌市", "货物", null);
        TenderPlatform.addTenderNotice("园林绿化养护服务" + tag, "湖北省", "武汉市", "服务", null);

        TenderNoticeActivity notices = open(TenderNoticeActivity.class, null);
        // On the notice list, iv_share is the search entry; the next assertion checks that it
        // starts TenderNoticeSearchActivity.
        notices.findViewById(R.id.iv_share).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue. It is kept in next
        // and reused for both visits to the search screen.
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(TenderNoticeSearchActivity.class.getName(), next.getComponent().getClassName());

        TenderNoticeSearchActivity search = open(TenderNoticeSearchActivity.class, next);
        ((EditText) search.findViewById(R.id.search)).setText("桥梁 " + tag);
        // The text holds two words, 桥梁 and the tag, separated by a space. Only the first two
        // notices contain both.
        search.findViewById(R.id.tv_search).performClick();
        // Lets the result fragment be added before it is looked up.
        idle();
        TenderNoticeSearchListFragment results = find(search.getSupportFragmentManager(), TenderNoticeSearchListFragment.class);
        assertNotNull(results);
        RecyclerView rows = (RecyclerView) results.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(rows, "桥梁加固工程" + tag) && shows(rows, "桥梁检测设备采购" + tag));
        // Exactly two results are expected, and the third is expected absent although it carries
        // the tag. So every word must match, and 桥梁 notices from other tests, which carry other
        // tags, stay out.
        assertEquals(2, results.getAdapter().getData().size());
        assertFalse(shows(rows, "园林绿化养护服务" + tag));
        // the words are saved as a search key (greenDAO) and shown in the history
        List<String> keys = new ArrayList<>();
        // Reads every saved key, so the check is only that this search's text is among them.
        for (TenderNoticeSearchKey key : BaseApplication.getInstance().getDaoSession().getTenderNoticeSearchKeyDao().loadAll()) {
            keys.add(key.getKey());
        }
        // The message prints every saved key if the check fails.
        assertTrue(keys.toString(), keys.contains("桥梁 " + tag));

        // 采购品类 → 工程类: only the works notice is left
        search.findViewById(R.id.option2_container).performClick();
        // Lets the filter popup show before it is fetched.
        idle();
        // The latest popup window the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView();
        // Picks position 1, the 工程类 entry. The row view is built fresh from the adapter because
        // the popup's ListView is not laid out, and the id passed is also 1.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        // Waits for the goods notice to drop out, then expects the works notice to be the only
        // row.
        waitUntil(() -> !shows(rows, "桥梁检测设备采购" + tag));
        assertTrue(shows(rows, "桥梁加固工程" + tag));
        assertEquals(1, results.getAdapter().getData().size());
        // Screens opened so far are closed before the second visit, which starts the search screen
        // again from the same intent.
        closeScreens();

        // a new visit lists the saved words; a tap on them searches again
        TenderNoticeSearchActivity again = open(TenderNoticeSearchActivity.class, next);
        // The history list holds the saved search keys.
        RecyclerView history = (RecyclerView) again.findViewById(R.id.history_project_rv);
        waitUntil(() -> shows(history, "桥梁 " + tag));
        // A tap on a history entry must both fill the search box and run the search, as the next
        // lines check.
        clickText(history, "桥梁 " + tag);
        assertEquals("桥梁 " + tag, ((EditText) again.findViewById(R.id.search)).getText().toString());
        TenderNoticeSearchListFragment againResults = find(again.getSupportFragmentManager(), TenderNoticeSearchListFragment.class);
        RecyclerView againRows = (RecyclerView) againResults.getView().findViewById(R.id.recycler_view);
        // No type filter is set on this visit, so both 桥梁 notices come back.
        waitUntil(() -> shows(againRows, "桥梁加固工程" + tag) && shows(againRows, "桥梁检测设备采购" + tag));
    }

    /** A tapped notice opens its page (the page itself: WebPageJobsTest); share it. */
    @Test
    public void readTenderNoticeAndShare() {
        String tag = tag();
        // addTenderNotice returns the notice's id, which the list must pass on as the "id" extra.
        String id = TenderPlatform.addTenderNotice("学校教学楼新建工程监理招标" + tag, "四川省", "成都市", "服务", null);

        TenderNoticeActivity notices = open(TenderNoticeActivity.class, null);
        RecyclerView rows = (RecyclerView) find(notices.getSupportFragmentManager(), TenderNoticeListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(rows, "学校教学楼新建工程监理招标" + tag));
        rowOf(rows, "学校教学楼新建工程监理招标" + tag).performClick();
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(TenderNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the notice through this extra.
        assertEquals(id, next.getStringExtra("id"));

        TenderNoticeDetailActivity detail = open(TenderNoticeDetailActivity.class, next);
        // share: the platform picker, then the ShareSDK stand-in reports the client not installed
        detail.findViewById(R.id.iv_share).performClick();
        idle();
        // The most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        RecyclerView platforms = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // Lays out the platform list so its rows exist before getChildAt(0) is read.
        layOut(platforms);
        assertReadable(dialog.getWindow().getDecorView());
        // Taps the first platform in the picker.
        platforms.getChildAt(0).performClick();
        // Waits until a SocialShareHelper log line contains "not installed". The share picker must
        // also be closed by then.
        waitUntil(() -> logged("SocialShareHelper", "not installed"));
        assertFalse(dialog.isShowing());
    }

    /** A project's notes: add one (text and a label), it is listed there and under all notes; delete it. */
    @Test
    public void writeAndViewProjectNotes() {
        // Two labels are put on the server before the note screen loads them.
        TenderPlatform.addNoteLabel("进度跟踪");
        TenderPlatform.addNoteLabel("拜访记录");
        String tag = tag();
        // The project's id is sent with each saved note and checked against it below.
        String projectId = "project-" + tag;
        // The province_name extra carries the project's name, which each note row shows as
        // project_name.
        Intent open = new Intent().putExtra("project_id", projectId).putExtra("province_name", "滨江商业综合体" + tag);
        NoteActivity notes = open(NoteActivity.class, open);
        NoteListFragment list = find(notes.getSupportFragmentManager(), NoteListFragment.class);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        // no note yet: the empty view offers to add one
        waitUntil(() -> rows.getVisibility() == View.VISIBLE);
        // The list is laid out before the empty view's add_note button is checked.
        layOut(rows);
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.add_note).getVisibility());
        assertTrue(list.getAdapter().getData().isEmpty());

        // 新增 → the note screen: labels come from the server
        notes.findViewById(R.id.tv_right).performClick();
        // The screen is started for a result. Its intent is kept so the same request can later be
        // answered through receiveResult.
        Intent add = shadowOf(notes).getNextStartedActivityForResult().intent;
        assertEquals(AddNoteActivity.class.getName(), add.getComponent().getClassName());
        AddNoteActivity addNote = open(AddNoteActivity.class, add);
        RecyclerView form = (RecyclerView) addNote.findViewById(R.id.recycler_view);
        // The label row and the text box sit inside the form's RecyclerView items, so they exist
        // only after layout.
        layOut(form);
        TagFlowLayout labels = (TagFlowLayout) form.findViewById(R.id.flow_layout);
        EditText content = (EditText) form.findViewById(R.id.content);
        // At least two labels, since other tests may have added more.
        waitUntil(() -> labels.getChildCount() >= 2);
        content.setText("今天与业主方沟通了进度" + tag);
        // Selects the label by its text, failing if no label shows that name.
        labelView(labels, "拜访记录").performClick();
        // tv_right saves the note and is expected to finish the screen with RESULT_OK.
        addNote.findViewById(R.id.tv_right).performClick();
        waitUntil(addNote::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addNote).getResultCode());
        // The user is new, so exactly one saved note means this save alone reached the server.
        JsonArray saved = TenderPlatform.notesOf(phone);
        assertEquals(1, saved.size());
        JsonObject note = saved.get(0).getAsJsonObject();
        assertEquals(projectId, note.get("projectId").getAsString());
        assertEquals("今天与业主方沟通了进度" + tag, note.get("noteContent").getAsString());
        // The chosen label is the first and only one sent.
        assertEquals("拜访记录", note.getAsJsonArray("labels").get(0).getAsString());

        // back on the project's notes the list reloads with the note
        shadowOf(notes).receiveResult(add, Activity.RESULT_OK, null);
        // The project's note list reloads after the OK result is delivered.
        waitUntil(() -> shows(rows, "今天与业主方沟通了进度" + tag));
        View row = rowOf(rows, "今天与业主方沟通了进度" + tag);
        assertEquals("滨江商业综合体" + tag, text(row, R.id.project_name));
        // The note's label shows in its row.
        assertTrue(shows(rows, "拜访记录"));

        // Me → all notes lists it too; delete it there
        AllNotesActivity all = open(AllNotesActivity.class, null);
        NoteListFragment allList = find(all.getSupportFragmentManager(), NoteListFragment.class);
        RecyclerView allRows = (RecyclerView) allList.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> shows(allRows, "今天与业主方沟通了进度" + tag));
        // Each row carries its own delete button.
        rowOf(allRows, "今天与业主方沟通了进度" + tag).findViewById(R.id.delete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CheckDialog && confirm.isShowing());
        ((CheckDialog) confirm).getRightButton().performClick();
        // The confirmation's right button deletes the note. The list must empty and the server
        // must then hold no note for this user.
        waitUntil(() -> allList.getAdapter().getData().isEmpty());
        assertEquals(0, TenderPlatform.notesOf(phone).size());
    }

    // ---- helpers ----

    private static boolean logged(String tag, String text) {
        // Scans every entry Robolectric logged under the tag, skipping entries with a null
        // message; it is true on the first message containing the text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first child of the flow layout that holds the name. An AssertionError names the
     * label if none does.
     */
    private static View labelView(TagFlowLayout labels, String name) {
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (hasText(labels.getChildAt(i), name)) {
                return labels.getChildAt(i);
            }
        }
        throw new AssertionError("no label " + name);
    }
}
