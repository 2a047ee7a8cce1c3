package com.solravio.taigongexpert.utils;

import android.view.View;

import com.solravio.taigongexpert.widget.MsgView;

/**
 * Unread-count badges: the count on a MsgView, "99+" above 99; a count of 0 or less hides it.
 */
public class BadgeUtils {

    public static void showMessageCount(MsgView msgView, int count) {
        if (count <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public static void showMsgCount(MsgView msgView, int count) {
        showMessageCount(msgView, count);
    }
}
