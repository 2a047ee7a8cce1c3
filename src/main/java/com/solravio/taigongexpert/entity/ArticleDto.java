/*
 * Holds one published article for its detail screen as the response's data: its text, its author
 * fields and its counters. focus, praised, praiseTimes and rewardTimes have setters, so the screen
 * can change them on the loaded object. readTimes, commentTimes and hasGainGoldNum are only read.
 */
package com.solravio.taigongexpert.entity;

/**
 * Published article with its author and counters, for the article detail screen.
 */
public class ArticleDto extends BaiKeBaseResponse<ArticleDto.DataBean> {

    public static class DataBean {
        private String id;
        private String title;
        private String brief;
        private String pureText;
        private String createTime;
        /**
         * The author's id, name, picture and savant flag sit directly in this class rather than in
         * a nested author object as in AnswerListResponse.
         */
        private String savantId;
        private String nickName;
        private String headImgPath;
        private boolean savant;
        private boolean focus;
        private boolean praised;
        /**
         * hasGainGoldNum has a getter but no setter, so it keeps the value the object was built
         * with.
         */
        private boolean hasGainGoldNum;
        private int readTimes;
        private int commentTimes;
        private int praiseTimes;
        /**
         * rewardTimes has a setter, while readTimes and commentTimes do not and are only read.
         */
        private int rewardTimes;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getPureText() {
            return pureText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSavantId() {
            return savantId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgPath() {
            return headImgPath;
        }

        public boolean isSavant() {
            return savant;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public boolean isPraised() {
            return praised;
        }

        /**
         * praised and praiseTimes are set separately and should be kept in step, e.g. praised true
         * with praiseTimes 4 becomes praised false with praiseTimes 3.
         */
        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public boolean isHasGainGoldNum() {
            return hasGainGoldNum;
        }

        public int getReadTimes() {
            return readTimes;
        }

        public int getCommentTimes() {
            return commentTimes;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        public void setPraiseTimes(int praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public int getRewardTimes() {
            return rewardTimes;
        }

        public void setRewardTimes(int rewardTimes) {
            this.rewardTimes = rewardTimes;
        }
    }
}
