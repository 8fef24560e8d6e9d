/*
 * Stand-in for com.github.dewinjm.monthyearpicker.MonthYearPickerDialog, which no registry here
 * serves. An AlertDialog with two NumberPickers (month, year) kept inside an optional
 * [minDate, maxDate] range; OK hands the chosen year and zero-based month to OnDateSetListener.
 * Views are built in code.
 */
package com.github.dewinjm.monthyearpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class MonthYearPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Called on OK with the chosen year and month (0 is January).
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    // Used for the year range when no limit is given.
    private static final int DEFAULT_YEARS_AROUND = 100;

    private final OnDateSetListener listener;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final String[] monthNames;
    private final int minYear;
    private final int minMonth;
    private final int maxYear;
    private final int maxMonth;

    /**
     * @param month    zero-based month to start on
     * @param minDate  earliest selectable date in milliseconds, or 0 for none
     * @param maxDate  latest selectable date in milliseconds, or 0 for none
     * @param title    dialog title, or null for none
     */
    MonthYearPickerDialog(Context context, OnDateSetListener listener, int year, int month,
                          long minDate, long maxDate, String title) {
        super(context);
        this.listener = listener;

        Calendar calendar = Calendar.getInstance();
        if (minDate > 0) {
            calendar.setTimeInMillis(minDate);
            minYear = calendar.get(Calendar.YEAR);
            minMonth = calendar.get(Calendar.MONTH);
        } else {
            minYear = Math.min(year, calendar.get(Calendar.YEAR)) - DEFAULT_YEARS_AROUND;
            minMonth = Calendar.JANUARY;
        }
        if (maxDate > 0) {
            calendar.setTimeInMillis(maxDate);
            maxYear = calendar.get(Calendar.YEAR);
            maxMonth = calendar.get(Calendar.MONTH);
        } else {
            maxYear = Math.max(year, Calendar.getInstance().get(Calendar.YEAR)) + DEFAULT_YEARS_AROUND;
            maxMonth = Calendar.DECEMBER;
        }
        monthNames = Arrays.copyOf(new DateFormatSymbols().getMonths(), 12);

        monthPicker = new NumberPicker(context);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker = new NumberPicker(context);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(Math.max(minYear, Math.min(year, maxYear)));
        updateMonthRange(month);
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonthRange(monthPicker.getValue()));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        params.leftMargin = margin;
        params.rightMargin = margin;
        layout.addView(monthPicker, params);
        layout.addView(yearPicker, new LinearLayout.LayoutParams(params));
        setView(layout);

        if (title != null) {
            setTitle(title);
        }
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    /**
     * Limits the months to those inside the range for the chosen year, keeping the wanted month
     * when it is allowed and the nearest allowed one otherwise.
     */
    private void updateMonthRange(int wantedMonth) {
        int year = yearPicker.getValue();
        int first = year == minYear ? minMonth : Calendar.JANUARY;
        int last = year == maxYear ? maxMonth : Calendar.DECEMBER;
        // The displayed values must be cleared before the range shrinks below their count.
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(first);
        monthPicker.setMaxValue(last);
        monthPicker.setDisplayedValues(Arrays.copyOfRange(monthNames, first, last + 1));
        monthPicker.setWrapSelectorWheel(first == Calendar.JANUARY && last == Calendar.DECEMBER);
        monthPicker.setValue(Math.max(first, Math.min(wantedMonth, last)));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
        }
        // AlertDialog dismisses itself after either button.
    }
}
