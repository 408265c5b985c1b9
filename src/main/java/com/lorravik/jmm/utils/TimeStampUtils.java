/*
 * Formats a millisecond timestamp for display, in the default locale and time zone. A stamp from
 * the current day becomes " HH:mm" with a leading space. One from another day of the current year
 * becomes "MM-dd HH:mm". Any other stamp stays "yyyy-MM-dd".
 */
package com.lorravik.jmm.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeStampUtils {
    public static String getTimeString(long stamps) {
        String data = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // SimpleDateFormat.format accepts a Number as epoch milliseconds, so the long is boxed
            // and formatted directly.
            data = format.format(stamps);


            format.parse(data);
            Calendar calendar = Calendar.getInstance();
            // Parsing the day string back yields a Calendar at midnight of that day, whose year,
            // month and day are compared with now.
            calendar.setTime(format.parse(data));


            Calendar calendaNow = Calendar.getInstance();
            Log.e("AAAAAAA", "getTimeString: nowTimeYear =" + calendaNow.get(Calendar.YEAR));
            Log.e("AAAAAAA", "getTimeString: nowTimeMoth =" + calendaNow.get(Calendar.MONTH));
            Log.e("AAAAAAA", "getTimeString: nowTimeDay =" + calendaNow.get(Calendar.DAY_OF_MONTH));

            Log.e("AAAAAAA", "getTimeString: calYear =" + calendar.get(Calendar.YEAR));
            Log.e("AAAAAAA", "getTimeString: calMoth =" + calendar.get(Calendar.MONTH));
            Log.e("AAAAAAA", "getTimeString: calDay =" + calendar.get(Calendar.DAY_OF_MONTH));


            // A stamp from earlier today at 14:30 returns " 14:30"; the same time on another day
            // this year returns "MM-dd 14:30".
            if (calendaNow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && calendaNow.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && calendaNow.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
                    ) {
                SimpleDateFormat format3 = new SimpleDateFormat(" HH:mm");
                data = format3.format(stamps);
                return data;
            } else if (calendaNow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {

                SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");
                data = format2.format(stamps);
            }
        } catch (Exception e) {

        }
        // If an exception occurs, this returns "" when the first format failed, or the
        // "yyyy-MM-dd" string when a later step failed.
        return data;
    }
}
