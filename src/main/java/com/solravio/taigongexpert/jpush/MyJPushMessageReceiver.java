/*
 * Passes the results of JPush alias, tag-check, mobile-number and tag operations to the shared
 * JPushOperationHandler singleton, then to the base JPushMessageReceiver. Each of the four
 * overrides calls the handler before super, so the handler sees every result first.
 */
package com.solravio.taigongexpert.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义JPush message 接收器,包括操作tag/alias的结果返回
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The same context and message are passed on unchanged, and every override below keeps the
        // handler-then-super order.
        JPushOperationHandler.getInstance().handleAliasOperator(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperationHandler.getInstance().handleCheckTagOperator(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }


    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperationHandler.getInstance().handleMobileNumberOperator(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }


    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperationHandler.getInstance().handleTagOperator(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

}
