/*
 * Runs account, wallet, follow, invite, answer-unlock and article-reward flows through real app
 * activities under Robolectric, then checks the outcome both on screen and in backend state read
 * back through control calls that return JSON. Each test signs in one or more fresh users in turn,
 * and the most recent sign-in or login decides who the following API calls and screens act as, so
 * the order of those steps is load-bearing. The reward-countdown tests move the main looper's
 * clock forward with idleFor and also wait a little real time so that network replies can arrive.
 */
package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.AccountSteps.awaitCall;
import static com.solravio.taigongexpert.testing.QuizSteps.answerBean;
import static com.solravio.taigongexpert.testing.QuizSteps.postQuiz;
import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.balance;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.findViewWithText;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.itemView;
import static com.solravio.taigongexpert.testing.UiSteps.latestCheckDialog;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.openQuestion;
import static com.solravio.taigongexpert.testing.UiSteps.questionList;
import static com.solravio.taigongexpert.testing.UiSteps.rowOf;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.shownDialog;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static com.solravio.taigongexpert.testing.UiSteps.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.solravio.stub.backend.Backend;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.AnswerListResponse;
import com.solravio.taigongexpert.entity.ArticleDto;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.UserInfoOfCoinResponse;
import com.solravio.taigongexpert.module.account.SignUpActivity;
import com.solravio.taigongexpert.module.answer.InviteAnswerActivity;
import com.solravio.taigongexpert.module.answer.InviteAnswerFragment;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailFragment;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.dv.DVListFragment;
import com.solravio.taigongexpert.module.dv.GeneralUserHomeActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.DownloadService;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CommonItem;
import com.solravio.taigongexpert.widget.UpdateRemindDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Account, wallet, expert and profile jobs run through the app's
 * screens against the backend stand-in: what other users and the platform's staff would have done is
 * put in through the stand-in's control calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * The screens() rule is applied around every test method here; each test opens its activities
     * through the imported UI helpers.
     */
    @Rule
    public final TestRule screens = screens();

    /** A newer release makes 设置 offer the update and the main screen show the update dialog, whose download fetches the package. */
    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        // A fresh signed-in user is needed because the settings screen's version check and the
        // main screen's update dialog both run for a logged-in session here.
        AccountSteps.signInNewUser();
        SettingActivity settings = open(SettingActivity.class, null);
        TextView version = ((CommonItem) settings.findViewById(R.id.app_update)).getTvRight();
        // the version check ends (its loading dialog closes) without an error message
        waitUntil(() -> shownDialog(QMUITipDialog.class) == null);
        // No toast at all means the first version check ended without an error message; the
        // version text is then expected to read as already newest for "1.0".
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(settings.getString(R.string.already_newest_version, "1.0"), version.getText().toString());

        // tag() keeps the package name distinct per run, so the later file lookup by name finds
        // only this test's download.
        String name = "taigong-" + tag() + ".apk";
        // The package content is uploaded first and its returned url becomes appPath of version
        // "2", so that release points at something the download can really fetch.
        String url = control("POST", "home/app", "name", name, "content", "release 2 package").get("url").getAsString();
        control("POST", "appVersion", "versionNum", "2", "appPath", url, "remark", "更新内容：修复已知问题");
        // Everything after the release exists runs inside try, so the finally block withdraws
        // version 2 whether an assertion fails or not.
        try {
            // A second SettingActivity is opened because the first one already showed its check
            // result before the newer release existed.
            SettingActivity again = open(SettingActivity.class, null);
            TextView offer = ((CommonItem) again.findViewById(R.id.app_update)).getTvRight();
            waitUntil(() -> again.getString(R.string.click_to_update).equals(offer.getText().toString()));
            assertTrue(again.findViewById(R.id.app_update).isEnabled());

            // Binding is stubbed so that when the app binds to DownloadService it receives this
            // service instance's binder, and the test can later read files from that same
            // service's download folder.
            android.app.Application app = RuntimeEnvironment.getApplication();
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    service.onBind(new Intent(app, DownloadService.class)));
            MainActivity main = open(MainActivity.class, null);
            // A one-element array lets the lambda passed to waitUntil store the dialog it found,
            // since a local captured by a lambda must be effectively final.
            UpdateRemindDialog[] dialog = new UpdateRemindDialog[1];
            waitUntil(() -> (dialog[0] = shownDialog(UpdateRemindDialog.class)) != null);
            assertEquals("更新内容：修复已知问题", ((TextView) dialog[0].findViewById(R.id.update_content)).getText().toString());
            click(dialog[0].findViewById(R.id.update));
            // Started intents are drained one by one; any that are not the unknown-app-sources
            // settings action are dropped, and the condition holds once that action turns up,
            // which is taken as the download having finished and the install step having begun.
            waitUntil(() -> {
                Intent next;
                while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                    if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction())) {
                        return true;
                    }
                }
                return false;
            });
            // The file is looked up by the exact name chosen above in the service's external
            // Downloads directory and must contain the uploaded text.
            File apk = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
            assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("release 2 package"));
        } finally {
            // Withdrawing version 2 ensures the newer release does not stay in place after this
            // test.
            control("POST", "appVersion/withdraw", "versionNum", "2");
        }
    }

    /** The add-card screen's bank chooser lists the banks; the chosen one is bound with the card. */
    @Test
    public void bankChosenFromTheBankList() {
        // The phone number is kept so the bound card can be checked in that user's wallet
        // afterwards.
        String phone = AccountSteps.signInNewUser();
        AddBankCardActivity add = open(AddBankCardActivity.class, null);
        click(add.findViewById(R.id.et_bank));
        // Clicking the bank field must start BankListActivity for a result; the same intent is
        // then used both to open the list and to hand its result back.
        Intent choose = nextStarted(add);
        assertEquals(BankListActivity.class.getName(), choose.getComponent().getClassName());
        BankListActivity banks = open(BankListActivity.class, choose);
        RecyclerView list = banks.findViewById(R.id.recycler_view);
        // More than 10 rows is the sign that the bank list has loaded from the backend rather than
        // still being empty.
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        click(rowOf(list, "建设银行"));
        assertTrue(banks.isFinishing());
        // Robolectric does not deliver activity results on its own, so the list's result intent is
        // fed back to the add screen by hand before the bank field is read.
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("建设银行", text(add, R.id.et_bank));

        ((EditText) add.findViewById(R.id.et_name)).setText("王工");
        ((EditText) add.findViewById(R.id.et_bank_num)).setText("6217000011113333");
        // The submit button's effect is only visible as the screen finishing; the card number and
        // bank are then read back from the wallet as one-element JSON arrays.
        click(add.findViewById(R.id.tv_add_bank_card));
        waitUntil(add::isFinishing);
        JsonObject wallet = wallet(phone);
        assertEquals("[\"6217000011113333\"]", wallet.get("cardNos").toString());
        assertEquals("[\"建设银行\"]", wallet.get("cardBanks").toString());
    }

    /** A friend signs up with my referral code and is certified; the invite records show the reward paid in, and it can be cashed out. */
    @Test
    public void inviteRecordsAndInviteRewardCashOut() {
        // The inviter's phone is kept for the wallet check at the end; the referral code is read
        // from preferences, with empty as the default.
        String phone = AccountSteps.signInNewUser();
        String referralCode = (String) SpUtils.getPreference("referral_code", "");
        String friend = AccountSteps.newPhone();
        SignUpActivity signUp = open(SignUpActivity.class, null);
        ((EditText) signUp.findViewById(R.id.et_phone)).setText(friend);
        // The SMS code the backend recorded for the friend's phone is typed back in, so the
        // sign-up succeeds without a real message.
        click(signUp.findViewById(R.id.tv_send_yzm));
        waitUntil(() -> Backend.lastSmsCode(friend) != null);
        ((EditText) signUp.findViewById(R.id.et_yzm)).setText(Backend.lastSmsCode(friend));
        ((EditText) signUp.findViewById(R.id.et_set_pwd)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.et_affirm_pwd)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.invitation_code)).setText(referralCode);
        ((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(true);
        click(signUp.findViewById(R.id.tv_sign_up));
        waitUntil(signUp::isFinishing);
        // Certification is set through a control call only after the sign-up screen has finished,
        // so the friend's account exists by then.
        control("POST", "identity/review", "phone", friend, "status", "2");

        InviteRecordActivity records = open(InviteRecordActivity.class, null);
        Fragment fragment = records.getSupportFragmentManager().findFragmentById(R.id.fragment_invite_record_list);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Exactly one record is expected; its row is at adapter position 1 because position 0
        // holds the header with the withdraw controls.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View record = itemView(list, 1);
        // The nickname is the friend's phone with characters at indexes 3 to 6 masked: the first
        // three are kept and everything from index 7 on is shown.
        assertEquals(friend.substring(0, 3) + "****" + friend.substring(7), text(record, R.id.nick_name));
        assertEquals("5.00", text(record, R.id.cur_earnings));
        assertEquals("已到账", text(record, R.id.action));
        View header = itemView(list, 0);
        // The header's quick-withdraw text is formatted from 5.0, while the record shows "5.00";
        // the wallet's available amount must match the same 5.0.
        assertEquals(records.getString(R.string.quick_withdraw, 5.0), text(header, R.id.quick_withdraw));
        assertEquals(5.0, wallet(phone).get("available").getAsDouble(), 0.001);

        click(header.findViewById(R.id.withdraw));
        Intent withdraw = nextStarted(records);
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // Both extras default to 0 here, so an extra that is missing would fail the 5.0 comparison
        // rather than pass silently.
        assertEquals(5.0, withdraw.getDoubleExtra("money_can_withdraw", 0), 0.001);
        assertEquals(5.0, withdraw.getDoubleExtra("money_will_withdraw", 0), 0.001);
    }

    /** The star on an ordinary user's answer follows them; their page counts me as a fan, and its star unfollows. */
    @Test
    public void followAnAnswererWhoIsAnOrdinaryUser() {
        // The helper leaves the answerer signed in, so their id is read before a third user signs
        // in and becomes the reader.
        String quizId = askedAndAnswered("混凝土养护几天可以拆模 " + tag(), "常温下侧模强度达到1.2MPa即可拆除，底模按规范。");
        String answerer = answererOf(quizId);
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");

        RecyclerView answers = answerList(quizId);
        // The question has one answer, yet it sits at adapter position 1, so position 0 is taken
        // by something other than the answer row.
        View row = itemView(answers, 1);
        assertEquals("关注", text(row, R.id.star_state));
        click(row.findViewById(R.id.star_state));
        waitUntil(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again rather than reusing row, so the assertion reads whatever view
        // now sits at position 1 after the follow.
        assertEquals("已关注", text(itemView(answers, 1), R.id.star_state));
        // The backend's fans list must hold exactly one entry, the reader's own account id.
        assertEquals("[\"" + me + "\"]", control("GET", "expert", "id", answerer).get("fans").toString());

        GeneralUserHomeActivity home = open(GeneralUserHomeActivity.class, new Intent().putExtra("homeId", answerer));
        // Waiting for the fans count of "1" ensures the home page has loaded before its star state
        // is read.
        waitUntil(() -> "1".equals(text(home, R.id.fans_num)));
        assertEquals(home.getString(R.string.focused), text(home, R.id.star_state));
        // the star on their page takes the follow back
        click(home.findViewById(R.id.star_state));
        // The unfollow is confirmed on the backend: the fans list goes back to an empty JSON
        // array.
        waitUntil(() -> "[]".equals(control("GET", "expert", "id", answerer).get("fans").toString()));
    }

    /** An accepted answer is hidden from other readers; without coins the app sends them to earn some, with coins it unlocks. */
    @Test
    public void unlockAnAcceptedAnswerWithCoins() {
        // The asker's phone is kept so the test can log back in as them to accept the answer after
        // a second user has answered.
        String phone = AccountSteps.signInNewUser();
        String quizId = postQuiz("钢筋保护层厚度怎么控制 " + tag());
        AccountSteps.signInNewUser();
        String answer = "垫块按间距绑扎牢固，浇筑前逐一检查保护层厚度。";
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(quizId, answer))).getState());
        AccountSteps.login(true, phone, "secret");
        AccountSteps.loadUserInfo(phone);
        // The first answer on page 1 is the only one, so its id is the answer to accept.
        String answerId = awaitCall(TaiGongApi.getAnswerList(quizId, 1)).getData().getPageData().get(0).getId();
        assertEquals(1, awaitCall(TaiGongApi.acceptAnswer(answerId)).getState());
        // A third user becomes the reader; nobody has paid to see the accepted answer yet, so it
        // is shown blurred with an unlock price.
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");

        RecyclerView answers = answerList(quizId);
        View row = itemView(answers, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fuzzy_container).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.content_container).getVisibility());
        assertEquals("100金币解锁", text(row, R.id.unlock));
        click(row.findViewById(R.id.unlock));
        // The first confirm is tried with a zero balance; the dialog that follows offers the way
        // to earn coins, which shows the unlock was refused.
        click(latestCheckDialog().getRightButton());
        waitUntil(() -> latestCheckDialog() != null && latestCheckDialog().getRightButton().getText().toString().equals("等着，我去赚金币"));

        // The grant is 150 against a price of 100, so a successful unlock leaves 150 − 100 = 50,
        // which is checked below.
        control("POST", "gold/grant", "accountId", me, "gold", "150");
        click(itemView(answers, 1).findViewById(R.id.unlock));
        click(latestCheckDialog().getRightButton());
        waitUntil(() -> itemView(answers, 1).findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        assertEquals(answer, text(itemView(answers, 1), R.id.answer));
        assertEquals(50, balance(me));
        // The server's hidden flag for this answer must also be off for the reader, not just the
        // visible rows on screen.
        assertFalse(awaitCall(TaiGongApi.getAnswerList(quizId, 1)).getData().getPageData().get(0).isHasHide());
    }

    /** The 好友 tab of the invite screen lists the people I follow; inviting one puts the question in their invitations. */
    @Test
    public void inviteAFriendFromTheFriendsTab() {
        // The friend signs up first so their phone and id are known; a second user then posts the
        // question and follows the friend through the API.
        String friendPhone = AccountSteps.signInNewUser();
        String friend = (String) SpUtils.getPreference("Account_Id", "");
        AccountSteps.signInNewUser();
        String content = "脚手架连墙件间距要求 " + tag();
        String quizId = postQuiz(content);
        assertEquals(1, awaitCall(TaiGongApi.focusUser(true, friend)).getState());

        InviteAnswerActivity invite = open(InviteAnswerActivity.class, new Intent()
                .putExtra("quizId", quizId).putExtra("question", content));
        ((ViewPager) invite.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        // The fragment is taken from position 1 of the manager's list, which assumes the fragments
        // there are in the same order as the pager's pages.
        InviteAnswerFragment friends = (InviteAnswerFragment) invite.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = friends.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 1);
        UserInfoOfCoinResponse.DataBean row = (UserInfoOfCoinResponse.DataBean) adapter.getData().get(0);
        assertEquals(friend, row.getId());
        assertTrue(row.isCanInvite());
        // Header rows come before the data, so the first friend's view is at header count + 0.
        click(itemView(list, adapter.getHeaderLayoutCount()).findViewById(R.id.invite));
        // The click is expected to flip the canInvite flag on the very data object read above,
        // which marks the invitation as sent.
        waitUntil(() -> !row.isCanInvite());

        AccountSteps.login(true, friendPhone, "secret");
        AccountSteps.loadUserInfo(friendPhone);
        boolean invited = false;
        // Every question on the friend's first page of invitations is checked; one match with
        // quizId is enough.
        for (GoldQuestionResponse.DataBean.PageDataBean quiz : awaitCall(TaiGongApi.getInvitedGoldQuizList(1, 0)).getData().getPageData()) {
            invited |= quiz.getId().equals(quizId);
        }
        assertTrue(invited);
    }

    /** A recommended expert who shares shows the count, and a tap opens the expert's home page. */
    @Test
    public void tapARecommendedExpertWhoShares() {
        // The expert record is attached to a phone registered here, so the share posted with that
        // same phone counts towards this expert.
        String expertPhone = AccountSteps.registerNewUser();
        String name = "专家" + tag();
        String expert = control("POST", "expert", "phone", expertPhone, "nickName", name, "profession", "岩土",
                "certificate", "注册岩土工程师").get("id").getAsString();
        control("POST", "share", "phone", expertPhone, "mode", "reward", "title", "基坑监测数据" + tag(),
                "content", "某项目基坑监测日报", "startAmount", "3");
        AccountSteps.signInNewUser();

        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_savant));
        DVListFragment dv = awaitFragment(main, DVListFragment.class);
        RecyclerView list = dv.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A one-element array holds the index found inside the lambda; it stays at −1 until the
        // expert appears in the loaded list, and if the id were listed twice the last match would
        // win.
        int[] index = {-1};
        waitUntil(() -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                index[0] = expert.equals(((DVBean) adapter.getData().get(i)).getId()) ? i : index[0];
            }
            return index[0] >= 0;
        });
        // The adapter position is header count + data index, since headers come before the list
        // data.
        View row = itemView(list, adapter.getHeaderLayoutCount() + index[0]);
        assertEquals(name, text(row, R.id.nick_name));
        // One share by the expert gives "1/分享".
        assertEquals("1/分享", text(row, R.id.share_num));
        click(row);
        Intent home = nextStarted(main);
        assertEquals(DVHomeActivity.class.getName(), home.getComponent().getClassName());
        // The expert page must receive the expert's id under dv_id, not the phone or the nickname.
        assertEquals(expert, home.getStringExtra("dv_id"));
    }

    /** Reading an article runs the reward countdown, then the read reward pays coins once. */
    @Test
    public void articleReadRewardAfterTheCountdown() {
        // The article is created through control calls before anyone signs in, so the reader is a
        // brand-new user with a balance of 0.
        String article = seedArticle();
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");

        ArticleDetailActivity reading = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        // The progress view becoming visible marks the start of the reward countdown.
        waitUntil(() -> reading.findViewById(R.id.ci_progress).getVisibility() == View.VISIBLE);
        // Advancing the main looper by 21 s moves past the 20 s countdown, so the reward claim
        // goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        waitUntil(() -> "已获得阅读收益".equals(ShadowToast.getTextOfLatestToast()));
        // A single read reward is 10 coins.
        assertEquals(10, balance(me));

        ArticleDetailActivity again = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ArticleDetailFragment detail = (ArticleDetailFragment) again.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waiting for the loaded article makes sure the progress check below runs after the page
        // has decided whether to show the countdown; gone means no second reward is offered.
        waitUntil(() -> detail.getArticle() != null); // the article shown
        assertEquals(View.GONE, again.findViewById(R.id.ci_progress).getVisibility());
    }

    /** Pulling the article to refresh starts the reward countdown over: the reward comes 20 s after the refresh, once. */
    @Test
    public void refreshedArticleRestartsTheRewardCountdown() {
        String article = seedArticle();
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");

        ArticleDetailActivity reading = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ArticleDetailFragment detail = (ArticleDetailFragment) reading.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> reading.findViewById(R.id.ci_progress).getVisibility() == View.VISIBLE);
        // 10 s in, the countdown is not yet finished; the article object shown is kept so the
        // refresh can be detected by identity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ArticleDto.DataBean shown = detail.getArticle();
        detail.onRefresh();
        // A different object, not just different content, is what shows the refresh has reloaded
        // the article.
        waitUntil(() -> detail.getArticle() != shown);
        // After 12 s more, 22 s have passed since opening but only 12 s since the refresh, so no
        // reward is due yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        long settled = System.currentTimeMillis() + 500; // time for a claim already sent to be answered
        waitUntil(() -> System.currentTimeMillis() > settled);
        // A balance of 0 here shows that the 10 s before the refresh were not carried over.
        assertEquals(0, balance(me));
        // 9 s more makes 21 s since the refresh, past 20 s, so the reward arrives, and only once,
        // for 10 coins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        waitUntil(() -> "已获得阅读收益".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, balance(me));
    }

    /** Leaving the article holds the reward countdown; coming back runs it on to the reward. */
    @Test
    public void rewardCountdownWaitsWhileTheArticleIsLeft() {
        String article = seedArticle();
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");

        // An ActivityController is built directly, instead of using open, so the test can pause,
        // stop and restart this same activity.
        ActivityController<ArticleDetailActivity> reading = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("article_id", article)).setup();
        try {
            waitUntil(() -> reading.get().findViewById(R.id.ci_progress).getVisibility() == View.VISIBLE);
            // 10 s of the 20 s countdown run before the screen is left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            reading.pause().stop();
            // 30 s pass while the activity is stopped; if the countdown kept running, 10 + 30 s
            // would already be past 20 s, so a balance of 0 afterwards shows it was held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            long settled = System.currentTimeMillis() + 500; // time for a claim already sent to be answered
            waitUntil(() -> System.currentTimeMillis() > settled);
            assertEquals(0, balance(me));
            reading.restart().start().resume();
            // 11 s after returning makes 10 + 11 = 21 s of running time, past 20 s, so the reward
            // of 10 coins comes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            waitUntil(() -> "已获得阅读收益".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(10, balance(me));
        } finally {
            // The activity is torn down in finally so that it does not outlive the test when an
            // assertion fails.
            reading.pause().stop().destroy();
        }
    }

    /** A reader who is not logged in sees the article, not the retry page. */
    @Test
    public void articleReadWithoutLoggingIn() {
        // No sign-in step runs in this test, so the article is opened without a logged-in user.
        String article = seedArticle();
        ArticleDetailActivity reading = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ArticleDetailFragment detail = (ArticleDetailFragment) reading.getSupportFragmentManager().findFragmentById(R.id.container);
        // The list must actually be shown, not just the article loaded, before the page is
        // searched for a retry label.
        waitUntil(() -> detail.getArticle() != null && detail.getView().findViewById(R.id.recycler_view).isShown());
        assertNull(findViewWithText(detail.getView(), "重试"));
    }

    // ---- helpers ----

    /** An expert's article, entered through the stand-in; returns its id. */
    private static String seedArticle() {
        // The author is created without a phone; only its id is needed to own the article.
        String expert = control("POST", "expert", "nickName", "作者" + tag(), "profession", "结构").get("id").getAsString();
        // The article gets a fixed title and text; callers use only the returned id.
        return control("POST", "article", "savantId", expert, "title", "后浇带施工要点", "brief", "后浇带",
                "pureText", "后浇带混凝土应比两侧提高一级。").get("id").getAsString();
    }

    /** One user asks, another answers; returns the question's id. */
    private static String askedAndAnswered(String question, String answer) {
        // Two separate users are signed in, so the asker and the answerer are different accounts,
        // and the answerer is still signed in when this returns.
        AccountSteps.signInNewUser();
        String quizId = postQuiz(question);
        AccountSteps.signInNewUser();
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(quizId, answer))).getState());
        return quizId;
    }

    /**
     * Reads page 1 of the answers and takes the author's id from the first entry, which callers
     * rely on being the only answer.
     */
    private static String answererOf(String quizId) {
        AnswerListResponse.DataBean.PageDataBean answer = awaitCall(TaiGongApi.getAnswerList(quizId, 1)).getData().getPageData().get(0);
        return answer.getUserInfoDto().getId();
    }

    /** The question page's answer list, loaded. */
    private static RecyclerView answerList(String quizId) {
        // The list is handed back only once exactly one answer has loaded, which matches both
        // callers, each of which posts a single answer.
        RecyclerView list = questionList(openQuestion(quizId, ""));
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        return list;
    }
}
