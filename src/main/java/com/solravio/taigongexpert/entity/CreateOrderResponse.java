/*
 * Models a response carrying one order's amount, id, name, payByEnvelop flag and numeric state
 * inside the BaiKeBaseResponse wrapper.
 */
package com.solravio.taigongexpert.entity;

import com.google.gson.annotations.SerializedName;

public class CreateOrderResponse extends BaiKeBaseResponse<CreateOrderResponse.DataBean> {

    public static class DataBean {
        /**
         * orderAmount : 0.0
         * orderId : 188880189754572800
         * orderName : 名字
         * state : 1
         * payByEnvelop:是否红包支付
         */

        private double orderAmount;
        /**
         * Kept as text, so the id's digits are stored exactly as received rather than converted to
         * a number.
         */
        private String orderId;
        private String orderName;
        /**
         * A boolean, so it reads false whenever it was never set.
         */
        private boolean payByEnvelop;
        /**
         * Gson fills stateX from the JSON key state; renaming the field keeps that mapping, but
         * dropping the annotation would make Gson look for stateX instead.
         */
        @SerializedName("state")
        private int stateX;

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public boolean isPayByEnvelop() {
            return payByEnvelop;
        }

        public void setPayByEnvelop(boolean payByEnvelop) {
            this.payByEnvelop = payByEnvelop;
        }

        public int getStateX() {
            return stateX;
        }

        public void setStateX(int stateX) {
            this.stateX = stateX;
        }
    }
}
