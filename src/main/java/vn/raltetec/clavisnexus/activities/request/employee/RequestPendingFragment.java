/*
 * Loads the employee request list from the server and shows it through RequestItemAdapter, with
 * pull-to-refresh and a broadcast that forces a reload. onCreateView binds the views, installs the
 * adapter and starts the first load, then registers a receiver for the REFRESH action. Every load
 * goes through refreshData, which keeps one outstanding call in the call field. Its result arrives
 * in onResponse or onFailure, which fill the adapter or report the error and then clear both the
 * progress dialog and the swipe spinner. onDestroyView unregisters the receiver and cancels the
 * pending load.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.RegistrationRequestModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class RequestPendingFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, Callback<APIResponseModel> {

    /**
     * Action that other code broadcasts to make this fragment reload; it is the fixed prefix
     * followed by the class's simple name.
     */
    public static final String REFRESH = "vn.raltetec.clavisnexusREFRESH" + RequestPendingFragment.class.getSimpleName();

    private Context mContext;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    private BroadcastReceiver receiver;
    /**
     * The load currently out, kept so a newer load or onDestroyView can cancel it.
     */
    private Call<APIResponseModel> call;

    @BindView(R.id.list_request_pending)
    RecyclerView swipeMenuRecyclerView;

    @BindView(R.id.layout_refresh_list_request_pending)
    SwipeRefreshLayout swipeRefreshLayout;

    private RequestItemAdapter adapter;

    public static RequestPendingFragment newInstance() {
        return new RequestPendingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_main_pending_list, container, false);
        // Binding comes first, since every later step uses the bound list and refresh layout.
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        mActivity = Utils.getActivity(view);
        progressDialog = Utils.createProgressDialog(mContext);
        try {
            swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // The adapter starts empty and must be set before refreshData, because onResponse
            // writes into it.
            adapter = new RequestItemAdapter(new ArrayList<>(), mActivity);
            swipeMenuRecyclerView.setAdapter(adapter);
            initSwipeRefreshLayout();
            refreshData();
        } catch (Exception e) {
            Utils.checkError(getActivity(), e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
        // Called outside the try, so the receiver is registered even when the setup above failed.
        registerReceiver();
        return view;
    }

    public void refreshData() {
        try {
            // During a pull-to-refresh the spinner already shows progress, so the dialog is shown
            // only for other loads.
            if(!swipeRefreshLayout.isRefreshing())
                progressDialog.show();
            Map<String, Object> map = new ArrayMap<>();
            // The same fixed filter values are sent on every load of this list.
            map.put("FromTime", 0);
            map.put("ToTime", 0);
            map.put("RequestType", 0);
            map.put("Status", -1);
            RequestBody body = Utils.getRequestBody(map);
            // A load still in flight is dropped, so onDestroyView has one call to cancel.
            if (call != null) call.cancel();
            call = new RestService(mContext).getApiEmployeeService().GetRequestList(body);
            // The result arrives in this fragment's onResponse or onFailure, except for a
            // cancelled call.
            call.enqueue(this);
        } catch (Exception e) {
            // A failure before the call is sent clears whichever indicator is showing, because no
            // callback will run to do it.
            Utils.checkError(mActivity, e.getMessage(), Resource.ReturnCode.Error.getValue());
            if(progressDialog.isShowing())
                progressDialog.dismiss();
            if(swipeRefreshLayout.isRefreshing())
                displayRefreshing(false);
        }
    }

    private void initSwipeRefreshLayout() {
        // Four colors cycle in the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            try {
                refreshData();
            } catch (Exception e) {
                Utils.checkError(getActivity(), e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                displayRefreshing(false);
            }
        });
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The dialog is shown even while a swipe refresh is active, unlike a direct
                // refreshData call.
                if (intent.getAction().equals(REFRESH)) {
                    progressDialog.show();
                    refreshData();
                }
            }
        };
        // Registered on the view's context and unregistered in onDestroyView.
        mContext.registerReceiver(receiver, new IntentFilter(REFRESH));
    }

    /**
     * Posting to the layout queues the change on the UI thread, so it runs after pending layout
     * work and can be requested from any thread.
     */
    public void displayRefreshing(boolean isRefreshing) {
        try {
            if (isRefreshing)
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            else
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Get selected item's label from the adapter
        String label = parent.getItemAtPosition(position).toString();
        Toast.makeText(parent.getContext(), "Selected: " + label, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // The RetData payload is turned into a RegistrationRequestModel by Utils.Deserialize,
            // with the anonymous TypeToken supplying the target type; a null body throws and is
            // reported by the catch.
            if (response.body().getRetStatus()) {
                RegistrationRequestModel model = (RegistrationRequestModel) Utils.Deserialize(response.body().getRetData(),
                        new TypeToken<RegistrationRequestModel>() {
                        }.getType());
                adapter.updateDataList(model);
            } else {
                // On a false status the list keeps its old rows, and the server's message and code
                // go to Utils.checkError.
                Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
            }
        } catch (Exception e) {
            Utils.checkError(mActivity, e.getMessage(), Resource.ReturnCode.Error.getValue());
        }finally {
            // finally clears both indicators after success, server error or exception alike.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
            if(swipeRefreshLayout.isRefreshing())
                displayRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // A cancelled call was replaced by a newer load or ended with the view, so it reports no
        // error and leaves the indicators to the newer load or to onDestroyView.
        if (call.isCanceled()) return;
        Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        if(progressDialog.isShowing())
            progressDialog.dismiss();
        if(swipeRefreshLayout.isRefreshing())
            displayRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the same context the receiver was registered on, so the next
        // onCreateView can register a fresh one.
        if (receiver != null && mContext != null)
            mContext.unregisterReceiver(receiver);
        // The load and its dialog end with the view; the next view loads again.
        if (call != null) call.cancel();
        // Dismissed directly because the cancelled call's onFailure returns early and would leave
        // the dialog showing.
        progressDialog.dismiss();
    }
}
