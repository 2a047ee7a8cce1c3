/*
 * Runs the gold-coin question and answer jobs end to end through the app's screens: browsing and
 * sorting the question tabs, reading a question with its answers, answering, asking, the task
 * centre, cashing out and the publishing hub. Each test signs in one or more new users. Content
 * from other users is posted while signed in as them, and then the user whose screens are checked
 * is signed in last. session and restore swap the saved tokens when two users must act in turn.
 * Server calls are awaited with waitUntil or awaitCall. Rows are read by forcing the RecyclerView
 * to lay out in rowAt. grant raises a balance through a UiSteps control call.
 */
package com.solravio.taigongexpert.module.answer;

import static com.solravio.taigongexpert.testing.AccountSteps.awaitCall;
import static com.solravio.taigongexpert.testing.QuizSteps.answerBean;
import static com.solravio.taigongexpert.testing.QuizSteps.postQuiz;
import static com.solravio.taigongexpert.testing.UiSteps.balance;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.latestCheckDialog;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.openQuestion;
import static com.solravio.taigongexpert.testing.UiSteps.questionList;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.AnswerListResponse;
import com.solravio.taigongexpert.entity.DailyTaskResponse;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.module.personalcenter.WithdrawActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.testing.UiSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Gold-coin Q&A jobs run through the app's screens against
 * the backend stand-in (stubs/backend GoldQuizPlatform). Content other users would have created is
 * put in through the app's own calls (TaiGongApi.submitGoldQuiz / submitAnswer) signed in as them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldQuizJobsTest {

    @Rule
    public final TestRule screens = freshScreens();

    /** The "赚金币" tab lists posted questions newest first, the sort popup reorders them, "邀你答" lists invitations. */
    @Test
    public void browseGoldCoinQuestionsWithSortAndInvitations() {
        // The first user posts both questions, so both carry the same tag and can be told apart
        // from other tests' data.
        AccountSteps.signInNewUser();
        String tag = tag();
        String first = postQuiz("混凝土养护需要多少天 " + tag);
        String second = postQuiz("钢筋保护层厚度怎么定 " + tag);
        // The asker's tokens are captured now, because signing in the second user overwrites them.
        String asker = session();
        AccountSteps.signInNewUser();
        String me = session();
        String myId = (String) SpUtils.getPreference("Account_Id", "");
        restore(asker);
        // The invite has to come from the asker, so the asker's tokens are restored for the call
        // and the invitee's put back after it. State 1 is the success value the other calls in
        // this class expect too.
        assertEquals(1, awaitCall(TaiGongApi.inviteGoldQuizUser(first, myId)).getState());
        restore(me);

        Fragment answerTab = openAnswerTab();
        // The first child list is the all-questions tab.
        GoldCoinQuestionFragment allTasks = questionLists(answerTab).get(0);
        waitUntil(() -> indexOf(allTasks, first) >= 0 && indexOf(allTasks, second) >= 0);
        // second was posted after first, so a smaller index for second means newest first.
        assertTrue("newest first", indexOf(allTasks, second) < indexOf(allTasks, first));
        View row = rowOf(allTasks, indexOf(allTasks, second));
        assertEquals("钢筋保护层厚度怎么定 " + tag, text(row, R.id.question));
        assertEquals("的提问", text(row, R.id.quiz_type));
        assertEquals("赚100金币", text(row, R.id.gold_coin));

        // Sort "发布时间由远及近": the older question now comes first.
        click(answerTab.getView().findViewById(R.id.sort));
        // The popup is looked up through the application's shadow.
        PopupWindow popup = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView options = (ListView) popup.getContentView();
        // Item 1 is the oldest-first option; performItemClick with a null view still fires the
        // list's item listener, which re-sorts and dismisses the popup.
        options.performItemClick(null, 1, 1);
        waitUntil(() -> indexOf(allTasks, first) >= 0 && indexOf(allTasks, first) < indexOf(allTasks, second));
        assertFalse(popup.isShowing());

        // "邀你答": only the question I was invited to.
        ViewPager pager = answerTab.getView().findViewById(R.id.viewPager);
        // Page 2 holds the invitations list; idle lets the pager create its fragment before the
        // lists are gathered.
        pager.setCurrentItem(2);
        idle();
        GoldCoinQuestionFragment invited = null;
        for (GoldCoinQuestionFragment list : questionLists(answerTab)) {
            // Any list other than allTasks is taken as the invitations list; if several exist, the
            // last one found wins.
            invited = list != allTasks ? list : invited;
        }
        assertNotNull(invited);
        // Copied to a final local so the lambda below can capture it.
        final GoldCoinQuestionFragment invitedList = invited;
        waitUntil(() -> indexOf(invitedList, first) >= 0);
        // The question without an invite is absent from this list, so indexOf gives -1.
        assertEquals(-1, indexOf(invited, second));
        assertEquals("邀请你回答", text(rowOf(invited, indexOf(invited, first)), R.id.quiz_type));
    }

    /** A question's page shows the question, its asker and its answers. */
    @Test
    public void viewAQuestionAndItsAnswers() {
        AccountSteps.signInNewUser();
        String content = "基坑降水怎么做比较好 " + tag();
        String quizId = postQuiz(content);
        // nickName reads whoever is signed in, so it is taken right after each user posts.
        String askerName = nickName();
        AccountSteps.signInNewUser();
        String answer = "先做降水井，再分层开挖，注意监测周边沉降。";
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(quizId, answer))).getState());
        String answererName = nickName();
        // A third user opens the page, so neither the asker nor the answerer is viewing it.
        AccountSteps.signInNewUser();

        AnswerActivity activity = openQuestion(quizId, content);
        RecyclerView list = questionList(activity);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Exactly one answer was posted, so once loaded the adapter data holds one item.
        waitUntil(() -> adapter.getData().size() == 1);
        View header = rowAt(list, 0);
        assertEquals(content, text(header, R.id.question));
        assertEquals(askerName, text(header, R.id.nick_name));
        assertEquals("1回答", text(header, R.id.answer_num));
        assertEquals("赚100金币", text(header, R.id.gold_coin));
        // Data item 0 comes after the header rows, so its adapter position is the header count.
        View row = rowAt(list, adapter.getHeaderLayoutCount());
        assertEquals(answer, text(row, R.id.answer));
        assertEquals(answererName, text(row, R.id.nick_name));

        // The page's "answer" button opens the answer editor for this question.
        click(activity.findViewById(R.id.answer));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteAnswerOfGoldCoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(quizId, next.getStringExtra("quizId"));
    }

    /** Answering a question: too short is refused, a good answer is confirmed, listed and paid. */
    @Test
    public void answerAGoldCoinQuestion() {
        AccountSteps.signInNewUser();
        String content = "外墙保温层开裂怎么处理 " + tag();
        String quizId = postQuiz(content);
        AccountSteps.signInNewUser();
        String myId = (String) SpUtils.getPreference("Account_Id", "");
        // The balance is read first so the reward can be checked as a difference of 100.
        int before = balance(myId);

        Intent intent = new Intent(BaseApplication.getInstance(), WriteAnswerOfGoldCoinActivity.class)
                .putExtra("quizId", quizId);
        WriteAnswerOfGoldCoinActivity activity = open(WriteAnswerOfGoldCoinActivity.class, intent);
        // The question text is loaded asynchronously; waiting for it makes sure the page is ready
        // before typing.
        waitUntil(() -> content.equals(text(activity.getWindow().getDecorView(), R.id.question)));

        EditText answer = activity.findViewById(R.id.answer);
        answer.setText("太短了");
        click(activity.findViewById(R.id.tv_right));
        // The short answer is refused with a toast that is already shown right after the click,
        // with no wait.
        assertEquals("答案不能少于10个字", ShadowToast.getTextOfLatestToast());

        String text = "先铲除空鼓部分，再用抗裂砂浆压入网格布修补。";
        answer.setText(text);
        // The counter shows the typed length against the 500 limit.
        assertEquals(text.length() + "/500", text(activity.getWindow().getDecorView(), R.id.answer_length));
        click(activity.findViewById(R.id.tv_right));
        CheckDialog confirm = latestCheckDialog();
        click(confirm.findViewById(R.id.tv_right));
        // The confirm click leads to a result dialog; waiting for a new latest CheckDialog
        // instance detects it.
        waitUntil(() -> latestCheckDialog() != confirm);
        CheckDialog done = latestCheckDialog();
        assertEquals("回答成功，获得100金币", text(done.findViewById(android.R.id.content), R.id.tv_content));
        click(done.findViewById(R.id.tv_right));
        // Closing the result dialog finishes the editor with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The new user's balance rose by exactly the 100 coins the dialog promised.
        assertEquals(before + 100, balance(myId));
        AnswerListResponse answers = awaitCall(TaiGongApi.getAnswerList(quizId, 1));
        assertEquals(text, answers.getData().getPageData().get(0).getAnswer());
        // A second answer to the same question is refused with the server's message.
        assertEquals(2, awaitCall(TaiGongApi.submitAnswer(answerBean(quizId, text))).getState());
    }

    /** Asking a question: the rule dialog, similar-question suggestions while typing, publish, my list. */
    @Test
    public void askAQuestionForGoldCoins() {
        AccountSteps.signInNewUser();
        String tag = tag();
        String similar = "防水卷材搭接宽度是多少 " + tag;
        postQuiz(similar);
        AccountSteps.signInNewUser();

        QuizOfGoldCoinActivity activity = open(QuizOfGoldCoinActivity.class, null);
        CheckDialog rules = latestCheckDialog();
        assertEquals("赚金币说明", text(rules.findViewById(android.R.id.content), R.id.tv_title));
        click(rules.findViewById(R.id.tv_left));
        // Dismissing the rules with the left button stores false for the reminder; the default
        // true makes a missing value fail.
        assertFalse((Boolean) SpUtils.getPreference("need_quiz_of_gold_coin_reminder", true));

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> images = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The ask form is the grid's header, at adapter position 0.
        View header = rowAt(grid, 0);
        EditText content = header.findViewById(R.id.content);
        String question = "卷材防水搭接宽度规范要求 " + tag;
        content.setText(question);
        // The counter shows the typed length against the 80 limit.
        assertEquals(question.length() + "/80", text(header, R.id.content_length));
        RecyclerView suggestions = header.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> suggested = (BaseQuickAdapter<?, ?>) suggestions.getAdapter();
        // Typing triggers a similar-question search, and the question posted earlier with the same
        // tag must be suggested.
        waitUntil(() -> contentsOf(suggested).contains(similar));
        assertEquals(View.VISIBLE, header.findViewById(R.id.associate_container).getVisibility());

        click(activity.findViewById(R.id.tv_right));
        waitUntil(() -> latestCheckDialog() != rules);
        CheckDialog done = latestCheckDialog();
        assertEquals("提问发布成功", text(done.findViewById(android.R.id.content), R.id.tv_content));
        click(done.findViewById(R.id.tv_right));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyQuizListActivity.class.getName(), next.getComponent().getClassName());

        // The first page from the API lists the new question first, and it belongs to the
        // signed-in account.
        GoldQuestionResponse listed = awaitCall(TaiGongApi.getGoldQuestionList(1, 0));
        GoldQuestionResponse.DataBean.PageDataBean newest = listed.getData().getPageData().get(0);
        assertEquals(question, newest.getContent());
        assertEquals(SpUtils.getPreference("Account_Id", ""), newest.getUserInfoDto().getId());
    }

    /** The task centre shows the sign strip and daily tasks; signing in pays coins and updates the screen. */
    @Test
    public void taskCentreSignInAndSignRecord() {
        AccountSteps.signInNewUser();
        String myId = (String) SpUtils.getPreference("Account_Id", "");
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);

        TaskCenterActivity activity = open(TaskCenterActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> tasks = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Tasks load asynchronously, so the header is read only after the list is filled.
        waitUntil(() -> !tasks.getData().isEmpty());
        View header = rowAt(list, 0);
        Button sign = header.findViewById(R.id.sign);
        assertEquals("签到", sign.getText().toString());
        assertTrue(sign.isEnabled());
        assertEquals("已连续签到0天", text(header, R.id.sign_day));
        RecyclerView strip = header.findViewById(R.id.sign_rv);
        // The sign strip has seven cells.
        assertEquals(7, strip.getAdapter().getItemCount());
        // taskOfType fails the test if no task of type 1 is listed.
        DailyTaskResponse.DataBean signTask = taskOfType(tasks, 1);
        assertFalse(signTask.isHasFinish());

        click(sign);
        waitUntil(() -> "已签到".equals(sign.getText().toString()));
        assertEquals("签到成功，获得10金币", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isEnabled());
        assertEquals("已连续签到1天", text(header, R.id.sign_day));
        waitUntil(() -> taskOfType(tasks, 1).isHasFinish());
        // A new user starts with no coins, so the sign-in reward is the whole balance.
        assertEquals(10, balance(myId));
        // The result intent asks the caller to refresh its coin display.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("need_refresh_coin", false));

        // Signing again is refused by the stand-in.
        assertEquals(0, awaitCall(TaiGongApi.signIn()).getState());

        click(header.findViewById(R.id.sign_day));
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record screen is given the current streak through already_sign_day.
        assertEquals(1, record.getIntExtra("already_sign_day", 0));
    }

    /** The coin cash screen shows the balance; too few coins lead to the task centre, enough to the withdrawal. */
    @Test
    public void turnGoldCoinsIntoCash() {
        AccountSteps.signInNewUser();
        GoldCoinCashActivity poor = open(GoldCoinCashActivity.class, null);
        View poorHeader = headerOf(poor);
        // With no coins the cash value reads 0.00 yuan.
        waitUntil(() -> "≈0.00元".equals(text(poorHeader, R.id.can_cash_rmb)));
        click(poor.findViewById(R.id.cash_immediately));
        CheckDialog shortage = latestCheckDialog();
        assertEquals("您的金币余额不足", text(shortage.findViewById(android.R.id.content), R.id.tv_content));
        click(shortage.findViewById(R.id.tv_right));
        assertEquals(TaskCenterActivity.class.getName(),
                shadowOf(poor).getNextStartedActivity().getComponent().getClassName());

        AccountSteps.signInNewUser();
        // 350000 coins show as 35.00万 and about 35.00 yuan, so 10000 coins are worth one yuan on
        // this screen.
        grant((String) SpUtils.getPreference("Account_Id", ""), 350000);
        GoldCoinCashActivity rich = open(GoldCoinCashActivity.class, null);
        View header = headerOf(rich);
        waitUntil(() -> "35.00万".equals(text(header, R.id.gold_coin_num)));
        assertEquals("≈35.00元", text(header, R.id.can_cash_rmb));
        // First cash-out: the 30 yuan option is preselected.
        click(rich.findViewById(R.id.cash_immediately));
        Intent withdraw = shadowOf(rich).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The amount is a double, so it is compared within 0.001.
        assertEquals(30.0, withdraw.getDoubleExtra("money_will_withdraw", 0), 0.001);
    }

    /** The publishing hub shows my earnings and questions that still pay; its buttons open ask and answer. */
    @Test
    public void publishingHub() {
        AccountSteps.signInNewUser();
        String earlier = postQuiz("脚手架连墙件间距要求 " + tag());
        String content = "砌体结构构造柱设置要求 " + tag();
        String quizId = postQuiz(content);
        AccountSteps.signInNewUser();
        // The second user answers the earlier question, so the hub must list only the other.
        assertEquals(1, awaitCall(TaiGongApi.submitAnswer(answerBean(earlier, "连墙件按两步三跨设置，且不大于规范限值。"))).getState());

        PublishActivity activity = open(PublishActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> !adapter.getData().isEmpty());
        View header = rowAt(list, 0);
        // A new account shows one day since joining.
        assertEquals("你已加入太公问答1天", text(header, R.id.join_days));
        // The earnings show the 100 coins from the one answer given.
        assertEquals("100金币", text(header, R.id.gold_answer_earnings));
        List<String> shown = contentsOf(adapter);
        assertEquals(content, shown.get(0));
        for (Object item : adapter.getData()) {
            assertFalse("answered already", earlier.equals(((GoldQuestionResponse.DataBean.PageDataBean) item).getId()));
        }

        // The first data row sits right after the header rows.
        View row = rowAt(list, adapter.getHeaderLayoutCount());
        click(row.findViewById(R.id.answer));
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteAnswerOfGoldCoinActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(quizId, write.getStringExtra("quizId"));
        // The header's ask area opens the ask screen.
        click(header.findViewById(R.id.quiz_container));
        assertEquals(QuizOfGoldCoinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** The main screen on its 答 tab; the tab's fragment. */
    static Fragment openAnswerTab() {
        // Opens the main screen and clicks the tab container; idle lets the fragment change commit
        // before the fragments are read.
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.qa_container));
        idle();
        Fragment answerTab = null;
        // Keeps the last AnswerFragment found; if none is found it stays null and the assertion
        // fails.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            answerTab = tab instanceof AnswerFragment ? tab : answerTab;
        }
        assertNotNull(answerTab);
        return answerTab;
    }

    /**
     * Reads the nick name of whoever is currently signed in.
     */
    static String nickName() {
        return awaitCall(TaiGongApi.getCoinUserInfo()).getData().getNickName();
    }

    /** The signed-in user's tokens, to switch back to them later. */
    static String session() {
        // Joins the three session preferences with newlines, e.g. tokens "b" and "t" with id "42"
        // give "b\nt\n42"; none may contain a newline.
        return SpUtils.getPreference("bai_ke_token", "") + "\n" + SpUtils.getPreference("token", "")
                + "\n" + SpUtils.getPreference("Account_Id", "");
    }

    static void restore(String session) {
        // Limit -1 keeps trailing empty strings, so an empty Account_Id still yields three parts
        // instead of an index error.
        String[] parts = session.split("\n", -1);
        SpUtils.putPreference("bai_ke_token", parts[0]);
        SpUtils.putPreference("token", parts[1]);
        SpUtils.putPreference("Account_Id", parts[2]);
    }

    static List<GoldCoinQuestionFragment> questionLists(Fragment answerTab) {
        List<GoldCoinQuestionFragment> lists = new ArrayList<>();
        for (Fragment child : answerTab.getChildFragmentManager().getFragments()) {
            if (child instanceof GoldCoinQuestionFragment) {
                lists.add((GoldCoinQuestionFragment) child);
            }
        }
        return lists;
    }

    static BaseQuickAdapter<?, ?> adapterOf(Fragment fragment) {
        // Before the fragment's view exists there is no list, so null is returned.
        if (fragment.getView() == null) {
            return null;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    static int indexOf(Fragment fragment, String quizId) {
        // No view yet means no list to search, which reads as not found.
        if (fragment.getView() == null) {
            return -1;
        }
        // Callers treat the result as a data index, which rowOf turns into a position by adding
        // the header count.
        return UiSteps.indexOf(fragment.getView().findViewById(R.id.recycler_view),
                GoldQuestionResponse.DataBean.PageDataBean.class, item -> quizId.equals(item.getId()));
    }

    static View rowOf(Fragment fragment, int dataIndex) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Adds the header rows to the data index to get the adapter position, e.g. one header and
        // data index 2 gives position 3.
        return rowAt(list, adapterOf(fragment).getHeaderLayoutCount() + dataIndex);
    }

    /** The bound row at an adapter position, laid out on demand. */
    static View rowAt(RecyclerView list, int position) {
        // Measuring at 1080 wide and up to 20000 tall, then laying out, binds the rows within that
        // height; a row beyond it has no holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // The height is at least one pixel, so even an empty list is laid out with a non-zero
        // size.
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " bound", holder);
        return holder.itemView;
    }

    /**
     * Takes content from either question bean type and skips other items, such as ones of
     * unrelated types.
     */
    static List<String> contentsOf(BaseQuickAdapter<?, ?> adapter) {
        List<String> contents = new ArrayList<>();
        for (Object item : adapter.getData()) {
            if (item instanceof GoldQuestionResponse.DataBean.PageDataBean) {
                contents.add(((GoldQuestionResponse.DataBean.PageDataBean) item).getContent());
            } else if (item instanceof com.solravio.taigongexpert.entity.ApproveQuizResponse.DataBean) {
                contents.add(((com.solravio.taigongexpert.entity.ApproveQuizResponse.DataBean) item).getContent());
            }
        }
        return contents;
    }

    private static DailyTaskResponse.DataBean taskOfType(BaseQuickAdapter<?, ?> tasks, int type) {
        for (Object item : tasks.getData()) {
            // Every item is cast to a task bean, so a list holding anything else throws
            // ClassCastException.
            if (((DailyTaskResponse.DataBean) item).getType() == type) {
                return (DailyTaskResponse.DataBean) item;
            }
        }
        throw new AssertionError("no task of type " + type);
    }

    static View headerOf(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The header is the row at adapter position 0.
        return rowAt(list, 0);
    }

    // ---- stand-in control calls (GoldQuizPlatform /__stand-in/gold/*) ----

    static void grant(String accountId, int gold) {
        // Sends the account id and amount as key and value pairs to the gold/grant control path.
        control("POST", "gold/grant", "accountId", accountId, "gold", String.valueOf(gold));
    }
}
