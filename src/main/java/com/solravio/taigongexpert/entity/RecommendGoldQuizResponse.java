package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Recommended gold quizzes, in the row shape of the gold question list.
 */
public class RecommendGoldQuizResponse extends BaiKeBaseResponse<List<GoldQuestionResponse.DataBean.PageDataBean>> {
}
