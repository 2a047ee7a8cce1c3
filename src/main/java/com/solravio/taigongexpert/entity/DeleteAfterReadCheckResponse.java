/*
 * Types the BaiKeBaseResponse payload as the nested DataBean, which holds a boolean flag and a
 * long remaining-time value with plain accessors.
 */
package com.solravio.taigongexpert.entity;

public class DeleteAfterReadCheckResponse extends BaiKeBaseResponse<DeleteAfterReadCheckResponse.DataBean> {
    /**
     * Not static, so code outside the outer class must construct it as outer.new DataBean().
     */
    public class DataBean {
        /**
         * 是否阅后即焚
         */
        private boolean burnAfterReading;
        /**
         * 阅后即焚剩余时间
         */
        private long burnRemainingTime;

        public long getBurnRemainingTime() {
            return burnRemainingTime;
        }

        public boolean isBurnAfterReading() {
            return burnAfterReading;
        }

        public void setBurnAfterReading(boolean burnAfterReading) {
            this.burnAfterReading = burnAfterReading;
        }

        public void setBurnRemainingTime(long burnRemainingTime) {
            this.burnRemainingTime = burnRemainingTime;
        }
    }
}
