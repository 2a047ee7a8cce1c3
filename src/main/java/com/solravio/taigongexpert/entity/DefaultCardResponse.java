/*
 * Wraps the default withdrawal card in the BaiKe envelope: bank name, account number and holder
 * name, all read-only strings.
 */
package com.solravio.taigongexpert.entity;

/**
 * The user's default bank card for withdrawals.
 */
public class DefaultCardResponse extends BaiKeBaseResponse<DefaultCardResponse.DataBean> {

    public static class DataBean {
        private String bankName;
        private String acctNo;
        private String userName;

        public String getBankName() {
            return bankName;
        }

        public String getAcctNo() {
            return acctNo;
        }

        public String getUserName() {
            return userName;
        }
    }
}
