/*
 * Shows the notification list. onCreateView builds the RecyclerView with an empty
 * NotificationAdapter, creates the progress dialog and calls loadData. loadData shows the dialog
 * and enqueues a GetNotifications request with this fragment as the Retrofit callback. onResponse
 * deserializes RetData into NotificationModel items for the adapter, or passes the server's
 * message and code to Utils.checkError. Both callbacks then set the visibility of the empty label
 * and dismiss the dialog. The callbacks rely on mContext, mActivity and the dialog, all of which
 * onCreateView sets before loadData runs.
 */
package vn.raltetec.clavisnexus.activities.notification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.NotificationModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * Lists the signed-in employee's notifications in the order the server sends them (newest
 * first). The list is fetched each time the view is created.
 */
public class NotificationFragment extends BaseFragment implements Callback<APIResponseModel> {

    private RecyclerView rvNotifications;
    private TextView tvNoNotification;
    private NotificationAdapter adapter;
    /**
     * The inflated view's context, used for the adapter, the dialog and the REST service.
     */
    private Context mContext;
    /**
     * Passed to Utils.checkError for every error report.
     */
    private Activity mActivity;
    private ProgressDialog progressDialog;

    public NotificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        mContext = view.getContext();
        mActivity = getActivity();

        rvNotifications = view.findViewById(R.id.rvNotifications);
        tvNoNotification = view.findViewById(R.id.tvNoNotification);

        // Starts with a modifiable empty list that updateDataList clears and refills in place.
        adapter = new NotificationAdapter(new ArrayList<>(), mContext);
        rvNotifications.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvNotifications.setAdapter(adapter);

        // Created before loadData, which shows it at once.
        progressDialog = Utils.createProgressDialog(mContext);
        loadData();
        return view;
    }

    /**
     * The body is empty: the server knows the user from the session header.
     */
    private void loadData() {
        try {
            progressDialog.show();
            RequestBody requestBody = Utils.getRequestBody(new ArrayMap<>());
            // enqueue runs the call off the main thread. Retrofit on Android delivers onResponse
            // and onFailure on the main thread, so those callbacks can update views.
            new RestService(mContext).getApiUserService().GetNotifications(requestBody).enqueue(this);
        } catch (Exception ex) {
            // Reached only if building the body or the service throws before anything is sent. No
            // callback will follow, so the dialog shown above is closed here.
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // Retrofit's body() is null for a non-2xx status. The resulting NullPointerException
            // lands in the catch below and is reported as ReturnCode.Unexpected.
            if (response.body().getRetStatus()) {
                // The anonymous TypeToken subclass keeps the generic List<NotificationModel> type
                // for Gson; the cast itself is unchecked.
                List<NotificationModel> list = (List<NotificationModel>) Utils.Deserialize(response.body().getRetData(),
                        new TypeToken<List<NotificationModel>>() {
                        }.getType());
                // A null deserialization result clears the rows, because updateDataList treats
                // null as an empty list.
                adapter.updateDataList(list);
            } else {
                Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
            }
        } catch (Exception ex) {
            // Deserialization or adapter errors are reported as Unexpected, and the finally block
            // still runs.
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        } finally {
            // The empty label shows whenever the list has no rows, including after an error.
            tvNoNotification.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Connection errors, timeouts and bodies the converter cannot read all arrive here and are
        // reported with ReturnCode.Error instead of Unexpected.
        Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        // Applies the same empty-label rule as onResponse.
        tvNoNotification.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
