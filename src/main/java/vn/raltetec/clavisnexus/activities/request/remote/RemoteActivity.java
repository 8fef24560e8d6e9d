/*
 * Lets an employee file a remote-working request. On creation it binds the views, fetches the
 * remote types for the spinner, and fills the from and to date and time fields with the current
 * moment, or restores them after recreation. Date and time fields open picker dialogs that write
 * formatted text back. getDate parses that text into a Calendar, and the date handler uses it to
 * keep the start no later than the end. onSubmit checks the spinner, converts both endpoints to
 * epoch seconds and posts them with the type id and remarks. The shared progress dialog is
 * dismissed on each outcome of both network calls.
 */
package vn.raltetec.clavisnexus.activities.request.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.takisoft.datetimepicker.DatePickerDialog;
import com.takisoft.datetimepicker.TimePickerDialog;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.activities.request.employee.RequestPendingFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.AbsentType;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * The activity is itself the Retrofit callback for the submit call in onSubmit, so its outcome
 * arrives in onResponse and onFailure below. The type-list load in loadRemoteTypes uses its own
 * anonymous callback instead.
 */
public class RemoteActivity extends BaseActivity implements Callback<APIResponseModel> {

    private Activity mActivity;
    private Context mContext;
    /**
     * Created once in onCreate and reused by both requests; each branch of their callbacks
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * The bound fields are package-private rather than private because the binding class in this
     * package assigns them directly and clears them again in unbind.
     */
    @BindView(R.id.from_Date)
    EditText from_Date;
    @BindView(R.id.to_Date)
    EditText to_Date;
    @BindView(R.id.tv_From)
    TextView tv_fromDate;
    @BindView(R.id.tv_To)
    TextView tv_toDate;
    @BindView(R.id.from_Time)
    EditText from_Time;
    @BindView(R.id.to_Time)
    EditText to_Time;
    @BindView(R.id.remarks)
    EditText remarks;
    @BindView(R.id.spinner_remote_type)
    Spinner spinner;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    Calendar cal = Calendar.getInstance();

    /**
     * Bundle keys for the four date and time strings, written in onSaveInstanceState and read back
     * in both onCreate and onRestoreInstanceState.
     */
    private static final String FromDateKeySavedInBundle = "FromDateKeySavedInBundle";
    private static final String FromTimeKeySavedInBundle = "FromTimeKeySavedInBundle";
    private static final String ToDateKeySavedInBundle = "ToDateKeySavedInBundle";
    private static final String ToTimeKeySavedInBundle = "ToTimeKeySavedInBundle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_remote_fragment);
        // Must run after setContentView and before any bound field is used, since it looks the
        // views up in the inflated layout and attaches the click handlers.
        ButterKnife.bind(this);

        mContext = this;
        mActivity = this;
        initToolBar();

        // Created before loadRemoteTypes because that request's callbacks call dismiss on it.
        progressDialog = Utils.createProgressDialog(mContext);
        loadRemoteTypes();

