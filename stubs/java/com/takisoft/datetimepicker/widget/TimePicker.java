/*
 * Stand-in for com.takisoft.datetimepicker.widget.TimePicker, which no registry here serves.
 * The app only receives it in OnTimeSetListener.onTimeSet and reads nothing from it, so it is a
 * thin handle on the framework picker shown by the stand-in TimePickerDialog.
 */
package com.takisoft.datetimepicker.widget;

public class TimePicker {

    private final android.widget.TimePicker picker;

    public TimePicker(android.widget.TimePicker picker) {
        this.picker = picker;
    }
}
