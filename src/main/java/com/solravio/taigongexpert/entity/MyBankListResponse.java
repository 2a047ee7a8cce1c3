/*
 * Reply bean listing the user's bound bank cards, with a local flag per card for the unbind
 * control.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class MyBankListResponse extends BaiKeBaseResponse<List<MyBankListResponse.DataBean>> {

    /**
     * One bound bank card. unbindImgShowed is local display state, not sent by the server.
     */
    public static class DataBean {
        private String acctNo;
        private String bankName;
        private String userName;
        /**
         * Because this flag lives on the card object, it is false again on every freshly loaded
         * list.
         */
        private boolean unbindImgShowed;

        public String getAcctNo() {
            return acctNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isUnbindImgShowed() {
            return unbindImgShowed;
        }

        public void setUnbindImgShowed(boolean unbindImgShowed) {
            this.unbindImgShowed = unbindImgShowed;
        }
    }
}
