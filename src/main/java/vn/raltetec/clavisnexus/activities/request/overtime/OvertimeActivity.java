/*
 * Lets the user pick an overtime start and end, each a date plus a time, add a reason, and post
 * them to the employee service. onCreate binds the views and fills the four picker fields with the
 * current date and time, or with the texts saved before a restart. The click handlers open date
 * and time dialogs that rewrite those fields. getDate turns a date field and a time field back
 * into a Calendar, and onSubmit sends both bounds as epoch seconds. The activity is its own
 * Retrofit callback, so onResponse and onFailure close the progress dialog that onSubmit opened.
 */
package vn.raltetec.clavisnexus.activities.request.overtime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.takisoft.datetimepicker.DatePickerDialog;
import com.takisoft.datetimepicker.TimePickerDialog;
import com.takisoft.datetimepicker.widget.DatePicker;

import java.util.Calendar;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.activities.request.employee.RequestPendingFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class OvertimeActivity extends BaseActivity implements Callback<APIResponseModel> {

    /**
     * Bundle keys for the four picker texts; saving in onSaveInstanceState and reading in onCreate
     * and onRestoreInstanceState must use the same keys.
     */
    private static final String FromDateKeySavedInBundle = "FromDateKeySavedInBundle";
    private static final String FromTimeKeySavedInBundle = "FromTimeKeySavedInBundle";
    private static final String ToDateKeySavedInBundle = "ToDateKeySavedInBundle";
    private static final String ToTimeKeySavedInBundle = "ToTimeKeySavedInBundle";

    /**
     * Both hold this activity: the Context for dialogs and toasts, and the Activity passed to
     * Utils.checkError.
     */
    private Context context;
    private Activity activity;
    /**
     * Created once in onCreate and shown by onSubmit; the catch in onSubmit, both outcomes of
     * onResponse and onFailure each dismiss it.
     */
    private ProgressDialog progressDialog;


    /**
     * Filled in by ButterKnife.bind in onCreate; null before that and again after the binding is
     * cleared.
     */
    @BindView(R.id.from_Date) EditText from_Date;
    @BindView(R.id.from_Time) EditText from_Time;
    @BindView(R.id.to_Date) EditText to_Date;
    @BindView(R.id.to_Time) EditText to_Time;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.remarks) EditText remarks;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.request_overtime_fragment);

        // Must follow setContentView, because the lookup searches the window's views; the bound
        // fields are null until this runs.
        ButterKnife.bind(this);

        context = this;
        activity = this;

        this.initToolBar();
        progressDialog = Utils.createProgressDialog(context);
        // A non-null bundle means the activity is being recreated, so the earlier picks are
        // restored instead of being reset to now.
        if (savedInstanceState != null) {
            from_Date.setText( savedInstanceState.getString(FromDateKeySavedInBundle));
            from_Time.setText( savedInstanceState.getString(FromTimeKeySavedInBundle));
            to_Date.setText( savedInstanceState.getString(ToDateKeySavedInBundle));
            to_Time.setText( savedInstanceState.getString(ToTimeKeySavedInBundle));
        } else {
            // Both bounds start at the same current minute, so a fresh form has from equal to to.
            Calendar cal = Calendar.getInstance();
            from_Date.setText(Utils.getDateFormat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
            to_Date.setText(Utils.getDateFormat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
            from_Time.setText(Utils.getTimeFormat(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
            to_Time.setText(Utils.getTimeFormat(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
        }
    }

    /**
     * Save user data before destroying activity because Screen rotation changes.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save UI State changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        outState.putString(FromDateKeySavedInBundle, from_Date.getText().toString());
        outState.putString(FromTimeKeySavedInBundle, from_Time.getText().toString());
        outState.putString(ToDateKeySavedInBundle, to_Date.getText().toString());
        outState.putString(ToTimeKeySavedInBundle, to_Time.getText().toString());
    }

    /**
     * Runs after onStart and writes the saved texts again; getString gives null for a missing key,
     * and setText shows that as empty.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {// Restore value of members from saved state
            from_Date.setText( savedInstanceState.getString(FromDateKeySavedInBundle));
            from_Time.setText( savedInstanceState.getString(FromTimeKeySavedInBundle));
            to_Date.setText( savedInstanceState.getString(ToDateKeySavedInBundle));
            to_Time.setText( savedInstanceState.getString(ToTimeKeySavedInBundle));
        }
    }


    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }


    @OnClick(R.id.btn_submit_request)
    public void onSubmit() {
        // Both bounds become Unix seconds: the millisecond time is divided by 1000, which also
        // drops the leftover milliseconds in the Calendar. A parse error from getDate, or a
        // failure while building or sending the request, lands in the catch, which shows the
        // message and closes the dialog.
        try {
            long fromTime = getDate(from_Date, from_Time).getTime().getTime() / 1000;
            long toTime = getDate(to_Date, to_Time).getTime().getTime() / 1000;

            // FromTime, ToTime and Reason form the body built by Utils.getRequestBody.
            final Map<String, Object> paramObj = new ArrayMap<>();
            paramObj.put("FromTime", fromTime);
            paramObj.put("ToTime", toTime);
            paramObj.put("Reason", remarks.getText().toString());

            // Shown only after both times parse; enqueue runs the call asynchronously and reports
            // back to this activity's onResponse or onFailure.
            this.progressDialog.show();
            new RestService(context).getApiEmployeeService().RegisterOT(Utils.getRequestBody(paramObj)).enqueue(this);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Serves both date fields. The text is split on '-' into year, month and day, and the dialog
     * opens only if there are exactly three parts. The stored month is one higher than Calendar's
     * zero-based month, so 03 opens the picker on Calendar month 2.
     */
    @OnClick({R.id.from_Date, R.id.to_Date})
    public void onDateClicked(View v) {
        if (v instanceof EditText) {
            final EditText clicked = (EditText) v;
            final String[] currentDate = clicked.getText().toString().split("-");
            if(currentDate.length == 3) {
                new DatePickerDialog(
                    context,
                    (DatePicker view, int year, int month, int dayOfMonth) -> {
                        clicked.setText(Utils.getDateFormat(year, month, dayOfMonth));
                        Calendar fromDate   = getDate(from_Date, from_Time);
                        Calendar toDate = getDate(to_Date, to_Time);

                        if(clicked.getId() == R.id.from_Date) {
                            if(fromDate.getTime().getTime() > toDate.getTime().getTime()) {
                                to_Date.setText(from_Date.getText());
                                to_Time.setText(from_Time.getText());
                            }
                        } else if(clicked.getId() == R.id.to_Date) {
                            if(fromDate.getTime().getTime() > toDate.getTime().getTime()) {
                                from_Date.setText(to_Date.getText());
                                from_Time.setText(to_Time.getText());
                            }
                        }
                    },
                    Integer.parseInt(currentDate[0]),
                    Integer.parseInt(currentDate[1]) - 1,
                    Integer.parseInt(currentDate[2])
                ).show();
            }
        }
    }

    @OnClick({R.id.from_Time, R.id.to_Time})
    public void onTimeClick(View v) {
        if (v instanceof EditText) {
            final EditText clicked = (EditText) v;
            final String[] curTime = clicked.getText().toString().split(":");
            // The hour:minute text must split on ':' into two parts; the final true opens the
            // dialog in 24-hour mode.
            if(curTime.length == 2) {
                new TimePickerDialog(
                        context,
                        (view, hourOfDay, minute) -> {
                            clicked.setText(Utils.getTimeFormat(hourOfDay, minute));
                        },
                        Integer.parseInt(curTime[0]),
                        Integer.parseInt(curTime[1]),
                        true
                ).show();
            }
        }
    }

    /**
     * Builds a Calendar from a year-month-day field and an hour:minute field. For example, month
     * text 03 and time 09:30 give Calendar month 2, hour 9, minute 30 and second 0. An empty or
     * malformed time leaves hour and minute at 0, which is midnight. A date without three parts
     * returns the current moment. Non-numeric parts throw NumberFormatException to the caller.
     */
    private Calendar getDate(EditText txtDate, EditText txtTime) {
        final String[] curDat = txtDate.getText().toString().split("-");
        if(curDat.length == 3) {
            int curHour = 0, curMin = 0;

            int curYear = Integer.parseInt(curDat[0]);
            int curMonth = Integer.parseInt(curDat[1]) - 1;
            int curDay = Integer.parseInt(curDat[2]);
            if (!txtTime.getText().toString().isEmpty()) {
                final String[] curTime = txtTime.getText().toString().split(":");
                if(curTime.length == 2) {
                    curHour = Integer.parseInt(curTime[0]);
                    curMin = Integer.parseInt(curTime[1]);
                }
            }
            Calendar cal = Calendar.getInstance();
            // set() leaves the millisecond field at the value getInstance read from the clock.
            cal.set(curYear, curMonth, curDay, curHour, curMin, 0);
            return cal;
        }
        return Calendar.getInstance();
    }

    @Override public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A true getRetStatus means the server accepted the request: the REFRESH broadcast
            // lets receivers reload, then the activity closes. Otherwise the server's message and
            // code go to Utils.checkError. A null body throws, and the catch reports it with the
            // Unexpected return code.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                Toast.makeText(context, getString(R.string.common_save_successfully), Toast.LENGTH_SHORT).show();
                this.sendBroadcast(new Intent(RequestPendingFragment.REFRESH));
                this.finish();
            } else {
                Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Utils.checkError(activity, e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    /**
     * Called when the call itself fails, not on an error reply; any exception while closing the
     * dialog or showing the message is swallowed.
     */
    @Override public void onFailure(Call<APIResponseModel> call, Throwable t) {
        try {
            progressDialog.dismiss();
            Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }
}
