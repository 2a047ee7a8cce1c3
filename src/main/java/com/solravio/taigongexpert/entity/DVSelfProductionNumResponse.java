/*
 * Carries four int counts as the payload of BaiKeBaseResponse through plain accessors.
 */
package com.solravio.taigongexpert.entity;

public class DVSelfProductionNumResponse extends BaiKeBaseResponse<DVSelfProductionNumResponse.DataBean> {

    public static class DataBean {

        private int answer;
        private int article;
        /**
         * needAnswer takes the place of DVProductionNumResponse's product. answer, article and
         * share have matching names in both types, but the classes share no supertype here, so
         * each is read through its own accessors.
         */
        private int needAnswer;
        private int share;

        public int getAnswer() {
            return answer;
        }

        public int getArticle() {
            return article;
        }

        public int getNeedAnswer() {
            return needAnswer;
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

        public void setNeedAnswer(int needAnswer) {
            this.needAnswer = needAnswer;
        }

        public void setShare(int share) {
            this.share = share;
        }
    }
}
