/*
 * Static helpers for checking input, joining and cleaning strings, and formatting display text,
 * plus span helpers that colour TextViews. Each highlight wrapper picks two colours from app
 * resources through BaseApplication. It then hands them to highlightByDelimiter or
 * setSplitColorText, which split the text at one index and colour the part before and the part
 * after.
 */
package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {
    /**
     * Checks only the length, 6 to 20 inclusive; any characters are accepted.
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * Checks only that the length is exactly 11; the characters are not checked to be digits.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
    }

    /**
     * Null or empty gives false. Character.isDigit also accepts non-ASCII digits such as
     * full-width ones.
     */
    public static boolean isAllDigits(String captcha) {
        if (TextUtils.isEmpty(captcha)) return false;
        for (int i = 0; i < captcha.length(); i++) {
            if (!Character.isDigit(captcha.charAt(i))) return false;
        }
        return true;
    }

    public static String emptyIfNull(String input) {
        return TextUtils.isEmpty(input) ? "" : input;
    }

    /**
     * Splicing a pair of strings with Dash as the connector. If either string is empty, the Dash is omitted.
     * @param first first string
     * @param second second string
     * @return a pair string spliced with Dash
     */
    public static String joinPair(String first, String second) {
        // Because the third part is null, at most one dash appears; for example (null, "B") yields
        // "B".
        return joinWithDash(emptyIfNull(first), emptyIfNull(second), null);
    }

    /**
     * A dash goes only between two neighbouring non-empty parts, so an empty middle part drops
     * both dashes: ("A", "", "C") yields "AC", not "A-C".
     */
    public static String joinWithDash(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            sb.append(first);
        }
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            sb.append("-");
        }
        if (!TextUtils.isEmpty(second)) {
            sb.append(second);
        }
        if (!TextUtils.isEmpty(second) && !TextUtils.isEmpty(third)) {
            sb.append("-");
        }
        if (!TextUtils.isEmpty(third)) {
            sb.append(third);
        }
        return sb.toString();
    }

    /**
     * 去除所有全角状态的空格
     * @param str str
     * @return a string witch has been cut off spaces
     */
    public static String trimFullWidthSpaces(String str) {
        if (str != null) {
            // Removes the ideographic space anywhere in the string, then trims leading and
            // trailing ASCII whitespace.
            str = str.replaceAll("\\u3000", "");
            str = str.trim();
        }
        return str;
    }

    public static String normalizeNewlines(String input) {
        if (!TextUtils.isEmpty(input)) {
            // The alternation tries \r\n first, so \r\n\r\n becomes two newlines. \r\r collapses
            // into a single \n, and a lone \r is left as it is.
            return input.replaceAll("(\r\n|\n\r|\r\r)", "\n");
        }
        return input;
    }

    /**
     * The text before the separator gets the first colour and the text after it gets the second.
     */
    public static void setTextHighlightWarm(View view, String text, String separator) {
        int color = ContextCompat.getColor(BaseApplication.getInstance(), R.color.FF6666);
        int color1 = ContextCompat.getColor(BaseApplication.getInstance(), R.color.FFF56A);
        setHighlightedText(view, text, separator, color, color1);
    }

    /**
     * Same as setTextHighlightWarm with the alert colour pair.
     */
    public static void setTextHighlightAlert(View view, String text, String separator) {
        int color = ContextCompat.getColor(BaseApplication.getInstance(), R.color.FF9999);
        int color1 = ContextCompat.getColor(BaseApplication.getInstance(), R.color.FF0000);
        setHighlightedText(view, text, separator, color, color1);
    }

    /**
     * Does nothing for a non-TextView or empty text. indexOfHighlight must lie in
     * 0..text.length(), or setSpan throws.
     */
    public static void setTextWithHighlight(View view, String text, int indexOfHighlight) {
        if (view == null || !(view instanceof TextView)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int color = ContextCompat.getColor(BaseApplication.getInstance(), R.color.FF0000);
        int color1 = ContextCompat.getColor(BaseApplication.getInstance(), R.color.FF9999);
        setSplitColorText(((TextView) view), text, indexOfHighlight, color, color1);
    }

    public static void setSplitColorText(TextView tv, String content, int indexOfHighlight, int color, int color1) {
        SpannableString spannableString = new SpannableString(content);
        // The first colour covers [0, index) and the second covers [index, end). For "12/30" with
        // index 2, "12" and "/30" are coloured separately.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, indexOfHighlight, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color1), indexOfHighlight, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    public static void setHighlightedSubstring(TextView textView, String content, String subString, int color) {
        SpannableString spannableString = new SpannableString(content);
        // Only the first match is coloured, and the view keeps its old text when subString is
        // absent.
        int start = content.indexOf(subString);
        if (start >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    public static void setHighlightedText(View view, String text, String separator, int frontColor, int backGroundColor) {
        if (view instanceof TextView && !TextUtils.isEmpty(text)) {
            SpannableString spannableString = highlightByDelimiter(text, separator, frontColor, backGroundColor);
            ((TextView) view).setText(spannableString);
        }
    }

    /**
     * An empty separator falls back to a full-width colon. cutIndex is one past the separator's
     * first character, so the front colour includes that character. For "价格：100", indexOf gives 2
     * and cutIndex is 3, so "价格：" gets the front colour and "100" gets the back colour.
     */
    public static SpannableString highlightByDelimiter(String text, String forward, int frontColor, int backColor) {
        if (TextUtils.isEmpty(forward)) {
            forward = "：";
        }
        SpannableString spannableString = new SpannableString(text);
        int cutIndex = text.indexOf(forward) + 1;
        spannableString.setSpan(new ForegroundColorSpan(frontColor), 0, cutIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(backColor), cutIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 检测是否有emoji表情
     * @param source 待检测的string
     * @return 是否有emoji表情
     */
    public static boolean containsEmoji(CharSequence source) {
        // Compiled afresh on each call. find() succeeds at the first character in any listed
        // range, so one such character anywhere in the text is enough.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        return emojiMatcher.find();
    }

    /**
     * 对包含html标志的文本，进行标签清理去除，同时去除空格
     * @param html 包含html标签的文本
     * @return 清理过的文本
     */
    public static String stripHtmlAndSpaces(String html) {
        // Null or empty input gives null, not an empty string.
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        String text = stripHtml(html);
        text = text.replaceAll(" ", "");
        return text;
    }

    /**
     * 对包含html标志的文本，进行标签清理去除
     * @param con 包含html标签的文本
     * @return 清理过的文本
     */
    public static String stripHtml(String con) {

        if (TextUtils.isEmpty(con)) {
            return null;
        }
        // Script and style blocks are removed with their contents before the general tag pass, or
        // their code would remain as text. The lazy *? stops at the nearest closing tag, and
        // [\s\S] lets a match span lines.
        con = con.replaceAll("<script[^>]*?>[\\s\\S]*?<\\/script>", "");
        con = con.replaceAll("<style[^>]*?>[\\s\\S]*?<\\/style>", "");
        // Removes any run from < to the next >, including one that is just a literal < in plain
        // text followed later by a >.
        con = con.replaceAll("<[^>]+>", "");
        // Removes every whitespace character, so words that were separated by spaces are joined
        // together. Entities such as &nbsp; are not decoded.
        con = con.replaceAll("\\s*|\t|\r|\n", "");
        return con.trim();
    }

    /**
     * 将text参数返回，若text为null、空或"null"，则使用defaultData代替
     * @param text 文本
     * @param defaultData 默认文本
     * @return notEmptyText
     */
    public static String nullToDefault(String text, String defaultData) {
        // The "null" check is case-sensitive, so "NULL" is returned unchanged.
        return (text == null || text.equals("") || text.equals("null")) ? defaultData : text;
    }

    /**
     * 格式化项目剩余时间，最小单位为分，当时间低于1分钟，显示不足一分钟
     * 如： 1时50分，20分，不足一分钟，已截止
     * @param time 剩余时间毫秒值
     * @return 格式化的时间
     */
    public static String formatRemainingTime(long time) {
        String remainingDateTime = "不足一分钟";
        // Seconds are truncated. For example, 6,600,000 ms gives hour 1 and (6,600,000 -
        // 3,600,000) / 60,000 = 50 minutes, so "1时50分". Exactly 3,600,000 gives "1时0分".
        if (time >= 3600 * 1000) { // 有时，分毫秒
            long hour = time / (60 * 60 * 1000);
            StringBuilder sb = new StringBuilder(String.valueOf(hour));
            sb.append("时");
            long min = (time - hour * 60 * 60 * 1000) / (60 * 1000);
            sb.append(min);
            sb.append("分");
            remainingDateTime = sb.toString();
        } else if (time >= 60 * 1000) { // 有分，毫秒
            long min = time / (60 * 1000);
            remainingDateTime = min + "分";
        } else if (time <= 0) {
            remainingDateTime = "已截止";
        }

        return remainingDateTime;
    }

    /**
     * labelType 0 to 3 picks which placeholder string to show when count is 0. A non-zero count is
     * shown as the bare number, except for type 3, which formats R.string.num with it. Any other
     * labelType returns an empty string.
     */
    public static String getCountLabel(Context context, int labelType, int count) {
        String label = "";
        switch (labelType) {
            case 0:
                if (count == 0) {
                    label = context.getString(R.string.read_times);
                } else {
                    label = count + "";
                }
                break;
            case 1:
                if (count == 0) {
                    label = context.getString(R.string.comment);
                } else {
                    label = count + "";
                }
                break;
            case 2:
                if (count == 0) {
                    label = context.getString(R.string.praise);
                } else {
                    label = count + "";
                }
                break;
            case 3:
                if (count == 0) {
                    label = context.getString(R.string.reward_str);
                } else {
                    label = context.getString(R.string.num, count);
                }
                break;
        }

        return label;
    }
}
