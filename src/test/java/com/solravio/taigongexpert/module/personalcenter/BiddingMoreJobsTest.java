package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.itemView;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.startedForResult;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.homepage.AddProjectContactActivity;
import com.solravio.taigongexpert.module.homepage.IntelligenceShareActivity;
import com.solravio.taigongexpert.module.homepage.ProjectContactActivity;
import com.solravio.taigongexpert.module.homepage.SpecificProjectPublishActivity;
import com.solravio.taigongexpert.module.homepage.SpecificProjectShareActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.FeeOfPlayingTourFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyRewardListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyStarListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.UnlockedProjectFragment;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.testing.UiSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Followed shares and unlocked projects, complaints about a paid share and an answered
 * question, complex project shares: viewing and rating one and publishing one
 * with its contacts, through the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BiddingMoreJobsTest {

    /**
     * JUnit applies this rule around each test method in the class; what it sets up comes from
     * UiSteps.screens().
     */
    @Rule
    public final TestRule screens = screens();

    /** "my follows" lists the shares I follow; "unfollow" takes one out, in the stand-in too. */
    @Test
    public void followedSharesListAndUnfollow() {
        AccountSteps.signInNewUser();
        String title = "某学校教学楼改造打赏情报" + tag();
        String followed = HomePlatform.Control.addShare(1, title, "联系人为总务处。", "北京", "北京市", 5, false);
        // A second share that is never followed. The later wait for exactly one row then shows
        // that the list holds only followed shares, not every share.
        HomePlatform.Control.addShare(1, "未关注的桥梁工程情报" + tag(), "联系人为项目部。", "北京", "北京市", 5, false);
        AccountSteps.await(TaiGongApi.setShareFocus(followed, true));

        // The "position" extra picks the host's page: 3 here reaches MyStarListFragment, 1 reaches
        // MyRewardListFragment, and a null intent reaches UnlockedProjectFragment.
        JiaAndDSActivity host = open(JiaAndDSActivity.class, new Intent().putExtra("position", 3));
        MyStarListFragment list = awaitFragment(host, MyStarListFragment.class);
        waitUntil(() -> list.getAdapter().getData().size() == 1);
        View first = itemView(list.mRecyclerView, 0);
        assertEquals(title, text(first, R.id.question_title));
        click(first.findViewById(R.id.star));
        assertTrue(list.getAdapter().getData().isEmpty());
        waitUntil(() -> HomePlatform.Control.shareFocusCount(followed) == 0);
    }

    /** "my projects" lists the projects I unlocked; a row opens the project. */
    @Test
    public void unlockedProjectsList() {
        AccountSteps.signInNewUser();
        String name = "某新城安置房二期" + tag();
        String project = seedProject(name);
        // Grants 50 gold to the signed-in account, whose id is read from the "Account_Id"
        // preference (empty string if unset), before the project's status is queried.
        control("POST", "gold/grant", "accountId", (String) SpUtils.getPreference("Account_Id", ""), "gold", "50");
        assertEquals(1, AccountSteps.await(TaiGongApi.getBaiKeStatusById(project)).getState());

        // With no intent the host shows its default page, which this test expects to be
        // UnlockedProjectFragment.
        JiaAndDSActivity host = open(JiaAndDSActivity.class, null);
        UnlockedProjectFragment list = awaitFragment(host, UnlockedProjectFragment.class);
        waitUntil(() -> list.getAdapter().getData().size() == 1);
        View first = itemView(list.mRecyclerView, 0);
        assertEquals(name, text(first, R.id.title));
        // Tapping the row must start ProjectDetailAct, passing the seeded id under "project_id".
        click(first);
        Intent next = nextStarted(host);
        assertEquals(ProjectDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(project, next.getStringExtra("project_id"));
    }

    /** A payer's complaint about a reward share is stored once and shown in place of a rating. */
    @Test
    public void complainAboutAPaidShare() {
        String owner = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        // A reward-mode share owned by another user; its id comes back under "id", unlike the
        // complex share further down, whose id is under "data".
        String id = control("POST", "share", "phone", owner, "mode", "reward", "title", "某商场消防改造打赏情报" + tag(),
                "content", "联系人为物业公司。", "startAmount", "3").get("id").getAsString();
        // The signed-in user pays for the share, which is what the detail screen's evaluation
        // container is waited on for.
        control("POST", "share/pay", "phone", me, "id", id);

        IntelligenceViewDetailActivity detail = open(IntelligenceViewDetailActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> detail.evaluationContainer.getVisibility() == View.VISIBLE);
        // The "type" extra tells the complaint screen what is complained about: "0" for this share
        // and "1" for the answer complaint below.
        TsActivity complaint = complain(detail, detail.otherView, "信息与实际不符，联系人电话打不通");
        assertEquals("0", complaint.getIntent().getStringExtra("type"));
        // Exactly one stored complaint, carrying the complainer's phone. This shows one submission
        // yields one record.
        JsonArray stored = control("GET", "complaints", "id", id).getAsJsonArray("complaints");
        assertEquals(1, stored.size());
        assertEquals(me, stored.get(0).getAsJsonObject().get("phone").getAsString());

        IntelligenceViewDetailActivity again = open(IntelligenceViewDetailActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> "我的投诉：信息与实际不符，联系人电话打不通".equals(again.myEvaluationView.getText().toString()));
        assertEquals(View.GONE, again.otherView.getVisibility());
    }

    /** The asker's complaint about an answer is stored and shown when the question is opened again. */
    @Test
    public void complainAboutAnAnswer() {
        String me = AccountSteps.signInNewUser();
        // The question is seeded already paid and answered, so the detail screen has an answer to
        // show and an "other" option to complain with.
        String quiz = HomePlatform.Control.call("POST", "order/quiz", "phone", me, "content", "地下室底板渗水用什么材料堵漏" + tag(),
                "provinceKey", "110000", "provinceValue", "北京", "cityKey", "110100", "cityValue", "北京市",
                "rewardAmount", "8", "paid", "true", "answer", "用水泥基渗透结晶材料。", "answerer", "张工").get("id");

        YhdDetailActivity detail = open(YhdDetailActivity.class, new Intent().putExtra("quiz_id", quiz));
        waitUntil(() -> text(detail, R.id.answerview).contains("渗透结晶"));
        TsActivity complaint = complain(detail, detail.tvOther, "回答太笼统，没有说明施工方法");
        assertEquals("1", complaint.getIntent().getStringExtra("type"));
        // Once the complaint's result has been delivered, the question screen is finishing, so the
        // reopened check below runs on a new instance.
        assertTrue(detail.isFinishing());
        assertEquals("回答太笼统，没有说明施工方法", control("GET", "complaints", "id", quiz)
                .getAsJsonArray("complaints").get(0).getAsJsonObject().get("content").getAsString());

        YhdDetailActivity again = open(YhdDetailActivity.class, new Intent().putExtra("quiz_id", quiz));
        waitUntil(() -> "我的投诉：回答太笼统，没有说明施工方法".equals(again.pjcontentview.getText().toString()));
        assertEquals(View.GONE, again.tvOther.getVisibility());
    }

    /** A complex project share I paid for opens from "my rewards" with its contacts, and takes my rating. */
    @Test
    public void viewAndRateAPaidComplexShare() {
        String owner = AccountSteps.registerNewUser();
        String me = AccountSteps.signInNewUser();
        String title = "某市第三人民医院门诊综合楼工程" + tag();
        String id = control("POST", "complexShare", "phone", owner, "title", title, "amount", "9", "province", "广东",
                "city", "广州市", "companyName", "广州某建工集团", "contact", "王经理", "mobile", "13800138000")
                .get("data").getAsString();
        control("POST", "share/pay", "phone", me, "id", id);

        JiaAndDSActivity host = open(JiaAndDSActivity.class, new Intent().putExtra("position", 1));
        MyRewardListFragment rewards = awaitFragment(host, MyRewardListFragment.class);
        waitUntil(() -> rewards.getAdapter().getData().size() == 1);
        // Adapter positions count header views, so the first data row sits at
        // getHeaderLayoutCount(): with one header, data index 0 is adapter position 1.
        click(itemView(rewards.mRecyclerView, rewards.getAdapter().getHeaderLayoutCount()));
        Intent next = nextStarted(host);
        assertEquals(SpecificProjectDetailActivity.class.getName(), next.getComponent().getClassName());

        // Opened with the same started intent, so the detail screen gets exactly the extras the
        // reward list passed.
        SpecificProjectDetailActivity detail = open(SpecificProjectDetailActivity.class, next);
        waitUntil(() -> title.equals(detail.projectName.getText().toString()));
        // The address is province and city joined with no separator: "广东" plus "广州市" gives
        // "广东广州市".
        assertEquals("广东广州市", detail.projectAddress.getText().toString());
        RecyclerView contacts = detail.findViewById(R.id.recycler_view);
        // Row 1 of the contacts list holds the company-type label and row 2 the seeded contact;
        // row 0 is not checked.
        assertTrue(hasText(itemView(contacts, 1), "施工单位"));
        assertTrue(hasText(itemView(contacts, 2), "王经理"));
        assertEquals(View.VISIBLE, detail.evaluationOptionsContainer.getVisibility());

        // The rating button is looked up through the window's root view rather than the activity.
        // After the tap, both this screen and a reopened one must show the rating text.
        click(detail.myEvaluation.getRootView().findViewById(R.id.great_evaluation));
        waitUntil(() -> "我的评价：非常满意".equals(detail.myEvaluation.getText().toString()));
        SpecificProjectDetailActivity again = open(SpecificProjectDetailActivity.class, next);
        waitUntil(() -> "我的评价：非常满意".equals(again.myEvaluation.getText().toString())
                && again.myEvaluation.getVisibility() == View.VISIBLE);
    }

    /**
     * A project share with its contacts, published from the share screen: a name holding a
     * listed sensitive word is refused; then contacts and the fee; it lands in my reward shares.
     */
    @Test
    public void publishAComplexProjectShare() {
        String me = AccountSteps.signInNewUser();
        String word = "违禁" + tag();
        // Registers a word, made distinct per test by tag(), as sensitive, so a project name
        // containing it can be refused.
        control("POST", "sensitiveWord", "word", word);
        // Waits for the application's region data before any screen opens, so it is loaded before
        // the form's pickers are used.
        waitUntil(() -> BaseApplication.getInstance().getRegion() != null);
        IntelligenceShareActivity share = open(IntelligenceShareActivity.class, null);
        click(share.findViewById(R.id.tv_right));
        SpecificProjectShareActivity form = open(SpecificProjectShareActivity.class, nextStarted(share));
        // Each of the four selects opens a dialog; tapping confirm in the latest dialog accepts
        // its current choice without changing it.
        int[] selects = {R.id.project_address, R.id.project_category, R.id.project_phase, R.id.construction_property};
        for (int select : selects) {
            click(form.findViewById(select).findViewById(R.id.tv_value));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        }
        EditText name = form.findViewById(R.id.project_name);
        name.setText("某开发区" + word + "标准厂房工程");
        click(form.findViewById(R.id.add_contact));
        // The refusal shows only as a toast, and no activity is started, so the form stays put
        // with the bad name.
        waitUntil(() -> "项目名称不符合规范".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        String title = "某开发区标准厂房三期工程" + tag();
        name.setText(title);
        click(form.findViewById(R.id.add_contact));
        // With a valid name, the same button starts the contacts screen for a result instead.
        ShadowActivity.IntentForResult toContacts = startedForResult(form);

        ProjectContactActivity contacts = open(ProjectContactActivity.class, toContacts.intent);
        RecyclerView companies = contacts.findViewById(R.id.recycler_view);
        // Company row 0 gets its type from the dialog's current choice and a typed company name
        // before a contact person is added.
        click(itemView(companies, 0).findViewById(R.id.tv_select_company_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ((EditText) itemView(companies, 0).findViewById(R.id.et_company_value)).setText("某开发区建设投资公司");
        click(itemView(companies, 0).findViewById(R.id.tv_add_contact_person));
        ShadowActivity.IntentForResult toPerson = startedForResult(contacts);
        AddProjectContactActivity person = open(AddProjectContactActivity.class, toPerson.intent);
        ((EditText) person.findViewById(R.id.et_contact_name)).setText("李主任");
        ((EditText) person.findViewById(R.id.et_contact_phone)).setText("13700137000");
        click(person.findViewById(R.id.tv_save));
        // The person screen's saved result is handed to the contacts screen by hand. The idle that
        // follows lets onActivityResult's work run before the next tap.
        shadowOf(contacts).receiveResult(toPerson.intent, Activity.RESULT_OK, shadowOf(person).getResultIntent());
        idle();
        click(contacts.findViewById(R.id.set_bidding_money));

        SpecificProjectPublishActivity publish = open(SpecificProjectPublishActivity.class, startedForResult(contacts).intent);
        ((EditText) publish.findViewById(R.id.bidding_money)).setText("8");
        click(publish.findViewById(R.id.publish));
        waitUntil(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonArray mine = control("GET", "shares", "phone", me).getAsJsonArray("shares");
        assertEquals(1, mine.size());
        JsonObject stored = mine.get(0).getAsJsonObject();
        assertEquals(title, stored.get("title").getAsString());
        // The typed fee "8" is stored as a number, compared as 8.0 within 0.001.
        assertEquals(8.0, stored.get("startAmount").getAsDouble(), 0.001);

        ShareListActivity myShares = open(ShareListActivity.class, null);
        FeeOfPlayingTourFragment list = awaitFragment(myShares, FeeOfPlayingTourFragment.class);
        waitUntil(() -> list.getAdapter().getData().size() == 1);
        click(itemView(list.mRecyclerView, list.getAdapter().getHeaderLayoutCount()));
        Intent detail = nextStarted(myShares);
        assertEquals(SpecificProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opened from my own shares list, the detail intent flags the viewer as publisher; a
        // missing extra would read as false and fail.
        assertTrue(detail.getBooleanExtra("is_publisher", false));
    }

    // ---- helpers ----

    /** Taps the screen's "other" rating, picks "投诉" from its menu, and sends the complaint text. */
    private static TsActivity complain(Activity screen, View other, String text) {
        click(other);
        // The "other" option shows a PopupWindow, not a dialog, so it is fetched from the
        // application's shadow as the latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        // A row view for position 0 is built from the menu's adapter and clicked as that item,
        // taking the first menu entry.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // Runs the click's posted work so the complaint screen's start for result is recorded
        // before it is read.
        idle();
        ShadowActivity.IntentForResult forResult = startedForResult(screen);
        TsActivity complaint = open(TsActivity.class, forResult.intent);
        complaint.editview.setText(text);
        click(complaint.submitbtn);
        waitUntil(complaint::isFinishing);
        // The complaint screen must end with RESULT_OK before that result is handed back to the
        // calling screen.
        assertEquals(Activity.RESULT_OK, shadowOf(complaint).getResultCode());
        shadowOf(screen).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(complaint).getResultIntent());
        // Lets the calling screen process the result (refresh or finish) before the caller asserts
        // on it.
        idle();
        return complaint;
    }

    /** A project the platform's editors entered (the stand-in's control call takes JSON); returns its id. */
    private static String seedProject(String name) {
        JsonObject project = new JsonObject();
        project.addProperty("name", name);
        project.addProperty("provinceValue", "江苏省");
        project.addProperty("cityValue", "苏州市");
        // phaseKey is stored as a JSON number, not a string; companies is an empty array, so the
        // project carries no contacts.
        project.addProperty("phaseKey", 5);
        project.addProperty("projectType", "房建");
        project.add("companies", new JsonArray());
        // The object is serialised to a JSON string for UiSteps.seedProject, whose return value is
        // the new project's id.
        return UiSteps.seedProject(project.toString());
    }
}
