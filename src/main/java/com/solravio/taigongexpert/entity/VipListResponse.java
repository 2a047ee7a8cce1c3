/*
 * The data here is a plain list of plans, not a paged wrapper. Each DataBean has server fields
 * with getters and a local selected flag with a setter.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class VipListResponse extends BaiKeBaseResponse<List<VipListResponse.DataBean>> {

    /**
     * One VIP plan: its price now (realAmount) and before (expireAmount), per scope. selected is
     * local selection state.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * Both prices are ints, so neither can hold a fractional amount.
         */
        private int realAmount;
        private int expireAmount;
        private String scope;
        private String remark;
        /**
         * Not sent by the server. It starts false on every plan.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRealAmount() {
            return realAmount;
        }

        public int getExpireAmount() {
            return expireAmount;
        }

        public String getScope() {
            return scope;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Sets only this plan's flag. To keep a single plan chosen, the caller must clear the flag
         * on the others itself.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
