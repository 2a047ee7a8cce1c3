package com.solravio.taigongexpert.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Takes the results of the JPush tag, alias and mobile-number operations that
 * MyJPushMessageReceiver forwards (the app sets tags with sequence 16 and reads or deletes them
 * with 17) and logs them: success in debug, failure with its sequence and error code. Nothing is
 * stored or retried.
 */
public class JPushOperationHandler {

    private static final String TAG = "JPushOperationHandler";

    private static JPushOperationHandler instance;

    private JPushOperationHandler() {
    }

    public static synchronized JPushOperationHandler getInstance() {
        if (instance == null) {
            instance = new JPushOperationHandler();
        }
        return instance;
    }

    public void handleTagOperator(Context context, JPushMessage jPushMessage) {
        logResult("tag", jPushMessage);
    }

    public void handleCheckTagOperator(Context context, JPushMessage jPushMessage) {
        logResult("check tag", jPushMessage);
    }

    public void handleAliasOperator(Context context, JPushMessage jPushMessage) {
        logResult("alias", jPushMessage);
    }

    public void handleMobileNumberOperator(Context context, JPushMessage jPushMessage) {
        logResult("mobile number", jPushMessage);
    }

    private void logResult(String operation, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            LogUtil.debug(TAG, operation + " operation succeeded: " + jPushMessage);
        } else {
            LogUtil.error(TAG, operation + " operation failed, sequence " + jPushMessage.getSequence()
                    + ", error code " + jPushMessage.getErrorCode());
        }
    }
}
