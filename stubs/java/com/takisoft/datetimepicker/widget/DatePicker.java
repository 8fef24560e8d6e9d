/*
 * Stand-in for com.takisoft.datetimepicker.widget.DatePicker, which no registry here serves.
 * The app only receives it in OnDateSetListener.onDateSet and reads nothing from it, so it is a
 * thin handle on the framework picker shown by the stand-in DatePickerDialog.
 */
package com.takisoft.datetimepicker.widget;

public class DatePicker {

    private final android.widget.DatePicker picker;

    public DatePicker(android.widget.DatePicker picker) {
        this.picker = picker;
    }
}
