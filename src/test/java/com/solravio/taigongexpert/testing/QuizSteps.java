package com.solravio.taigongexpert.testing;

import static com.solravio.taigongexpert.testing.AccountSteps.awaitCall;
import static org.junit.Assert.assertEquals;

import com.solravio.taigongexpert.entity.AnswerBean;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.network.TaiGongApi;

/**
 * Gold-coin questions and answers put in as their users would, through the app's own calls
 * (TaiGongApi.submitGoldQuiz / submitAnswer) made as the signed-in user.
 */
public final class QuizSteps {

    private QuizSteps() {
    }

    /** Posts a question as the signed-in user (ApproveQuizPresenter.submitApprove with no images); returns its id. */
    public static String postQuiz(String content) {
        GoldQuizBean bean = new GoldQuizBean();
        bean.setContent(content);
        bean.setProvinceValue("江苏省");
        bean.setCityValue("南京市");
        bean.setRegionValue("玄武区");
        BaiKeBaseResponse response = awaitCall(TaiGongApi.submitGoldQuiz(bean));
        assertEquals(1, response.getState());
        for (GoldQuestionResponse.DataBean.PageDataBean item
                : awaitCall(TaiGongApi.getGoldQuestionList(1, 0)).getData().getPageData()) {
            if (content.equals(item.getContent())) {
                return item.getId();
            }
        }
        throw new AssertionError("posted question not listed: " + content);
    }

    /** An answer to the question as the answer screen sends it, from the same place. */
    public static AnswerBean answerBean(String quizId, String answer) {
        AnswerBean bean = new AnswerBean();
        bean.setGoldQuizId(quizId);
        bean.setAnswer(answer);
        bean.setProvinceValue("江苏省");
        bean.setCityValue("南京市");
        bean.setRegionValue("玄武区");
        return bean;
    }
}
