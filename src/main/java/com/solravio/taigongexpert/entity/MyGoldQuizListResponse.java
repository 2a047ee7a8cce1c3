/*
 * Reply bean for one page of the current user's gold-coin quizzes, each with its counters and
 * review state.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class MyGoldQuizListResponse extends BaiKeBaseResponse<MyGoldQuizListResponse.DataBean> {

    public static class DataBean {
        /**
         * pageData is null until the reply fills it.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * One quiz of the current user. checkState: 0 under review, 1 passed, 2 rejected
         * (checkResult then holds the reason).
         */
        public static class PageDataBean {
            private String id;
            private String content;
            private String createTime;
            /**
             * labelId is the label's id only; no label name is carried.
             */
            private String labelId;
            /**
             * Counts are primitive ints and read 0 when absent.
             */
            private int answerNum;
            private int collectNum;
            /**
             * A missing checkState also reads as 0, the same as under review.
             */
            private int checkState;
            private String checkResult;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLabelId() {
                return labelId;
            }

            public int getAnswerNum() {
                return answerNum;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public int getCheckState() {
                return checkState;
            }

            public String getCheckResult() {
                return checkResult;
            }
        }
    }
}
