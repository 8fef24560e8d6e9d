/*
 * Loads the spot-check list from the stone service each time the fragment starts or the user
 * swipes to refresh, shows it through SpotCheckMainAdapter, and opens SpotCheckVerifyActivity for
 * a tapped record. onCreateView creates the views, adapter and progress dialog that getData relies
 * on, and the fragment lifecycle runs it before onStart. getData clears the rows, shows a loading
 * indicator and queues the request with this fragment as the callback. onResponse or onFailure
 * then fills the list or reports the error, and hides the indicators.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import vn.raltetec.clavisnexus.model.InventorySpotCheckMasterModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class SpotCheckMainFragment extends BaseFragment implements Callback<APIResponseModel>, SpotCheckInteractionListener {
    SpotCheckMainAdapter adapter;
    /**
     * context and activity are captured in onCreateView and later used for the REST service and
     * for error reporting.
     */
    Context context;
    Activity activity;
    private ProgressDialog progressDialog;
    //region Bind resource
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvStoneList)
    RecyclerView recyclerView;
    @BindView(R.id.title_list_view)
    TextView title_list_view;
    @BindView(R.id.linear_title_list_view)
    LinearLayout linear_title_list_view;
    //endregion

    public static SpotCheckMainFragment newInstance() {
        return new SpotCheckMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lucida_production_receipt_list, container, false);
        ButterKnife.bind(this, view);
        context = view.getContext();
        activity = getActivity();
        progressDialog = Utils.createProgressDialog(context);

        // Starts the adapter with an empty, mutable ArrayList that updateDataList clears and
        // refills. mActivity is set separately because the constructor does not take it.
        adapter = new SpotCheckMainAdapter(new ArrayList<>(), context, this);
        adapter.mActivity = activity;
        recyclerView.setAdapter(adapter);

        initSwipeRefreshLayout();
        // The header row above the list is hidden on this screen.
        linear_title_list_view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initSwipeRefreshLayout() {
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A swipe reloads the list; if getData throws here, the error is shown and the spinner
        // stopped.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            try {
                getData();
            } catch (Exception e) {
                Utils.checkError(getActivity(), e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                displayRefreshing(false);
            }
        });
    }

    public void displayRefreshing(boolean isShow) {
        try {
            // Both branches queue the change with post, so it runs on the UI thread instead of
            // being applied during the current call.
            if (isShow) { // Can also use swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            } else {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
            }
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }

    //region Get data
    public void getData() {
        try {
            // While the swipe spinner is already turning, the progress dialog is skipped, so only
            // one loading indicator shows.
            if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog.show();
            }
            // Clears the old rows before the request, so a failed load leaves the list empty.
            adapter.updateDataList(new ArrayList<>());

            // Builds the body from an empty map and queues the call with enqueue; Retrofit runs it
            // in the background and delivers the result to onResponse or onFailure on this
            // fragment.
            RequestBody body = Utils.getRequestBody(new ArrayMap<>());
            // Prepare call
            Call<APIResponseModel> call = new RestService(context).getApiStoneService().InventorySpotCheckEmployeeGetList(body);
            //asynchronous call
            call.enqueue(this);
        } catch (Exception e) {
            Utils.checkError(activity, e.getMessage(), Resource.ReturnCode.Error.getValue());
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing())
                displayRefreshing(false);
        }
    }
    //endregion

    //region Response
    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // For an HTTP error status, Retrofit's body() is null, so this call throws and the
            // catch reports it as an unexpected error.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                // The anonymous TypeToken subclass keeps the generic element type, so Deserialize
                // builds a list of InventorySpotCheckMasterModel instead of generic maps.
                TypeToken<List<InventorySpotCheckMasterModel>> typeToken = new TypeToken<List<InventorySpotCheckMasterModel>>() {
                };
                List<InventorySpotCheckMasterModel> data = (List<InventorySpotCheckMasterModel>) Utils.Deserialize(response.body().getRetData(), typeToken.getType());
                adapter.updateDataList(data);
            } else {
                // A failure reported by the server passes its own message and code to checkError;
                // the list stays empty from getData.
                Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
            }
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        } finally {
            // The finally block runs on every path, so both indicators are cleared whether the
            // load succeeded, was refused, or threw.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing())
                displayRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Network or conversion failure: reports it, then dismisses the dialog and stops the
        // spinner without checking whether either is showing.
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        progressDialog.dismiss();
        displayRefreshing(false);
    }
    //endregion

    //region Event
    @Override
    public void OnItemSelected(InventorySpotCheckMasterModel item) {
        try {
            // Passes only the record id under Resource.EXTRA_BUNDLE_ID. SpotCheckVerifyActivity
            // reads it with getStringExtra, which yields null if getId puts a non-String value.
            Intent intent = new Intent(getActivity(), SpotCheckVerifyActivity.class);
            intent.putExtra(Resource.EXTRA_BUNDLE_ID, item.getId());
            startActivity(intent);
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
        }
    }
    //endregion
}
