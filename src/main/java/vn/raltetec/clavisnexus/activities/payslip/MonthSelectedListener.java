/*
 * Callback for a newly picked month; it passes the year first, then the zero-based month.
 */
package vn.raltetec.clavisnexus.activities.payslip;

public interface MonthSelectedListener {
    void onDateChanged (int year, int month);
}
