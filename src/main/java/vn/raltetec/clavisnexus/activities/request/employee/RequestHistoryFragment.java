/*
 * Lists the current user's registered requests for a chosen date range, request type and status.
 * onCreateView fills both spinners, sets the range from two months back to one month ahead of
 * today and starts the first load. Each date pick, spinner change or swipe calls RefreshData
 * again, which builds a request body from the filters and sends it through RestService. Only the
 * newest call is kept in call. Its reply returns to onResponse or onFailure here, which update
 * RequestItemAdapter and hide the progress dialog or swipe spinner.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.lang.reflect.Type;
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

public class RequestHistoryFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, Callback<APIResponseModel> {


    private Context mContext;
    private Activity mActivity;
    private RequestItemAdapter adapter;


    /* view */
    @BindView(R.id.from_Date)
    EditText etFromDate;
    @BindView(R.id.to_Date)
    EditText etToDate;

    @BindView(R.id.list_request_pending)
    RecyclerView swipeMenuRecyclerView;
    /* swipe refresh layout view */
    @BindView(R.id.layout_refresh_list_request_pending)
    SwipeRefreshLayout swipeRefreshLayout;

    private ProgressDialog progressDialog;
    /**
     * Holds the load in flight, if any; every RefreshData replaces it, and a new load or the end
     * of the view cancels it.
     */
    private Call<APIResponseModel> call;

    @BindView(R.id.spinner_leave_type)
    Spinner spinnerLeaveType;

    @BindView(R.id.spinner_status)
    Spinner spinnerStatus;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RequestHistoryFragment() {
    }

    public static RequestHistoryFragment newInstance() {
        return new RequestHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_main_history, container, false);
        ButterKnife.bind(this, view);


        mContext = container.getContext();
        mActivity = Utils.getActivity(view);

        // Made once per view and shared by RefreshData, onResponse, onFailure and onDestroyView.
        progressDialog = Utils.createProgressDialog(mContext);

        String[] leaveTypes = Resource.GetRequestTypeList(mContext);

        ArrayList<RequestStatusModel> statusList = Resource.GetRequestStatusList(mContext);

        // The type spinner shows plain strings; RefreshData sends the selected position, not the
        // text.
        ArrayAdapter<String> dataAdapterLeaveType = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, leaveTypes);

        dataAdapterLeaveType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // The status spinner holds RequestStatusModel items, which ArrayAdapter shows through
        // toString; RefreshData sends the selected item's getValue.
        ArrayAdapter<RequestStatusModel> dataAdapterStatus = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, statusList);

        dataAdapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        /* Set adapter and spinner events */
        spinnerLeaveType.setAdapter(dataAdapterLeaveType);
        spinnerStatus.setAdapter(dataAdapterStatus);

        /* add event */
        spinnerLeaveType.setOnItemSelectedListener(this);
        spinnerStatus.setOnItemSelectedListener(this);

        Calendar cal = Calendar.getInstance();

        // Going two months back and then three forward ends one month ahead of today. add clamps
        // the day, so day 31 moved into a 30-day month becomes day 30.
        cal.add(Calendar.MONTH, -2);
        etFromDate.setText(Utils.getDateFormat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
        cal.add(Calendar.MONTH, 3);
        etToDate.setText(Utils.getDateFormat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
        try {
            /* init list swipe menu */
            swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

            adapter = new RequestItemAdapter(new ArrayList<>(), mActivity);
            swipeMenuRecyclerView.setAdapter(adapter);

            InitSwipeRefreshLayout();

            /* Refresh data */
            RefreshData();
        } catch (Exception ex) {
            Utils.checkError(getActivity(), ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load and its dialog end with the view; the next view loads again.
        if (call != null) call.cancel();
        progressDialog.dismiss();
    }

    /**
     * Event for date field click: opens a date picker for the clicked field
     */
    @OnClick({R.id.from_Date, R.id.to_Date})
    public void onDateClicked(View view) {
        if (view instanceof EditText) {

            final EditText etView = (EditText) view;
            // A picker opens only when the text splits on '-' into exactly three parts: year,
            // month counted from 1, and day. The month is lowered by 1 because the picker counts
            // months from 0.
            String[] date = etView.getText().toString().split("-");
            if (date.length == 3) {

                int mYear = Integer.parseInt(date[0]);
                int mMonth = Integer.parseInt(date[1]) - 1;
                int mDay = Integer.parseInt(date[2]);

                // After a pick the field is rewritten and both fields are read back to keep the
                // range in order. A from date later than to pulls to up to it, and a to date
                // earlier than from pulls from down to it. Example: with to on day 10 of a month,
                // choosing day 12 of that month for from sets to to day 12 as well.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (datePicker, year, monthOfYear, dayOfMonth) -> {

                    etView.setText(Utils.getDateFormat(year, monthOfYear, dayOfMonth));
                    Calendar fromDate = getDate(etFromDate);
                    Calendar toDate = getDate(etToDate);

                    if (etView.getId() == R.id.from_Date) {
                        if (fromDate.getTime().getTime() > toDate.getTime().getTime()) {
                            etToDate.setText(etFromDate.getText());
                        }
                    } else if (etView.getId() == R.id.to_Date) {
                        if (fromDate.getTime().getTime() > toDate.getTime().getTime()) {
                            etFromDate.setText(etToDate.getText());
                        }
                    }

                    RefreshData();
                }, mYear, mMonth, mDay);
                datePickerDialog.show();


            }
        }
    }

    /**
     * Turns the field's text into a Calendar at 00:00:00 of that day in the default time zone. The
     * current millisecond stays, and RefreshData's division by 1000 drops it. Text that does not
     * split into three parts gives the current moment; a non-numeric part makes parseInt throw.
     */
    private Calendar getDate(EditText etDate) {
        String[] dateItems = etDate.getText().toString().split("-");

        if (dateItems.length == 3) {
            int mYear = Integer.parseInt(dateItems[0]);
            int mMonth = Integer.parseInt(dateItems[1]) - 1;
            int mDay = Integer.parseInt(dateItems[2]);

            Calendar cal = Calendar.getInstance();
            cal.set(mYear, mMonth, mDay, 0, 0, 0);

            return cal;
        }
        return Calendar.getInstance();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A change in either spinner reloads the list with all current filters.
        RefreshData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Init swipe refresh layout
     */
    private void InitSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A swipe loads without the dialog because RefreshData checks the refreshing state first;
        // if an exception reaches here, the swipe spinner is stopped.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            try {
                RefreshData();
            } catch (Exception ex) {
                Utils.checkError(getActivity(), ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                DisplayRefreshing(false);
            }
        });
    }

    /**
     * Load the request history for the selected dates, type and status
     */
    private void RefreshData() {
        try {
            // During a swipe the layout already shows its own spinner, so the dialog appears only
            // for other loads.
            if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog.show();
            }

            Map<String, Object> map = new ArrayMap<>();

            Calendar fromDate = getDate(etFromDate);
            // Times go out as whole seconds since the epoch; a getTime of 86,400,123 ms becomes
            // 86,400.
            long fromTime = fromDate.getTime().getTime() / 1000;

            Calendar toDate = getDate(etToDate);
            long toTime = toDate.getTime().getTime() / 1000;

            int requestType = spinnerLeaveType.getSelectedItemPosition();
            // Stays empty when nothing is selected, because getSelectedItem then returns null and
            // the instanceof test fails.
            String status = "";
            if (spinnerStatus.getSelectedItem() instanceof RequestStatusModel) {
                status = ((RequestStatusModel) spinnerStatus.getSelectedItem()).getValue();
            }

            Log.d("RequestHistoryFragment", "requestType: " + requestType);
            Log.d("RequestHistoryFragment", "status: " + status);


            // With no type selected this throws; the catch below reports it and closes the dialog.
            String name = spinnerLeaveType.getSelectedItem().toString();
            tv_title.setText(name);


            map.put("FromTime", fromTime);
            map.put("ToTime", toTime);
            map.put("RequestType", requestType);
            map.put("Status", status);

            /* create request body */
            RequestBody requestBody = Utils.getRequestBody(map);

            /* call API */
            // A load still in flight is dropped, so the reply shown is that of the latest filters
            // and onDestroyView has one call to cancel.
            if (call != null) call.cancel();
            call = new RestService(mContext).getApiEmployeeService().GetRequestList(requestBody);
            // The result arrives in onResponse or onFailure of this fragment, except for a
            // cancelled call.
            call.enqueue(this);
        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    /**
     * Active and inActive swipe refreshing
     *
     * @param isRefreshing
     */
    public void DisplayRefreshing(boolean isRefreshing) {
        // Each change is posted to the layout's queue and runs on the main thread after work
        // already waiting there; this fragment itself only ever passes false.
        try {
            if (isRefreshing) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            } else {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
            }
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A reply with no body, which Retrofit gives for an unsuccessful HTTP status, throws
            // here and is reported by the catch with the Error code.
            if (response.body().getRetStatus()) {
                Type type = new TypeToken<RegistrationRequestModel>() {
                }.getType();
                // RetData becomes one RegistrationRequestModel, which the adapter takes as a
                // whole.
                RegistrationRequestModel data = (RegistrationRequestModel) Utils.Deserialize(response.body().getRetData(), type);
                adapter.updateDataList(data);
            } else {
                Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                // A refused request shows the server's message and code and empties the list, so
                // rows from earlier filters do not stay on screen.
                adapter.updateDataList(new RegistrationRequestModel());
            }
        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
        } finally {
            /* active end refreshing */
            if (progressDialog.isShowing()) {
                // Runs for every outcome in the finally block, so neither the dialog nor the swipe
                // spinner is left showing.
                progressDialog.dismiss();
            }
            if (swipeRefreshLayout.isRefreshing()) {
                DisplayRefreshing(false);
            }
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // A cancelled call was replaced by a newer load or ended with the view. Returning here
        // keeps it from reporting an error or hiding the indicator the newer load showed.
        if (call.isCanceled()) return;
        Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Unexpected.getValue());

        /* active end refreshing */
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            DisplayRefreshing(false);
        }
    }
}
