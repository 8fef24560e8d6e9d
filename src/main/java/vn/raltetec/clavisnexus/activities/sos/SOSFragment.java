/*
 * Lets the user raise one of three emergency types, end an active emergency through server calls,
 * and keep the stop control's visibility in line with the server's emergency state. onCreateView
 * binds the views and creates the context and progress dialog that every request uses. onStart
 * then asks the server for the current status, which shows or hides the stop control. A type
 * button opens a confirm dialog whose OK sends the start request, and success reveals the stop
 * control; tapping that control sends the stop request and hides it on success. Each request shows
 * the shared progress dialog, dismisses it when its callback ends, and passes errors to
 * Utils.checkError.
 */
package vn.raltetec.clavisnexus.activities.sos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class SOSFragment extends BaseFragment {
    @BindView(R.id.rlStopEmergency)
    RelativeLayout rlStopEmergency;
    /**
     * mContext and mActivity are set in onCreateView and used by every dialog, request and error
     * report.
     */
    Context mContext;
    Activity mActivity;
    /**
     * One dialog shared by the start, stop and status requests, so overlapping requests show and
     * dismiss the same instance.
     */
    private ProgressDialog progressDialog;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public SOSFragment() {
    }

    public static SOSFragment newInstance() {
        return new SOSFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment refreshes the status; it relies on
        // onCreateView having already set mContext and progressDialog, which the fragment
        // lifecycle guarantees.
        getStatusEmergency();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sos_fragment, container, false);
        // Runs SOSFragment_ViewBinding, which fills rlStopEmergency and wires the click handlers
        // below.
        ButterKnife.bind(this, rootView);
        mContext = rootView.getContext();
        mActivity = getActivity();
        // Created once per view, so a recreated view gets a fresh dialog.
        progressDialog = Utils.createProgressDialog(mContext);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.rlFireAlert)
    public void onClickButtonFire() {
        confirmSubmitSOS(Resource.EmergencyType.Fire.getValue());
    }

    @OnClick(R.id.rlLostStoneAlert)
    public void onClickButtonLostStone() {
        confirmSubmitSOS(Resource.EmergencyType.LostStone.getValue());
    }

    @OnClick(R.id.rlBombThreadAlert)
    public void onClickButtonBombThreat() {
        confirmSubmitSOS(Resource.EmergencyType.BombThreat.getValue());
    }

    /**
     * The type is final so the anonymous OK listener can capture it; only that first listener
     * starts the emergency, while the second only closes the dialog.
     */
    private void confirmSubmitSOS(final int emergencyType) {
        Utils.showConfirmMessageOKCancel(mContext, R.string.ConfirmSOS, mContext.getResources().getString(R.string.common_ok),
                "",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        doStartEmergency(emergencyType);
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void doStartEmergency(int emergencyType) {
        // The request body has the single key EmergencyType, for example the value of
        // Resource.EmergencyType.Fire when the fire button was confirmed.
        Map<String, Object> body = new ArrayMap<>();
        body.put("EmergencyType", emergencyType);
        progressDialog.show();
        RequestBody mainParams = Utils.getRequestBody(body);
        // The call is asynchronous, and Retrofit delivers the callback on the main thread, so the
        // view and dialog can be touched there.
        new RestService(mContext).getApiEmployeeService().StartEmergency(mainParams).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        // A null body throws here, lands in the catch, and is reported with the
                        // generic Error code; the finally block still closes the dialog.
                        if (response.body().getRetStatus()) {
                            rlStopEmergency.setVisibility(View.VISIBLE);
                        } else {
                            Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                        }
                    } catch (Exception ex) {
                        Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                    } finally {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                // Transport failures never reach onResponse, so the dialog must also be dismissed
                // here.
                Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rlStopEmergency)
    public void onClickButtonStopEmergency() {
        doStopEmergency();
    }

    private void doStopEmergency() {
        // The stop request carries no fields, only an empty map turned into a body.
        ArrayMap<String, Object> body = new ArrayMap<>();
        progressDialog.show();
        RequestBody mainParams = Utils.getRequestBody(body);
        new RestService(mContext).getApiEmployeeService().StopEmergency(mainParams).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                try {
                    if (response.body().getRetStatus()) {
                        rlStopEmergency.setVisibility(View.GONE);
                    } else {
                        Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                    }
                } catch (Exception ex) {
                    Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                } finally {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server whether an emergency is active; RetData is read as a Boolean, so true shows
     * the stop control and false hides it.
     */
    private void getStatusEmergency() {

        ArrayMap<String, Object> body = new ArrayMap<>();
        progressDialog.show();
        RequestBody mainParams = Utils.getRequestBody(body);
        new RestService(mContext).getApiEmployeeService().GetStatusEmergency(mainParams).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                try {
                    if (response.body().getRetStatus()) {
                        Boolean emergencyStatus = (Boolean) Utils.Deserialize(response.body().getRetData(), new TypeToken<Boolean>() {
                        }.getType());
                        // A null status unboxes into an exception, which is caught and reported,
                        // and the control keeps its previous visibility.
                        if (emergencyStatus)
                            rlStopEmergency.setVisibility(View.VISIBLE);
                        else
                            rlStopEmergency.setVisibility(View.GONE);
                    } else {
                        Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                    }
                } catch (Exception ex) {
                    Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                } finally {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rlAssemblyPoint)
    public void onClickButtonAssemblyPoint() {
        // Only shows a toast; no request is sent.
        Toast.makeText(mContext, mContext.getString(R.string.under_construction), Toast.LENGTH_SHORT).show();
    }
}
