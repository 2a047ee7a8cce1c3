// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves. No push service can be
// reached here: the device gets no registration id (empty), and the tags bound to it are kept on
// the device. Each tag operation answers like the SDK does, asynchronously through the app's
// JPushMessageReceiver (see that class for the manifest entry it needs).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_TAGS = "tags";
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

    /** Replaces the device's tags with these. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> stored = tags == null ? Collections.<String>emptySet() : tags;
        prefs(context).edit().putStringSet(KEY_TAGS, new HashSet<>(stored)).apply();
        answer(context, sequence, stored);
    }

    /** Removes these tags from the device. */
    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> stored = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, Collections.<String>emptySet()));
        if (tags != null) {
            stored.removeAll(tags);
        }
        prefs(context).edit().putStringSet(KEY_TAGS, stored).apply();
        answer(context, sequence, tags);
    }

    /** Answers with all tags of the device. */
    public static void getAllTags(Context context, int sequence) {
        answer(context, sequence, new HashSet<>(prefs(context).getStringSet(KEY_TAGS, Collections.<String>emptySet())));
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

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void answer(Context context, int sequence, Set<String> tags) {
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
