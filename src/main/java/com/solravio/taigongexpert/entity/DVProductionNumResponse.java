/*
 * Carries four int counts as the payload of BaiKeBaseResponse, with plain getters and setters and
 * no checks.
 */
package com.solravio.taigongexpert.entity;

public class DVProductionNumResponse extends BaiKeBaseResponse<DVProductionNumResponse.DataBean> {

    public static class DataBean {

        private int answer;
        private int article;
        /**
         * product fills the slot that DVSelfProductionNumResponse gives to needAnswer. answer,
         * article and share have the same names in both types.
         */
        private int product;
        private int share;

        public int getAnswer() {
            return answer;
        }

        public int getArticle() {
            return article;
        }

        public int getProduct() {
            return product;
        }

        public int getShare() {
            return share;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }

        public void setArticle(int article) {
            this.article = article;
        }

        public void setProduct(int product) {
            this.product = product;
        }

        public void setShare(int share) {
            this.share = share;
        }
    }
}
