package com.evletor.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The server sends times as millisecond timestamps in strings, e.g.
 * "1546300800000"; a "yyyy-MM-dd HH:mm:ss" string is accepted as well.
 */
public class TimeUtil {

    /**
     * Formats a timestamp string with the given pattern, e.g. ("1546300800000", "MM-dd") gives
     * "01-01" in UTC+8. A blank or unreadable value gives "".
     */
    public static String getTimeStringType(String time, String type) {
        Long millis = toMillis(time);
        if (millis == null) {
            return "";
        }
        return new SimpleDateFormat(type, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses a date string with the given pattern into its millisecond timestamp, as a string
     * that the other methods here accept. A string that does not match gives "".
     */
    public static String getStringToDate(String date, String format) {
        if (date == null) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * "MM-dd" of a timestamp string.
     */
    public static String getStringMMdd(String time) {
        return getTimeStringType(time, "MM-dd");
    }

    /**
     * True when the timestamp falls on today's date.
     */
    public static boolean isToday(String time) {
        Long millis = toMillis(time);
        if (millis == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the timestamp falls in the current year.
     */
    public static boolean isYears(String time) {
        Long millis = toMillis(time);
        if (millis == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    /**
     * Digits are read as a millisecond timestamp; otherwise "yyyy-MM-dd HH:mm:ss" is tried.
     * Returns null for blank or unreadable input.
     */
    static Long toMillis(String time) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        if (t.length() == 0) {
            return null;
        }
        if (t.matches("-?\\d+")) {
            try {
                return Long.parseLong(t);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(t).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
