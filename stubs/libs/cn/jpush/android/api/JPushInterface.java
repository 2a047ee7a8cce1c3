// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves. No push service can be
// reached here: the device gets no registration id (empty), and each tag operation succeeds,
// answered like the SDK does, asynchronously through the app's JPushMessageReceiver (see that
// class for the manifest entry it needs).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final int MAX_TAG_BYTES = 40;
    private static final String TAG_SYMBOLS = "_!@#$&*+=.|";

    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push service here, the registration id stays empty");
        }
    }

    /** Always empty: this device is never registered with a push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Binds these tags to the device (replacing its tags); the answer goes to the app's receiver. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        answer(context, sequence, tags);
    }

    /** Unbinds these tags from the device; the answer goes to the app's receiver. */
    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        answer(context, sequence, tags);
    }

    /** Asks for the device's tags; the answer goes to the app's receiver. */
    public static void getAllTags(Context context, int sequence) {
        answer(context, sequence, null);
    }

    /**
     * The tags JPush accepts: non-empty, at most 40 bytes in UTF-8, made of letters (Chinese
     * included), digits and the symbols _!@#$&*+=.|
     */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags == null) {
            return valid;
        }
        for (String tag : tags) {
            if (isValidTag(tag)) {
                valid.add(tag);
            }
        }
        return valid;
    }

    private static boolean isValidTag(String tag) {
        if (tag == null || tag.isEmpty() || tag.getBytes(Charset.forName("UTF-8")).length > MAX_TAG_BYTES) {
            return false;
        }
        for (int i = 0; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (!Character.isLetterOrDigit(c) && TAG_SYMBOLS.indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    private static void answer(Context context, int sequence, Set<String> tags) {
        // no push server here: every operation succeeds
        JPushMessage message = new JPushMessage(sequence, 0, tags);
        if (debugMode) {
            Log.d(TAG, "tag operation done: " + message);
        }
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.stand_in.OPERATION", "tag");
        intent.putExtra("cn.jpush.android.stand_in.MESSAGE", message);
        context.getApplicationContext().sendBroadcast(intent);
    }
}
