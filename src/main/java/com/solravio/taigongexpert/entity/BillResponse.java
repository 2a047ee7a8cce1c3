/*
 * Wraps the wallet's bill records in the common BaiKe envelope. data is a holder whose only
 * content is the list of ListBean records, each read through getters only.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Income and expense records of the wallet.
 */
public class BillResponse extends BaiKeBaseResponse<BillResponse.DataBean> {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * serviceCategray and childCategray keep the server's spelling. isSettle: 0 pending, 1 settled,
     * 3 refunded, 4 income.
     */
    public static class ListBean {
        private int serviceCategray;
        private String childCategray;
        private int isSettle;
        private double amt;
        /**
         * createTime stays as the server's text and isn't parsed here, so its format is whatever
         * the reply sends.
         */
        private String createTime;

        public int getServiceCategray() {
            return serviceCategray;
        }

        public String getChildCategray() {
            return childCategray;
        }

        public int getIsSettle() {
            return isSettle;
        }

        public double getAmt() {
            return amt;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
