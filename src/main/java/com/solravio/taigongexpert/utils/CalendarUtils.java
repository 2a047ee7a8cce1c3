/*
 * Keeps a daily sign reminder in the device calendar through the Calendar content provider, and
 * adds, finds and deletes events by title. addEvent first gets a calendar id from getCalendarId.
 * That method takes the first calendar row the provider returns; if there is none, it inserts a
 * local calendar under the class's fixed account fields and queries again. The event row is
 * inserted with a daily recurrence rule, and then an alert reminder row is tied to the new event
 * id. Lookup and deletion scan every event row and compare titles, and the sign-reminder wrappers
 * all build the title from one string resource so they match each other.
 */
package com.solravio.taigongexpert.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.solravio.taigongexpert.R;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {
    /**
     * These are the provider URIs for the calendars, events and reminders tables, and every query
     * and insert below parses one of them.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";
    /**
     * These are the account and naming values for the calendar that createCalendar inserts. The
     * account name and type are also sent as sync-adapter query parameters, so the row and the URI
     * must keep the same values.
     */
    private static String calendarName = "reminder";
    private static String accountEmail = "reminder@calendar.example";
    private static String accountType = "com.example.reminder";
    private static String calendarDisplayName = "太公问答账户";

    public static boolean addSignReminder(Context context) {
        // Starts from the current date and time and moves only the hour and minute to 08:15 today,
        // so seconds and milliseconds keep their current values. The same Calendar is passed as
        // both start and end, so the event has zero length.
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 8);
        startTime.set(Calendar.MINUTE, 15);
        return addEvent(context, getSignReminderTitle(context), "http://www.provider.example/sign", startTime, startTime);
    }

    public static boolean deleteEventByTitle(Context context, String title) {
        // Queries every event with no selection, so the title match is done here, row by row.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (eventCursor == null) {
            return false;
        }
        try {
            if (eventCursor.getCount() > 0) {
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String thisTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // A null or empty title matches nothing. Only the first event whose title
                    // equals it is deleted and the method returns at once, so later events with
                    // the same title stay.
                    if (!TextUtils.isEmpty(title) && title.equals(thisTitle)) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                        // Returns true for any delete result other than -1, including zero rows
                        // removed.
                        return context.getContentResolver().delete(ContentUris.withAppendedId(Uri.parse(eventsUri), (long) id), null, null) != -1;
                    }
                }
            }
            return false;
        } finally {
            // Runs on every path, including the return from inside the loop.
            eventCursor.close();
        }
    }

    public static boolean addEvent(Context context, String title, String description, Calendar startTime, Calendar endTime) {
        boolean flag;
        ContentValues values;
        Uri remindersInsertUri;
        // A negative id means no calendar could be found or created, and the method then returns
        // false without touching the events table.
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            flag = false;
        } else {
            long startMillis = startTime.getTimeInMillis();
            long endMillis = endTime.getTimeInMillis();
            // An end before the start is clamped to the start; for example, start 08:15 and end
            // 08:00 both store the 08:15 millis.
            if (endMillis < startMillis) {
                endMillis = startMillis;
            }
            values = new ContentValues();
            values.put("title", title);
            values.put("description", description);
            values.put("dtstart", Long.valueOf(startMillis));
            values.put("dtend", Long.valueOf(endMillis));
            // Repeats every day with no end date, and with equal start and end each occurrence has
            // zero duration.
            values.put("rrule", "FREQ=DAILY;INTERVAL=1");
            values.put("calendar_id", Long.valueOf(calendarId));
            // The device's default zone at insert time is stored, since the provider needs an
            // event time zone for inserted events.
            values.put("eventTimezone", TimeZone.getDefault().getID());
            Uri eventInsertUri = context.getContentResolver().insert(Uri.parse(eventsUri), values);
            // parseId reads the trailing number of the returned URI. A null URI is turned into 0,
            // so both kinds of failure go through the one check below.
            long eventId = eventInsertUri == null ? 0 : ContentUris.parseId(eventInsertUri);
            if (eventId == 0) {
                flag = false;
            } else {
                values = new ContentValues();
                values.put("event_id", Long.valueOf(eventId));
                // The reminder row carries only the event id and the alert method, with no minutes
                // value. If this insert fails, the event row already written stays and the method
                // returns false.
                values.put("method", Integer.valueOf(CalendarContract.Reminders.METHOD_ALERT));
                remindersInsertUri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
                flag = remindersInsertUri != null && ContentUris.parseId(remindersInsertUri) != 0;
            }
        }
        return flag;
    }

    public static boolean deleteSignReminder(Context context) {
        return deleteEventByTitle(context, getSignReminderTitle(context));
    }

    public static boolean hasEventWithTitle(Context context, String title) {
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (eventCursor == null) {
            return false;
        }
        try {
            if (eventCursor.getCount() > 0) {
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    if (title.equals(eventCursor.getString(eventCursor.getColumnIndex("title")))) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            eventCursor.close();
        }
    }

    public static boolean hasSignReminder(Context context) {
        return hasEventWithTitle(context, getSignReminderTitle(context));
    }

    // Returns the first calendar's id, creating a local calendar if none exists; -1 on failure
    private static long getCalendarId(Context context) {
        long calId = queryCalendarId(context);
        if (calId < 0) {
            // After a successful insert, the id is read again through queryCalendarId rather than
            // taken from createCalendar's result, so it is whichever calendar the provider lists
            // first.
            if (createCalendar(context) >= 0) {
                return queryCalendarId(context);
            }
            return -1;
        }
        return calId;
    }

    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues calendarValues = new ContentValues();
        calendarValues.put("name", calendarName);
        calendarValues.put("account_name", accountEmail);
        calendarValues.put("account_type", accountType);
        calendarValues.put("calendar_displayName", calendarDisplayName);
        calendarValues.put("visible", Integer.valueOf(1));
        calendarValues.put("calendar_color", Integer.valueOf(Color.BLUE));
        calendarValues.put("calendar_access_level", Integer.valueOf(CalendarContract.Calendars.CAL_ACCESS_OWNER));
        calendarValues.put("sync_events", Integer.valueOf(1));
        calendarValues.put("calendar_timezone", timeZone.getID());
        calendarValues.put("ownerAccount", accountEmail);
        calendarValues.put("canOrganizerRespond", Integer.valueOf(0));
        Uri uri = Uri.parse(calendarsUri);
        // The calendar is inserted as a sync adapter, which the provider requires for new
        // calendars. The account name and type in the query must match those in the row.
        uri = uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", accountEmail).appendQueryParameter("account_type", accountType).build();
        Uri result = context.getContentResolver().insert(uri, calendarValues);
        // Returns the new row id, or -1 when the insert yields no URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Returns the _id of the first row of an unfiltered calendars query, whatever account it
     * belongs to, or -1 when the query returns no cursor or the table is empty.
     */
    private static long queryCalendarId(Context context) {
        Cursor calendarCursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        if (calendarCursor == null) {
            if (calendarCursor != null) {
                calendarCursor.close();
            }
            return -1;
        }
        try {
            if (calendarCursor.getCount() > 0) {
                calendarCursor.moveToFirst();
                return calendarCursor.getLong(calendarCursor.getColumnIndex("_id"));
            }
            return -1;
        } finally {
            if (calendarCursor != null) {
                calendarCursor.close();
            }
        }
    }

    /**
     * Formats the title resource with the app name as its argument. Adding, checking and deleting
     * all use it, so changing the resource changes which existing events are matched.
     */
    private static String getSignReminderTitle(Context context) {
        return context.getString(R.string.sign_reminder_event_title, context.getString(R.string.app_name));
    }
}
