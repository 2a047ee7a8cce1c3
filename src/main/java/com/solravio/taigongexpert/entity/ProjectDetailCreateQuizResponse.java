package com.solravio.taigongexpert.entity;

public class ProjectDetailCreateQuizResponse extends BaiKeBaseResponse<ProjectDetailCreateQuizResponse.DataBean> {

    /**
     * The quiz created and the amount to pay for it.
     */
    public static class DataBean {
        private String quizId;
        private double amount;

        public String getQuizId() {
            return quizId;
        }

        public double getAmount() {
            return amount;
        }
    }
}
