/*
 * Shows a manager's list of requests filtered by request type, status, a date range and an
 * employee code, and reloads it from the server whenever any filter changes. onCreateView fills
 * the spinners and default dates, wires the keyword, date, search and pull-to-refresh triggers,
 * and loads once; every trigger funnels into RefreshData. RefreshData turns the filters into a
 * parameter map and request body, cancels any call still held in httpRequest and enqueues a new
 * one with the fragment itself as callback. onResponse and onFailure hand the result to the
 * adapter and hide the progress dialog and the swipe spinner, which they share with RefreshData.
 */
package vn.raltetec.clavisnexus.activities.request.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.takisoft.datetimepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.RegistrationRequestModel;
import vn.raltetec.clavisnexus.model.RequestStatusModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * The fragment listens to both spinners and is the Retrofit callback for every list load, so one
 * onItemSelected and one onResponse/onFailure pair serve all of them.
 */
public class RequestManagementMainFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, Callback<APIResponseModel> {

    @BindView(R.id.from_Date)
    EditText etFromDate;
    @BindView(R.id.to_Date)
    EditText etToDate;
    @BindView(R.id.spinner_request_type)
    Spinner spinnerRequestType;
    @BindView(R.id.spinner_status)
    Spinner spinnerStatus;
    @BindView(R.id.list_request_managment)
    RecyclerView swipeMenuRecyclerView;
    @BindView(R.id.layout_refresh_list_request_managment)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvKeyword)
    EditText tvKeyword;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Created empty in onCreateView and refilled by onResponse; a server-reported error resets it
     * to an empty model so rows from an earlier load vanish.
     */
    private RequestManagementItemAdapter adapter;
    private Context mContext;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    /**
     * Holds only the latest list call, replaced on each RefreshData.
     */
    private Call<APIResponseModel> httpRequest;




    public static RequestManagementMainFragment newInstance() {
        return new RequestManagementMainFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_management_main_fragment, container, false);
        ButterKnife.bind(this, view);

        // The context is taken from the parent container, so the view is expected to be inflated
        // into a non-null parent.
        mContext = container.getContext();
        mActivity = Utils.getActivity(view);
        progressDialog = Utils.createProgressDialog(mContext);

        String[] arrayRequestType = Resource.GetRequestTypeList(mContext);
        ArrayList<RequestStatusModel> arrayStatusType = Resource.GetRequestStatusList(mContext);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                mContext, android.R.layout.simple_spinner_item, arrayRequestType);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<RequestStatusModel> spinnerArrayStatusAdapter = new ArrayAdapter<>(
                mContext, android.R.layout.simple_spinner_item, arrayStatusType);
        spinnerArrayStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRequestType.setAdapter(spinnerArrayAdapter);
        spinnerStatus.setAdapter(spinnerArrayStatusAdapter);
        spinnerRequestType.setOnItemSelectedListener(this);
        spinnerStatus.setOnItemSelectedListener(this);
        // Status starts on the second entry of its list rather than the first.
        spinnerStatus.setSelection(1);

        // The default range runs from today to the same day three months on; Calendar.add clamps
        // the day when the target month is shorter, so day 31 moved onto a 30-day month becomes
        // day 30.
        Calendar cal = Calendar.getInstance();
        etFromDate.setText(Utils.getDateFormat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
        cal.add(Calendar.MONTH, 3);
        etToDate.setText(Utils.getDateFormat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));

        //region ================= Khởi tạo sự kiện =================
        tvKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what a plain Enter key reports, so a hardware Enter searches too;
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // Hide keyboard
                    final InputMethodManager inputManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(tvKeyword.getWindowToken(), 0);

                    RefreshData();
                    return true;
                }
                return false;
            }
        });
        //endregion

        //region ================= Load data lần đầu =================
        try {
            // Khởi tạo control
            swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // The list starts empty; rows appear only once the first load returns.
            adapter = new RequestManagementItemAdapter(new ArrayList<>(), mActivity);
            swipeMenuRecyclerView.setAdapter(adapter);

            InitSwipeRefreshLayout();

            // Load và render danh sách yêu cầu
            RefreshData();

        } catch (Exception ex) {
            // Any setup failure is reported with the Unexpected code and the view is still
            // returned.
            Utils.checkError(getActivity(), ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
        //endregion

        return view;



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load and its dialog end with the view; the next view loads again.
        if (httpRequest != null) httpRequest.cancel();
        progressDialog.dismiss();
    }

    //region ================= Hiển thị dialog chọn ngày =================
    @OnClick({R.id.from_Date, R.id.to_Date})
    public void onDateClicked(final View view) {
        // The picker opens at the date already in the field; text that doesn't split into three
        // "-" parts opens nothing, and non-numeric parts throw NumberFormatException.
        if (view instanceof EditText) {

            final EditText editText = (EditText) view;

            String date = editText.getText().toString();
            String[] dates = date.split("-");

            if (dates.length == 3) {
                int currentYear = Integer.parseInt(dates[0]);
                // The month in the text counts from 1 while Calendar and the picker count from 0,
                // so "03" becomes index 2.
                int currentMonth = Integer.parseInt(dates[1]) - 1;
                int currentDay = Integer.parseInt(dates[2]);

                DatePickerDialog.OnDateSetListener dateListener = (datePicker, year, month, dayOfMonth) -> {
                    editText.setText(Utils.getDateFormat(year, month, dayOfMonth));

                    Calendar calFromDate = getDate(etFromDate);
                    Calendar calToDate = getDate(etToDate);

                    // Whichever end was picked, the other end is pulled onto it when the range
                    // would be inverted, so the next load never sends FromTime greater than
                    // ToTime.
                    if (editText.getId() == R.id.from_Date) {
                        if (calFromDate.getTime().getTime() > calToDate.getTime().getTime())
                            etToDate.setText(etFromDate.getText());
                    } else if (editText.getId() == R.id.to_Date) {
                        if (calFromDate.getTime().getTime() > calToDate.getTime().getTime())
                            etFromDate.setText(etToDate.getText());
                    }
                    RefreshData();
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, dateListener, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
            }

        }
    }
    //endregion

    @OnClick(R.id.btn_search)
    public void onSearchClicked(final View view) {
        RefreshData();
        Utils.hideKeyboard(mActivity);
    }

    /**
     * Parses the field the same way as onDateClicked and returns local midnight of that day;
     * milliseconds keep the current clock's value, which RefreshData drops when dividing by 1000.
     * Text without three parts falls back to the current moment.
     */
    private Calendar getDate(EditText editText) {
        String date = editText.getText().toString();
        String[] dates = date.split("-");

        if (dates.length == 3) {
            int currentYear = Integer.parseInt(dates[0]);
            int currentMonth = Integer.parseInt(dates[1]) - 1;
            int currentDay = Integer.parseInt(dates[2]);

            Calendar cal = Calendar.getInstance();
            cal.set(currentYear, currentMonth, currentDay, 0, 0, 0);

            return cal;
        }
        return Calendar.getInstance();
    }


    // region Các sự kiện
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // A change in either spinner reloads the list with all current filters.
        RefreshData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    //region ================= Xử lý SwipeRefreshLayout =================
    private void InitSwipeRefreshLayout() {
        // Định nghĩa màu hiển thị của vòng random
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Sự kiện hiển thị loop hoặc reload dữ liệu
        swipeRefreshLayout.setOnRefreshListener(() -> {
            try {
                RefreshData();
            } catch (Exception ex) {
                Utils.checkError(getActivity(), ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                // Only this exception path hides the swipe spinner here; a normal load hides it in
                // onResponse or onFailure.
                DisplayRefreshing(false);
            }
        });
    }

    private void RefreshData() {
        try {
            // During a pull-to-refresh the swipe spinner already shows progress, so the modal
            // dialog is skipped to avoid two indicators.
            if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog.show();
            }

            Map<String, Object> requestParams = new ArrayMap<>();

            // Both bounds are sent as epoch seconds, milliseconds divided by 1000.
            long from = getDate(etFromDate).getTime().getTime() / 1000;
            long to = getDate(etToDate).getTime().getTime() / 1000;
            // RequestType sends the spinner's position, while the title shows that entry's text.
            int reqType = spinnerRequestType.getSelectedItemPosition();
            // An empty status is sent when the selected item is not a RequestStatusModel,
            // including when nothing is selected.
            String status = spinnerStatus.getSelectedItem() instanceof RequestStatusModel ? ((RequestStatusModel) spinnerStatus.getSelectedItem()).getValue() : "";
            String requestType = spinnerRequestType.getSelectedItem().toString();
            tv_title.setText(requestType);
            requestParams.put("RequestType", reqType);
            requestParams.put("FromTime", from);
            requestParams.put("ToTime", to);
            requestParams.put("Status", status);
            requestParams.put("EmployeeCode", tvKeyword.getText().toString());
            RequestBody body = Utils.getRequestBody(requestParams);

            RestService restService = new RestService(mContext);
            // A load still in flight is dropped, so the reply shown is that of the latest filters
            // and onDestroyView has one call to cancel.
            if (httpRequest != null) httpRequest.cancel();
            httpRequest = restService.getApiEmployeeService().GetRequestListForManager(body);
            // The fragment itself receives onResponse/onFailure. Both dismiss the dialog and the
            // swipe indicator, except for a cancelled call.
            httpRequest.enqueue(this);

        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            // Only the dialog is dismissed here, since a swipe-started refresh leaves its spinner
            // to the caller's catch.
            progressDialog.dismiss();
        }
    }

    /**
     * Hiển thị trạng thái đang load dữ liệu
     *
     * @param status true: Hiển thị, false: Ẩn
     */
    public void DisplayRefreshing(boolean status) {
        try {
            if (status) {
                // Posting defers the change to the layout's message queue, so it takes effect
                // after any pending layout pass.
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            } else {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
            }
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }
    //endregion
    // endregion

    //region ================= Sự kiện call api =================
    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A null body throws here and is reported through the catch with the Error code rather
            // than the server's code.
            if (response.body().getRetStatus()) {
                RegistrationRequestModel model = (RegistrationRequestModel) Utils.Deserialize(
                        response.body().getRetData(),
                        new TypeToken<RegistrationRequestModel>() {
                        }.getType()
                );
                adapter.updateDataList(model);
            } else {
                Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                // An empty model replaces the list so the failed filters show no rows.
                adapter.updateDataList(new RegistrationRequestModel());
            }
        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
        } finally {
            // The finally block runs on every outcome, so both indicators are hidden even when
            // decoding fails.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (swipeRefreshLayout.isRefreshing()) {
                DisplayRefreshing(false);
            }
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // A call cancelled by a newer RefreshData or by onDestroyView reports nothing and leaves
        // the indicators to whoever cancelled it.
        if (call.isCanceled()) return;
        Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            DisplayRefreshing(false);
        }
    }
    //endregion
}
