/*
 * Formats epoch milliseconds with fixed patterns in the Chinese locale and the device's default
 * time zone, and gives the current time in seconds for request signing.
 */
package com.smart.core.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    // Request time stamp in seconds, signed into apitoken.
    public static String getTempDate() {
        // Integer division drops the milliseconds: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getDate(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }

    public static String getDateday(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    public static String getDate_day(long ms) {
        return format("MM-dd", ms);
    }

    public static String getDate_hours(long ms) {
        return format("HH:mm", ms);
    }

    public static String getDate_dd(long ms) {
        return format("dd", ms);
    }

    public static String getDate_month(long ms) {
        return format("MM月", ms);
    }

    public static String getDateThree(long ms) {
        return format("yyyy年", ms);
    }

    private static String format(String pattern, long ms) {
        // A new SimpleDateFormat is made per call, since that class is not safe to share between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }
}
