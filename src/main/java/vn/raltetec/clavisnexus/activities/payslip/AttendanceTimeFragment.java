/*
 * Shows one month's timesheet for the attendance tab. Tapping the month/year field opens a picker,
 * and both a picked month and every onStart call onSubmit. onSubmit clears both lists, shows a
 * progress dialog and posts a payslip request dated from the first day of the selected month. The
 * fragment is its own Retrofit callback, so onResponse fills the summary and detail
 * TimeLogAdapters from the reply, and each callback path dismisses the dialog. The parent sets the
 * month through UpdateDate before it attaches this fragment.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment;
import com.google.gson.internal.LinkedTreeMap;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.PayslipModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class AttendanceTimeFragment extends BaseFragment implements Callback<APIResponseModel> {
    /**
     * Told about each month picked in the dialog, so the parent can carry it to the other tabs.
     * UpdateDate does not notify it.
     */
    public MonthSelectedListener monthSelectedListener;
    Context context;
    @BindView(R.id.edt_month_year_component)
    EditText edtView;

    TimeLogAdapter adapterSummary;
    TimeLogAdapter adapterDetail;

    /**
     * Used as a zero-based Calendar month (0 is January). It indexes DateFormatSymbols.getMonths()
     * in updateViews and goes straight into Calendar.set in onSubmit, so it must stay within 0–11.
     * It and yearSelected stay 0 until UpdateDate or the picker sets them.
     */
    private int monthSelected;
    private int yearSelected;
    /**
     * Last year the picker offers; it is read again each time the view is created.
     */
    private int currentYear;

    @BindView(R.id.list_attendance_time)
    RecyclerView recyclerViewSummary;

    @BindView(R.id.list_leave_request)
    RecyclerView recyclerViewDetail;

    ProgressDialog progressDialog;
    Activity activity;

    public static AttendanceTimeFragment newInstance() {
        return new AttendanceTimeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payslip_attendance_time, container, false);
        ButterKnife.bind(this, view);
        context = view.getContext();
        activity = getActivity();
        progressDialog = Utils.createProgressDialog(context);
        edtView.setOnClickListener(v -> displayMonthYearPickerDialogFragment(true, true));
        // Set before any tap can open the picker, since createDialogWithRanges needs it.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Safe before the adapters exist, because updateViews only touches edtView.
        updateViews();


        // Both adapters start empty and are refilled in place through updateDataList. They must
        // exist before onStart, because onSubmit clears them.
        adapterDetail = new TimeLogAdapter(new ArrayList<>(), context, TimeLogAdapter.TimeLogType.Detail);
        adapterSummary = new TimeLogAdapter(new ArrayList<>(), context, TimeLogAdapter.TimeLogType.Summary);

        recyclerViewSummary.setAdapter(adapterSummary);
        recyclerViewDetail.setAdapter(adapterDetail);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible again, so returning to the tab relabels the
        // field and reloads the data.
        updateViews();
        onSubmit();
    }

    private MonthYearPickerDialogFragment createDialog(boolean showTitle) {
        return MonthYearPickerDialogFragment.getInstance(monthSelected, yearSelected, showTitle ? getString(R.string.custom_title).toUpperCase() : null);
    }

    /**
     * Limits the picker to January 2010 through December of the current year. clear() resets the
     * fields so the time of day is midnight rather than now; for example, in 2024 the maximum is
     * 31 Dec 2024 00:00 local time.
     */
    private MonthYearPickerDialogFragment createDialogWithRanges(boolean showTitle) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2010, Calendar.JANUARY, 1);
        long minDate = calendar.getTimeInMillis();

        calendar.clear();
        calendar.set(currentYear, Calendar.DECEMBER, 31);
        long maxDate = calendar.getTimeInMillis();

        return MonthYearPickerDialogFragment.getInstance(monthSelected, yearSelected, minDate, maxDate, showTitle ? getString(R.string.custom_title).toUpperCase() : null);
    }

    private void displayMonthYearPickerDialogFragment(boolean withRanges, boolean withTitle) {
        MonthYearPickerDialogFragment dialogFragment;
        if (withRanges) {
            dialogFragment = createDialogWithRanges(withTitle);
        } else {
            dialogFragment = createDialog(withTitle);
        }
        // Steps run in order: store the choice, relabel the field, tell the parent, then reload
        // the lists for the new month.
        dialogFragment.setOnDateSetListener((year, monthOfYear) -> {
            monthSelected = monthOfYear;
            yearSelected = year;
            updateViews();
            if (monthSelectedListener != null) {
                monthSelectedListener.onDateChanged(yearSelected, monthSelected);
            }
            onSubmit();
        });
        dialogFragment.show(getActivity().getSupportFragmentManager(), null);
    }

    private void updateViews() {
        DateFormatSymbols symbols = new DateFormatSymbols();
        // For example, monthSelected 2 and yearSelected 2024 show "March / 2024" in an English
        // locale.
        String monthString = symbols.getMonths()[monthSelected];
        // edtView is null until ButterKnife binds the view, and the parent can call UpdateDate
        // before this fragment's view exists.
        if (edtView != null) {
            edtView.setText(String.format("%s / %s", monthString, yearSelected));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Takes the month first, then the year. It only stores and relabels; the data loads when
     * onStart runs after the fragment is attached.
     */
    public void UpdateDate(int month, int year) {
        monthSelected = month;
        yearSelected = year;
        updateViews();
    }

    public void onSubmit() {
        try {
            progressDialog.show();
            // Old rows are cleared first, so the previous month never shows while the new request
            // is pending.
            adapterSummary.updateDataList(new ArrayList<>());
            adapterDetail.updateDataList(new ArrayList<>());

            Calendar calendar = Calendar.getInstance();
            // Without clear(), the current time of day would leak into FromDate. For year 2024 and
            // month 0, the value is 1 Jan 2024 00:00 local time, divided by 1000 to give Unix
            // seconds.
            calendar.clear();
            calendar.set(yearSelected, monthSelected, 1);
            long unixTime = calendar.getTime().getTime() / 1000;

            //call API
            Map<String, Object> params = new ArrayMap<>();
            params.put("SecretCode", "");
            params.put("FromDate", unixTime);
            params.put("ToDate", "");
            params.put("PayslipRequestType", 2);

            RequestBody requestBody = Utils.getRequestBody(params);

            // The reply arrives asynchronously in onResponse or onFailure, which dismiss the
            // dialog.
            new RestService(context).getApiEmployeeService().GetPayslip(requestBody).enqueue(this);
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A missing body throws here and ends in the catch below, where it is reported with
            // the Unexpected code.
            if (response.body().getRetStatus()) {
                // Gson leaves RetData as a generic LinkedTreeMap, so fields are read by key name.
                // A missing key yields null, and the size() call then lands in the catch.
                LinkedTreeMap<?, ?> retData = (LinkedTreeMap<?, ?>)response.body().getRetData();
                //Load summary
                ArrayList summary = (ArrayList) retData.get("TimesheetSummary");
                List<PayslipModel> payslips = new ArrayList<>();
                // Only the first row is used. Each key becomes one item titled with the key and
                // valued with its string form, in the map's key order; for example, {"A":1,"B":2}
                // gives two rows, A then B. A null value throws on toString and ends in the catch.
                if (summary.size() > 0) {
                    LinkedTreeMap<?, ?> row = (LinkedTreeMap<?,?>) summary.get(0);
                    for (Object key : row.keySet()) {
                        Object value = row.get(key);
                        PayslipModel model = new PayslipModel();
                        model.setTitle(key.toString());
                        model.setValue(value.toString());
                        payslips.add(model);
                    }
                }
                adapterSummary.updateDataList(payslips);

                ArrayList detail = (ArrayList) retData.get("TimesheetDetail");
                payslips = new ArrayList<>();

                if (detail.size() > 0) {
                    LinkedTreeMap<?, ?> row = (LinkedTreeMap<?,?>) detail.get(0);
                    for (Object key : row.keySet()) {
                        Object value = row.get(key);
                        PayslipModel model = new PayslipModel();
                        model.setTitle(key.toString());
                        model.setValue(value.toString());
                        payslips.add(model);
                    }
                }
                adapterDetail.updateDataList(payslips);
                progressDialog.dismiss();
            } else {
                // The server reported a failure, so its own message and code are passed on.
                Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Transport failures are reported with the Error code, which distinguishes them from the
        // Unexpected code used for exceptions in the other paths.
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        progressDialog.dismiss();

    }
}
