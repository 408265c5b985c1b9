package com.evletor.library.utils;

import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String, number and date helpers shared by all screens. Server times are millisecond timestamps
 * in strings (see TimeUtil).
 */
public class StringUtil {

    /** Used when the server has not sent a mobile number pattern. */
    private static final String DEFAULT_MOBILE_REGULAR = "^1\\d{10}$";

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null or empty; whitespace counts as content.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Request timestamp: the current time in milliseconds, e.g. "1546300800000". It is signed
     * together with the other request fields.
     */
    public static String getTimeStame() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * A number for display: whole values lose their decimals ("12.00" gives "12"), others are
     * rounded to 2 places without trailing zeros ("37.50" gives "37.5", "0.30000000000000004"
     * gives "0.3"). Text that is not a number is returned as it is, null as "".
     */
    public static String getIsInteger(String value) {
        if (isBlank(value)) {
            return value == null ? "" : value;
        }
        try {
            BigDecimal number = new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            if (number.signum() == 0) {
                return "0";
            }
            return number.toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** The same display form for a number. */
    public static String getIsInteger(double value) {
        return getIsInteger(String.valueOf(value));
    }

    /**
     * An amount rounded to a whole number, e.g. "12.5" gives 13. Blank or unreadable gives 0.
     */
    public static long getIsMoney(String value) {
        if (isBlank(value)) {
            return 0;
        }
        try {
            return new BigDecimal(value.trim()).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when the value is zero, blank or not a number; e.g. "0.00" is true and "3" false.
     */
    public static boolean getJudgmentZero(String value) {
        if (isBlank(value)) {
            return true;
        }
        try {
            return new BigDecimal(value.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Rounds to 2 decimal places, e.g. 0.1 * 3 gives 0.3.
     */
    public static double convert(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A money amount with 2 decimal places, e.g. 12.5 gives "12.50".
     */
    public static String doubleToString(double value) {
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * Comma-separated values as a list, e.g. "a,b" gives [a, b]. Blank gives an empty list. The
     * list is an ArrayList, which callers rely on.
     */
    public static List<String> getSplit(String str) {
        return splitByComma(str);
    }

    /**
     * Comma-separated picture urls as a list; blank gives an empty list.
     */
    public static List<String> stringToList(String str) {
        return splitByComma(str);
    }

    private static ArrayList<String> splitByComma(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (isBlank(str)) {
            return list;
        }
        for (String s : str.split(",")) {
            if (!isBlank(s)) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /**
     * Checks a mobile number against the server's pattern, or against 1 plus 10 digits when
     * no pattern is given.
     */
    public static boolean isMobileNO(String mobile, String regular) {
        if (isBlank(mobile)) {
            return false;
        }
        String pattern = isBlank(regular) ? DEFAULT_MOBILE_REGULAR : regular;
        return Pattern.matches(pattern, mobile);
    }

    /**
     * Sets the view's margins in pixels and lays it out again. The view's layout params must be
     * margin params, as those of a LinearLayout, RelativeLayout or FrameLayout child are.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of a date, e.g. the upper bound handed to TimeSelector.
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * Timestamp string as "yyyy-MM-dd HH:mm" (the date without seconds).
     */
    public static String getDatewithoutss(String time) {
        return TimeUtil.getTimeStringType(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Timestamp string as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStrTime(String time) {
        return TimeUtil.getTimeStringType(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Timestamp string as year, month and day, e.g. "2019年01月01日".
     */
    public static String getStrTimeNYR(String time) {
        return TimeUtil.getTimeStringType(time, "yyyy年MM月dd日");
    }

    /**
     * Timestamp string as "MM-dd".
     */
    public static String getStringMMdd(String time) {
        return TimeUtil.getTimeStringType(time, "MM-dd");
    }

    /**
     * Timestamp string as "MM-dd HH:mm".
     */
    public static String getStringMMddHHmm(String time) {
        return TimeUtil.getTimeStringType(time, "MM-dd HH:mm");
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; text that does not match gives null.
     */
    public static Date parseYMDHMSStrToDate(String str) throws ParseException {
        if (isBlank(str)) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(str.trim());
    }

    /**
     * "MM-dd" of a date; null gives "".
     */
    public static String getMonthDay(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * "HH:mm" of a date; null gives "".
     */
    public static String getWhenPoints(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Message time relative to now: "刚刚" under a minute, "N分钟前" under an hour, "N小时前"
     * earlier today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm". Unreadable gives "".
     */
    public static String friendly_time3(String time) {
        Long millis = TimeUtil.toMillis(time);
        if (millis == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean sameDay = today.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (sameDay && diff >= 0) {
            if (diff < 60 * 1000L) {
                return "刚刚";
            }
            if (diff < 60 * 60 * 1000L) {
                return (diff / (60 * 1000L)) + "分钟前";
            }
            return (diff / (60 * 60 * 1000L)) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(then.getTime());
    }
}
