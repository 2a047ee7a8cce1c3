/*
 * Drives the Me tab's profile jobs end to end in Robolectric. Each test signs up a fresh user
 * through AccountSteps, opens real activities with open, and acts on their views. It then checks
 * both what the screens show and what the backend reports through control calls such as
 * profile/state and profile/articles. A screen's started activities are not launched
 * automatically: tests take the started intent, open it themselves and hand any result back with
 * receiveResult, as pickProfession and pick do. pickProfession is also used by
 * ProfileMoreJobsTest, and SpUtils reads show what the app stored locally.
 */
package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.awaitRow;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.find;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.rowView;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.startedForResult;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.uploads;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.PublishSuccessDialog;
import com.solravio.taigongexpert.widget.TipDialog;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import android.content.Intent;
import android.view.View;

import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.EditTextWithTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the Me tab's profile side, each run through the app's own
 * screens and presenters against the backend stand-in (stubs/backend ProfilePlatform,
 * AccountPlatform).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Every test in this class runs inside the rule that UiSteps.screens() builds.
     */
    @Rule
    public final TestRule screens = screens();

    /** The Me tab loads the signed-in user's summary, counters, red points, states and the income waiting to be settled. */
    @Test
    public void meTabShowsMyProfileSummaryAndStates() {
        // Each test signs up a new user and keeps the phone number, which selects that user's data
        // in the backend control calls.
        final String phone = AccountSteps.signInNewUser();
        // Posts 12.5 of unsettled income for this user, which the Me tab is expected to show
        // through the publish_reward string.
        control("POST", "wallet/income", "phone", phone, "amount", "12.5", "settled", "false");
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_me));
        // After the tab click, find looks the MeFragment up in the main screen's fragment manager.
        final MeFragment me = find(main.getSupportFragmentManager(), MeFragment.class);
        assertNotNull(me);
        final View root = me.getView();
        // The Me tab shows the phone masked: its first three digits, four asterisks, then
        // everything from index 7. For example, 13800138000 becomes 138****8000.
        final String nickName = phone.substring(0, 3) + "****" + phone.substring(7);
        // Waits for the masked name and also for a non-empty emplyeeID preference, so the asserts
        // below run only after both have arrived.
        waitUntil(() -> nickName.equals(text(root, R.id.tv_user_name))
                && SpUtils.getPreference("emplyeeID", "") != null
                && !"".equals(SpUtils.getPreference("emplyeeID", "")));
        // The waiting amount must be publish_reward formatted with 12.5, the income posted above.
        waitUntil(() -> me.getString(R.string.publish_reward, 12.5).equals(text(root, R.id.waited_account)));
        // not an expert and nothing submitted: "go and certify", the unauthorised card, no VIP
        assertEquals("去认证", text(root, R.id.authentication));
        // For a user with nothing submitted, the authentication entry is enabled, the unauthorized
        // card is visible and the authorized one is gone.
        assertTrue(root.findViewById(R.id.authentication).isEnabled());
        assertEquals(View.VISIBLE, root.findViewById(R.id.unauthorized_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.authorized_container).getVisibility());
        assertEquals(me.getString(R.string.dredge_vip), text(root, R.id.tv_vip));
        // A brand-new user has zero notes, and both the message counter and the mg_one red point
        // are hidden.
        assertEquals(me.getString(R.string.note_num, 0), text(root, R.id.note_num));
        assertEquals(View.GONE, root.findViewById(R.id.message_num).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mg_one).getVisibility());
        // The defaults passed here (3 and 9) differ from the expected values, so each assert fails
        // unless the Me tab stored that key. The card state -1 becomes 0 after a submission in
        // businessCardAuthenticationIsSubmittedForReview.
        assertEquals(-1, (int) (Integer) SpUtils.getPreference("business_card_authenticate_state", 3));
        assertEquals(0, (int) (Integer) SpUtils.getPreference("dv_certification_phase", 9));
        assertEquals(0, (int) (Integer) SpUtils.getPreference("certification_status", 9));
    }

    /** Change the login password; the app sends the user to log in again, the old password no longer logs in. */
    @Test
    public void changeLoginPasswordThenOnlyTheNewOneLogsIn() {
        final String phone = AccountSteps.signInNewUser();
        final ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        // a wrong old password is refused by the server and the user stays on the screen
        type(screen, R.id.old_pwd, "wrong-1");
        type(screen, R.id.new_pwd, "better-2");
        type(screen, R.id.confirm_pwd, "better-2");
        // Clearing the latest toast stops one shown before the click from satisfying the wait
        // below.
        ShadowToast.reset();
        click(screen.findViewById(R.id.tv_commit));
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the server's refusal, so the same screen is reused for the
        // correct attempt.
        assertFalse(screen.isFinishing());

        // Only the old-password field changes here; the new and confirm fields still hold better-2
        // from the first try.
        type(screen, R.id.old_pwd, "secret");
        click(screen.findViewById(R.id.tv_commit));
        waitUntil(screen::isFinishing);
        // Finishing alone isn't enough. The screen must also start LoginActivity, report RESULT_OK
        // and leave the stored token as an empty string.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", SpUtils.getPreference("token", ""));

        // Checked through AccountSteps.login rather than through the screens; any status but OK
        // counts as a refusal of the old password.
        assertNotEquals("OK", AccountSteps.login(true, phone, "secret").getStatus());
        assertEquals("OK", AccountSteps.login(true, phone, "better-2").getStatus());
    }

    /** Real-name authentication: the state loads; typed fields without the read ID card are not submitted. */
    @Test
    public void identityAuthenticationWithoutTheReadCardIsRefused() throws Exception {
        final String phone = AccountSteps.signInNewUser();
        // Storage and camera permissions are granted on the application before the identity screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The identity object cached before opening is kept so the wait below can tell when it has
        // been replaced.
        final Object cached = AppDataCache.getInstance().getIdentityInfo();
        final IdentityAuthenticationActivity screen = open(IdentityAuthenticationActivity.class, null);
        // The condition needs the cached identity object to differ from the one captured before
        // opening. It also needs the commit button to read confirm_and_commit.
        waitUntil(() -> AppDataCache.getInstance().getIdentityInfo() == AppDataCache.getInstance().getIdentityInfo()
                && AppDataCache.getInstance().getIdentityInfo() != cached
                && screen.getString(R.string.confirm_and_commit).equals(text(screen, R.id.commit)));
        assertTrue(screen.findViewById(R.id.commit).isEnabled());

        // the typed fields are not what the screen submits: without the read card nothing is sent
        type(screen, R.id.etw_name, "张三");
        type(screen, R.id.etw_id_number, "110101199001011234");
        click(screen.findViewById(R.id.commit));
        // The toast and the still-open screen show the submission was refused, and
        // certificationStatus 0 on the server shows nothing was recorded.
        waitUntil(() -> "头像信息不完整，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(0, control("GET", "profile/state", "phone", phone).get("certificationStatus").getAsInt());
    }

    /** Business-card authentication: upload the card and a product, describe it, submit; the card is then under review. */
    @Test
    public void businessCardAuthenticationIsSubmittedForReview() throws Exception {
        final String phone = AccountSteps.signInNewUser();
        final BusinessCardAuthenticateActivity screen = open(BusinessCardAuthenticateActivity.class, null);
        // Pending work runs so the screen and its list are set up before the commit text is read.
        idle();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        assertEquals("提交", text(screen, R.id.commit));

        // without the card's front the screen refuses
        ShadowToast.reset();
        click(screen.findViewById(R.id.commit));
        // Checked straight after the click without any wait, so the screen makes this refusal
        // synchronously.
        assertEquals("请上传名片或工牌正面", ShadowToast.getTextOfLatestToast());

        // the card's front, picked with the picture selector, is uploaded
        click(list.findViewById(R.id.front_side));
        // pick answers the picture-selector request that the front_side click started, and waits
        // for the upload.
        pick(screen, "card.jpg");
        // Casting to BaseQuickAdapter gives access to getData, the list of product rows counted
        // below.
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // a product picture, then its description
        click(list.findViewById(R.id.add_product));
        pick(screen, "product.jpg");
        // After both picks the data holds one row, so the card front is not part of this list;
        // only the product is.
        waitUntil(() -> adapter.getData().size() == 1);
        // RecyclerView creates row views only during layout, so product_desc can be found only
        // after this call.
        layout(list);
        ((EditText) list.findViewById(R.id.product_desc)).setText("钢结构桥梁设计与施工一体化服务");

        click(screen.findViewById(R.id.commit));
        // The wait ends once a TipDialog is showing; the server's cardCheckState of 0 is then
        // checked.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, control("GET", "profile/state", "phone", phone).get("cardCheckState").getAsInt());

        // coming back, the app shows the card under review with its product
        final BusinessCardAuthenticateActivity again = open(BusinessCardAuthenticateActivity.class, null);
        final RecyclerView list2 = (RecyclerView) again.findViewById(R.id.recycler_view);
        // Reopening loads the saved state. The commit button must read 审核中 and the list must hold
        // the one product before its description is read.
        waitUntil(() -> "审核中".equals(text(again, R.id.commit)) && ((BaseQuickAdapter<?, ?>) list2.getAdapter()).getData().size() == 1);
        layout(list2);
        assertEquals("钢结构桥梁设计与施工一体化服务", ((EditText) list2.findViewById(R.id.product_desc)).getText().toString());
        // While the card is under review, commit is disabled and the local card state is 0, where
        // a new user had -1.
        assertFalse(again.findViewById(R.id.commit).isEnabled());
        assertEquals(0, (int) (Integer) SpUtils.getPreference("business_card_authenticate_state", 3));
    }

    /** Apply for expert certification: privilege page → identity (already certified) → DV form → submitted for review. */
    @Test
    public void applyForExpertCertification() throws Exception {
        final String phone = AccountSteps.signInNewUser();
        // the operator has certified the real name (the OCR-based identity step can't run here), and
        // another expert's profession exists
        control("POST", "identity/review", "phone", phone, "status", "2");
        // The profession ends with the phone's last four digits, for instance 桥梁8000 for a phone
        // ending 8000. This lets pickProfession find the row created here by its value.
        final String profession = "桥梁" + phone.substring(7);
        control("POST", "expert", "nickName", "专家" + phone.substring(7), "profession", profession);

        // The is_dv extra is set on this intent, which is reused at the end to reopen the
        // privilege page.
        Intent privilegeIntent = new Intent(RuntimeEnvironment.getApplication(), DVPrivilegeActivity.class).putExtra("is_dv", true);
        final DVPrivilegeActivity privilege = open(DVPrivilegeActivity.class, privilegeIntent);
        click(privilege.findViewById(R.id.container));
        // nextStarted supplies the intent the privilege page started, and that intent is opened as
        // the identity screen.
        final IdentityAuthenticationActivity identity = open(IdentityAuthenticationActivity.class,
                nextStarted(privilege, IdentityAuthenticationActivity.class));
        // With the real name certified, the commit button reads certificate_dv_2, and clicking it
        // starts the DV form for a result.
        waitUntil(() -> identity.getString(R.string.certificate_dv_2).equals(text(identity, R.id.commit)));
        click(identity.findViewById(R.id.commit));
        Intent dvIntent = startedForResult(identity, DVAuthenticationActivity.class).intent;
        assertEquals(DVAuthenticationActivity.class.getName(), dvIntent.getComponent().getClassName());

        final DVAuthenticationActivity dv = open(DVAuthenticationActivity.class, dvIntent);
        idle();
        // education from the picker
        click(dv.findViewById(R.id.education_container));
        // Confirming the picker without scrolling takes its first entry, the first item of
        // R.array.education.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(dv.getResources().getStringArray(R.array.education)[0], text(dv, R.id.education));
        // the industry from the profession list
        click(dv.findViewById(R.id.vocation_container));
        // pickProfession opens the profession list that the vocation click started, picks the row
        // and hands the result back to the DV form.
        pickProfession(dv, profession);
        assertEquals(profession, text(dv, R.id.vocation));

        click(dv.findViewById(R.id.commit));
        // A showing CheckDialog ends the wait. The server must then report dvWorkflowState 1 and
        // hold the chosen profession in its state.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject state = control("GET", "profile/state", "phone", phone);
        assertEquals(1, state.get("dvWorkflowState").getAsInt());
        assertTrue(state.toString().contains(profession));

        // asking again while it is reviewed: the privilege page says so
        final DVPrivilegeActivity again = open(DVPrivilegeActivity.class, privilegeIntent);
        ShadowToast.reset();
        // With the request under review, tapping the container on a reopened privilege page must
        // produce the waiting toast.
        click(again.findViewById(R.id.container));
        waitUntil(() -> "审核中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Write an article, save it as a draft, open the draft again, edit and publish it. */
    @Test
    public void saveArticleDraftThenEditAndPublishIt() throws Exception {
        final String phone = AccountSteps.signInNewUser();
        final PublishArticleActivity editor = open(PublishArticleActivity.class, null);
        ((EditText) editor.findViewById(R.id.title)).setText("钢桥防腐涂装的十个常见问题");
        ((EditText) editor.findViewById(R.id.content)).setText("涂装前的表面处理决定了涂层寿命，喷砂等级、粗糙度与环境湿度都需要逐项检查并记录。");
        ShadowToast.reset();
        // The title's right action saves a draft and finishes the editor; the server then lists
        // exactly one article, in state draft.
        click(editor.findViewById(R.id.tv_right));
        waitUntil(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonArray articles = articlesOf(phone);
        assertEquals(1, articles.size());
        JsonObject draft = articles.get(0).getAsJsonObject();
        assertEquals("draft", draft.get("state").getAsString());

        // Opening the editor with the draft's article_id loads the saved title, which the wait
        // checks before the content is replaced.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PublishArticleActivity.class)
                .putExtra("article_id", draft.get("id").getAsString());
        final PublishArticleActivity editor2 = open(PublishArticleActivity.class, edit);
        waitUntil(() -> "钢桥防腐涂装的十个常见问题".equals(((EditText) editor2.findViewById(R.id.title)).getText().toString()));
        ((EditText) editor2.findViewById(R.id.content)).setText("涂装前的表面处理决定了涂层寿命：喷砂等级、粗糙度、环境湿度与露点温差都要逐项检查，并留存记录备查。");
        click(editor2.findViewById(R.id.publish));
        // The dialog is taken straight after the click, so the confirm dialog shows synchronously;
        // its right button confirms the publish.
        CheckDialog confirm = (CheckDialog) ShadowDialog.getLatestDialog();
        click(confirm.getRightButton());
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PublishSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // There is still one article with the draft's id, now published with the edited content.
        // Publishing therefore updated the draft rather than adding a second article.
        articles = articlesOf(phone);
        assertEquals(1, articles.size());
        JsonObject published = articles.get(0).getAsJsonObject();
        assertEquals(draft.get("id").getAsString(), published.get("id").getAsString());
        assertEquals("published", published.get("state").getAsString());
        assertTrue(published.get("content").getAsString().contains("露点温差"));
    }

    // ---- helpers ----

    /**
     * The profession list the screen started for a result: the profession picked (its row laid out
     * once pending work has run, which would lay the list out again at the window's height), saved,
     * and the result handed back. Returns the request.
     */
    static ShadowActivity.IntentForResult pickProfession(Activity screen, String profession) {
        // startedForResult returns the intent and request code the calling screen used, and the
        // same intent opens MajorSelectActivity.
        ShadowActivity.IntentForResult request = startedForResult(screen, MajorSelectActivity.class);
        MajorSelectActivity majors = open(MajorSelectActivity.class, request.intent);
        RecyclerView list = majors.findViewById(R.id.recycler_view);
        // awaitRow finds the row whose ProfessionResponse.DataBean value equals the wanted
        // profession, and rowView gives the view that is clicked.
        click(rowView(list, awaitRow(list, ProfessionResponse.DataBean.class, p -> profession.equals(p.getValue()))));
        click(majors.findViewById(R.id.save));
        // Saving must finish the list at once, because this assert runs without any wait.
        assertTrue(majors.isFinishing());
        // Robolectric doesn't pass a finished activity's result back to its caller, so the list's
        // result code and intent are handed to the calling screen here.
        shadowOf(screen).receiveResult(request.intent, shadowOf(majors).getResultCode(), shadowOf(majors).getResultIntent());
        return request;
    }

    private static JsonArray articlesOf(String phone) {
        // Returns the articles array from this phone's profile/articles answer.
        return control("GET", "profile/articles", "phone", phone).getAsJsonArray("articles");
    }

    /** What the picture selector hands back for request 909: one compressed picture (a file the test writes). */
    private static void pick(Activity screen, String name) throws Exception {
        // The request must come from the picture selector with code 909; any other code fails here
        // before a file is written.
        ShadowActivity.IntentForResult request = startedForResult(screen, PictureSelectorActivity.class);
        assertEquals(909, request.requestCode);
        // A short file of fixed bytes goes into the screen's cache dir and is given as both the
        // path and the compressed path, marked as compressed.
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        media.setCompressed(true);
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        // The phone comes from the stored preference. The upload count is read before the result,
        // so the wait can require exactly one more upload.
        final String phone = (String) SpUtils.getPreference("phone", "");
        final int before = uploads(phone);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        // uploaded, and the answer handled (the screen's loading dialog closed)
        waitUntil(() -> uploads(phone) == before + 1 && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void layout(RecyclerView list) {
        // Pending work runs first, then the list is laid out at 1080 by 4000 pixels so its rows
        // get views findViewById can reach.
        idle();
        layOut(list, 1080, 4000);
    }

    /**
     * The ids passed here are EditTextWithTitle widgets, and the text goes into their inner
     * EditText.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditTextWithTitle) activity.findViewById(id)).getEditText().setText(value);
    }
}
