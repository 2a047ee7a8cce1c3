package com.solravio.taigongexpert.entity;

/**
 * Reply of opening a red packet. The outer state tells whether the request went through; the
 * inner DataBean carries its own state, message and the amount won (data).
 */
public class OpenRedPacketResponse extends BaiKeBaseResponse<OpenRedPacketResponse.DataBean> {

    public static class DataBean {
        private int state;
        private String message;
        private String data;

        public int getState() {
            return state;
        }

        public String getMessage() {
            return message;
        }

        public String getData() {
            return data;
        }
    }
}
