/*
 * Maps one page of red packet winners: BaiKeBaseResponse carries a DataBean whose pageData list
 * holds one PageDataBean per user. All fields have getters only and are filled when the reply is
 * parsed.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class RedPacketRecordResponse extends BaiKeBaseResponse<RedPacketRecordResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }
    }

    /**
     * One user's red packet winnings. haveBigPrize is 1 when a big prize was among them.
     */
    public static class PageDataBean {
        private String updateTime;
        /**
         * Returned exactly as the reply sent it; nothing here alters the phone text.
         */
        private String secretPhone;
        private double totalAmt;
        /**
         * An int flag rather than a boolean, so compare it with 1 instead of testing it as true.
         */
        private int haveBigPrize;

        public String getUpdateTime() {
            return updateTime;
        }

        public String getSecretPhone() {
            return secretPhone;
        }

        public double getTotalAmt() {
            return totalAmt;
        }

        public int getHaveBigPrize() {
            return haveBigPrize;
        }
    }
}
