/*
 * Lets the user pick a month and year, then shows that month's warning reports from the payslip
 * API. The pick lives in monthSelected and yearSelected, which change when the user confirms in
 * the dialog or when UpdateDate is called. updateViews writes the pick into the EditText, and
 * onSubmit posts a request whose FromDate is the first day of that month. The fragment is its own
 * Retrofit callback, so onResponse and onFailure close the progress dialog and either fill
 * WarningAdapter or report through Utils.checkError. onStart refreshes the label and reloads, so
 * the list is fetched again each time the fragment starts.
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
import vn.raltetec.clavisnexus.model.WarningReportModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class WarningFragment extends BaseFragment implements Callback<APIResponseModel> {
    public static WarningFragment newInstance() {
        return new WarningFragment();
    }

    @BindView(R.id.edt_month_year_component)
    EditText edtView;
    @BindView(R.id.list_request_pending)
    RecyclerView recyclerView;
    private WarningAdapter adapter;
    Context context;
    Activity activity;
    ProgressDialog progressDialog;
    /**
     * monthSelected is a zero-based month index, as Calendar and DateFormatSymbols use it, and
     * both it and yearSelected are 0 until UpdateDate or the picker sets them. currentYear is read
     * once in onCreateView and caps the picker range.
     */
    private int monthSelected,currentYear;
    private int yearSelected;
    /**
     * Notified with (year, month) after each pick in the dialog, but not when UpdateDate is
     * called; it may be null.
     */
    public MonthSelectedListener monthSelectedListener;

    @Override
    public void onStart() {
        super.onStart();
        updateViews();
        onSubmit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payslip_warning, container, false);
        // Binding must run before the click listener is set, because edtView is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        context = view.getContext();
        activity = getActivity();
        edtView.setOnClickListener(v -> displayMonthYearPickerDialogFragment(true, true));
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The adapter gets a fresh mutable list so its updateDataList can clear and refill it.
        adapter = new WarningAdapter(new ArrayList<>(), context);
        recyclerView.setAdapter(adapter);
        progressDialog = Utils.createProgressDialog(context);
        return view;
    }

    private MonthYearPickerDialogFragment createDialog(boolean withTitle) {
        return MonthYearPickerDialogFragment.getInstance(monthSelected, yearSelected,
                withTitle ? getString(R.string.custom_title).toUpperCase() : null);
    }

    /**
     * The range runs from a fixed earliest day to the last day of currentYear in local time.
     * Calling calendar.clear() before each set drops the current time of day, so both bounds fall
     * at midnight.
     */
    private MonthYearPickerDialogFragment createDialogWithRanges(boolean withTitle) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2010, Calendar.JANUARY, 1);
        long minDate = calendar.getTimeInMillis();
        calendar.clear();
        calendar.set(currentYear, Calendar.DECEMBER, 31);
        long maxDate = calendar.getTimeInMillis();
        return MonthYearPickerDialogFragment.getInstance(monthSelected, yearSelected, minDate, maxDate,
                withTitle ? getString(R.string.custom_title).toUpperCase() : null);
    }

    private void displayMonthYearPickerDialogFragment(boolean withRanges, boolean withTitle) {
        //Display month-year picker dialog
        MonthYearPickerDialogFragment dialogFragment;
        if (withRanges) {
            dialogFragment = createDialogWithRanges(withTitle);
        } else {
            dialogFragment = createDialog(withTitle);
        }

        //Set on date set listener
        dialogFragment.setOnDateSetListener((year, monthOfYear) -> {
            monthSelected = monthOfYear;
            yearSelected = year;
            updateViews();
            onSubmit();

            if(monthSelectedListener != null) {
                monthSelectedListener.onDateChanged(yearSelected,monthSelected);
            }
        });
        dialogFragment.show(getActivity().getSupportFragmentManager(), null);
    }

    private void updateViews() {
        // monthSelected indexes the locale's month names; for example, 2 gives the third month's
        // name, and the label reads that name, a slash and the year.
        String monthString = new DateFormatSymbols().getMonths()[monthSelected];
        // edtView is null before onCreateView binds it, so calling UpdateDate early only stores
        // the values.
        if (edtView != null) {
            edtView.setText(String.format("%s / %s", monthString, yearSelected));
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void UpdateDate(int month, int year){
        monthSelected = month;
        yearSelected = year;
        updateViews();
    }

    public void onSubmit(){
        try {
            progressDialog.show();
            // Empties the list at once, so rows for the previously chosen month are not shown
            // while the request is pending.
            adapter.updateDataList(new ArrayList<>());
            Calendar from = Calendar.getInstance();
            from.clear();
            // Calling clear() and then set(year, month, 1) gives local midnight on the first of
            // the chosen month. Dividing the millisecond time by 1000 sends whole Unix seconds.
            from.set(yearSelected, monthSelected, 1);
            long fromDate = from.getTime().getTime()/1000;

            Map<String, Object> params = new ArrayMap<>();
                params.put("SecretCode","");
                params.put("FromDate",fromDate);
                params.put("ToDate","");
                params.put("PayslipRequestType",4);

            RequestBody requestBody = Utils.getRequestBody(params);
            RestService apiService = new RestService(context);
            // The call is asynchronous, and the progress dialog stays open until onResponse or
            // onFailure dismisses it.
            apiService.getApiEmployeeService().GetPayslip(requestBody).enqueue(this);

        }catch (Exception ex){
            // An exception while building or queuing the request is reported as Unexpected and the
            // dialog is closed.
            Utils.checkError(activity,ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    public WarningFragment() {}

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A missing body throws here and lands in the catch below as an Unexpected error.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                // RetData arrives as a Gson tree, so the CurrentWarningReport entry is converted
                // with the TypeToken into a typed list before it reaches the adapter.
                LinkedTreeMap<?,?> treeMap = (LinkedTreeMap<?, ?>) response.body().getRetData();
                Type listType = new TypeToken<List<WarningReportModel>>() {}.getType();
                List<WarningReportModel> reports = (List<WarningReportModel>) Utils.Deserialize(treeMap.get("CurrentWarningReport"), listType);
                adapter.updateDataList(reports);

            } else {
                Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
                progressDialog.dismiss();
            }
        }catch (Exception ex){
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Failures delivered here use the Error code, while exceptions caught in onResponse use
        // Unexpected.
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        progressDialog.dismiss();
    }
}
