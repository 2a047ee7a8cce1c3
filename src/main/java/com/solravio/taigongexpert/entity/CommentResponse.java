/*
 * Serves both an article's comments and the replies under one comment, as a list of DataBean rows
 * in the BaiKe envelope. Each row carries its text, counters, like and ownership flags, its author
 * and, on a reply to a reply, the user it answers. Only the like count and the like flag have
 * setters, so they are the only values that can be changed on a row once it exists.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Comments of an article, or replies to one comment.
 */
public class CommentResponse extends BaiKeBaseResponse<List<CommentResponse.DataBean>> {

    /**
     * thisUser wrote the comment; repliedUser is set on a reply to another reply. currentUser is
     * true for the user's own comments, which may be deleted.
     */
    public static class DataBean {
        private String id;
        private String content;
        private String sourceContent;
        private String createTime;
        private int praiseTimes;
        private int replyTimes;
        private boolean praised;
        private boolean currentUser;
        private ThisUserBean thisUser;
        private RepliedUserBean repliedUser;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getSourceContent() {
            return sourceContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        /**
         * Update praiseTimes together with praised when the like state changes, so a row with 3
         * likes and praised false becomes 4 and true.
         */
        public void setPraiseTimes(int praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public int getReplyTimes() {
            return replyTimes;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public boolean isCurrentUser() {
            return currentUser;
        }

        public ThisUserBean getThisUser() {
            return thisUser;
        }

        public RepliedUserBean getRepliedUser() {
            return repliedUser;
        }

        public static class ThisUserBean {
            private String savantId;
            private String name;
            private String headPicture;

            public String getSavantId() {
                return savantId;
            }

            public String getName() {
                return name;
            }

            public String getHeadPicture() {
                return headPicture;
            }
        }

        /**
         * Only the name is kept for the user being replied to, unlike ThisUserBean, which also
         * carries an id and a picture.
         */
        public static class RepliedUserBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
