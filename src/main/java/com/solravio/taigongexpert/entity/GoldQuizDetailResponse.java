package com.solravio.taigongexpert.entity;

/**
 * Detail of one gold-coin question, in the same shape as a row of the question list.
 */
public class GoldQuizDetailResponse extends BaiKeBaseResponse<GoldQuestionResponse.DataBean.PageDataBean> {
}
