/*
 * Wraps one page of gold-coin withdrawal records in the common BaiKe envelope; data holds
 * pageData, the list of records for that page.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of gold-coin withdrawals.
 */
public class CoinCashRecordResponse extends BaiKeBaseResponse<CoinCashRecordResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            /**
             * amount is a double and createTime is plain text. state is a numeric code whose
             * values this class does not define.
             */
            private double amount;
            private String createTime;
            private int state;

            public double getAmount() {
                return amount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getState() {
                return state;
            }
        }
    }
}
