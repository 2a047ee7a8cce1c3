/*
 * Rejects any text insertion that contains an emoji. Android calls filter() for each change to an
 * EditText that uses this filter. filter() logs the call and asks containsEmoji() to scan the
 * incoming text, then either lets the text through or drops all of it and shows a toast.
 */
package com.solravio.taigongexpert.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter {

    /**
     * find() succeeds when any part of the source is one pattern alternative, such as one emoji with an
     * optional U+FE0F. Text that mixes letters and an emoji returns true.
     */
    private boolean containsEmoji(CharSequence source) {
        Pattern emoji = Pattern.compile(
                "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|"
                        + "[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|"
                        + "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|"
                        + "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|"
                        + "[#*0-9]\uFE0F?\u20E3|"
                        + "[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|"
                        + "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|"
                        + "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|"
                        + "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|"
                        + "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|"
                        + "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)"
        );
        Matcher matcher = emoji.matcher(source);
        return matcher.find();
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        Log.d("NoEmojiFilter", "filter() called with: source = [" + source +
                "], start = [" + start + "], end = [" + end + "], " +
                "dest = [" + dest + "], dstart = [" + dstart + "], " +
                "dend = [" + dend + "]");
        // The whole source is scanned, not only source[start, end). Returning "" replaces the
        // insertion with nothing, so pasting three letters followed by one emoji inserts none of
        // the four. Returning null keeps the insertion unchanged.
        if (containsEmoji(source)) {
            ToastUtils.show("不支持输入emoji");
            return "";
        }
        return null;
    }
}
