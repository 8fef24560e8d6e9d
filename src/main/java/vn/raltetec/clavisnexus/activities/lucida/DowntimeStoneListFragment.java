/*
 * Loads the stones of one polisher go-out record from the stone service and shows them through
 * DowntimeStoneListAdapter. The list is fetched on start, on pull-to-refresh and on a REFRESH
 * broadcast, and the fragment itself is the Retrofit callback for these loads. A barcode broadcast
 * matches rows by barcode and sends each match for verification, after which the adapter swaps in
 * the stone the server returns. Views, receiver, adapter and progress dialog are created in
 * onCreateView, so getData and the receiver rely on that having run.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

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
import vn.raltetec.clavisnexus.model.PolisherGoOutStoneModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class DowntimeStoneListFragment extends BaseFragment implements Callback<APIResponseModel> {
    /**
     * Action that makes this fragment reload; the string is the package prefix followed by the
     * class's simple name.
     */
    public final static String REFRESH = "vn.raltetec.clavisnexusREFRESH" + DowntimeStoneListFragment.class.getSimpleName();
    @BindView(R.id.rvStoneList)
    RecyclerView recyclerView;
    /**
     * Owns the row list; the receiver reads adapter.list directly when matching a scan.
     */
    DowntimeStoneListAdapter adapter;
    private ProgressDialog progressDialog;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.linear_title_list_view)
    LinearLayout linear_title_list_view;

    @BindView(R.id.title_list_view)
    TextView title_list_view;

    private Context context;
    private Activity activity;
    private BroadcastReceiver receiver;

    /**
     * Sent as Id when loading the list; it is set only through newInstance.
     */
    private String polisherGoOutId;

    /**
     * Stores the id straight on the new fragment rather than in its arguments bundle.
     */
    public static DowntimeStoneListFragment newInstance(String polisherGoOutId) {
        DowntimeStoneListFragment fragment = new DowntimeStoneListFragment();
        fragment.polisherGoOutId = polisherGoOutId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads the list each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        getData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so broadcasts stop once the
        // views are gone.
        unregisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lucida_production_receipt_list, container, false);
        ButterKnife.bind(this, rootView);
        this.context = rootView.getContext();
        this.activity = getActivity();
        progressDialog = Utils.createProgressDialog(context);

        // Starts empty; getData later fills this same list in place.
        adapter = new DowntimeStoneListAdapter(new ArrayList<PolisherGoOutStoneModel>(), activity);
        recyclerView.setAdapter(adapter);

        initSwipeRefreshLayout();

        // The title bar above the list is hidden.
        linear_title_list_view.setVisibility(View.GONE);

        // The receivers live until onDestroyView, so a scan made in the scanner activity on top
        // still reaches this list.
        registerReceiver();

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the scanner item in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_barcode_scanner, menu);

        int color = getResources().getColor(R.color.white);
        // Tints the scan icon white; SRC_ATOP keeps the icon's shape.
        menu.findItem(R.id.scan_item).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.scan_item) {
            Utils.launchActivity(context, activity, FullScreenScannerFragmentActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void registerReceiver() {
        // One receiver serves both actions, so the single unregister call removes both
        // registrations.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(REFRESH)) {
                    getData();
                } else if (intent.getAction().equals(Resource.RECEIVE_BARCODE)) {
                    String scanCode = intent.getStringExtra(Resource.EXTRA_BUNDLE_ID);
                    if (!TextUtils.isEmpty(scanCode)) {
                        // Every row whose barcode matches, ignoring case, gets its own request,
                        // and a scan that matches no row does nothing. The remark already on the
                        // model is sent, with no prompt.
                        if (adapter.list.size() > 0) {
                            for (PolisherGoOutStoneModel model : adapter.list) {
                                if(model.getStoneBarcode().equalsIgnoreCase(scanCode)){
                                    processVerify(model);
                                }
                            }
                        }
                    }
                }
            }
        };

        // RECEIVER_NOT_EXPORTED limits both registrations to broadcasts from this app.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(REFRESH), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(Resource.RECEIVE_BARCODE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiver() {
        try {
            // Unregistering a receiver that is not registered throws; that is caught and only
            // logged.
            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera request is handled: if granted, the scanner opens;
        // otherwise a toast asks for it.
        switch (requestCode) {
            case Utils.REQUEST_CAMERA_PERMISSION: {
                // An empty result array counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.launchActivity(context, activity, FullScreenScannerFragmentActivity.class);
                } else {
                    Toast.makeText(activity, "Please grant camera permission to use the QR/Barcode Scanner", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A pull starts getData while the spinner is showing, so the progress dialog is skipped
        // for that load.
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
     * Posts the change to the layout's message queue, so it runs on the UI thread after any
     * pending work there.
     */
    public void displayRefreshing(boolean refreshing) {
        try {
            if (refreshing) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            } else {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
            }
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }

    public void getData() {
        try {

            if (!swipeRefreshLayout.isRefreshing())
                progressDialog.show();

            // The list is emptied before the request, so old rows do not stay visible while
            // loading or after an error.
            adapter.updateDataList(new ArrayList<>());

            Map<String, Object> params = new ArrayMap<>();
            // The request body holds only the go-out id.
            params.put("Id", polisherGoOutId);

            RequestBody requestBody = Utils.getRequestBody(params);
            RestService restService = new RestService(context);
            // With the fragment as callback, the result arrives in onResponse or onFailure.
            restService.getApiStoneService().PolisherGoOutGetStoneList(requestBody).enqueue(this);

        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
            // Both loading indicators are cleared when the request could not be sent.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing()) displayRefreshing(false);
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A null body throws here; the catch reports it, and finally still clears both
            // indicators.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                List<PolisherGoOutStoneModel> list = (List<PolisherGoOutStoneModel>) Utils.Deserialize(response.body().getRetData(), new TypeToken<List<PolisherGoOutStoneModel>>() {
                }.getType());
                // A null list from the response leaves the adapter empty.
                adapter.updateDataList(list);
            } else {
                Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
            }
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        } finally {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing()) displayRefreshing(false);
        }
    }


    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Clears both indicators whichever one was showing.
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        progressDialog.dismiss();
        displayRefreshing(false);
    }

    /**
     * Sends the same request as the adapter's processVerify, but it is started by a scan, not by
     * the dialog. On success the server's stone replaces the row with the same id, which may
     * broadcast FINISH.
     */
    private void processVerify( final PolisherGoOutStoneModel model) {
        try {

            progressDialog.show();

            Map<String, Object> params = new ArrayMap<>();
            params.put("Id", model.PolisherGoOutId);
            params.put("StoneId", model.StoneId);
            params.put("Remark", model.Remark);

            RequestBody requestBody = Utils.getRequestBody(params);
            RestService restService = new RestService(context);
            restService.getApiStoneService().PolisherGoOutEmployeeVerifyReceiveStone(requestBody).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        if (response.body().getRetStatus()) {
                            PolisherGoOutStoneModel verified = (PolisherGoOutStoneModel) Utils.Deserialize(response.body().getRetData(), new TypeToken<PolisherGoOutStoneModel>() {
                            }.getType());
                            adapter.updateItem(verified);
                        } else {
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
                    // A network failure shows a toast and leaves the row unchanged.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
