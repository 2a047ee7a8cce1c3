/*
 * Colours the text after a marker. It returns null when the marker is empty. Otherwise the colour
 * runs from one character past the marker's first index to the end. If the marker is missing, its
 * index is -1, so the whole string is coloured.
 */
package com.solravio.taigongexpert.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpannableHighlighter {
    public static SpannableString highlightFrom(String content, int color, String from) {
        if (TextUtils.isEmpty(from)) return null;
        SpannableString spannableString = new SpannableString(content);
        int indexOfAddress = spannableString.toString().indexOf(from);
        spannableString.setSpan(new ForegroundColorSpan(color), indexOfAddress + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
