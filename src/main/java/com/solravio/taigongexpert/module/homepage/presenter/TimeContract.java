/*
 * Callbacks HomePresenter uses for the home header: remaining time as a long, the unread count and
 * the period reward state.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import com.solravio.taigongexpert.base.BaseView;

/**
 * 更新头部布局剩余的时间
 */
public interface TimeContract {
    interface TimeView extends BaseView {
        void showSurplusTime(long surplusTime);

        void showUnreadCount(int count);

        /**
         * 展示返奖结果
         */
        void showPeriodReward(int state);
    }
}
