/*
 * Lets the user pick a month and shows that month's production bonus: a total in tvBonus and a
 * list of StoneProductionModel rows in a ProductBonusAdapter. onCreateView binds the views and
 * creates the progress dialog and adapter. onStart and every picker choice call Submit, which
 * clears the screen and posts a GetPayslip request for midnight on day 1 of the chosen month, with
 * this fragment as the Retrofit callback. onResponse or onFailure then fills the views or reports
 * the error, and each of these paths dismisses the dialog. monthSelected and yearSelected are the
 * shared state, set by UpdateDate or by the picker.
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
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.dewinjm.monthyearpicker.MonthYearPickerDialog;
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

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
import vn.raltetec.clavisnexus.model.StoneProductionModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class ProductionBonusFragment extends BaseFragment implements Callback<APIResponseModel> {

    Context context;
    Activity activity;
    ProductBonusAdapter adapter;

    /**
     * Bound to R.id.tvTitle. It shows the CurrentBonus value, or N/A while a request is pending or
     * after it fails.
     */
    @BindView(R.id.tvTitle)
    TextView tvBonus;

    /**
     * Optional. If set, it is told (year, month) after each picker choice, before the new request
     * is sent.
     */
    public MonthSelectedListener monthSelectedListener;
    /**
     * Both fields stay 0 until UpdateDate or the picker sets them. monthSelected is used as a
     * zero-based Calendar month index (0 = January) by updateViews and by Submit.
     */
    private int yearSelected;
    private int monthSelected;
    private ProgressDialog progressDialog;

    @BindView(R.id.edt_month_year_component)
    EditText edtView;

    @BindView(R.id.list_request_pending)
    RecyclerView recyclerView;

    /**
     * Set in onCreateView. The picker's upper bound is the end of this year.
     */
    private int currentYear;

    /**
     * Lets the host set the month without sending a request; the next onStart or picker choice
     * sends one. It can run before onCreateView because updateViews skips a null edtView.
     */
    public void UpdateDate(int selectedMonth, int selectedYear) {
        monthSelected = selectedMonth;
        yearSelected = selectedYear;
        updateViews();
    }

    public static ProductionBonusFragment newInstance() {
        return new ProductionBonusFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so progressDialog, adapter and the bound views that Submit uses
        // already exist. Each start fetches the chosen month again.
        updateViews();
        Submit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payslip_production, container, false);
        ButterKnife.bind(this, view);

        context = view.getContext();
        activity = getActivity();

        // Created here, before onStart, because Submit and all the callbacks show or dismiss it.
        progressDialog = Utils.createProgressDialog(context);

        //setup adapter
        adapter = new ProductBonusAdapter(new ArrayList<>(), context);
        recyclerView.setAdapter(adapter);

        edtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always opens the ranged, titled picker; createDialog is used only when withRange
                // is false.
                displayMonthYearPickerDialogFragment(true, true);
            }
        });
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        updateViews();

        return view;
    }

    private MonthYearPickerDialogFragment createDialog(boolean withTitle) {
        return MonthYearPickerDialogFragment
                .getInstance(monthSelected, yearSelected,
                        withTitle ? getString(R.string.custom_title).toUpperCase() : null);
    }

    /**
     * Limits picking to months between the fixed 2010 start and the end of currentYear. clear()
     * zeroes all fields first, so each bound is midnight of its day in the default time zone.
     */
    private MonthYearPickerDialogFragment createDialogWithRanges(boolean withTitle) {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.clear();
        calendarStart.set(2010, Calendar.JANUARY, 1);

        final long startRange = calendarStart.getTimeInMillis();

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.clear();
        calendarEnd.set(currentYear, Calendar.DECEMBER, 31);

        final long endRange = calendarEnd.getTimeInMillis();

        return MonthYearPickerDialogFragment.getInstance(monthSelected, yearSelected,
                startRange, endRange,
                withTitle ? getString(R.string.custom_title).toUpperCase() : null);
    }

    private void displayMonthYearPickerDialogFragment(boolean withRange, boolean withTitle) {

        MonthYearPickerDialogFragment dialogFragment;

        if (withRange) {
            dialogFragment = createDialogWithRanges(withTitle);
        } else {
            dialogFragment = createDialog(withTitle);
        }

        dialogFragment.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear) {
                monthSelected = monthOfYear;
                yearSelected = year;
                updateViews();

                if (monthSelectedListener != null) {
                    monthSelectedListener.onDateChanged(yearSelected, monthSelected);
                }
                Submit();
            }
        });

        // Uses the host activity's fragment manager, so the fragment must be attached when the
        // user taps the field.
        dialogFragment.show(getActivity().getSupportFragmentManager(), null);
    }

    private void updateViews() {
        // getMonths() is indexed from 0, like Calendar months. For example, monthSelected 2 gives
        // the third month's name in the default locale.
        String monthName = new DateFormatSymbols().getMonths()[monthSelected];

        // Produces the month name, " / " and the year; month 0 yields "January / " followed by the
        // year in an English locale.
        String value = String.format("%s / %s", monthName, yearSelected);

        if (edtView != null) {
            edtView.setText(value);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the old result before sending, so a failed request leaves N/A and an empty list
     * rather than the previous month's data.
     */
    public void Submit() {
        try {
            progressDialog.show();
            tvBonus.setText("N/A");
            adapter.updateDataList(new ArrayList<>());

            Calendar cal = Calendar.getInstance();
            // clear() drops the current time of day, so the timestamp is exactly midnight on day 1
            // of the chosen month in the default time zone.
            cal.clear();
            cal.set(yearSelected, monthSelected, 1);
            // Dividing milliseconds by 1000 gives whole Unix seconds, truncated. For example,
            // 1,700,000,000,500 ms becomes 1,700,000,000.
            long fromDate = cal.getTime().getTime() / 1000;

            Map<String, Object> body = new ArrayMap<>();
            body.put("SecretCode", "");
            body.put("FromDate", fromDate);
            body.put("ToDate", "");
            // This screen sends request type 3; SalaryFragment sends 1 to the same GetPayslip
            // call.
            body.put("PayslipRequestType", 3);

            RequestBody requestBody = Utils.getRequestBody(body);

            RestService service = new RestService(context);
            // enqueue runs the call in the background and reports to this fragment through
            // onResponse or onFailure. On Android, Retrofit delivers these on the main thread, so
            // they can update views.
            service.getApiEmployeeService().GetPayslip(requestBody).enqueue(this);
        } catch (Exception ex) {
            // An exception before enqueue is reported as Error, and the dialog is closed here
            // because no callback will follow.
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A null body throws here, and the catch reports it as Unexpected. A false RetStatus
            // shows the server's message and code instead.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                // RetData arrives as a generic Gson map, so its fields are read by key name.
                LinkedTreeMap<String, Object> jsonObject = (LinkedTreeMap<String, Object>) response.body().getRetData();
                Object currentBonus = jsonObject.get("CurrentBonus");
                // String concatenation turns any value into text, and a missing key shows "null".
                tvBonus.setText(currentBonus + "");

                Object result = jsonObject.get("StoneMistakeAndMoney");
                // Converts the raw StoneMistakeAndMoney value into typed models. If this yields
                // null, updateDataList leaves the list empty.
                List<StoneProductionModel> data = (List<StoneProductionModel>) Utils.Deserialize(result, new TypeToken<List<StoneProductionModel>>() {
                }.getType());

                adapter.updateDataList(data);
            } else {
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
        // Network and conversion failures arrive here and are reported as Error.
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        progressDialog.dismiss();
    }
}
