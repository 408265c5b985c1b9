/*
 * Keeps one Calendar, selected, inside the range from startTime to endTime, and drives five wheels
 * from it. Any wheel change rebuilds a date from all five wheels, clamps it into the range, stores
 * it and refreshes the wheels. When refreshing, each field is narrowed by a range bound only while
 * every field above it equals that bound. The constructor parses both bounds, builds the dialog
 * and already fills the wheels; confirm formats selected for the handler.
 */
package com.evletor.library.widget.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.evletor.library.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom date-and-time picker with year, month, day, hour and minute wheels, limited to the range
 * given as "yyyy-MM-dd HH:mm:ss" strings. Confirm hands the choice to the handler as
 * "yyyy-MM-dd HH:mm" (no seconds). Callers call show() and then setItem(), which fills the wheels
 * and starts them at the latest allowed time.
 */
public class TimeSelector {

    private static final String RANGE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String RESULT_FORMAT = "yyyy-MM-dd HH:mm";

    private final Dialog dialog;
    private final ResultHandler handler;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    /**
     * The current choice, always clamped into the range by readWheels and the constructor.
     */
    private final Calendar selected = Calendar.getInstance();
    /**
     * Applied to every wheel each time its bounds are reset.
     */
    private final boolean loop;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * startDate and endDate bound the choice ("yyyy-MM-dd HH:mm:ss"); unreadable bounds fall back
     * to now. loop lets each wheel wrap around from its last value to its first.
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate, boolean loop) {
        this.handler = resultHandler;
        this.loop = loop;
        parse(startDate, startTime);
        parse(endDate, endTime);
        // An end before the start collapses the range to the single start time.
        if (endTime.before(startTime)) {
            endTime.setTimeInMillis(startTime.getTimeInMillis());
        }
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_time_selector);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.time_selector_year);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.time_selector_month);
        dayPicker = (NumberPicker) dialog.findViewById(R.id.time_selector_day);
        hourPicker = (NumberPicker) dialog.findViewById(R.id.time_selector_hour);
        minutePicker = (NumberPicker) dialog.findViewById(R.id.time_selector_minute);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps the digits ASCII whatever the device locale.
                return String.format(Locale.US, "%02d", value);
            }
        };
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (NumberPicker p : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            // Blocks the wheels' text fields from taking focus, so values change only by
            // scrolling.
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener(onChange);
            // The year is shown as a plain number; the other wheels get two digits, such as 05.
            if (p != yearPicker) {
                p.setFormatter(twoDigits);
            }
        }
        dialog.findViewById(R.id.time_selector_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.time_selector_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (handler != null) {
                    // Seconds are dropped from the result, and the date is formatted in the
                    // device's default locale.
                    handler.handle(new SimpleDateFormat(RESULT_FORMAT, Locale.getDefault()).format(selected.getTime()));
                }
            }
        });
        // The choice starts at the end bound, the latest allowed time.
        selected.setTimeInMillis(endTime.getTimeInMillis());
        refreshWheels();
    }

    /**
     * Shows the picker at the bottom of the screen, full width.
     */
    public void show() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.take_photo_anim);
        }
        dialog.show();
    }

    /**
     * Fills the wheels for the range and selects the latest allowed time.
     */
    public void setItem() {
        selected.setTimeInMillis(endTime.getTimeInMillis());
        refreshWheels();
    }

    private static void parse(String date, Calendar into) {
        // Starting from now means a null or unreadable bound is taken as the present moment.
        into.setTimeInMillis(System.currentTimeMillis());
        if (date == null) {
            return;
        }
        try {
            into.setTime(new SimpleDateFormat(RANGE_FORMAT, Locale.getDefault()).parse(date.trim()));
        } catch (ParseException e) {
            // keeps now
        }
        // Seconds and milliseconds are zeroed even for the fallback, which matches the wheels,
        // since they always build times with seconds at 0.
        into.set(Calendar.SECOND, 0);
        into.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Takes the wheel values as the new choice, moved into the range if needed.
     */
    private void readWheels() {
        Calendar c = Calendar.getInstance();
        // Clearing removes the current time's leftover fields, such as milliseconds, before the
        // wheel values are set.
        c.clear();
        int year = yearPicker.getValue();
        int month = monthPicker.getValue() - 1;
        // Setting day 1 first makes getActualMaximum refer to the chosen month.
        c.set(year, month, 1);
        // Day 31 under a change to February 2023 becomes 28 instead of rolling over into March.
        int day = Math.min(dayPicker.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(year, month, day, hourPicker.getValue(), minutePicker.getValue(), 0);
        if (c.before(startTime)) {
            c.setTimeInMillis(startTime.getTimeInMillis());
        } else if (c.after(endTime)) {
            c.setTimeInMillis(endTime.getTimeInMillis());
        }
        selected.setTimeInMillis(c.getTimeInMillis());
        // Bounds may have changed with the new choice, so every wheel is redrawn.
        refreshWheels();
    }

    /**
     * Sets each wheel's bounds from the range and the fields above it, then its value.
     */
    private void refreshWheels() {
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        boolean atStartY = y == startTime.get(Calendar.YEAR);
        boolean atEndY = y == endTime.get(Calendar.YEAR);
        setRange(yearPicker, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), y);

        // Example: range 2023-11-15 08:30 to 2024-02-10 18:00, selected 2023-12-05. The year
        // equals the start year, so the months run from 11 to 12. December is not the start month,
        // so the days run from 1 to 31 and the hours from 0 to 23.
        boolean atStartM = atStartY && m == startTime.get(Calendar.MONTH) + 1;
        boolean atEndM = atEndY && m == endTime.get(Calendar.MONTH) + 1;
        setRange(monthPicker, atStartY ? startTime.get(Calendar.MONTH) + 1 : 1,
                atEndY ? endTime.get(Calendar.MONTH) + 1 : 12, m);

        boolean atStartD = atStartM && d == startTime.get(Calendar.DAY_OF_MONTH);
        boolean atEndD = atEndM && d == endTime.get(Calendar.DAY_OF_MONTH);
        setRange(dayPicker, atStartM ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                atEndM ? endTime.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);

        boolean atStartH = atStartD && h == startTime.get(Calendar.HOUR_OF_DAY);
        boolean atEndH = atEndD && h == endTime.get(Calendar.HOUR_OF_DAY);
        setRange(hourPicker, atStartD ? startTime.get(Calendar.HOUR_OF_DAY) : 0,
                atEndD ? endTime.get(Calendar.HOUR_OF_DAY) : 23, h);

        // Minutes are limited only when the year, month, day and hour all equal the bound.
        setRange(minutePicker, atStartH ? startTime.get(Calendar.MINUTE) : 0,
                atEndH ? endTime.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The value is clamped to the new bounds before it is shown.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Wrapping is set again after every bounds change.
        picker.setWrapSelectorWheel(loop);
    }
}
