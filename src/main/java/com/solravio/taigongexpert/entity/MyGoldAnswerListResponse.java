/*
 * Models a list of gold answers as the payload of a BaiKeBaseResponse. DataBean holds only a list
 * of PageDataBean rows, with no paging counters. Each row holds one answer with its text, review
 * state, agree count and linked gold quiz id. The row type is nested inside DataBean, so its full
 * name is MyGoldAnswerListResponse.DataBean.PageDataBean, and every member is a plain accessor
 * without logic.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class MyGoldAnswerListResponse extends BaiKeBaseResponse<MyGoldAnswerListResponse.DataBean> {


    public static class DataBean {
        /**
         * Null until set. There is no rowCount or totalPage here, so the size of this list is the
         * only count available.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public static class PageDataBean {
            private int agreeNum;
            private String answer;
            private String checkResult;
            /**
             * checkState is a raw int code and checkResult is a separate string; neither is
             * derived from the other.
             */
            private int checkState;
            private String content;
            private String createTime;
            private String goldQuizId;
            /**
             * hasAccept defaults to false and is read through isHasAccept.
             */
            private boolean hasAccept;
            private String id;

            public int getAgreeNum() {
                return agreeNum;
            }

            public String getAnswer() {
                return answer;
            }

            public String getCheckResult() {
                return checkResult;
            }

            public int getCheckState() {
                return checkState;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getGoldQuizId() {
                return goldQuizId;
            }

            public String getId() {
                return id;
            }

            public boolean isHasAccept() {
                return hasAccept;
            }

            public void setAgreeNum(int agreeNum) {
                this.agreeNum = agreeNum;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setCheckResult(String checkResult) {
                this.checkResult = checkResult;
            }

            public void setCheckState(int checkState) {
                this.checkState = checkState;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setGoldQuizId(String goldQuizId) {
                this.goldQuizId = goldQuizId;
            }

            public void setHasAccept(boolean hasAccept) {
                this.hasAccept = hasAccept;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
