/*
 * Wraps the bidding rank in the common BaiKe envelope: data holds the list of bidders and,
 * separately, the viewing user's own ranking entry. Every nested bean has getters only, so none of
 * its values can be changed through this class.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Bidders of a shared item, with the current user's own rank.
 */
public class BiddingRankResponse extends BaiKeBaseResponse<BiddingRankResponse.DataBean> {

    public static class DataBean {
        private List<UserListBean> userList;
        private UserRankingBean userRanking;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public UserRankingBean getUserRanking() {
            return userRanking;
        }

        /**
         * Kept apart from userList so the user's own rank and amount can be read directly. ranking
         * and amount are primitives and read 0 if never set.
         */
        public static class UserRankingBean {
            private String userName;
            private String imgPath;
            private int ranking;
            private double amount;

            public String getUserName() {
                return userName;
            }

            public String getImgPath() {
                return imgPath;
            }

            public int getRanking() {
                return ranking;
            }

            public double getAmount() {
                return amount;
            }
        }
    }

    /**
     * secretName is the masked bidder name.
     */
    public static class UserListBean {
        private String secretName;
        private double amount;
        /**
         * Marks the row that belongs to the viewing user, since the masked secretName can't be
         * matched against the user's own name.
         */
        private boolean currentUser;

        public String getSecretName() {
            return secretName;
        }

        public double getAmount() {
            return amount;
        }

        public boolean isCurrentUser() {
            return currentUser;
        }
    }
}
