/*
 * Handles JPush broadcasts by their action string. It saves the registration id and logs custom
 * messages, rich-push callbacks and connection changes. Received notifications become EventBus
 * QuizState events and a red-point update in AppDataCache, and tapped notifications open a screen.
 * Notification payloads are read from the EXTRA string, whose "type" field holds a second JSON
 * object; that object's numeric type selects the branch: 2001 for an article, 1001 for a message,
 * and for taps also 2002 and 2003. bundleToString only formats the extras for logging.
 */
package com.solravio.taigongexpert.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.MyMessageActivity;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

	private static final String TAG = "MyReceiver";

@Override
public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
	// Any exception thrown below ends handling of this broadcast without a log, such as a
	// JSONException from an EXTRA that is not JSON, or a NullPointerException when the intent has
	// no extras.
	try {
	Bundle bundle = intent.getExtras();
	LogUtil.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
			+ bundleToString(bundle));
	if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
		String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
		// Saved through SpUtils under the key "extra_registration_id".
		SpUtils.putPreference("extra_registration_id", regId);
		LogUtil.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);

	} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
		LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

	} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
		LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
		int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
		LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		String extra = bundle.getString("cn.jpush.android.EXTRA");
		LogUtil.debug(TAG,"收到的数据："+extra);

		JSONObject object = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
		// the "type" field carries the payload as a nested JSON string
		String type = object.optString("type");

		// Second parse: for an EXTRA like {"type":"{\"type\":1001,\"message\":{...}}"} this yields
		// the inner object with type 1001. If the outer "type" is not JSON object text, the
		// constructor throws and the catch ends handling.
		JSONObject data = new JSONObject(type);

		if(data.optInt("type") == 2001){
			JSONObject msgObject = data.optJSONObject("message");

			if(msgObject != null){
				// Fields missing from the message become empty strings, since optString is used
				// throughout.
				QuizState.ShareInfo shareInfo = new QuizState.ShareInfo();
				shareInfo.setSubtitle(msgObject.optString("subtitle"));
				shareInfo.setTitle(msgObject.optString("title"));
				// the article id is under "id", as in the main screen's push (NewestPushArticle)
				shareInfo.setArticleId(msgObject.optString("id"));
				shareInfo.setCreator(msgObject.optString("createUser"));
				shareInfo.setImageUrl(msgObject.optString("img"));


				QuizState quizState = new QuizState();
				quizState.setArticlePushed(true);
				quizState.setShareInfo(shareInfo);
				// Subscribers get an event with only the article-pushed flag and the share info
				// set.
				org.greenrobot.eventbus.EventBus.getDefault().post(quizState);
			}


		}else if (data.optInt("type") == 1001){
			// Posted before the message body is checked, so a message-pushed event goes out even
			// when "message" is absent.
			QuizState quizState = new QuizState();
			quizState.setMessagePushed(true);
			org.greenrobot.eventbus.EventBus.getDefault().post(quizState);

			JSONObject msgObject = data.optJSONObject("message");
			if (msgObject != null) {
				String objectType = msgObject.optString("objectType");
				int type_int = -1;
				// All five flags start false, so the bean stored below has at most one red point
				// set.
				MessageTipResponse.DataBean dataBean = new MessageTipResponse.DataBean();
				dataBean.setQuizRedPoint(false);
				dataBean.setMakeAnswerRedPoint(false);
				dataBean.setArticleRedPoint(false);
				dataBean.setBiddingRewardRedPoint(false);
				dataBean.setShareRedPoint(false);

				// map the message's object type to the red point it lights
				switch (objectType) {
					case "11003":
						type_int = 4;
						break;
					case "11014":
					case "11015":
						type_int = 1;
						break;
					case "11016":
						type_int = 2;
						break;
					case "11017":
						type_int = 3;
						break;
				}

				// Only the make-answer or quiz flag is ever set. For example, objectType "11015"
				// gives 1 and sets makeAnswerRedPoint, "11003" gives 4 and sets quizRedPoint, and
				// an unlisted type leaves -1 with every flag false.
				switch (type_int) {
					case 0:
						break;
					case 1:
						dataBean.setMakeAnswerRedPoint(true);
						break;
					case 2:
						dataBean.setMakeAnswerRedPoint(true);
						break;
					case 3:
						dataBean.setMakeAnswerRedPoint(true);
						break;
					case 4:
						dataBean.setQuizRedPoint(true);
						break;
					default:
						break;
				}

				// The cached red points are replaced even when no flag was set, then a separate
				// event carrying only redPointsChanged announces the change.
				AppDataCache.getInstance().setRedPoint(dataBean);
				QuizState redPointEvent = new QuizState();
				redPointEvent.setRedPointsChanged(true);
				org.greenrobot.eventbus.EventBus.getDefault().post(redPointEvent);
			}
		}

	} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
		Log.d(TAG, "onReceive() called with: context =用户点击打开了通知 [" + context + "], intent = [" + intent + "]");

		// Tapped notifications carry the same double-encoded EXTRA as received ones.
		JSONObject object = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
		String type = object.optString("type");

		JSONObject data = new JSONObject(type);
		Log.d(TAG, "onReceive() called with: data = [" + data + "]");
		if(data.optInt("type") == 2001){
			JSONObject msgObject = data.optJSONObject("message");

			if(msgObject != null){
				Intent i = new Intent(context, ArticleDetailActivity.class);
				// NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
				// removes activities above an existing instance of the target in its task.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				// The detail screen gets the message's "id" under "article_id"; a missing id
				// becomes an empty string.
				i.putExtra("article_id", msgObject.optString("id"));
				context.startActivity(i);
			}

		}else if (data.optInt("type") == 1001){
			// Unlike the 2001 branch, this opens the message list without checking "message".
			Intent i = new Intent(context, MyMessageActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		else if (data.optInt("type") == 2002){
			// Types 2002 and 2003 both bring up MainActivity; any other type opens nothing.
			Intent i = new Intent(context, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		else if (data.optInt("type") == 2003){
			Intent i = new Intent(context, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}

	} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
		LogUtil.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

	} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
		// A missing flag reads as false.
		boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
		LogUtil.warn(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
	} else {
		LogUtil.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
	}
	} catch (Exception e){

	}
}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and the connection flag are read with their typed getters; all
            // other keys use the generic get.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA is logged and left out of the result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.info(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    // Each top-level key of the EXTRA becomes its own line, and a nested JSON
                    // value such as "type" is printed in its string form.
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On a parse error the EXTRA key is left out, while the other keys still
                    // print.
                    LogUtil.error(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
