package com.solravio.taigongexpert.entity;

public class OrderInfoResponse extends BaiKeBaseResponse<OrderInfoResponse.DataBean> {

    /**
     * Order looked up by id. state 1 is paid, 3 is failed.
     */
    public static class DataBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}
