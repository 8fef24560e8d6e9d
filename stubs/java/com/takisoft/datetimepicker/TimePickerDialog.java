/*
 * Stand-in for com.takisoft.datetimepicker.TimePickerDialog, which no registry here serves.
 * Only what the app calls: the (Context, OnTimeSetListener, hour, minute, is24HourView)
 * constructor and show(), inherited from the framework's android.app.TimePickerDialog that this
 * class wraps. The framework dialog's picker is handed to the listener as a widget.TimePicker.
 */
package com.takisoft.datetimepicker;

import android.content.Context;

import com.takisoft.datetimepicker.widget.TimePicker;

public class TimePickerDialog extends android.app.TimePickerDialog {

    /**
     * Called when the user confirms a time; the hour is 0-23 whatever the display mode.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    public TimePickerDialog(Context context, final OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener == null ? null : new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int h, int m) {
                listener.onTimeSet(new TimePicker(view), h, m);
            }
        }, hourOfDay, minute, is24HourView);
    }
}
