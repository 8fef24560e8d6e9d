/*
 * Stand-in for com.takisoft.datetimepicker.DatePickerDialog, which no registry here serves.
 * Only what the app calls: the (Context, OnDateSetListener, year, month, day) constructor and
 * show(), inherited from the framework's android.app.DatePickerDialog that this class wraps.
 * The framework dialog's picker is handed to the listener as a widget.DatePicker.
 */
package com.takisoft.datetimepicker;

import android.content.Context;

import com.takisoft.datetimepicker.widget.DatePicker;

public class DatePickerDialog extends android.app.DatePickerDialog {

    /**
     * Called when the user confirms a date. The month is zero-based, as in Calendar.MONTH.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    /**
     * @param month zero-based month the picker starts on
     */
    public DatePickerDialog(Context context, final OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener == null ? null : new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                listener.onDateSet(new DatePicker(view), y, m, d);
            }
        }, year, month, dayOfMonth);
    }
}
