/*
 * Wraps the daily tasks as a list in the BaiKe envelope. Each DataBean is a MultiItemEntity, so a
 * multi-type list adapter can choose a layout for each row.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Daily tasks of the task centre.
 */
public class DailyTaskResponse extends BaiKeBaseResponse<List<DailyTaskResponse.DataBean>> {

    /**
     * The task type doubles as the row's view type.
     */
    public static class DataBean implements MultiItemEntity {
        private int type;
        private String name;
        private String message;
        private String label;
        private int gainAmount;
        private boolean hasFinish;

        /**
         * Returns the raw type with no mapping, so two tasks with the same type always share a
         * view type.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }

        public String getLabel() {
            return label;
        }

        public int getGainAmount() {
            return gainAmount;
        }

        public boolean isHasFinish() {
            return hasFinish;
        }
    }
}
