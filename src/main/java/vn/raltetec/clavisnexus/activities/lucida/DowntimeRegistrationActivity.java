/*
 * Form for registering a go-out entry. It loads reason types from the server into a spinner, then
 * submits the selected reason's id together with a free-text note. onCreate binds the views, sets
 * up the toolbar and dialog, then calls loadReasons. Reasons are loaded through a separate
 * anonymous callback, while submitting uses the activity itself as callback, so the class's
 * onResponse and onFailure handle only the add call. On a successful save it broadcasts
 * DowntimeMainFragment.REFRESH and finishes. The info button shows the selected reason's name and
 * allowed minutes.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.GoOutTypeModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class DowntimeRegistrationActivity extends BaseActivity implements Callback<APIResponseModel> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinner_leave_type)
    Spinner spinnerReason;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    private Context context;
    private Activity activity;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lucida_downtime_registration_activity);
        ButterKnife.bind(this);
        this.context = this;
        this.activity = this;
        initToolBar();
        // The dialog must exist before loadReasons, which shows it immediately.
        progressDialog = Utils.createProgressDialog(context);
        loadReasons();
    }

    private void loadReasons() {
        progressDialog.show();
        Map<String, Object> params = new ArrayMap<>();
        RequestBody request = Utils.getRequestBody(params);

        RestService restService = new RestService(context);
        Call<APIResponseModel> typeListCall = restService.getApiStoneService().PolisherGoOutGetTypeList(request);
        // A separate callback keeps the reason-list response away from the class's onResponse,
        // which would otherwise treat it as a completed save, broadcast REFRESH and close the
        // screen.
        typeListCall.enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                try {
                    if (response.body().getRetStatus()) {
                        Type listType = new TypeToken<List<GoOutTypeModel>>() {
                        }.getType();
                        List<GoOutTypeModel> reasons = (List<GoOutTypeModel>) Utils.Deserialize(response.body().getRetData(), listType);
                        // ArrayAdapter labels each row with GoOutTypeModel.toString().
                        // getSelectedItem returns these same model objects, which onSubmit and the
                        // info handler cast back.
                        ArrayAdapter<GoOutTypeModel> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, reasons);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerReason.setAdapter(dataAdapter);
                    } else {
                        Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
                    }
                } catch (Exception ex) {
                    Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                } finally {
                    // Dismisses on success, on server error and after any exception, such as a
                    // null body.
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
            String msgError = "";

            // The selection is null when reasons failed to load or the list was empty. In that
            // case a toast is shown and no request is sent.
            if (spinnerReason.getSelectedItem() == null) {
                msgError = getString(R.string.request_required_reason);
            }
            if (!msgError.equals("")) {
                Toast.makeText(context, msgError, Toast.LENGTH_SHORT).show();
                return;
            }
            // This cast relies on the spinner adapter set in loadReasons holding GoOutTypeModel
            // items.
            String reasonId = ((GoOutTypeModel) spinnerReason.getSelectedItem()).getId();

            Map<String, Object> params = new ArrayMap<>();
            // These two keys form the request body. The note is sent as typed, so an empty field
            // becomes an empty string.
            params.put("GoOutTypeId", reasonId);
            params.put("Note", editTextNote.getText().toString());
            progressDialog.show();
            RestService restService = new RestService(context);
            RequestBody request = Utils.getRequestBody(params);
            Call<APIResponseModel> addCall = restService.getApiStoneService().PolisherGoOutAddNew(request);
            addCall.enqueue(this);
        } catch (Exception ex) {

            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // On success, a toast is shown, the REFRESH broadcast reaches the list fragment's
            // receiver so it reloads, and finish returns the user to that list.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                Toast.makeText(context, getString(R.string.common_save_successfully), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(DowntimeMainFragment.REFRESH);
                context.sendBroadcast(intent);
                finish();
            } else {
                // On a server-side rejection, the screen stays open with the user's input intact,
                // so they can retry.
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
        // Transport failures are shown in a long toast. Any exception while doing so is discarded.
        try {
            progressDialog.dismiss();
            Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.imgButtonInfo)
    public void onViewInformationClicked() {
        try {
            // instanceof is false for null too, so with nothing selected the button does nothing.
            if (spinnerReason.getSelectedItem() instanceof GoOutTypeModel) {
                GoOutTypeModel reason = (GoOutTypeModel) spinnerReason.getSelectedItem();
                if (reason != null && !TextUtils.isEmpty(reason.getGoOutTypeName())) {
                    // For example, a reason named "Break" with AllowDurationMinutes 15 gives
                    // "Break", a blank line, then "15 " followed by the lucida_mins string text.
                    String message = reason.getGoOutTypeName() + "\n\n" + reason.getAllowDurationMinutes() + " " + context.getResources().getString(R.string.lucida_mins);
                    Utils.showAlertDialog(context, message);
                }
            }
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
        }
    }
}
