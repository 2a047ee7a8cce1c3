package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of users who can be invited to answer a gold-coin question.
 */
public class GoldInviteUserResponse extends BaiKeBaseResponse<GoldInviteUserResponse.DataBean> {

    public static class DataBean {
        private List<UserInfoOfCoinResponse.DataBean> pageData;

        public List<UserInfoOfCoinResponse.DataBean> getPageData() {
            return pageData;
        }
    }
}
