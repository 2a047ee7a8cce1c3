/*
 * Drives the encyclopedia project screens end to end under Robolectric. Most tests sign in a new
 * user and enter projects through UiSteps.seedProject, which returns the new project's id. They
 * then open activities, tap views and wait with waitUntil until network-filled adapters hold the
 * expected rows. Each seeded name, province or keyword carries the per-test tag() suffix, so one
 * test's filters never match another test's projects. The private helpers at the end build the
 * project JSON, open the detail screen and read member state back through the control call, keyed
 * by the stored Account_Id.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import static com.solravio.taigongexpert.testing.UiSteps.assertReadable;
import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.find;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.ContactSection;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.entity.ProjectSearchList;
import com.solravio.taigongexpert.entity.ProjectSearchResponse;
import com.solravio.taigongexpert.entity.SingleBagBean;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.encyclopedia.fragment.AllProjectListFragment;
import com.solravio.taigongexpert.module.encyclopedia.fragment.ProjectSearchDetailFragment;
import com.solravio.taigongexpert.module.encyclopedia.fragment.SubscribeFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.ProjectCollectionFragment;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.testing.UiSteps;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.GroupSelectDialog;
import com.solravio.taigongexpert.widget.UnlockProjectDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * Encyclopedia project jobs run through the app's screens against the backend
 * stand-in's project platform. Projects are entered through the stand-in's control endpoint, as
 * the platform's editors would; everything else goes through the app's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    /**
     * JUnit applies this rule around every test method; what it prepares and releases is defined
     * by UiSteps.screens().
     */
    @Rule
    public final TestRule screens = screens();

    /** The station tab lists the user's collected projects by group and saves the located place. */
    @Test
    public void stationHomeListsCollectedProjectsByGroupAndSavesLocation() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String first = seedProject("E1一号楼" + tag, "广东省", "深圳市", 5, "房建", "钢筋", null);
        String second = seedProject("E1二号楼" + tag, "广东省", "深圳市", 1, "市政", "混凝土", null);
        // addGroup reports success as state 1; afterwards the list holds the account's default
        // group plus this new one, hence the size of 2.
        assertEquals(1, AccountSteps.awaitCall(TaiGongApi.addGroup("重点" + tag)).getState());
        List<GroupResponse.DataBean> groups = AccountSteps.awaitCall(TaiGongApi.getGroupList()).getData();
        assertEquals(2, groups.size());
        // Index 0 is taken to be the default group and index 1 the new one; the tag row checks
        // that order below as 默认分组(1) and 重点…(1), one project each.
        AccountSteps.awaitCall(TaiGongApi.addProjectToGroup(first, groups.get(0).getId()));
        AccountSteps.awaitCall(TaiGongApi.addProjectToGroup(second, groups.get(1).getId()));

        // The located place is written into the "baidu_location" preferences before MainActivity
        // opens, so the station tab can read it while starting up; the asserts further down expect
        // it copied into SpUtils.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("province", "广东省").putString("city", "深圳市").putString("district", "南山区")
                .putString("adcode", "440305").commit();
        // Permissions are granted before the activity starts, so checks made during its start-up
        // already see them as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = open(MainActivity.class, null);
        // The station fragment sits in the activity's fragment manager, while the collection list
        // is nested in the station's child manager.
        IntelligenceStationFragment station = find(main.getSupportFragmentManager(), IntelligenceStationFragment.class);
        assertNotNull(station);
        ProjectCollectionFragment collection = find(station.getChildFragmentManager(), ProjectCollectionFragment.class);
        ViewGroup tags = station.getView().findViewById(R.id.tag_layout);
        // Three tags means "全部" plus one per group; waiting on both conditions keeps the
        // assertions from reading a half-loaded screen.
        waitUntil(() -> collection.getAdapter().getData().size() == 2 && tags.getChildCount() == 3);
        // The project seeded second is expected at the top of the list.
        assertEquals("E1二号楼" + tag, projectName(collection.getAdapter(), 0));
        assertEquals("全部", tagText(tags, 0));
        assertEquals("默认分组(1)", tagText(tags, 1));
        assertEquals("重点" + tag + "(1)", tagText(tags, 2));
        // The province, city and district are copied under cur_position_* keys, and the adcode
        // under cur_province_city.
        assertEquals("广东省", SpUtils.getPreference("cur_position_province", ""));
        assertEquals("深圳市", SpUtils.getPreference("cur_position_city", ""));
        assertEquals("南山区", SpUtils.getPreference("cur_position_district", ""));
        assertEquals("440305", SpUtils.getPreference("cur_province_city", ""));

        // Picking the default group shows only what was collected into it ("全部" is ticked first,
        // so it is unticked before: with both ticked the list would load twice, in either order).
        click(tags.getChildAt(0));
        click(tags.getChildAt(1));
        // After the reload, only the project added to groups.get(0) remains.
        waitUntil(() -> collection.getAdapter().getData().size() == 1);
        assertEquals("E1一号楼" + tag, projectName(collection.getAdapter(), 0));
    }

    /** All projects of the located province, narrowed by phase; an item opens the detail. */
    @Test
    public void browseAllProjectsWithPhaseFilter() {
        AccountSteps.signInNewUser();
        String tag = tag();
        // The tagged province makes the first two projects the only ones in it; the third is
        // seeded elsewhere so the province filter has something to drop.
        String province = "E3省" + tag;
        String building = seedProject("E3住宅" + tag, province, "甲市", 5, "房建", "钢筋", null);
        seedProject("E3道路" + tag, province, "乙市", 1, "市政", "沥青", null);
        seedProject("E3外省" + tag, "别省" + tag, "丙市", 5, "房建", "钢筋", null);
        // The located province and city must be stored before ProjectActivity opens, because the
        // list filters by them from its first load.
        SpUtils.putPreference("cur_position_province", province);
        SpUtils.putPreference("cur_position_city", "甲市");

        FragmentActivity activity = open(ProjectActivity.class, null);
        AllProjectListFragment list = awaitFragment(activity, AllProjectListFragment.class);
        // Two rows, not three: the project in the other province is left out.
        waitUntil(() -> list != null && list.getAdapter().getData().size() == 2);
        TextView count = activity.findViewById(R.id.tv_item_number);
        // The assertion message carries the counter's actual text, which only has to contain the
        // number 2.
        assertTrue(count.getText().toString(), count.getText().toString().contains("2"));

        // Phase popup: tick 施工 (key 5) and confirm.
        click(activity.findViewById(R.id.option2_container));
        // The phase picker is a PopupWindow rather than a dialog, so the shadow application's
        // latest popup is where it is found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        RecyclerView phases = popup.getContentView().findViewById(R.id.recycler_view);
        // The phase list fills asynchronously; tapping before its eight rows exist would hit no
        // row.
        waitUntil(() -> phases.getAdapter().getItemCount() == 8);
        clickItem(phases, 5);
        click(popup.getContentView().findViewById(R.id.confirm));
        // Only the phaseKey 5 project is left; the road project was seeded with key 1.
        waitUntil(() -> list.getAdapter().getData().size() == 1);
        assertEquals("E3住宅" + tag, projectName(list.getAdapter(), 0));
        // The label is expected to carry a trailing space after the picked phase name.
        assertEquals("施工 ", ((TextView) activity.findViewById(R.id.option2_text)).getText().toString());

        // Tapping the first row should start ProjectDetailAct with the seeded id under
        // "project_id".
        clickItem(list.mRecyclerView, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(building, detail.getStringExtra("project_id"));
    }

    /** A material search lists the hit, the keyword goes into the history, clearing empties it. */
    @Test
    public void searchProjectsKeepsAndClearsHistory() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String material = "E4钢材" + tag;
        // The searched material is only part of the stored value ("material、水泥"), so the search
        // has to match a fragment; the wood project must not match.
        seedProject("E4厂房" + tag, "江苏省", "南京市", 5, "房建", material + "、水泥", null);
        seedProject("E4仓库" + tag, "江苏省", "南京市", 5, "房建", "木材", null);

        Activity search = open(ProjectSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search)).setText(material);
        // Picking the material radio button before searching makes the started results intent
        // carry type 2.
        click(search.findViewById(R.id.rb_material_name));
        click(search.findViewById(R.id.tv_search));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ProjectSearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        RecyclerView history = search.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> historyAdapter = (BaseQuickAdapter<?, ?>) history.getAdapter();
        // Searching also records the keyword in the history list, which loads asynchronously.
        waitUntil(() -> historyAdapter.getData().size() == 1);
        assertEquals(material, ((ProjectSearchList.DataBean.RecordsBean) historyAdapter.getData().get(0)).getName());
        assertEquals(View.VISIBLE, search.findViewById(R.id.clear_history_key).getVisibility());

        // The results screen is opened with the very intent the search screen started, so it
        // receives the same keyword and type.
        FragmentActivity results = open(ProjectSearchDetailActivity.class, next);
        ProjectSearchDetailFragment list = awaitFragment(results, ProjectSearchDetailFragment.class);
        waitUntil(() -> list != null && list.getAdapter().getData().size() == 1);
        assertEquals("E4厂房" + tag, ((ProjectSearchResponse.DataBean.RecordsBean) list.getAdapter().getData().get(0)).getName());

        // Clearing must empty both the on-screen history and the server copy; the server side is
        // checked with the account id stored at sign-in.
        click(search.findViewById(R.id.clear_history_key));
        waitUntil(() -> historyAdapter.getData().isEmpty());
        String accountId = (String) SpUtils.getPreference("Account_Id", "");
        assertEquals(0, AccountSteps.awaitCall(TaiGongApi.getNewTopSearchHistory(accountId)).getData().getTotal());
    }

    /** A material search's results are listed again when the results screen is recreated (turned). */
    @Test
    public void searchResultsStayListedWhenTheScreenIsRecreated() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String material = "E4钢材" + tag;
        seedProject("E4厂房" + tag, "江苏省", "南京市", 5, "房建", material + "、水泥", null);
        // The same extras the search screen sends: searchContent holds the keyword, and type 2
        // means a material search.
        Intent next = new Intent().putExtra("searchContent", material).putExtra("type", 2);
        ActivityController<ProjectSearchDetailActivity> results =
                Robolectric.buildActivity(ProjectSearchDetailActivity.class, next).setup();
        try {
            ProjectSearchDetailFragment list = awaitFragment(results.get(), ProjectSearchDetailFragment.class);
            waitUntil(() -> list.getAdapter().getData().size() == 1);
            // After recreation a new fragment instance must list the hit again; the old reference
            // would no longer reflect the screen.
            results.recreate();
            ProjectSearchDetailFragment again = awaitFragment(results.get(), ProjectSearchDetailFragment.class);
            waitUntil(() -> again.getAdapter().getData().size() == 1);
            assertEquals("E4厂房" + tag, ((ProjectSearchResponse.DataBean.RecordsBean) again.getAdapter().getData().get(0)).getName());
        } finally {
            // The controller is torn down even when an assertion fails, so the activity does not
            // outlive the test.
            results.pause().stop().destroy();
        }
    }

    /** A total project's related packages open in their list, which keeps them when the screen is recreated (turned). */
    @Test
    public void relatedPackagesStayListedWhenTheScreenIsRecreated() {
        AccountSteps.signInNewUser();
        String tag = tag();
        // Built by hand instead of through seedProject, because that helper sets no singleBags.
        JsonObject project = new JsonObject();
        project.addProperty("name", "E4总包" + tag);
        JsonObject bag = new JsonObject();
        bag.addProperty("name", "E4一号楼" + tag);
        JsonArray bags = new JsonArray();
        bags.add(bag);
        project.add("singleBags", bags);
        String id = UiSteps.seedProject(project.toString());

        // total_project marks the project as a total one, and only then does the test expect the
        // related-packages entry.
        Activity detail = open(ProjectDetailActivity.class,
                new Intent().putExtra("project_id", id).putExtra("total_project", true));
        // The project name appearing marks the detail as loaded; tapping earlier could find no
        // packages to hand on.
        waitUntil(() -> ("E4总包" + tag).equals(text(detail, R.id.tv_project_name)));
        click(detail.findViewById(R.id.tv_related_project));
        // nextStarted supplies the intent the detail screen started, so the list is built exactly
        // as the app would launch it and can then be recreated.
        ActivityController<SingleBagListActivity> list =
                Robolectric.buildActivity(SingleBagListActivity.class, nextStarted(detail, SingleBagListActivity.class)).setup();
        try {
            // The rows are read right after recreation without waiting, so the recreated screen
            // must already hold the package it was handed.
            list.recreate();
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.get().findViewById(R.id.recycler_view)).getAdapter();
            assertEquals(1, rows.getData().size());
            assertEquals("E4一号楼" + tag, ((SingleBagBean) rows.getData().get(0)).getName());
        } finally {
            list.pause().stop().destroy();
        }
    }

    /**
     * A company's contacts (the detail screen hands them on to a VIP, which the stand-in's members
     * never are) stay listed when their screen is recreated (turned).
     */
    @Test
    public void contactGroupStaysListedWhenTheScreenIsRecreated() {
        // No sign-in is needed: the contacts are placed directly on BaseApplication, which is
        // where ProjectContactListActivity reads them from.
        ProjectContact.ContactPersonListBean person = new ProjectContact.ContactPersonListBean();
        person.setName("王经理");
        ProjectContact company = new ProjectContact();
        company.setCompanyName("E4建设集团");
        company.setContactPersonList(Collections.singletonList(person));
        BaseApplication.getInstance().setProjectContacts(Collections.singletonList(company));
        ActivityController<ProjectContactListActivity> list = Robolectric.buildActivity(ProjectContactListActivity.class).setup();
        try {
            list.recreate();
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.get().findViewById(R.id.recycler_view)).getAdapter();
            // One company with one person gives two rows: a section header and the person row.
            assertEquals(2, rows.getData().size());
            assertEquals("E4建设集团", ((ContactSection) rows.getData().get(0)).header);
            // The unit label must show the first entry of the project_contact string array.
            assertEquals(list.get().getResources().getStringArray(R.array.project_contact)[0], text(list.get(), R.id.tv_project_unit));
        } finally {
            list.pause().stop().destroy();
        }
    }

    /** With no subscription the tab offers one; a keyword subscription lists the matching projects. */
    @Test
    public void subscribeByKeywordListsMatchingProjects() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String keyword = "E5桥" + tag;
        // The two projects named after the keyword lie in different cities; the tunnel project
        // lacks the keyword and must stay out of the list.
        seedProject(keyword + "一标段", "浙江省", "杭州市", 4, "市政", "钢箱梁", null);
        seedProject(keyword + "二标段", "浙江省", "宁波市", 5, "市政", "钢箱梁", null);
        seedProject("E5隧道" + tag, "浙江省", "杭州市", 5, "市政", "盾构", null);

        FragmentActivity activity = open(ProjectActivity.class, null);
        activity.findViewById(R.id.rb_fans).performClick(); // a radio button: its group switches the tab
        idle();
        SubscribeFragment subscribed = awaitFragment(activity, SubscribeFragment.class);
        // layOut forces a layout pass so the empty view's "去订阅" button can be found inside the
        // list.
        waitUntil(() -> subscribed.getAdapter().getData().isEmpty()
                && layOut(subscribed.mRecyclerView).findViewById(R.id.tv_create) != null);
        TextView goSubscribe = subscribed.mRecyclerView.findViewById(R.id.tv_create);
        assertEquals("去订阅", goSubscribe.getText().toString());
        click(goSubscribe);
        Intent manageIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscribeManageActivity.class.getName(), manageIntent.getComponent().getClassName());

        // The condition reference is captured first; a different object in the cache shows that
        // the manage screen has loaded its own condition. The comparison is by reference on
        // purpose.
        final Object cachedCondition = AppDataCache.getInstance().getSubscribeCondition();
        Activity manage = open(SubscribeManageActivity.class, manageIntent);
        waitUntil(() -> AppDataCache.getInstance().getSubscribeCondition() != cachedCondition);
        click(manage.findViewById(R.id.keyword_container));
        Intent keyIntent = shadowOf(manage).getNextStartedActivity();
        assertEquals(CustomKeyActivity.class.getName(), keyIntent.getComponent().getClassName());
        Activity keys = open(CustomKeyActivity.class, keyIntent);
        ((EditText) keys.findViewById(R.id.content)).setText(keyword);
        click(keys.findViewById(R.id.confirm));
        // Confirming finishes the keyword screen at once, with no network wait.
        assertTrue(keys.isFinishing());
        // Robolectric does not deliver activity results by itself; RESULT_OK is fed back with no
        // data, so the keyword has to reach tv_keyword without result extras.
        shadowOf(manage).receiveResult(keyIntent, Activity.RESULT_OK, null);
        assertEquals(keyword, ((TextView) manage.findViewById(R.id.tv_keyword)).getText().toString());
        click(manage.findViewById(R.id.tv_subscribe));
        // Subscribing finishes the manage screen only after the save completes, so the test waits
        // for isFinishing.
        waitUntil(manage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());

        // Feeding RESULT_OK back to ProjectActivity makes the subscribe tab reload its list with
        // the new condition.
        shadowOf(activity).receiveResult(manageIntent, Activity.RESULT_OK, null);
        waitUntil(() -> subscribed.getAdapter().getData().size() == 2);
        // The second section comes first and the first section second.
        assertEquals(keyword + "二标段", projectName(subscribed.getAdapter(), 0));
        assertEquals(keyword + "一标段", projectName(subscribed.getAdapter(), 1));
    }

    /** Without VIP, gold or payment the contacts stay masked and not diallable; paying opens the unpaid payment screen. */
    @Test
    public void projectContactsStayLockedWithoutVipGoldOrPayment() {
        AccountSteps.signInNewUser();
        String tag = tag();
        // A single company of type 建设单位 with one person, so the mobile and landline fields both
        // have a value to mask.
        String id = seedProject("E6医院" + tag, "湖北省", "武汉市", 5, "房建", "钢筋",
                contact("建设单位", "E6建设集团" + tag, "王经理", "13912345678", "02787654321"));

        ProjectDetailAct detail = openDetail(id);
        assertEquals("E6医院" + tag, ((TextView) layOut(detail.findViewById(R.id.recycler_view)).findViewById(R.id.project_name)).getText().toString());
        // Masking keeps the mobile's first three digits and replaces the remaining eight with
        // asterisks, giving an 11-character string.
        assertEquals("139********", boundText(detail.findViewById(R.id.recycler_view), R.id.phone));
        TextView phone = detail.findViewById(R.id.recycler_view).findViewById(R.id.phone);
        // The landline view is reached from the root of the phone's hierarchy, which makes the
        // lookup work wherever it is placed.
        assertEquals("027********", ((TextView) phone.getRootView().findViewById(R.id.land_line)).getText().toString());
        // A masked number has no click listener, so no dial activity is expected to start.
        phone.performClick(); // no listener while masked
        idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("解锁项目联系人", ((TextView) detail.findViewById(R.id.follow)).getText().toString());

        click(detail.findViewById(R.id.follow));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockProjectDialog);
        TextView single = dialog.findViewById(R.id.tv_single_unlock);
        TextView gold = dialog.findViewById(R.id.tv_gold);
        // The prices arrive asynchronously; 9.90 for a single unlock and 50 gold are the amounts
        // this test expects.
        waitUntil(() -> single.getText().toString().contains("9.90") && gold.getText().toString().contains("50金币"));
        // A new user has no gold: the dialog refuses the gold unlock.
        click(gold);
        assertEquals("金币不足，去赚点再来吧", ShadowToast.getTextOfLatestToast());
        // Paying for a single unlock opens the payment screen; nothing pays that order.
        click(single);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("businessId"));
        // The amount is compared as a double within 0.001.
        assertEquals(9.9, pay.getDoubleExtra("needPayAmount", 0), 0.001);

        // Opening the payment screen unlocks nothing: the member's unlocked list stays empty, and
        // a fresh detail screen still masks the number.
        JsonObject state = memberState();
        assertEquals(0, state.getAsJsonArray("unlocked").size());
        ProjectDetailAct again = openDetail(id);
        assertEquals("139********", boundText(again.findViewById(R.id.recycler_view), R.id.phone));
        assertEquals("解锁项目联系人", ((TextView) again.findViewById(R.id.follow)).getText().toString());
    }

    /** Star collects the project into a new group picked in the group dialog; star again un-collects. */
    @Test
    public void collectProjectIntoNewGroupAndUncollect() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String id = seedProject("E7商场" + tag, "四川省", "成都市", 4, "房建", "玻璃幕墙", null);
        // The group name uses the first four characters of the tag, so tag() must return at least
        // four characters or substring throws.
        String group = "跟进" + tag.substring(0, 4);

        ProjectDetailAct detail = openDetail(id);
        TextView star = detail.findViewById(R.id.star);
        assertEquals("收藏", star.getText().toString());

        // First star: the dialog offers the default group; add a new one instead.
        click(star);
        GroupSelectDialog groups = waitForDialog(GroupSelectDialog.class);
        // Before any group is added, the dialog's section holds one child, the default group.
        assertEquals(1, ((ViewGroup) groups.findViewById(R.id.section)).getChildCount());
        click(groups.findViewById(R.id.add_group));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText(group);
        click(input.findViewById(R.id.confirm));
        // The toast is the only sign here that the new group was saved.
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // Second star: both groups; pick the new one.
        click(star);
        GroupSelectDialog again = waitForDialog(GroupSelectDialog.class);
        ViewGroup section = again.findViewById(R.id.section);
        // The groups load asynchronously into the reopened dialog; both entries must be present
        // before one is tapped.
        waitUntil(() -> section.getChildCount() == 2);
        assertReadable(again.getWindow().getDecorView());
        assertEquals(group, tagText(section, 1));
        click(section.getChildAt(1));
        // The label changing to 已收藏 shows the collect call finished.
        waitUntil(() -> "已收藏".equals(star.getText().toString()));
        // Member state maps each collected project id to the id of the group it went into.
        JsonObject collected = memberState().getAsJsonObject("collected");
        assertTrue(collected.has(id));
        String groupId = collected.get(id).getAsString();
        List<GroupResponse.DataBean> mine = AccountSteps.awaitCall(TaiGongApi.getGroupList()).getData();
        assertEquals(group, mine.get(1).getGroupName());
        assertEquals(mine.get(1).getId(), groupId);
        // Index 1 of the group list is expected to be the new group, now counting one project.
        assertEquals(1, mine.get(1).getProjectNum());

        // A third tap on the star removes the project from its group again.
        click(star);
        waitUntil(() -> "收藏".equals(star.getText().toString()));
        assertFalse(memberState().getAsJsonObject("collected").has(id));
        click(detail.findViewById(R.id.iv_back));
        // Leaving the detail screen after a change reports RESULT_OK to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    // ---- steps ----

    private static ProjectDetailAct openDetail(String projectId) {
        // Opens the detail screen and returns only after its list has bound a non-empty project
        // name, the point from which the other rows can be inspected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailAct.class);
        intent.putExtra("project_id", projectId);
        ProjectDetailAct detail = open(ProjectDetailAct.class, intent);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            // The list is laid out on each check, because without measurement no rows are bound
            // and the name view stays absent.
            TextView name = layOut(list).findViewById(R.id.project_name);
            return name != null && name.getText().length() > 0;
        });
        return detail;
    }

    /**
     * Builds one company entry with exactly one person for seedProject's companies array; the
     * position and address are fixed because no test reads them.
     */
    private static JsonObject contact(String type, String company, String name, String mobile, String telephone) {
        JsonObject person = new JsonObject();
        person.addProperty("name", name);
        person.addProperty("position", "项目经理");
        person.addProperty("mobilePhoneNumber", mobile);
        person.addProperty("telephoneNumber", telephone);
        JsonArray persons = new JsonArray();
        persons.add(person);
        JsonObject companyObject = new JsonObject();
        companyObject.addProperty("companyType", type);
        companyObject.addProperty("companyName", company);
        companyObject.addProperty("companyAddress", "江岸区1号");
        companyObject.add("persons", persons);
        return companyObject;
    }

    /** Enters a project as the platform's editors would (stand-in control endpoint); returns its id. */
    private static String seedProject(String name, String province, String city, int phaseKey, String type,
                                      String material, JsonObject company) {
        // Every project gets the same investment and a summary derived from its name, so tests
        // vary only the fields they filter on.
        JsonObject project = new JsonObject();
        project.addProperty("name", name);
        project.addProperty("provinceValue", province);
        project.addProperty("cityValue", city);
        project.addProperty("phaseKey", phaseKey);
        project.addProperty("projectType", type);
        project.addProperty("projectMaterial", material);
        project.addProperty("totalInvestment", "1200");
        project.addProperty("summary", name + "新建工程");
        JsonArray companies = new JsonArray();
        // The companies array is always sent, and is empty when no company is given.
        if (company != null) {
            companies.add(company);
        }
        project.add("companies", companies);
        return UiSteps.seedProject(project.toString());
    }

    private static JsonObject memberState() {
        // Reads the signed-in member's project state (the unlocked list and the collected map)
        // through the control call, using the Account_Id saved at sign-in.
        return control("GET", "projects/state", "accountId", (String) SpUtils.getPreference("Account_Id", ""));
    }

    private static <D extends Dialog> D waitForDialog(Class<D> type) {
        // The dialog must be both the latest one and showing; an earlier dialog of the same class
        // that was already dismissed would fail the second check.
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String projectName(BaseQuickAdapter<?, ?> adapter, int position) {
        // Assumes the adapter holds ProjectListResponse.ResultBean rows; any other row type throws
        // ClassCastException.
        return ((ProjectListResponse.ResultBean) adapter.getData().get(position)).getName();
    }

    private static String tagText(ViewGroup tags, int position) {
        View holder = tags.getChildAt(position);
        // A tag may be a container whose first child is the text, or the TextView itself; both
        // shapes read the same way.
        View tag = holder instanceof ViewGroup ? ((ViewGroup) holder).getChildAt(0) : holder;
        return ((TextView) tag).getText().toString();
    }

    /** The text of the first view with this id among the list's laid-out rows, once a row has it. */
    private static String boundText(RecyclerView recyclerView, int id) {
        // Waits until the laid-out list has a view with this id; the lookup returns the first
        // match in view order.
        waitUntil(() -> layOut(recyclerView).findViewById(id) != null);
        return ((TextView) recyclerView.findViewById(id)).getText().toString();
    }

    /** Taps a list row as the user would; lays the list out first when it was not measured yet. */
    private static void clickItem(RecyclerView recyclerView, int adapterPosition) {
        // A row that was never measured has no view holder yet, so the list is laid out and the
        // lookup tried once more.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        if (holder == null) {
            layOut(recyclerView);
            holder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        }
        // Fails with the row position in the message rather than a NullPointerException on a
        // missing row.
        assertNotNull("row " + adapterPosition + " is laid out", holder);
        holder.itemView.performClick();
        // idle() runs twice so that tasks queued during the first pass also run before the caller
        // makes its assertions.
        idle();
        idle();
    }
}
