/*
 * Reply bean whose data carries the fields of a WeChat pay request.
 */
package com.solravio.taigongexpert.entity;

public class PayOrderOfWXResponse extends BaiKeBaseResponse<PayOrderOfWXResponse.DataBean> {

    /**
     * The fields of a WeChat pay request, copied one to one into PayReq.
     */
    public static class DataBean {
        /**
         * Every field is a string, including timeStamp, so values pass to PayReq without
         * conversion.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        /**
         * sign is copied as received, like the other fields.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
