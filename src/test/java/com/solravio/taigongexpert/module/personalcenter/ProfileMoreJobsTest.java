/*
 * Covers more Me tab jobs, plus a few screens outside the tab. Each test drives real activities
 * with helpers shared from ProfileJobsTest and WalletJobsTest, and confirms outcomes both on
 * screen and in backend state read with control and wallet. Several flows chain screens by hand: a
 * started intent is taken from the shadow activity and opened, and its result is passed back with
 * receiveResult, as addCard does. SMS codes are read from Backend.lastSmsCode. Push tag answers
 * are found among the broadcasts the application sent.
 */
package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.module.personalcenter.ProfileJobsTest.pickProfession;
import static com.solravio.taigongexpert.module.personalcenter.WalletJobsTest.typeKeys;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.rowOf;
import static com.solravio.taigongexpert.testing.UiSteps.startedForResult;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.uploads;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static com.solravio.taigongexpert.testing.UiSteps.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.module.homepage.PrizeRecordActivity;
import com.solravio.taigongexpert.module.homepage.ShakeGameHistoryResultActivity;
import com.solravio.taigongexpert.module.order.GrabOrderFragment;
import com.solravio.taigongexpert.module.order.PublishOrderActivity;
import com.solravio.taigongexpert.module.order.compact.TaskDetailActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.PhotoSelectDialog;
import com.solravio.taigongexpert.widget.VerifyCodeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushMessage;

