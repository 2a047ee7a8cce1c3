/*
 * Static pass-throughs to android.util.Log at four levels; each takes a tag and a message and
 * writes one log line at that level.
 */
package com.solravio.taigongexpert.jpush;

import android.util.Log;

/**
 * android.util.Log under the names the push receivers use.
 */
public class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
