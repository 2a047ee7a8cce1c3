/*
 * View callbacks for SubscribeConditionPresenter: one receives the loaded condition data, the
 * other signals an accepted subscription.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;

public interface SubscribeConditionContract {
    interface SubscribeConditionView extends BaseView{
        void showCondition(SubscribeConditionResponse.DataBean s);
        void onSubscribed();
    }
}
