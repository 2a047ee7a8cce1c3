package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Banks a card can be bound to.
 */
public class BankListResponse extends BaiKeBaseResponse<List<BankListResponse.DataBean>> {

    public static class DataBean {
        private String bankName;

        public String getBankName() {
            return bankName;
        }
    }
}
