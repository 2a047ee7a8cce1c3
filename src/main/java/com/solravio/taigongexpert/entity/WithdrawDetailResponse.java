/*
 * Data shape of the withdrawal-history reply: the base response carries a DataBean whose
 * pageDisplay holds the list of withdrawals, each with a time, bank, amount and pay status. There
 * are only getters, so the fields are filled when the reply is deserialized, and any level the
 * reply omits stays null.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class WithdrawDetailResponse extends BaiKeBaseResponse<WithdrawDetailResponse.DataBean> {

    public static class DataBean {
        private PageDisplayBean pageDisplay;

        public PageDisplayBean getPageDisplay() {
            return pageDisplay;
        }

        public static class PageDisplayBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One withdrawal. payStatus: 0 processing by the bank, 1 paid out, 4 failed.
             */
            public static class ListBean {
                /**
                 * The time is kept as the text the reply gives; nothing here parses it.
                 */
                private String createTime;
                private String bankName;
                private double amt;
                private int payStatus;

                public String getCreateTime() {
                    return createTime;
                }

                public String getBankName() {
                    return bankName;
                }

                public double getAmt() {
                    return amt;
                }

                public int getPayStatus() {
                    return payStatus;
                }
            }
        }
    }
}
