package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.module.personalcenter.CertificationJobsTest.becomeExpert;
import static com.solravio.taigongexpert.module.personalcenter.CertificationJobsTest.row;
import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.itemView;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.publishPassedArticle;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.DVAnsweredListResponse;
import com.solravio.taigongexpert.entity.DVArticleEarningsResponse;
import com.solravio.taigongexpert.module.personalcenter.fragment.ArticlePublishEarningsListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.DVAnsweredListFragment;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.testing.UiSteps;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * An expert's answered questions (take back, delete) and publishing allowance (the wallet's
 * 发文收益 tab), run through the app's screens against the stand-in (OrderPlatform, ExpertPlatform).
 * The user becomes an expert through the application form and the staff's review (control call).
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertAnswersAndEarningsJobsTest {

    @Rule
    public final TestRule screens = screens();

    /** In question management the expert takes back an answer under review and deletes a finished one. */
    @Test
    public void expertTakesBackAnAnswerUnderReviewAndDeletesAFinishedOne() {
        String savantId = becomeExpert(AccountSteps.signInNewUser());
        String asker = AccountSteps.registerNewUser();
        String pending = askAndAnswer(asker, savantId, "钢板桩支护的拔除时机应该怎样判断？" + asker.substring(7));
        String finished = askAndAnswer(asker, savantId, "冬季施工混凝土受冻临界强度是多少？" + asker.substring(7));
        control("POST", "order/answerReview", "quizId", finished, "pass", "true");

        QuestionManageActivity manage = open(QuestionManageActivity.class, null);
        ((ViewPager) manage.findViewById(R.id.container)).setCurrentItem(1);
        RecyclerView list = awaitFragment(manage, DVAnsweredListFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("撤销", text(row(list, indexOf(list, pending)), R.id.action));
        assertEquals("删除", text(row(list, indexOf(list, finished)), R.id.action));

        confirm(list, pending, "撤销成功");
        waitUntil(() -> "重新回答".equals(text(row(list, indexOf(list, pending)), R.id.action)));
        confirm(list, finished, "删除成功");
        waitUntil(() -> rows(list).size() == 1 && indexOf(list, pending) == 0);
    }

    /** The 发文收益 tab: the publishing allowance's current 30-day cycle, from the article the expert published today. */
    @Test
    public void publishingAllowanceShowsInTheBill() {
        String expert = AccountSteps.signInNewUser();
        becomeExpert(expert);
        publishPassedArticle(expert, "基坑降水井的布置与验收" + expert.substring(7),
                "降水井的间距、深度与滤管位置要按抽水试验结果确定，成井后逐井验收并记录水位。");

        RecyclerView list = openEarnings().getView().findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list).size() == 1);
        // the earnings list has the explanation as its header: the cycle is the row after it
        assertEquals(LocalDate.now().plusDays(29).toString(), text(row(list, 1), R.id.time));
        assertEquals("+2.00", text(row(list, 1), R.id.actual_earnings));
        assertEquals("+200.00", text(row(list, 1), R.id.predict_earnings));
    }

    /** A month picked after a later page loaded: the list holds that month's cycles alone, from its first page. */
    @Test
    public void pickedMonthReplacesTheLoadedPages() {
        String phone = AccountSteps.signInNewUser();
        String savantId = becomeExpert(phone);
        publishPassedArticle(phone, "锚杆抗拔试验的加载分级" + phone.substring(7),
                "试验锚杆按设计荷载分级加载，每级稳定后读数，直至最大试验荷载或破坏。");
        // an article from 330 days ago: twelve 30-day cycles, one page of ten and a second of two
        control("POST", "article", "savantId", savantId, "title", "旧文" + phone.substring(7), "pureText", "旧文",
                "createTime", LocalDate.now().minusDays(330) + " 08:00:00");

        ArticlePublishEarningsListFragment earnings = openEarnings();
        RecyclerView list = earnings.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list).size() >= 10);
        itemView(list, 11); // the load-more row after the header and the first page's ten cycles
        waitUntil(() -> rows(list).size() == 12);

        click(earnings.getParentFragment().getView().findViewById(R.id.time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // the picker opens on this month
        String month = LocalDate.now().toString().substring(0, 7);
        waitUntil(() -> rows(list).size() < 12);
        for (Object cycle : rows(list)) {
            assertTrue(((DVArticleEarningsResponse.PageDataBean) cycle).getEndDate().startsWith(month));
        }
    }

    // ---- steps ----

    /** The wallet's bill on its 发文收益 tab, once the app has learnt at its start that the user is an expert (the tab is for experts only). */
    private static ArticlePublishEarningsListFragment openEarnings() {
        open(MainActivity.class, null);
        waitUntil(() -> (Boolean) SpUtils.getPreference("dv_certification_state", false));
        WalletActivity wallet = open(WalletActivity.class, null);
        click(wallet.findViewById(R.id.income_detail));
        BillDetailActivity bill = open(BillDetailActivity.class, nextStarted(wallet));
        ((ViewPager) bill.findViewById(R.id.container)).setCurrentItem(1);
        return awaitFragment(bill, ArticlePublishEarningsListFragment.class);
    }

    /**
     * Another user's paid question to the expert (control call), which the expert answers on the
     * answer screen (the answer then waits for the staff's review). Returns the question's id.
     */
    private static String askAndAnswer(String asker, String savantId, String question) {
        String quizId = control("POST", "order/quiz", "phone", asker, "savantId", savantId, "content", question,
                "provinceKey", "430000", "provinceValue", "湖南省", "cityKey", "430100", "cityValue", "长沙市",
                "rewardAmount", "20", "paid", "true").get("id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DVWriteAnswerActivity.class).putExtra("quiz_id", quizId);
        DVWriteAnswerActivity write = open(DVWriteAnswerActivity.class, intent);
        waitUntil(() -> question.equals(text(write, R.id.title)));
        ((EditText) write.findViewById(R.id.answer)).setText("先查明地质与周边环境条件，再按规范核算并结合现场监测数据确定。");
        click(write.findViewById(R.id.commit));
        waitUntil(write::isFinishing);
        return quizId;
    }

    /** Taps the row's action, confirms in the dialog and waits for the screen's toast. */
    private static void confirm(RecyclerView list, String quizId, String toast) {
        ShadowToast.reset();
        click(row(list, indexOf(list, quizId)).findViewById(R.id.action));
        click(((CheckDialog) ShadowDialog.getLatestDialog()).getRightButton());
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static int indexOf(RecyclerView list, String quizId) {
        return UiSteps.indexOf(list, DVAnsweredListResponse.PageDataBean.class, answered -> quizId.equals(answered.getQuizId()));
    }
}
