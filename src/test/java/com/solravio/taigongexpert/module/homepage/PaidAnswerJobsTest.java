package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.confirm;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.findViewWithText;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Paid questions answered for cash ("赚现金") against the backend stand-in: the racer writes and
 * submits the answer in time or gives the question back, then sees the raced questions, the
 * review of the answer, the asker's rating and the expected income.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidAnswerJobsTest {

    @Rule
    public final TestRule screens = screens();

    /** The raced question's answer is written and submitted; the stand-in keeps it. */
    @Test
    public void submitRacedAnswer() {
        AccountSteps.signInNewUser();
        String quiz = paidQuiz("基坑支护方案需要专家论证吗" + tag());
        WriteansActivity write = race(quiz);
        ((EditText) write.findViewById(R.id.et_question)).setText("开挖深度超过五米的基坑支护方案需要专家论证。");
        confirm(write.findViewById(R.id.tv_commit));
        waitUntil(write::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("开挖深度超过五米的基坑支护方案需要专家论证。",
                control("GET", "home/quiz", "id", quiz).get("answer").getAsString());
    }

    /** Within its time the raced question is given back: nobody holds it any more. */
    @Test
    public void cancelRacedAnswer() {
        AccountSteps.signInNewUser();
        String quiz = paidQuiz("塔吊基础怎么验收" + tag());
        WriteansActivity write = race(quiz);
        waitUntil(() -> text(write, R.id.tv_cancel).startsWith("取消答题("));
        confirm(write.findViewById(R.id.tv_cancel));
        waitUntil(write::isFinishing);
        assertFalse(control("GET", "home/quiz", "id", quiz).get("raced").getAsBoolean());
    }

    /** 回答征集 lists the answered question with its expected income; its detail shows the passed answer and the rating. */
    @Test
    public void answeredQuestionAndItsEarnings() {
        AccountSteps.signInNewUser();
        String question = "砌体结构圈梁设置要求" + tag();
        String quiz = paidQuiz(question);
        WriteansActivity write = race(quiz);
        ((EditText) write.findViewById(R.id.et_question)).setText("每层纵横墙交接处均应设置圈梁并连续闭合。");
        confirm(write.findViewById(R.id.tv_commit));
        waitUntil(write::isFinishing);
        control("POST", "home/answerReview", "quizId", quiz, "pass", "true", "rating", "1");

        AnswerCollectionActivity list = open(AnswerCollectionActivity.class, null);
        View rows = list.getWindow().getDecorView();
        waitUntil(() -> hasText(rows, question));
        assertTrue(hasText(rows, "预计收益:30.0元"));
        click(findViewWithText(rows, "查看详情>"));
        Intent detailIntent = nextStarted(list);
        assertEquals(AnswerDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        AnswerDetailActivity detail = open(AnswerDetailActivity.class, detailIntent);
        waitUntil(() -> text(detail, R.id.tv_answer_count).contains("每层纵横墙交接处均应设置圈梁并连续闭合。"));
        assertEquals("预计收益:30.0元", text(detail, R.id.tv_income));
        assertEquals("非常好", text(detail, R.id.tv_level));
    }

    // ---- steps ----

    /** A paid question another user asked (30 yuan), waiting for an answer; its id. */
    private static String paidQuiz(String content) {
        return control("POST", "home/quiz", "content", content, "province", "江苏", "city", "南京", "amount", "30")
                .get("id").getAsString();
    }

    /** 赚现金 → the question's page: race it and confirm; returns the answer screen once its countdown runs. */
    private static WriteansActivity race(String quiz) {
        SpUtils.putPreference("isremind", false);
        AnswerCommitActivity page = open(AnswerCommitActivity.class,
                new Intent().putExtra("id", quiz).putExtra("quizId", quiz));
        waitUntil(() -> "抢答".equals(text(page, R.id.tv_race_answer)));
        confirm(page.findViewById(R.id.tv_race_answer));
        WriteansActivity write = open(WriteansActivity.class, nextStarted(page));
        waitUntil(() -> text(write, R.id.tv_income).contains("倒计时：14分"));
        return write;
    }
}