        // A fresh form gets identical from and to values, so the range starts with zero length
        // until the user edits it.
        if (savedInstanceState != null) {
            from_Date.setText(savedInstanceState.getString(FromDateKeySavedInBundle));
            from_Time.setText(savedInstanceState.getString(FromTimeKeySavedInBundle));
            to_Date.setText(savedInstanceState.getString(ToDateKeySavedInBundle));
            to_Time.setText(savedInstanceState.getString(ToTimeKeySavedInBundle));
        } else {
            Calendar c = Calendar.getInstance();
            from_Date.setText(Utils.getDateFormat(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
            to_Date.setText(Utils.getDateFormat(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
            from_Time.setText(Utils.getTimeFormat(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
            to_Time.setText(Utils.getTimeFormat(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        }
    }

    /**
     * Fetches the absent types for the Remote request kind and loads them into the spinner
     * asynchronously. Until this succeeds the spinner has no adapter, so getSelectedItem returns
     * null and onSubmit refuses to send.
     */
    private void loadRemoteTypes() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("RequestType", Resource.RequestType.Remote.getValue());

        RequestBody body = Utils.getRequestBody(params);
        new RestService(mContext).getApiEmployeeService()
                .GetAbsentTypes(body)
                .enqueue(new Callback<APIResponseModel>() {
                    @Override
                    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                        try {
                            // Retrofit gives a null body() for non-2xx responses; the resulting
                            // NullPointerException falls into the catch below and is reported with
                            // the Unexpected code.
                            if (response.body().getRetStatus()) {
                                // The anonymous TypeToken subclass captures the generic
                                // List<AbsentType> type, which a plain class literal cannot
                                // express, so Deserialize can build typed list elements.
                                Type listType = new TypeToken<List<AbsentType>>() {
                                }.getType();

                                List<AbsentType> remoteTypes = (List<AbsentType>) Utils.Deserialize(response.body().getRetData(), listType);
                                // ArrayAdapter shows each AbsentType by its toString() text in
                                // both the closed spinner and its drop-down.
                                ArrayAdapter<AbsentType> adapter = new ArrayAdapter<AbsentType>(mContext, android.R.layout.simple_spinner_item, remoteTypes);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner.setAdapter(adapter);
                                progressDialog.dismiss();
                            } else {
                                Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onFailure(Call<APIResponseModel> call, Throwable t) {
                        Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Saves the four strings so that recreation, such as a rotation, does not let onCreate reset
     * them to the current time.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FromDateKeySavedInBundle, from_Date.getText().toString());
        outState.putString(FromTimeKeySavedInBundle, from_Time.getText().toString());
        outState.putString(ToDateKeySavedInBundle, to_Date.getText().toString());
        outState.putString(ToTimeKeySavedInBundle, to_Time.getText().toString());
    }

    /**
     * Runs after onStart with the same Bundle that onCreate received, so it writes the same four
     * values a second time from identical keys.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            from_Date.setText(savedInstanceState.getString(FromDateKeySavedInBundle));
            from_Time.setText(savedInstanceState.getString(FromTimeKeySavedInBundle));
            to_Date.setText(savedInstanceState.getString(ToDateKeySavedInBundle));
            to_Time.setText(savedInstanceState.getString(ToTimeKeySavedInBundle));
        }
    }

    /**
     * Only the type selection is validated. A non-empty error stops submission with a toast before
     * the dialog is shown or any request is built.
     */
    @OnClick(R.id.btn_submit_request)
    public void onSubmit() {
        try {
            String error = "";

            //check validation
            if (spinner.getSelectedItem() == null) {
                error = getString(R.string.request_required_remote_type);
            }

            if(!error.equals("")){
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                return ;
            }

            Calendar fromCalendar = getDate(from_Date, from_Time);
            Calendar toCalendar = getDate(to_Date, to_Time);
            // Date.getTime() is in milliseconds since the epoch, so integer division sends whole
            // seconds; for example 90,500 ms becomes 90. This also drops the leftover milliseconds
            // that getDate does not clear.
            long fromTime = fromCalendar.getTime().getTime() / 1000L;
            long toTime = toCalendar.getTime().getTime() / 1000L;


            // The cast holds because the adapter from loadRemoteTypes contains only AbsentType
            // items, and a null selection was already rejected above.
            int remoteTypeId = ((AbsentType) spinner.getSelectedItem()).getId();

            Map<String, Object> params = new ArrayMap<>();
            params.put("FromTime", fromTime);
            params.put("ToTime", toTime);
            params.put("RemoteTypeId", remoteTypeId);
            params.put("Reason", remarks.getText().toString());

            //show progress dialog
            progressDialog.show();

            //start request
            RequestBody body = Utils.getRequestBody(params);
            // Passing this routes the result to onResponse or onFailure of this activity, which
            // Retrofit calls on the Android main thread.
            new RestService(mContext).getApiEmployeeService()
                    .RegisterRemoteWorking(body)
                    .enqueue(this);
        } catch (Exception ex) {
            // Catches failures while building the request, such as a NumberFormatException that
            // getDate throws for non-numeric date or time text.
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Opens a date picker preset from the field's own text. If the text does not split into
     * exactly three '-' parts, no picker opens.
     */
    @OnClick({R.id.to_Date, R.id.from_Date})
    public void onDateClicked(View v) {
        if (v instanceof EditText) {
            final EditText editText = (EditText) v;
            String date = editText.getText().toString();
            String[] parts = date.split("-");
            if (parts.length == 3) {
                int year = Integer.parseInt(parts[0]);
                // The month text is one-based while the picker takes a zero-based month, so a
                // month part of 03 becomes 2.
                int month = Integer.parseInt(parts[1]) - 1;
                int day = Integer.parseInt(parts[2]);

                // pickedMonth is zero-based, the same as the Calendar.MONTH value passed to
                // Utils.getDateFormat in onCreate.
                new DatePickerDialog(mContext, (view, pickedYear, pickedMonth, dayOfMonth) -> {
                    editText.setText(Utils.getDateFormat(pickedYear, pickedMonth, dayOfMonth));

                    // After the new date is written, both endpoints are re-read together with
                    // their times. If the edited endpoint now passes the other one, the other
                    // endpoint's date and time are copied from it. For example, moving from past
                    // to makes to equal from, so from never ends up after to.
                    Calendar fromDate = getDate(from_Date, from_Time);
                    Calendar toDate = getDate(to_Date, to_Time);
                    if (editText.getId() == R.id.from_Date) {
                        if (fromDate.getTime().getTime() > toDate.getTime().getTime()) {
                            to_Date.setText(from_Date.getText());
                            to_Time.setText(from_Time.getText());
                        }
                    } else if (editText.getId() == R.id.to_Date) {
                        if (fromDate.getTime().getTime() > toDate.getTime().getTime()) {
                            from_Date.setText(to_Date.getText());
                            from_Time.setText(to_Time.getText());
                        }
                    }
                }, year, month, day).show();
            }
        }
    }

    @OnClick({R.id.to_Time, R.id.from_Time})
    public void onTimeClick(View v) {
        if (v instanceof EditText) {
            final EditText editText = (EditText) v;
            String time = editText.getText().toString();
            String[] parts = time.split(":");
            if (parts.length == 2) {
                int hour = Integer.parseInt(parts[0]);
                int min = Integer.parseInt(parts[1]);

                TimePickerDialog dialog = new TimePickerDialog(mContext, (view, hourOfDay, minute) -> editText.setText(Utils.getTimeFormat(hourOfDay, minute)), hour, min, true);
                dialog.show();
            }
        }
    }

    /**
     * Builds a Calendar from year-month-day date text and optional hour:minute time text, with
     * seconds set to 0. If the date does not split into three parts, the current instant comes
     * back unchanged. Empty time text, or time that does not split into two parts, means midnight.
     * set() leaves MILLISECOND as getInstance filled it.
     */
    private Calendar getDate(EditText dateEdtx, EditText timeEdtx) {
        Calendar calendar = Calendar.getInstance();
        String[] parts = dateEdtx.getText().toString().split("-");
        if (parts.length == 3) {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]) - 1;
            int day = Integer.parseInt(parts[2]);
            int hour = 0;
            int min = 0;
            if (!timeEdtx.getText().toString().isEmpty()) {
                parts = timeEdtx.getText().toString().split(":");
                if (parts.length == 2) {
                    hour = Integer.parseInt(parts[0]);
                    min = Integer.parseInt(parts[1]);
                }
            }
            calendar.set(year, month, day, hour, min, 0);
        }
        return calendar;
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                Toast.makeText(mContext, getString(R.string.common_save_successfully), Toast.LENGTH_SHORT).show();
                sendBroadcast(new Intent(RequestPendingFragment.REFRESH));
                finish();
            } else {
                Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        try {
            progressDialog.dismiss();
            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {

        }
    }

    @OnClick(R.id.imgButtonInfo)
    public void onViewInformationClicked() {
        try {
            if (spinner.getSelectedItem() instanceof AbsentType) {
                AbsentType absentType = (AbsentType) spinner.getSelectedItem();
                if (absentType != null && !TextUtils.isEmpty(absentType.getDescription())) {
                    Utils.showAlertDialog(mContext, absentType.getName() + "\n\n" + absentType.getDescription());
                }
            }
        } catch (Exception e) {
            Utils.checkError(mActivity, e.getMessage(), Resource.ReturnCode.Error.getValue());
        }
    }
}
