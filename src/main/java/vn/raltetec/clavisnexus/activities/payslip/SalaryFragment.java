/*
 * Shows a salary payslip for a chosen month once the user enters a security code. onCreateView
 * binds the views and wires the month picker, the code field's Done/Enter key, the progress dialog
 * and a PayslipAdapter. onSubmit can be reached from btn_salary_submit, from the key handler, and
 * from onStart when the code field is not empty. It clears the screen and posts a GetPayslip
 * request with the code and midnight on day 1 of the month. onResponse splits the first Salary
 * record: two keys fill tvThuongSanPham and tvThucLanh, and the rest become PayslipModel rows.
 * Picking a month sends no request by itself.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dewinjm.monthyearpicker.MonthYearPickerDialog;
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

public class SalaryFragment extends BaseFragment implements Callback<APIResponseModel> {
    Context context;
    Activity activity;

    /**
     * Bound to R.id.tvTitle and filled from the ActualSalary key.
     */
    @BindView(R.id.tvTitle)
    TextView tvThucLanh;

    /**
     * Bound to R.id.tvTitle2 and filled from the ProductionMeeBonus key.
     */
    @BindView(R.id.tvTitle2)
    TextView tvThuongSanPham;

    /**
     * Its text is sent as SecretCode, and onSubmit sends nothing while it is empty.
     */
    @BindView(R.id.edt_security_code)
    EditText edt_security_code;

    @BindView(R.id.list_request_pending)
    RecyclerView recyclerView;

    /**
     * Created in onCreateView with a new ArrayList. onSubmit and onResponse replace its rows
     * through updateDataList.
     */
    PayslipAdapter adapter;

    /**
     * Optional. If set, it is told (year, month) after each picker choice.
     */
    public MonthSelectedListener monthSelectedListener;
    /**
     * Both fields stay 0 until UpdateDate or the picker sets them. The month is a zero-based
     * Calendar index used by updateViews and onSubmit.
     */
    private int yearSelected;
    private int monthSelected;

    @BindView(R.id.edt_month_year_component)
    EditText edtView;

    private int currentYear;

    private ProgressDialog progressDialog;

    public static SalaryFragment newInstance() {
        return new SalaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payslip_salary, container, false);
        ButterKnife.bind(this, view);

        context = view.getContext();
        // Supplies the activity that the error and alert helpers receive.
        activity = Utils.getActivity(view);

        edtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayMonthYearPickerDialogFragment(true, true);
            }
        });

        edt_security_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The Done key or a hardware Enter (IME_NULL, once for its key down and once for
                // its key up) submits once. Returning true consumes the event so the keyboard does
                // nothing else.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        onSubmit();
                    }
                    return true;
                }
                return false;
            }
        });

        // Created here because onSubmit, which onStart may call, shows and dismisses it.
        progressDialog = Utils.createProgressDialog(context);
        // The year that ends the picker's allowed range.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        adapter = new PayslipAdapter(new ArrayList<>(), context);
        recyclerView.setAdapter(adapter);

        return view;
    }

    private MonthYearPickerDialogFragment createDialog(boolean withTitle) {
        return MonthYearPickerDialogFragment
                .getInstance(monthSelected, yearSelected,
                        withTitle ? getString(R.string.custom_title).toUpperCase() : null);
    }

    /**
     * Bounds the picker from the fixed 2010 start to midnight of the last day of currentYear, in
     * the default time zone.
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

    /**
     * The month field always requests the ranged, titled dialog.
     */
    private void displayMonthYearPickerDialogFragment(boolean withRange, boolean withTitle) {

        MonthYearPickerDialogFragment dialogFragment;

        if (withRange) {
            dialogFragment = createDialogWithRanges(withTitle);
        } else {
            dialogFragment = createDialog(withTitle);
        }

        // Only stores the month, updates its text and tells the listener. The new month is fetched
        // on the next submit or onStart.
        dialogFragment.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear) {
                monthSelected = monthOfYear;
                yearSelected = year;
                updateViews();

                if (monthSelectedListener != null) {
                    monthSelectedListener.onDateChanged(yearSelected, monthSelected);
                }
            }
        });

        // Needs the fragment to be attached, because the dialog goes into the host activity's
        // fragment manager.
        dialogFragment.show(getActivity().getSupportFragmentManager(), null);
    }

    private void updateViews() {
        // Index 0 is the first month, so monthSelected must stay within 0 to 11.
        String monthName = new DateFormatSymbols().getMonths()[monthSelected];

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
     * Sends the salary request for the selected month. An empty code only shows the tv_huong_dan
     * alert and keeps the current results on screen.
     */
    @OnClick(R.id.btn_salary_submit)
    public void onSubmit() {
        try {
            String securityCode = edt_security_code.getText().toString();
            if (securityCode.isEmpty()) {
                Utils.showAlert(activity, getString(R.string.tv_huong_dan));
            } else {
                // Cleared before the request, so a failure leaves N/A and no rows instead of
                // another month's payslip.
                tvThuongSanPham.setText("N/A");
                tvThucLanh.setText("N/A");
                adapter.updateDataList(new ArrayList<>());

                // clear() then set gives midnight on day 1 of the chosen month in the default time
                // zone; dividing by 1000 gives whole Unix seconds.
                Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.set(yearSelected, monthSelected, 1);
                long fromDate = cal.getTime().getTime() / 1000;

                Map<String, Object> body = new ArrayMap<>();
                body.put("SecretCode", securityCode);
                body.put("FromDate", fromDate);
                body.put("ToDate", "");
                // Request type 1 here, while ProductionBonusFragment sends 3 to the same call.
                // ToDate is left blank in both.
                body.put("PayslipRequestType", 1);

                // The dialog is shown only once a request will be sent, so the empty-code path
                // never opens it.
                progressDialog.show();
                RequestBody requestBody = Utils.getRequestBody(body);

                RestService service = new RestService(context);
                // Retrofit calls onResponse or onFailure on this fragment when the call ends.
                service.getApiEmployeeService().GetPayslip(requestBody).enqueue(this);
            }
        } catch (Exception ex) {
            // Anything thrown before enqueue is reported as Unexpected, and the dialog is closed
            // because no callback follows.
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A null body throws here and lands in the catch as Unexpected.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();

                LinkedTreeMap<String, Object> jsonObject = (LinkedTreeMap<String, Object>) response.body().getRetData();
                // A missing Salary key makes data null, so the size check throws and the catch
                // reports Unexpected. An empty array leaves both headers at N/A and shows no rows.
                ArrayList<LinkedTreeMap<String, Object>> data = (ArrayList<LinkedTreeMap<String, Object>>) jsonObject.get("Salary");

                List<PayslipModel> items = new ArrayList<>();

                if (data.size() > 0) {
                    // Only the first record is shown, and any later ones are ignored.
                    LinkedTreeMap<String, Object> map = data.get(0);
                    Object valueObj;
                    // Keys are matched case-insensitively. ProductionMeeBonus and ActualSalary
                    // fill the header views; every other key becomes a row. Rows follow JSON
                    // order, because LinkedTreeMap keeps insertion order. A null value shows N/A.
                    for (Object key : map.keySet()) {
                        valueObj = map.get(key) == null ? "N/A" : map.get(key);
                        if (key.toString().equalsIgnoreCase("ProductionMeeBonus")) {
                            tvThuongSanPham.setText(valueObj.toString());
                        } else {
                            if (key.toString().equalsIgnoreCase("ActualSalary")) {
                                tvThucLanh.setText(valueObj.toString());
                            } else {
                                PayslipModel model = new PayslipModel();
                                model.setTitle(key.toString());
                                model.setValue(valueObj.toString());
                                items.add(model);
                            }
                        }
                    }
                }
                // Runs even when nothing was collected, so the rows are replaced with an empty
                // list.
                adapter.updateDataList(items);
            } else {
                // The server's own message and code are shown when RetStatus is false.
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
        // Network and conversion failures are reported as Error.
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        progressDialog.dismiss();
    }

    /**
     * Sets the month from outside without sending a request. updateViews skips the text if the
     * view does not exist yet.
     */
    public void UpdateDate(int selectedMonth, int selectedYear) {
        monthSelected = selectedMonth;
        yearSelected = selectedYear;
        updateViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so the bound views, the adapter and the dialog already exist.
        updateViews();

        // On each start, the payslip reloads only if a code is already typed. With no code, the
        // screen stays as it is instead of showing the alert.
        if (!edt_security_code.getText().toString().isEmpty()) {
            onSubmit();
        }
    }
}
