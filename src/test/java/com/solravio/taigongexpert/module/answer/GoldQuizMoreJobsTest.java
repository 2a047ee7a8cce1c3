/*
 * Drives gold-coin question-and-answer flows end to end under Robolectric. Each test signs in
 * fresh users, seeds questions and answers through TaiGongApi calls, then opens the app's
 * activities, taps views and polls with waitUntil until the screen shows the expected state.
 * Several tests post as one user and act as another; when the first user must act again, the
 * string taken earlier from session() is passed to restore. Navigation is checked by reading the
 * intent queued on the activity's shadow and opening the target activity with that intent by hand.
 * Most screen assertions are cross-checked with a direct API read, so both the view and the
 * backend state must match.
 */
package com.solravio.taigongexpert.module.answer;

import static com.solravio.taigongexpert.module.answer.GoldQuizJobsTest.adapterOf;
import static com.solravio.taigongexpert.module.answer.GoldQuizJobsTest.grant;
import static com.solravio.taigongexpert.module.answer.GoldQuizJobsTest.indexOf;
import static com.solravio.taigongexpert.module.answer.GoldQuizJobsTest.openAnswerTab;
import static com.solravio.taigongexpert.module.answer.GoldQuizJobsTest.restore;
import static com.solravio.taigongexpert.module.answer.GoldQuizJobsTest.rowAt;
import static com.solravio.taigongexpert.module.answer.GoldQuizJobsTest.rowOf;
import static com.solravio.taigongexpert.module.answer.GoldQuizJobsTest.session;
import static com.solravio.taigongexpert.testing.AccountSteps.awaitCall;
import static com.solravio.taigongexpert.testing.QuizSteps.answerBean;
import static com.solravio.taigongexpert.testing.QuizSteps.postQuiz;
import static com.solravio.taigongexpert.testing.UiSteps.balance;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.latestCheckDialog;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.openQuestion;
import static com.solravio.taigongexpert.testing.UiSteps.questionList;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.typeDigits;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static com.solravio.taigongexpert.testing.UiSteps.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.AnswerListResponse;
import com.solravio.taigongexpert.entity.GoldCoinQuestionSearch;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.UserInfoOfCoinResponse;
import com.solravio.taigongexpert.module.personalcenter.CashPaymentActivity;
import com.solravio.taigongexpert.module.personalcenter.WithdrawActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * More gold-coin Q&A jobs run through the app's screens against the backend
 * stand-in (stubs/backend GoldQuizPlatform). Questions other users would have asked are put in
 * through the app's own call (TaiGongApi.submitGoldQuiz) signed in as them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldQuizMoreJobsTest {

    /**
     * JUnit applies this rule around each test method, so every test below runs inside whatever
     * setup and teardown freshScreens returns.
     */
    @Rule
    public final TestRule screens = freshScreens();

    /** Collect a question on its page, see it under "我的收藏", un-collect it, and it is gone from there. */
    @Test
    public void collectAndUncollectAQuestion() {
        // The first fresh user only posts the question; the second sign-in makes a different user
        // do the collecting, so the question is not their own.
        AccountSteps.signInNewUser();
        String content = "地下室外墙防水做法 " + tag();
        String quizId = postQuiz(content);
        AccountSteps.signInNewUser();

        AnswerActivity activity = openQuestion(quizId, content);
        // the page's own load sets the collect button's state: waited for before the tap
        RecyclerView question = questionList(activity);
        // Row 0 of the question list is the question itself, and its answer count reads zero
        // because nobody has answered yet.
        waitUntil(() -> "0回答".equals(text(rowAt(question, 0), R.id.answer_num)));
        click(activity.findViewById(R.id.collect));
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Passing null opens the activity with no extras; the collection fragment is looked up in
        // the container after it has been created.
        GoldCoinQuestionCollectionActivity collection = open(GoldCoinQuestionCollectionActivity.class, null);
        assertEquals("我的收藏", ((TextView) collection.findViewById(R.id.tv_title)).getText().toString());
        Fragment list = collection.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Index 0 is expected because the new user has collected exactly this one question, which
        // the size check two lines below confirms.
        waitUntil(() -> indexOf(list, quizId) == 0);
        assertEquals(content, text(rowOf(list, 0), R.id.question));
        assertEquals(1, adapterOf(list).getData().size());

        // Tapping the collect button again un-collects it.
        click(activity.findViewById(R.id.collect));
        // The same collect view works as a toggle, and its toast text is what tells the two
        // outcomes apart.
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Pulling the collection list down reloads it without the question.
        ((GoldCoinQuestionFragment) list).onRefresh();
        waitUntil(() -> indexOf(list, quizId) < 0);
        assertTrue(adapterOf(list).getData().isEmpty());
        // Page 1 of the collected list read straight from the API must be empty too, so the
        // removal is not only a local change to the adapter.
        assertEquals(0, awaitCall(TaiGongApi.getCollectedGoldQuizList(1)).getData().getPageData().size());
    }

    /** "不感兴趣" on a question in the answer tab's list removes the row; the question is no longer listed to me. */
    @Test
    public void hideAQuestion() {
        // The asker is discarded after posting; the second user is the one who must first see the
        // question and then hide it.
        AccountSteps.signInNewUser();
        String content = "塔吊基础验算要点 " + tag();
        String quizId = postQuiz(content);
        AccountSteps.signInNewUser();
        // This API read, taken before any screen is opened, shows the question is listed to the
        // new user before it is hidden, so the final negative check means something.
        assertTrue(listedIds(TaiGongApi.getGoldQuestionList(1, 0)).contains(quizId));

        Fragment answerTab = openAnswerTab();
        Fragment list = null;
        // Scans the answer tab's child fragments; the ternary keeps the first
        // GoldCoinQuestionFragment found and ignores any later match.
        for (Fragment child : answerTab.getChildFragmentManager().getFragments()) {
            list = list == null && child instanceof GoldCoinQuestionFragment ? child : list;
        }
        assertNotNull(list);
        // A lambda can only capture an effectively final local, and list is reassigned in the
        // loop, so a final copy is made for the waitUntil lambdas.
        final Fragment allTasks = list;
        waitUntil(() -> indexOf(allTasks, quizId) == 0);
        View unlike = rowOf(allTasks, 0).findViewById(R.id.unlike);
        assertEquals(View.VISIBLE, unlike.getVisibility());
        click(unlike);
        // Tapping the row's unlike view is expected to show a popup synchronously; Robolectric's
        // application shadow returns the most recent popup window.
        PopupWindow popup = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The popup's own unlike view is a different view from the row's, found inside the popup
        // content, and confirms the hide.
        click(popup.getContentView().findViewById(R.id.unlike));
        waitUntil(() -> indexOf(allTasks, quizId) < 0);
        assertFalse(popup.isShowing());
        // Checked again through the API, so the hide must be saved on the backend for this user
        // and not merely drop the adapter row.
        assertFalse(listedIds(TaiGongApi.getGoldQuestionList(1, 0)).contains(quizId));
    }

    /** Searching saves the key in the history (greenDAO) and opens the results, which list matching questions only. */
    @Test
    public void searchGoldCoinQuestions() {
        // The key carries a unique tag, so only the question posted with it can match, while the
        // other question, which has its own tag, cannot.
        AccountSteps.signInNewUser();
        String key = "桩基" + tag();
        String match = postQuiz(key + " 检测方法有哪些");
        String other = postQuiz("楼板裂缝原因分析 " + tag());
        AccountSteps.signInNewUser();

        GoldCoinQuestionSearchActivity search = open(GoldCoinQuestionSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search_edit)).setText(key);
        click(search.findViewById(R.id.search_submit));
        // Robolectric does not start the next activity itself; the shadow hands back the queued
        // intent so its target class and the content extra can be checked.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoldCoinQueSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("content"));
        List<String> saved = new ArrayList<>();
        // Loads every saved greenDAO search row; the test only needs the key to be among them, so
        // older rows or duplicates do not fail it.
        for (GoldCoinQuestionSearch row : BaseApplication.getInstance().getDaoSession()
                .getGoldCoinQuestionSearchDao().loadAll()) {
            saved.add(row.getKey());
        }
        assertTrue(saved.contains(key));
        // The history list shows the new key first.
        RecyclerView history = search.findViewById(R.id.recycler_view);
        // The history adapter's item 0 must be the key just searched, which shows new keys go to
        // the top of the list.
        assertEquals(key, ((GoldCoinQuestionSearch) ((BaseQuickAdapter<?, ?>) history.getAdapter()).getItem(0)).getKey());

        // The results screen is opened with the intent the search screen produced, so it receives
        // the same content extra.
        GoldCoinQueSearchResultActivity results = open(GoldCoinQueSearchResultActivity.class, next);
        Fragment list = results.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil(() -> indexOf(list, match) == 0);
        assertEquals(1, adapterOf(list).getData().size());
        // indexOf returns -1 when an id is absent, so the non-matching question must not appear
        // anywhere in the results.
        assertEquals(-1, indexOf(list, other));
        assertEquals(key + " 检测方法有哪些", text(rowOf(list, 0), R.id.question));
    }

    /** Agreeing with an answer on the question page counts it; tapping again withdraws it. */
    @Test
    public void agreeWithAnAnswer() {
        // Three users take part: one asks, one answers through the API, and the third agrees on
        // screen, so the agreeing user is neither the asker nor the answerer.
        AccountSteps.signInNewUser();
        String content = "屋面找坡层用什么材料 " + tag();
        String quizId = postQuiz(content);
        AccountSteps.signInNewUser();
        // A state of 1 is read as success here, matching how every other seeding call in these
        // tests is checked.
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(quizId, "可用轻集料混凝土或水泥珍珠岩找坡。"))).getState());
        AccountSteps.signInNewUser();

        AnswerActivity activity = openQuestion(quizId, content);
        RecyclerView list = questionList(activity);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 1);
        // BaseQuickAdapter places header views before the data rows, so the first answer sits at
        // the header count; with one header, position is 1.
        int position = adapter.getHeaderLayoutCount();
        // The count text starts at zero because the answer is new and nobody has agreed with it
        // yet.
        assertEquals("0赞同 ·", text(rowAt(list, position), R.id.agree_num));

        click(rowAt(list, position).findViewById(R.id.agree_container));
        waitUntil(() -> "已赞同".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1赞同 ·", text(rowAt(list, position), R.id.agree_num));
        // The count is also read back from page 1 of the answer list, so the on-screen change must
        // match the stored agree count.
        assertEquals(1, awaitCall(TaiGongApi.getAnswerList(quizId, 1)).getData().getPageData().get(0).getAgreeNum());

        // A second tap on the same container withdraws the agreement and brings the count back
        // from 1 to 0, both on screen and on the backend.
        click(rowAt(list, position).findViewById(R.id.agree_container));
        waitUntil(() -> "已取消赞同".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0赞同 ·", text(rowAt(list, position), R.id.agree_num));
        assertEquals(0, awaitCall(TaiGongApi.getAnswerList(quizId, 1)).getData().getPageData().get(0).getAgreeNum());
    }

    /** The invite screen recommends people who answer; inviting one greys the row and puts the question in their invitations. */
    @Test
    public void inviteSomeoneToAnswer() {
        // The asker posts an earlier question that the second user will answer, making that user
        // someone who answers, and then the question they will be invited to.
        AccountSteps.signInNewUser();
        String earlier = postQuiz("砌体灰缝饱满度要求 " + tag());
        String content = "剪力墙拉结筋怎么布置 " + tag();
        String quizId = postQuiz(content);
        String asker = session();
        AccountSteps.signInNewUser();
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(earlier, "水平灰缝饱满度不得低于80%，竖缝宜饱满。"))).getState());
        // Account_Id is read while the answerer is signed in, giving the id the recommend list
        // must show first.
        String answererId = (String) SpUtils.getPreference("Account_Id", "");
        String answerer = session();
        // Switches back to the asker, who owns quizId and so is the one who can invite others to
        // answer it.
        restore(asker);

        // The invite screen gets the question id and text as extras; the test builds this intent
        // itself instead of navigating to the screen.
        Intent intent = new Intent(BaseApplication.getInstance(), InviteAnswerActivity.class)
                .putExtra("quizId", quizId).putExtra("question", content);
        InviteAnswerActivity activity = open(InviteAnswerActivity.class, intent);
        InviteAnswerFragment recommend = null;
        // Picks the first InviteAnswerFragment among the activity's fragments; assertNotNull below
        // fails the test if there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            recommend = recommend == null && fragment instanceof InviteAnswerFragment ? (InviteAnswerFragment) fragment : recommend;
        }
        assertNotNull(recommend);
        RecyclerView list = recommend.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> !adapter.getData().isEmpty());
        // The data bean itself is kept, and the later wait polls its isCanInvite flag, so the tap
        // must change this very object, not only redraw the row.
        UserInfoOfCoinResponse.DataBean first = (UserInfoOfCoinResponse.DataBean) adapter.getData().get(0);
        assertEquals(answererId, first.getId());
        assertTrue(first.isCanInvite());
        View row = rowAt(list, adapter.getHeaderLayoutCount());
        assertEquals(first.getNickName(), text(row, R.id.nick_name));
        click(row.findViewById(R.id.invite));
        waitUntil(() -> !first.isCanInvite());

        // Back as the answerer, the invited list must now hold quizId, which proves the invitation
        // reached the backend.
        restore(answerer);
        assertTrue(listedIds(TaiGongApi.getInvitedGoldQuizList(1, 0)).contains(quizId));
    }

    /** My questions list; opening one shows its answers; accepting one pays the answerer and marks it. */
    @Test
    public void myQuestionsAndAcceptAnAnswer() {
        AccountSteps.signInNewUser();
        String content = "二次结构植筋深度要求 " + tag();
        String quizId = postQuiz(content);
        String asker = session();
        AccountSteps.signInNewUser();
        // The answerer's id is captured before switching back so their coin balance can be read
        // before and after the acceptance.
        String answererId = (String) SpUtils.getPreference("Account_Id", "");
        String text = "植筋深度按设计要求，一般不小于10d，并做拉拔试验。";
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(quizId, text))).getState());
        // The balance is taken before accepting, so the check after acceptance compares against
        // before + 500, not a fixed total.
        int before = balance(answererId);
        restore(asker);

        MyQuizListActivity mine = open(MyQuizListActivity.class, null);
        Fragment list = mine.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A one-element array lets the lambda store the adapter it polled, since a captured local
        // must be effectively final; adapterOf may be null until the list is set up, hence the
        // null check.
        BaseQuickAdapter<?, ?>[] quizzes = new BaseQuickAdapter<?, ?>[1];
        waitUntil(() -> (quizzes[0] = adapterOf(list)) != null && quizzes[0].getData().size() == 1);
        View row = rowAt((RecyclerView) list.getView().findViewById(R.id.recycler_view), quizzes[0].getHeaderLayoutCount());
        assertEquals(content, text(row, R.id.question));
        assertEquals("1回答", text(row, R.id.answer_num));
        click(row);
        // Tapping the row queues an intent to the detail screen carrying the question id as the
        // quizId extra.
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyQuizDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(quizId, detail.getStringExtra("quizId"));

        MyQuizDetailActivity page = open(MyQuizDetailActivity.class, detail);
        Fragment answers = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView answerList = answers.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) answerList.getAdapter();
        waitUntil(() -> adapter.getData().size() == 1);
        View answerRow = rowAt(answerList, adapter.getHeaderLayoutCount());
        assertEquals(text, text(answerRow, R.id.answer));
        assertEquals("采纳", text(answerRow, R.id.accept_state));
        click(answerRow.findViewById(R.id.accept_state));
        // Accepting asks for confirmation first; latestCheckDialog returns the newest CheckDialog,
        // whose text states a 500-coin reward.
        CheckDialog confirm = latestCheckDialog();
        assertEquals("采纳后，平台将奖励给答题者500金币，确定采纳该答案吗？",
                text(confirm.findViewById(android.R.id.content), R.id.tv_content));
        // Tapping the right-hand button confirms; the wait then polls the answer's hasAccept flag
        // in the adapter data until it turns true.
        click(confirm.findViewById(R.id.tv_right));
        waitUntil(() -> ((AnswerListResponse.DataBean.PageDataBean) adapter.getData().get(0)).isHasAccept());
        assertEquals("已采纳", text(rowAt(answerList, adapter.getHeaderLayoutCount()), R.id.accept_state));
        // Worked example: if the answerer held 200 coins before, the balance must now read 700.
        assertEquals(before + 500, balance(answererId));
        // A second acceptance on the same question is refused by the stand-in.
        String answerId = ((AnswerListResponse.DataBean.PageDataBean) adapter.getData().get(0)).getId();
        // A state of 0 marks the refused second acceptance, so the 500-coin reward cannot be paid
        // twice for one question.
        assertEquals(0, awaitCall(TaiGongApi.acceptAnswer(answerId)).getState());
    }

    /** My answers list shows the question, my answer and the accepted badge; opening it marks the tip read. */
    @Test
    public void myGoldCoinAnswers() {
        AccountSteps.signInNewUser();
        String content = "冬季混凝土施工防冻措施 " + tag();
        String quizId = postQuiz(content);
        String asker = session();
        AccountSteps.signInNewUser();
        String text = "掺防冻剂，覆盖保温，必要时搭暖棚加热养护。";
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(quizId, text))).getState());
        String answerer = session();
        restore(asker);
        // The asker reads page 1 of the answer list to get the only answer's id and accepts it
        // through the API, without any screen.
        String answerId = awaitCall(TaiGongApi.getAnswerList(quizId, 1)).getData().getPageData().get(0).getId();
        assertEquals(1, awaitCall(TaiGongApi.acceptAnswer(answerId)).getState());
        restore(answerer);
        // After the acceptance the answerer has a gold-answer red point, and the test needs that
        // flag set before the screen is opened.
        assertTrue(awaitCall(TaiGongApi.getRedPointCount()).getData().isGoldAnswerRedPoint());

        // haveMessage is passed as true so the answer list screen opens as if it came from a
        // pending tip.
        Intent intent = new Intent(BaseApplication.getInstance(), MyAnswerListActivity.class).putExtra("haveMessage", true);
        MyAnswerListActivity mine = open(MyAnswerListActivity.class, intent);
        assertEquals("我的回答", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        Fragment list = mine.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        BaseQuickAdapter<?, ?>[] answers = new BaseQuickAdapter<?, ?>[1];
        waitUntil(() -> (answers[0] = adapterOf(list)) != null && answers[0].getData().size() == 1);
        View row = rowAt((RecyclerView) list.getView().findViewById(R.id.recycler_view), answers[0].getHeaderLayoutCount());
        assertEquals(content, text(row, R.id.question));
        assertEquals(text, text(row, R.id.answer));
        // The row's agree text has no trailing dot, unlike the question page's count, and reads
        // zero because nobody agreed.
        assertEquals("0赞同", text(row, R.id.agree_num));
        // The accepted badge is shown because the asker accepted this answer through the API
        // above.
        assertEquals(View.VISIBLE, row.findViewById(R.id.accept_state).getVisibility());
        // Polls the API until the red point clears; opening the list is expected to mark the tip
        // read on the backend, perhaps not at once.
        waitUntil(() -> !awaitCall(TaiGongApi.getRedPointCount()).getData().isGoldAnswerRedPoint());

        click(row);
        // Opening an answer row leads to the question page, with the question's id as the quizId
        // extra.
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(quizId, next.getStringExtra("quizId"));
    }

    /** The coin cash-out takes the pay password; a wrong one is refused, the right one moves coins into the wallet. */
    @Test
    public void cashOutGoldCoinsIntoTheWallet() {
        // signInNewUser returns the phone, which setPayPassword and the wallet lookup use, while
        // the coin balance is keyed by the account id.
        String phone = AccountSteps.signInNewUser();
        String myId = (String) SpUtils.getPreference("Account_Id", "");
        // Grants 350000 coins, which the header shows as 35.00万; the wait confirms the screen has
        // loaded that balance.
        grant(myId, 350000);
        AccountSteps.setPayPassword(phone, "135790");
        AccountSteps.bindCard();

        GoldCoinCashActivity coins = open(GoldCoinCashActivity.class, null);
        View header = rowAt((RecyclerView) coins.findViewById(R.id.recycler_view), 0);
        waitUntil(() -> "35.00万".equals(text(header, R.id.gold_coin_num)));
        click(coins.findViewById(R.id.cash_immediately));
        Intent withdrawIntent = shadowOf(coins).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdrawIntent.getComponent().getClassName());
        WithdrawActivity withdraw = open(WithdrawActivity.class, withdrawIntent);
        // Waiting for the bank name shows the withdraw screen has loaded the card that bindCard
        // set up before it is tapped.
        waitUntil(() -> "招商银行".equals(text(withdraw.getWindow().getDecorView(), R.id.tv_bank_name)));
        click(withdraw.findViewById(R.id.tv_withdraw));
        Intent pay = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(CashPaymentActivity.class.getName(), pay.getComponent().getClassName());

        CashPaymentActivity cash = open(CashPaymentActivity.class, pay);
        // Six wrong digits fill the password view; the refusal must leave all 350000 coins in
        // place.
        typeDigits(cash.findViewById(R.id.cv_pwd), "000000");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(350000, balance(myId));
        // Six delete taps clear the six wrong digits so the right password can be typed from an
        // empty field.
        for (int i = 0; i < 6; i++) {
            click(cash.findViewById(R.id.key_delete));
        }
        typeDigits(cash.findViewById(R.id.cv_pwd), "135790");
        // The success dialog appears only after the cash-out completes, so the balances below are
        // read after the backend change.
        waitUntil(() -> latestCheckDialog() != null && latestCheckDialog().isShowing());
        // Worked numbers: 350000 minus 50000 left means 300000 coins were cashed out, and the
        // wallet now holds 30.0 available.
        assertEquals(50000, balance(myId));
        assertEquals(30.0, wallet(phone).get("available").getAsDouble(), 1e-9);
        click(latestCheckDialog().findViewById(R.id.tv_right));
        // Confirming the dialog finishes the payment screen with RESULT_OK, which its caller can
        // read.
        assertTrue(cash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cash).getResultCode());
    }

    /** The cash-out records screen (from the coin cash screen) lists each cash-out with amount and state. */
    @Test
    public void coinCashRecords() {
        String phone = AccountSteps.signInNewUser();
        grant((String) SpUtils.getPreference("Account_Id", ""), 500000);
        AccountSteps.setPayPassword(phone, "246810");
        // Each call cashes out through the API with the pay password just set; 300000 coins for
        // 30.0 and then 100000 coins for 10.0 both succeed.
        assertEquals(1, awaitCall(TaiGongApi.withdrawGold(cashParams(300000, 30.0, "246810"))).getState());
        assertEquals(1, awaitCall(TaiGongApi.withdrawGold(cashParams(100000, 10.0, "246810"))).getState());
        // Not enough coins left for another 30 yuan: refused, no record.
        assertEquals(0, awaitCall(TaiGongApi.withdrawGold(cashParams(300000, 30.0, "246810"))).getState());

        GoldCoinCashActivity coins = open(GoldCoinCashActivity.class, null);
        View header = rowAt((RecyclerView) coins.findViewById(R.id.recycler_view), 0);
        click(header.findViewById(R.id.cash_record));
        Intent next = shadowOf(coins).getNextStartedActivity();
        assertEquals(CoinCashRecordActivity.class.getName(), next.getComponent().getClassName());
        CoinCashRecordActivity records = open(CoinCashRecordActivity.class, next);
        Fragment list = records.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        BaseQuickAdapter<?, ?>[] rows = new BaseQuickAdapter<?, ?>[1];
        // Exactly two records are awaited, which confirms the refused request left none.
        waitUntil(() -> (rows[0] = adapterOf(list)) != null && rows[0].getData().size() == 2);
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        // The first data row after the headers holds the later 10.0 cash-out, so records are
        // listed newest first.
        View newest = rowAt(recycler, rows[0].getHeaderLayoutCount());
        assertEquals(records.getString(R.string.money_2f, 10.0), text(newest, R.id.money));
        assertEquals("已成功", text(newest, R.id.progress));
        assertEquals(records.getString(R.string.money_2f, 30.0),
                text(rowAt(recycler, rows[0].getHeaderLayoutCount() + 1), R.id.money));
        // The wallet's available amount must total 40.0, the same as the two accepted amounts of
        // 30.0 and 10.0 added together.
        assertEquals(20.0 + 20.0, wallet(phone).get("available").getAsDouble(), 1e-9);
    }

    /**
     * Builds the body of a gold-coin withdrawal: the coin count and money amount vary per call,
     * while the account, bank and holder fields are fixed test values.
     */
    private static Map<String, Object> cashParams(int goldNum, double amt, String payPass) {
        Map<String, Object> params = new HashMap<>();
        params.put("goldNum", goldNum);
        params.put("amt", amt);
        params.put("acctNo", "6225880112345678");
        params.put("bankName", "招商银行");
        params.put("isFee", 0);
        params.put("userName", "张三");
        params.put("acctName", "张三");
        params.put("payPass", payPass);
        // The token is read from preferences when the map is built, so it belongs to whichever
        // user is signed in at that moment.
        params.put("token", SpUtils.getPreference("bai_ke_token", ""));
        return params;
    }

    /**
     * Blocks on the call through awaitCall and returns the ids of the items on the page it
     * returns, in their listed order, keeping any duplicates; an empty page gives an empty list.
     */
    private static List<String> listedIds(Observable<GoldQuestionResponse> call) {
        List<String> ids = new ArrayList<>();
        for (GoldQuestionResponse.DataBean.PageDataBean item : awaitCall(call).getData().getPageData()) {
            ids.add(item.getId());
        }
        return ids;
    }
}
