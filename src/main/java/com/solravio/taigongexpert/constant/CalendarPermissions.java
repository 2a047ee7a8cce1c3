/*
 * Returns a fresh two-element array holding the write and read calendar permissions on every call.
 */
package com.solravio.taigongexpert.constant;

import android.Manifest;

public class CalendarPermissions {
    public static String[] getCalendarPermissions(){
        return new String[]{Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR};
    }
}
