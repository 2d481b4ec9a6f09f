/*
 * Turns numeric timestamp strings, or Date objects, into fixed-pattern text. Every string method
 * first goes through parseLong, which trims the text and gives null for anything that is not a
 * whole number. All output goes through format, which fixes the US locale so the digits are always
 * ASCII.
 */
package com.zalleza.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for lists and charts, in the device's time zone.
 */
public class CalendarDateUtils {

    /**
     * Epoch values below this are taken as seconds rather than milliseconds (10^11 ms is in 1973,
     * 10^11 s is far in the future).
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * An epoch-milliseconds string as "MM-dd HH:mm", e.g. "06-01 14:05". Text that is not a whole
     * number gives "".
     */
    public static String formatMonthDayTime(String millis) {
        // Null, blank and non-numeric text all arrive here as null. No seconds scaling is applied,
        // so a value in seconds comes out close to the start of 1970.
        Long value = parseLong(millis);
        if (value == null) {
            return "";
        }
        return format("MM-dd HH:mm", new Date(value));
    }

    /**
     * A timestamp string as "yyyy-MM-dd". Whole numbers are epoch milliseconds, or epoch seconds
     * when small enough (see SECONDS_LIMIT). Any other non-empty text is taken to be a date
     * already and is returned unchanged; null gives "".
     */
    public static String formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Long value = parseLong(time);
        if (value == null) {
            return time;
        }
        // Example: 1700000000 is below the limit, so it becomes 1700000000000 ms, while
        // 1700000000000 is already above it and is used unchanged. Math.abs lets negative second
        // values be scaled too.
        long millis = Math.abs(value) < SECONDS_LIMIT ? value * 1000 : value;
        return format("yyyy-MM-dd", new Date(millis));
    }

    /**
     * The time of day as "HH:mm", e.g. "09:30".
     */
    public static String formatTime(Date date) {
        return format("HH:mm", date);
    }

    private static String format(String pattern, Date date) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Long parseLong(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
