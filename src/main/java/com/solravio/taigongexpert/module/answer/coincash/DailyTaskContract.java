package com.solravio.taigongexpert.module.answer.coincash;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.DailyTaskResponse;
import com.solravio.taigongexpert.entity.SignRecordResponse;

public interface DailyTaskContract {

    /**
     * Task center screen. Both calendar callbacks follow a grant of the same permission set. They
     * differ only in which request was made.
     */
    interface DailyTaskView extends BaseView {
        /**
         * show daily tasks.
         *
         * @param taskResponse info.
         */
        void showDailyTasks(DailyTaskResponse taskResponse);

        /**
         * show sign record.
         *
         * @param signRecord record.
         */
        void showSignRecord(SignRecordResponse.DataBean signRecord);

        /**
         * sign in success.
         */
        void onSignInSuccess();

        /**
         * calendar read/write permissions granted.
         */
        void onCalendarReadGranted();

        /**
         * calendar read/write permissions granted.
         */
        void onCalendarWriteGranted();
    }
}
