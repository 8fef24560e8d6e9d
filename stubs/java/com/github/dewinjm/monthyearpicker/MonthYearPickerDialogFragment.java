/*
 * Stand-in for com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment, which no
 * registry here serves. An androidx DialogFragment whose dialog is the stand-in
 * MonthYearPickerDialog: getInstance(month, year[, minDate, maxDate], title), where month is
 * zero-based and the limits are in milliseconds; setOnDateSetListener; show() is DialogFragment's.
 */
package com.github.dewinjm.monthyearpicker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Keeps the month, year, limits and title in the arguments bundle, so a recreated fragment
 * rebuilds the same MonthYearPickerDialog. The listener is a plain field, so after recreation it
 * stays null until it is set again, and the lambda drops any choice made before then.
 */
public class MonthYearPickerDialogFragment extends DialogFragment {

    private static final String ARG_MONTH = "month";
    private static final String ARG_YEAR = "year";
    private static final String ARG_MIN_DATE = "min_date";
    private static final String ARG_MAX_DATE = "max_date";
    private static final String ARG_TITLE = "title";

    private MonthYearPickerDialog.OnDateSetListener onDateSetListener;

    public static MonthYearPickerDialogFragment getInstance(int month, int year, String title) {
        return getInstance(month, year, 0, 0, title);
    }

    public static MonthYearPickerDialogFragment getInstance(int month, int year, long minDate, long maxDate, String title) {
        MonthYearPickerDialogFragment fragment = new MonthYearPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_YEAR, year);
        args.putLong(ARG_MIN_DATE, minDate);
        args.putLong(ARG_MAX_DATE, maxDate);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(MonthYearPickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new MonthYearPickerDialog(requireContext(),
                (year, monthOfYear) -> {
                    if (onDateSetListener != null) {
                        onDateSetListener.onDateSet(year, monthOfYear);
                    }
                },
                args.getInt(ARG_YEAR), args.getInt(ARG_MONTH),
                args.getLong(ARG_MIN_DATE), args.getLong(ARG_MAX_DATE),
                args.getString(ARG_TITLE));
    }
}
