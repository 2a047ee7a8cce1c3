package com.solravio.taigongexpert.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Re-formats the date strings the servers send. A null source pattern means the server's usual
 * forms, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd", tried
 * in that order. Text that matches no pattern is returned unchanged, and null gives "".
 */
public class DateUtils {

    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * SimpleDateFormat ignores text after the pattern, so "yyyy-MM-dd" also reads a full
     * timestamp. Returns null when nothing matches.
     */
    private static Date parse(String time, String fromPattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String[] patterns = fromPattern == null ? SERVER_PATTERNS : new String[]{fromPattern};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Example: ("2019-03-08T09:05:00", null, "yyyy-MM-dd HH:mm") gives "2019-03-08 09:05".
     */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        Date date = parse(time, fromPattern);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
    }

    /**
     * Date and minutes, e.g. "2019-03-08 09:05".
     */
    public static String formatTime(String time) {
        return formatTime(time, null, "yyyy-MM-dd HH:mm");
    }

    /**
     * The date alone, e.g. "2019-03-08".
     */
    public static String formatDate(String time) {
        return formatTime(time, null, "yyyy-MM-dd");
    }

    public static String formatDate(String time, String toPattern) {
        return formatTime(time, null, toPattern);
    }

    public static String formatDate(String time, String fromPattern, String toPattern) {
        return formatTime(time, fromPattern, toPattern);
    }

    public static String format(String time, String toPattern) {
        return formatTime(time, null, toPattern);
    }

    public static String convertFormat(String time, String fromPattern, String toPattern) {
        return formatTime(time, fromPattern, toPattern);
    }

    public static String convertDateFormat(String time, String fromPattern, String toPattern) {
        return formatTime(time, fromPattern, toPattern);
    }

    /**
     * The weekday of the date, "星期一" to "星期日"; "" when the text is no date.
     */
    public static String getWeekDay(String time) {
        Date date = parse(time, null);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The day the given number of months before date, as "yyyy-MM-dd" (the filters' format).
     * Calendar clamps the day, so 1 month before 2019-03-31 is 2019-02-28.
     */
    public static String getDateMonthsAgo(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -months);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    public static String getDateBeforeMonths(Date date, int months) {
        return getDateMonthsAgo(date, months);
    }
}