/**
 * More jobs of the Me tab (avatar, personal info, bank cards, pay password, customer service, games entry),
 * the work-order stub screens and targeted push tags, run through the app's own screens
 * against the backend stand-in (ProfilePlatform, WalletPlatform) and the JPush stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileMoreJobsTest {

    /**
     * Every test in this class runs inside the rule that UiSteps.freshScreens() builds.
     */
    @Rule
    public final TestRule screens = freshScreens();

    /** The Me tab's avatar: the photo dialog opens the picture selector; the picked picture is uploaded and becomes the portrait. */
    @Test
    public void changeAvatarUploadsThePickedPicture() throws Exception {
        // The sign-up phone names the avatar file and selects this user's backend state.
        String phone = AccountSteps.signInNewUser();
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_me));
        MeFragment me = null;
        // The Me tab's fragment is found by scanning every fragment; if several were MeFragment,
        // the last one would be used.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                me = (MeFragment) fragment;
            }
        }
        assertNotNull(me);
        click(me.getView().findViewById(R.id.iv_head_icon));
        Dialog photo = ShadowDialog.getLatestDialog();
        // Tapping the head icon shows a PhotoSelectDialog. Choosing select photo closes it and
        // starts the picture selector for a result.
        assertTrue(photo instanceof PhotoSelectDialog && photo.isShowing());
        click(photo.findViewById(R.id.tv_select_photo));
        assertFalse(photo.isShowing());
        ShadowActivity.IntentForResult request = startedForResult(main, PictureSelectorActivity.class);

        // What the picture selector hands back: the cropped square of the picked picture.
        File cut = new File(main.getCacheDir(), "avatar-" + phone + ".jpg");
        // A real 16 by 16 blue bitmap is compressed to JPEG at quality 90, so the file is a
        // decodable image.
        Bitmap square = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(cut)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cut.getAbsolutePath());
        // The entry is marked as cut, and its cut path is set to the same file.
        media.setCut(true);
        media.setCutPath(cut.getAbsolutePath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        // The head picture is empty before the result, so a later upload/ prefix can only come
        // from this pick.
        assertEquals("", profileState(phone).get("headPicture").getAsString());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        // Waits for the server's head picture to start with upload/ and for the loading dialog to
        // close; then exactly one upload is counted for this user.
        waitUntil(() -> profileState(phone).get("headPicture").getAsString().startsWith("upload/")
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, uploads(phone));
    }

    /** The personal home page: nick name, company, brief, region from region.json, experience and industry saved and shown again. */
    @Test
    public void editPersonalInfoIsSavedAndShownAgain() {
        // The phone's last four digits make the profession unique to this user, for example
        // 隧道8000.
        String phone = AccountSteps.signInNewUser();
        String suffix = phone.substring(7);
        String profession = "隧道" + suffix;
        control("POST", "expert", "nickName", "专家" + suffix, "profession", profession);
        AppDataCache.getInstance().getIndustries().clear(); // a fresh app process starts with no pick
        // The region data must be loaded before the work-space picker is opened.
        waitUntil(() -> BaseApplication.getInstance().getRegion() != null);

        final PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        final String shownNick = phone.substring(0, 3) + "****" + suffix;
        // Before any edit, the nick name shows the masked phone, for example 138****8000 for
        // 13800138000.
        waitUntil(() -> shownNick.equals(text(info, R.id.nick_name)));
        ((EditText) info.findViewById(R.id.nick_name)).setText("老王" + suffix);
        ((EditText) info.findViewById(R.id.company_name)).setText("太公建设");
        ((EditText) info.findViewById(R.id.et_brief)).setText("十年桥隧施工");
        // The counter shows the brief's length against 80. The brief 十年桥隧施工 has six characters, so
        // it reads 6/80.
        assertEquals("6/80", text(info, R.id.input_length));

        // region: the first province, city and district of region.json
        click(info.findViewById(R.id.work_space_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Confirming the untouched picker takes the first province, city and district, shown here
        // without separators; the reopened screen joins them with hyphens.
        assertEquals("北京北京市东城区", text(info, R.id.work_space));
        click(info.findViewById(R.id.experience_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The first experience option, 不满3年, is the one saved below as experienceYearsEnum 0.
        assertEquals("不满3年", text(info, R.id.experience));

        // industry from the profession list
        click(info.findViewById(R.id.industry_container));
        // The info screen asks for the profession with request code 1.
        assertEquals(1, pickProfession(info, profession).requestCode);
        assertEquals(profession, text(info, R.id.industry));

        click(info.findViewById(R.id.save));
        waitUntil(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving finishes the screen with RESULT_OK after the 保存成功 toast.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        JsonObject page = profileState(phone).getAsJsonObject("homePage");
        assertEquals("老王" + suffix, page.get("nickName").getAsString());
        // The chosen region is stored as ids 110000, 110100 and 110101 for the province, city and
        // district.
        assertEquals("110000", page.get("provinceId").getAsString());
        assertEquals("110100", page.get("cityId").getAsString());
        assertEquals("110101", page.get("regionId").getAsString());
        assertEquals(profession, page.get("professional").getAsString());
        assertEquals("太公建设", page.get("companyName").getAsString());
        assertEquals(0, page.get("experienceYearsEnum").getAsInt());

        // opened again: what was saved is shown
        final PersonalInfoActivity again = open(PersonalInfoActivity.class, null);
        // A new screen reads the saved profile back, so the wait on the nick name makes sure it
        // has loaded before the other fields are checked.
        waitUntil(() -> ("老王" + suffix).equals(text(again, R.id.nick_name)));
        assertEquals("北京-北京市-东城区", text(again, R.id.work_space));
        assertEquals(profession, text(again, R.id.industry));
        assertEquals("不满3年", text(again, R.id.experience));
        assertEquals("十年桥隧施工", text(again, R.id.et_brief));
        assertEquals("太公建设", text(again, R.id.company_name));
    }

    /** Cards added through the add-card screen are listed; one is made the default; one is unbound. */
    @Test
    public void bankCardsAddedChosenAsDefaultAndUnbound() {
        String phone = AccountSteps.signInNewUser();
        final BankCardManagerActivity manager = open(BankCardManagerActivity.class, null);
        final RecyclerView list = manager.findViewById(R.id.recycler_view);
        final View root = manager.getWindow().getDecorView();
        // A new user has no cards, so the empty message must appear first.
        waitUntil(() -> hasText(root, manager.getString(R.string.has_not_bank_card)));

        // addCard fills the add-card screen and passes its result to the manager; the wait then
        // expects the bank on the list.
        addCard(manager, "招商银行", "6225880112345678");
        waitUntil(() -> hasText(root, "招商银行"));
        addCard(manager, "建设银行", "6217000011112222");
        waitUntil(() -> hasText(root, "建设银行") && hasText(root, "招商银行"));
        // The backend keeps the cards in the order they were added.
        assertEquals(Arrays.asList("6225880112345678", "6217000011112222"), cardNos(phone));

        // Choosing a card (select mode, as from the withdraw screen) makes it the default and returns it.
        Intent choose = new Intent(BaseApplication.getInstance(), BankCardManagerActivity.class)
                .putExtra("select_bank_card", true);
        // select_bank_card puts the manager into choosing mode. Tapping a row finishes it with
        // RESULT_OK and the card number and bank name as extras.
        final BankCardManagerActivity chooser = open(BankCardManagerActivity.class, choose);
        final View chooserRoot = chooser.getWindow().getDecorView();
        waitUntil(() -> hasText(chooserRoot, "建设银行"));
        click(rowOf((RecyclerView) chooser.findViewById(R.id.recycler_view), "建设银行"));
        waitUntil(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("6217000011112222", shadowOf(chooser).getResultIntent().getStringExtra("bank_card_num"));
        assertEquals("建设银行", shadowOf(chooser).getResultIntent().getStringExtra("bank_name"));
        // Choosing 建设银行 moved its number to the front of the backend's list, ahead of the card
        // added first.
        assertEquals(Arrays.asList("6217000011112222", "6225880112345678"), cardNos(phone));

        // Unbind: the title action shows the unbind icons; confirming removes the card.
        click(manager.findViewById(R.id.tv_right));
        // The first manager screen is still open. Its title action turns on unbind mode, and the
        // title text changes to unbind_canceled.
        assertEquals(manager.getString(R.string.unbind_canceled), ((TextView) manager.findViewById(R.id.tv_right)).getText().toString());
        View row = rowOf(list, "招商银行");
        View unbind = row.findViewById(R.id.iv_unbind);
        assertEquals(View.VISIBLE, unbind.getVisibility());
        // Tapping the unbind icon asks for confirmation in a CheckDialog, whose right button
        // confirms.
        click(unbind);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CheckDialog && confirm.isShowing());
        click(((CheckDialog) confirm).getRightButton());
        waitUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Pending work runs so the list drops the removed row before it is checked.
        idle();
        assertFalse(hasText(root, "招商银行"));
        assertTrue(hasText(root, "建设银行"));
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the chosen default card remains, both on screen and on the server.
        assertEquals(Arrays.asList("6217000011112222"), cardNos(phone));
    }

    /** Local checks, then the pay password is set with an SMS code, and changed the same way. */
    @Test
    public void payPasswordSetThenChanged() {
        String phone = AccountSteps.signInNewUser();
        PaymentCodeSetActivity codeSet = open(PaymentCodeSetActivity.class, null);
        // The first box gets 135790 and the confirm box 135791, so commit is refused locally with
        // the mismatch toast.
        click(codeSet.findViewById(R.id.cv_pwd));
        typeKeys(codeSet, "135790");
        click(codeSet.findViewById(R.id.cv_pwd_confirm));
        typeKeys(codeSet, "135791");
        click(codeSet.findViewById(R.id.tv_commit));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // key_delete removes the last digit of the confirm box, the box typed into last. Typing 0
        // then turns 13579 into 135790, which matches the first box.
        click(codeSet.findViewById(R.id.key_delete));
        typeKeys(codeSet, "0");
        setWithSmsCode(codeSet, phone);
        // payPassIs asks the backend whether a value matches the stored pay password.
        assertTrue(payPassIs(phone, "135790"));

        // Changing it: the same screen and an SMS code again.
        PaymentCodeSetActivity change = open(PaymentCodeSetActivity.class, null);
        // Changing the password reopens the same screen with 246802 in both boxes; afterwards the
        // old value must no longer match.
        click(change.findViewById(R.id.cv_pwd));
        typeKeys(change, "246802");
        click(change.findViewById(R.id.cv_pwd_confirm));
        typeKeys(change, "246802");
        setWithSmsCode(change, phone);
        assertTrue(payPassIs(phone, "246802"));
        assertFalse(payPassIs(phone, "135790"));
    }

    /** The service line opens the dialer; the QQ chat opens only with QQ installed. */
    @Test
    public void contactCustomerServiceDialsAndOpensQq() {
        // No user is signed in for this test.
        ContactUsActivity contact = open(ContactUsActivity.class, null);
        click(contact.findViewById(R.id.ci_service));
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service line is dialed with ACTION_DIAL on tel:400 000 0000.
        assertEquals("tel:400 000 0000", dial.getData().toString());

        click(contact.findViewById(R.id.communication));
        // With no QQ or Tim package installed, the screen shows a toast and starts no activity.
        assertEquals("请先安装QQ或Tim", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package named com.tencent.mobileqq in the shadow package manager is enough
        // for the chat link to open.
        shadowOf(BaseApplication.getInstance().getPackageManager()).installPackage(qq);
        click(contact.findViewById(R.id.communication));
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The chat is a VIEW intent on an mqqwpa URI whose uin is ContactUsActivity.QQ_NUMBERS[4].
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + ContactUsActivity.QQ_NUMBERS[4], chat.getData().toString());
    }

    /** The games entry's prize records and shake results (the daily draw: GameJobsTest). */
    @Test
    public void gamesEntryOpensPrizeRecordsAndShakeResults() {
        AccountSteps.signInNewUser();
        GameDivisionActivity games = open(GameDivisionActivity.class, null);
        // Each container click must start the named screen, as checked by nextStarted; neither
        // screen is opened here.
        click(games.findViewById(R.id.prize_record_container));
        nextStarted(games, PrizeRecordActivity.class);
        click(games.findViewById(R.id.shake_result_container));
        nextStarted(games, ShakeGameHistoryResultActivity.class);
    }

    /** The grab-order stub lists its 30 blank rows; a row opens the task detail, the title action the publish screen. */
    @Test
    public void grabOrderStubScreens() {
        // GrabOrderFragment is hosted in a bare FragmentActivity, and commitNow attaches it
        // synchronously, so its view exists right after.
        FragmentActivity host = open(FragmentActivity.class, null);
        GrabOrderFragment fragment = new GrabOrderFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The adapter must report 30 rows, and the title's right action must be visible with the
        // publish_order text.
        assertEquals(30, list.getAdapter().getItemCount());
        TextView publish = root.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, publish.getVisibility());
        assertEquals(host.getString(R.string.publish_order), publish.getText().toString());

        // Laying the list out at 1080 by 1920 gives it child views, so the first row can be
        // clicked.
        layOut(list, 1080, 1920);
        click(list.getChildAt(0));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        click(publish);
        Intent publishOrder = shadowOf(host).getNextStartedActivity();
        assertEquals(PublishOrderActivity.class.getName(), publishOrder.getComponent().getClassName());
        // Both started intents are opened to show that the target screens can be built from them.
        assertNotNull(open(TaskDetailActivity.class, detail));
        assertNotNull(open(PublishOrderActivity.class, publishOrder));
    }

    /** The main screen tags the device with the platform, the account and the saved province/city. */
    @Test
    public void mainScreenSetsAccountAndCityPushTags() {
        AccountSteps.signInNewUser();
        // The saved code 320102 yields the expected tags 32 and 3201, its first two and first four
        // digits.
        SpUtils.putPreference("cur_province_city", "320102");
        // The account id must not be empty, because one expected tag is built from it.
        String accountId = (String) SpUtils.getPreference("Account_Id", "");
        assertFalse(accountId.isEmpty());
        BaseApplication app = BaseApplication.getInstance();
        // Earlier broadcasts are cleared so that only those sent after MainActivity opens are
        // scanned.
        shadowOf(app).clearBroadcastIntents();

        MainActivity main = open(MainActivity.class, null);
        idle();
        JPushMessage answer = null;
        // Scans the broadcasts with the RECEIVE_MESSAGE action for a JPushMessage with sequence 16
        // in the stand_in.MESSAGE extra. If several match, the last one is kept.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) {
                JPushMessage message = (JPushMessage) intent.getSerializableExtra("cn.jpush.android.stand_in.MESSAGE");
                if (message != null && message.getSequence() == 16) {
                    answer = message;
                }
            }
        }
        assertNotNull("no tag operation reached the JPush stand-in", answer);
        // The answer must carry error code 0 and exactly these tags: android, prod, the account id
        // without hyphens followed by 7, and the two region codes.
        assertEquals(0, answer.getErrorCode());
        Set<String> expected = new HashSet<>(Arrays.asList("android", "prod",
                accountId.replace("-", "") + "7", "32", "3201"));
        assertEquals(expected, answer.getTags());
    }

    // ---- steps ----

    private static void addCard(BankCardManagerActivity manager, String bank, String number) {
        click(manager.findViewById(R.id.tv_add_bank_card));
        // The manager's add button only records the started intent, so the add-card screen is
        // opened here from that intent.
        Intent add = shadowOf(manager).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        AddBankCardActivity addCard = open(AddBankCardActivity.class, add);
        ((EditText) addCard.findViewById(R.id.et_name)).setText("张三");
        ((TextView) addCard.findViewById(R.id.et_bank)).setText(bank);
        ((EditText) addCard.findViewById(R.id.et_bank_num)).setText(number);
        // Submitting must finish the add screen with RESULT_OK before its result intent is handed
        // to the manager.
        click(addCard.findViewById(R.id.tv_add_bank_card));
        waitUntil(addCard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).getResultCode());
        // The manager receives the result under the intent it started, and the caller then waits
        // for the new bank to appear.
        shadowOf(manager).receiveResult(add, Activity.RESULT_OK, shadowOf(addCard).getResultIntent());
    }

    private static void setWithSmsCode(PaymentCodeSetActivity codeSet, String phone) {
        // Commit opens a VerifyCodeDialog rather than saving at once.
        click(codeSet.findViewById(R.id.tv_commit));
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(verify instanceof VerifyCodeDialog && verify.isShowing());
        // The code last sent to this phone is recorded first, so the wait needs a new one. On the
        // second pay-password change an older code already exists and would otherwise end the wait
        // early.
        String before = Backend.lastSmsCode(phone);
        click(verify.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> Backend.lastSmsCode(phone) != null && !Backend.lastSmsCode(phone).equals(before));
        ((EditText) verify.findViewById(R.id.et_yzm)).setText(Backend.lastSmsCode(phone));
        // The dialog's commit must finish the screen with RESULT_OK and show the 设置成功 toast.
        click(verify.findViewById(R.id.commit));
        waitUntil(codeSet::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(codeSet).getResultCode());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    private static JsonObject profileState(String phone) {
        // Returns this phone's profile/state answer, which the avatar and personal-info tests
        // read.
        return control("GET", "profile/state", "phone", phone);
    }

    private static java.util.List<String> cardNos(String phone) {
        // Copies the wallet's cardNos array into a List in the same order so it can be compared
        // with Arrays.asList.
        JsonArray nos = wallet(phone).getAsJsonArray("cardNos");
        java.util.List<String> result = new java.util.ArrayList<>();
        for (int i = 0; i < nos.size(); i++) {
            result.add(nos.get(i).getAsString());
        }
        return result;
    }

    private static boolean payPassIs(String phone, String payPass) {
        // The backend compares the given value with the stored pay password and answers a matches
        // flag.
        return control("GET", "wallet/payPass", "phone", phone, "payPass", payPass).get("matches").getAsBoolean();
    }
}
