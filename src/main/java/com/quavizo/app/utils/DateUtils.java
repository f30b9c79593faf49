/*
 * Formats epoch milliseconds with SimpleDateFormat in the China locale, and counts calendar days
 * between dates in the device's default time zone.
 */
package com.quavizo.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates from epoch milliseconds. */
public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** Calendar days from today to the day of millis: 0 today, 1 tomorrow, -1 yesterday. */
    public static int getDayOffset(long millis) {
        // Both ends are moved to noon, so a 23- or 25-hour daylight-saving day still rounds to
        // one; today at 23:00 against tomorrow at 01:00 compares noon with noon and gives 1.
        return (int) Math.round((startOfDay(millis) - startOfDay(System.currentTimeMillis())) / (double) (24L * 60 * 60 * 1000));
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
