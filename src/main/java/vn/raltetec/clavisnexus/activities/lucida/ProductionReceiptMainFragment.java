/*
 * Lists production receipts from the server and confirms stones whose barcode is scanned.
 * onCreateView sets up the context, dialog, adapter, pull-to-refresh and a broadcast receiver.
 * onStart, pulls and refresh broadcasts all reload the list through getData, and this fragment's
 * own onResponse and onFailure receive the reply. A barcode broadcast picks the first row with a
 * matching barcode, closes the scanner and posts that stone's id to a verify endpoint. A
 * successful verify clears the stone's confirmation flag and redisplays the list. The options menu
 * opens the scanner.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.activities.scanner.FullScreenScannerFragmentActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.StoneProductionModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class ProductionReceiptMainFragment extends BaseFragment implements Callback<APIResponseModel> {
    /**
     * Created in onCreateView; the receiver and processVerify read its list directly.
     */
    ProductionReceiptMainAdapter adapter;
    @BindView(R.id.rvStoneList)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Registered under two filters in onCreateView and removed in onDestroyView, so each new view
     * gets a new receiver.
     */
    private BroadcastReceiver receiver;
    private ProgressDialog progressDialog;

    /**
     * Both are set in onCreateView rather than on attach, so any method that uses them needs the
     * view to have been created.
     */
    Activity activity;
    Context context;

    public ProductionReceiptMainFragment() {
    }

    public static ProductionReceiptMainFragment newInstance() {
        return new ProductionReceiptMainFragment();
    }

    /**
     * Yields "vn.raltetec.clavisnexusREFRESHProductionReceiptMainFragment". Senders must build
     * it the same way to trigger a reload.
     */
    public static final String REFRESH = "vn.raltetec.clavisnexusREFRESH"
            + ProductionReceiptMainFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Init
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lucida_production_receipt_list, container, false);
        ButterKnife.bind(this, view);

        // context, activity and the dialog are first set here. getData depends on them and runs
        // from onStart, which comes after onCreateView. The receiver lives until onDestroyView, so
        // a scan made in the scanner activity on top still reaches this list.
        context = view.getContext();
        activity = getActivity();
        progressDialog = Utils.createProgressDialog(context);
        adapter = new ProductionReceiptMainAdapter(new ArrayList<>(), context);
        adapter.mActivity = activity;
        recyclerView.setAdapter(adapter);

        initSwipeRefreshLayout();
        registerReceiver();

        this.setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu before adding the scanner menu.
        menu.clear();
        inflater.inflate(R.menu.menu_barcode_scanner, menu);

        // Change menu item color
        int newColor = getResources().getColor(R.color.white);
        MenuItem menuItem = menu.findItem(R.id.scan_item);
        // SRC_ATOP keeps the icon's shape and replaces its colour with white.
        menuItem.getIcon().setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.scan_item:
                Utils.launchActivity(context, activity, FullScreenScannerFragmentActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void registerReceiver() {
        // region Broadcast Receiver
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A refresh empties the list and reloads it from the server.
                if (intent.getAction().equals(REFRESH)) {
                    getData();
                } else if (intent.getAction().equals(Resource.RECEIVE_BARCODE)) {
                    String barcode = intent.getStringExtra(Resource.EXTRA_BUNDLE_ID);
                    // An empty barcode or an empty list does nothing. Otherwise only the first row
                    // whose barcode matches, ignoring case, is verified; the loop stops there.
                    if (!TextUtils.isEmpty(barcode) && adapter.list.size() > 0) {
                        for (StoneProductionModel stone : adapter.list) {
                            if (stone.getStoneBarcode().equalsIgnoreCase(barcode)) {
                                processVerify(stone);
                                break;
                            }
                        }
                    }
                }
            }
        };
        // One receiver under two filters; the single unregisterReceiver call in onDestroyView
        // removes both. Not exported, so only broadcasts from this app arrive.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(REFRESH),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(Resource.RECEIVE_BARCODE),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        //endregion
    }

    /**
     * Failures are logged and ignored, such as unregistering a receiver that is not registered.
     */
    private void unregisterReceiver() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The camera permission request for the scanner; a denial shows a toast instead of
            // opening it.
            case Utils.REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.launchActivity(context, activity, FullScreenScannerFragmentActivity.class);
                } else {
                    Toast.makeText(activity, "Please grant camera permission to use the QR/Barcode Scanner", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initSwipeRefreshLayout() {
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A pull already shows the swipe spinner, so getData skips the dialog in that case.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            try {
                getData();
            } catch (Exception ex) {
                Utils.checkError(getActivity(), ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                displayRefreshing(false);
            }
        });
    }

    /**
     * Posting queues the change on the layout's UI thread, so network callbacks can call this too.
     */
    public void displayRefreshing(boolean isRefreshing) {
        try {
            if (isRefreshing) {
                this.swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            } else {
                this.swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
            }
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Reloads the whole list. The list is emptied before the request is sent, so it stays empty if
     * the request fails.
     */
    public void getData() {
        try {
            // Pull-to-refresh has its own spinner, so the dialog is shown only for other reloads
            // such as onStart and refresh broadcasts.
            if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog.show();
            }

            // Clear all data
            adapter.updateDataList(new ArrayList<>());

            // Create JSON binding
            Map<String, Object> jsonParams = new ArrayMap<String, Object>();
            // The request body is built from an empty parameter map.
            RequestBody jsonBody = Utils.getRequestBody(jsonParams);

            RestService restService = new RestService(context);
            Call<APIResponseModel> callResponse = restService.getApiStoneService().ProductionGetReceipts(jsonBody);
            callResponse.enqueue(this);
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Error.getValue());

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (swipeRefreshLayout.isRefreshing()) {
                displayRefreshing(false);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            if (response.body().getRetStatus()) {
                // Dismissed early on success; the finally block checks isShowing, so it does not
                // dismiss a second time.
                progressDialog.dismiss();
                // The TypeToken keeps the generic element type for deserialization. A null result
                // leaves the list empty through updateDataList.
                Type type = new TypeToken<List<StoneProductionModel>>() {
                }.getType();
                List<StoneProductionModel> list = (List<StoneProductionModel>) Utils.Deserialize(response.body().getRetData(), type);
                adapter.updateDataList(list);
            } else {
                Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
            }
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        } finally {
            // Runs on every path, including a null body that throws above, so both indicators
            // stop.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (swipeRefreshLayout.isRefreshing()) {
                displayRefreshing(false);
            }
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        // Unlike onResponse, this path dismisses and stops refreshing without checking whether
        // either is active.
        progressDialog.dismiss();
        displayRefreshing(false);
    }

    /**
     * Closes the scanner, shows the dialog and posts the stone's id to the
     * StoneProcessTransactionReturnPolisher endpoint.
     */
    private void processVerify(final StoneProductionModel model) {
        try {
            // Close the scanner screen
            Intent finishScanner = new Intent(FullScreenScannerFragmentActivity.FINISH);
            context.sendBroadcast(finishScanner);
            progressDialog.show();

            // Create JSON binding
            Map<String, Object> jsonParams = new ArrayMap<String, Object>();
            jsonParams.put("StoneId", model.StoneId);
            RequestBody jsonBody = Utils.getRequestBody(jsonParams);

            RestService restService = new RestService(context);
            Call<APIResponseModel> stoneProcessTransactionReturnPolisher = restService.getApiStoneService().StoneProcessTransactionReturnPolisher(jsonBody);
            stoneProcessTransactionReturnPolisher.enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        if (response.body().getRetStatus()) {
                            for (StoneProductionModel stone : adapter.list) {
                                // Looks up the stone by id, ignoring case, and clears only the
                                // first match. On the scan path the model is an element of
                                // adapter.list, so the match finds that same object.
                                if (stone.getStoneId().equalsIgnoreCase(model.getStoneId())) {
                                    stone.IsRequireConfirm = false;
                                    break;
                                }
                            }
                            // Pass a copy, since updateDataList clears the adapter's list first
                            adapter.updateDataList(new ArrayList<>(adapter.list));
                        } else {
                            // On a failed status the list is left as it was, and the stone still
                            // awaits confirmation.
                            Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
                        }
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
