package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Questions similar to the one being written, offered before a new gold-coin question is posted.
 */
public class ApproveQuizResponse extends BaiKeBaseResponse<List<ApproveQuizResponse.DataBean>> {

    public static class DataBean {
        private String id;
        private String content;
        private int answerNum;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getAnswerNum() {
            return answerNum;
        }
    }
}
