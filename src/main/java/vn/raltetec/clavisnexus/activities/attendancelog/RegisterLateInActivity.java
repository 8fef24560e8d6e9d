/*
 * Lets the user submit a late check-in request with a reason picked from a spinner. onCreate binds
 * the views, reads the address and coordinates passed in the launching intent, and loads the
 * reason list from the employee API into the spinner. Submitting sends the selected reason's id,
 * an empty reason text and the location fields. The activity itself is the callback for that
 * request; on success it broadcasts the AttendanceFragment.REFRESH action and finishes.
 */
package vn.raltetec.clavisnexus.activities.attendancelog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.AbsentType;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * Implements Callback so that the submit request can be enqueued with this, while loadReasons uses
 * its own anonymous callback.
 */
public class RegisterLateInActivity extends BaseActivity implements Callback<APIResponseModel> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.spinner_reason)
    Spinner spinnerReason;
    private Context context;
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * These defaults are overwritten in onCreate by the intent extras, and getStringExtra returns
     * null for any extra that is absent.
     */
    private String CurrentAddress = "";
    private String Latitude="";
    private String Longitude="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_register_late_in_activity);
        ButterKnife.bind(this);
        // context and activity must be set before the progress dialog and the callbacks use them.
        context = this;
        activity = this;
        initToolBar();
        progressDialog = Utils.createProgressDialog(context);
        CurrentAddress = getIntent().getStringExtra("X_MOBILE_LOCATION");
        Latitude = getIntent().getStringExtra("X_MOBILE_LOCATION_LATITUDE");
        Longitude = getIntent().getStringExtra("X_MOBILE_LOCATION_LONGITUDE");
        loadReasons();
    }
    private void loadReasons() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        RequestBody requestBody = Utils.getRequestBody(map);
        RestService restService = new RestService(context);
        restService.getApiEmployeeService().GetLateInReasons(requestBody).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                try {
                    if (response.body().getRetStatus()) {
                        // RetData is read as a list of AbsentType, and ArrayAdapter shows each
                        // entry using its toString.
                        List<AbsentType> dataList = (List<AbsentType>) Utils.Deserialize(response.body().getRetData(), new TypeToken<List<AbsentType>>() {
                        }.getType());
                        ArrayAdapter<AbsentType> dataAdapter = new ArrayAdapter<AbsentType>(context, android.R.layout.simple_spinner_item, dataList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerReason.setAdapter(dataAdapter);
                        progressDialog.dismiss();
                    } else {
                        Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    // Deserialisation or binding errors use the Unexpected code, while transport
                    // failures below use Error.
                    Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_submit_request)
    public void onSubmit() {
        try {
            String msg="";
            // getSelectedItem is null when the spinner has no adapter yet or the reason list is
            // empty.
            if (spinnerReason.getSelectedItem() == null) {
                msg = getString(R.string.request_required_reason);
            }
            // Only a missing reason sets msg; in that case a toast is shown and no request is
            // sent.
            if (!msg.equals("")) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            AbsentType absentType = (AbsentType) spinnerReason.getSelectedItem();
            int AbsentTypeId = absentType.getId();
            // The reason text is always sent empty, so only the type id identifies the reason.
            String Reason = "";
            // Example body: AbsentTypeId 3, Reason empty, and Location, Latitude and Longitude as
            // received in the intent extras.
            Map<String, Object> map = new ArrayMap<>();
            map.put("AbsentTypeId", AbsentTypeId);
            map.put("Reason", Reason);
            map.put("Location", CurrentAddress);
            map.put("Latitude", Latitude);
            map.put("Longitude", Longitude);
            // Shown before the request; onResponse, onFailure or the catch below dismisses it.
            progressDialog.show();
            RestService service = new RestService(context);
            RequestBody requestBody = Utils.getRequestBody(map);
            // enqueue(this) routes the result to this activity's onResponse and onFailure.
            service.getApiEmployeeService().SubmitRegisterLateIn(requestBody).enqueue(this);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }

    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                Toast.makeText(context, getString(R.string.common_save_successfully), Toast.LENGTH_SHORT).show();
                // Broadcasts the AttendanceFragment.REFRESH action with no extras, then closes
                // this screen.
                Intent intent = new Intent(AttendanceFragment.REFRESH);
                context.sendBroadcast(intent);
                finish();
            } else {
                // On a server-side failure the activity stays open, so the user can submit again.
                Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
                progressDialog.dismiss();
            }

        } catch (Exception ex) {
            // A null body also lands here and is reported with the Unexpected code.
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }

    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Any exception from dismissing the dialog or showing the toast is caught and ignored.
        try {
            progressDialog.dismiss();
            Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

        }

    }
}
