// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: the receiver apps extend
// to get the results of tag operations. JPushInterface broadcasts each result to the app's own
// package with the action cn.jpush.android.intent.RECEIVE_MESSAGE, so the subclass must be declared
// in the manifest with that action.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("cn.jpush.android.stand_in.MESSAGE");
        if (!(message instanceof JPushMessage)) {
            return;
        }
        if ("tag".equals(intent.getStringExtra("cn.jpush.android.stand_in.OPERATION"))) {
            onTagOperatorResult(context, (JPushMessage) message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
