/*
 * Loads the spot-check details for one master id and lets the user verify stones by scanning their
 * barcodes. getData's request is answered in this fragment's own onResponse, which refills the
 * adapter; onStart and pull-to-refresh both call getData. A receiver lives from onCreateView to
 * onDestroyView. It reloads on the REFRESH action, and on a received barcode it sends a verify
 * request for each row whose barcode matches. The server's copy then replaces that row through the
 * adapter. The options menu opens the full-screen scanner activity.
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
import vn.raltetec.clavisnexus.model.InventorySpotCheckDetailModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class SpotCheckVerifyFragment extends BaseFragment implements Callback<APIResponseModel> {

    @BindView(R.id.title_list_view)
    TextView title_list_view;
    @BindView(R.id.rvStoneList)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.linear_title_list_view)
    LinearLayout linear_title_list_view;

    private ProgressDialog progressDialog;
    private Context context;
    private Activity activity;
    private BroadcastReceiver receiver;
    /**
     * newInstance stores this only in the field, and the arguments Bundle does not carry it. It is
     * sent as MasterId exactly as held, null included.
     */
    private String masterId;

    /**
     * Created in onCreateView; the receiver reads its list directly to match barcodes.
     */
    SpotCheckVerifyAdapter adapter;

    /**
     * Joined with no separator, giving
     * "vn.raltetec.clavisnexusREFRESHSpotCheckVerifyFragment". Senders must build exactly this
     * string, and renaming the class changes it.
     */
    public static final String REFRESH = "vn.raltetec.clavisnexus"
            + "REFRESH" + SpotCheckVerifyFragment.class.getSimpleName();

    /**
     * Use this rather than the no-argument constructor, which leaves masterId null.
     */
    public static SpotCheckVerifyFragment newInstance(String masterId) {
        SpotCheckVerifyFragment fragment = new SpotCheckVerifyFragment();
        fragment.masterId = masterId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, including on return from the scanner activity, so
        // the list is reloaded from the server every time.
        getData();//get data
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. One unregister call removes the receiver
        // from both filters.
        unregisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lucida_production_receipt_list, container, false);
        ButterKnife.bind(this, view);
        context = view.getContext();
        activity = getActivity();
        progressDialog = Utils.createProgressDialog(context);
        // The adapter starts with its own empty list, which getData and onResponse later clear and
        // refill.
        adapter = new SpotCheckVerifyAdapter(new ArrayList<>(), activity);
        recyclerView.setAdapter(adapter);
        initSwipeRefreshLayout();//Pull & Refresh
        linear_title_list_view.setVisibility(View.GONE);
        // Lives until onDestroyView, so a scan made in the scanner activity on top reaches the list.
        registerReceiver();//receive barcode
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already placed in the menu, so only the scanner menu shows.
        // The scan icon is then tinted white.
        menu.clear();
        inflater.inflate(R.menu.menu_barcode_scanner, menu);
        int color = getResources().getColor(R.color.white);
        menu.findItem(R.id.scan_item).getIcon()
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Handle item selection
            case R.id.scan_item:
                Utils.launchActivity(context,activity, FullScreenScannerFragmentActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves both actions.
                if (intent.getAction().equals(REFRESH)) {
                    // A REFRESH broadcast reloads the whole list, just as onStart does.
                    getData();
                } else if (intent.getAction().equals(Resource.RECEIVE_BARCODE)) {
                    String barcode = intent.getStringExtra(Resource.EXTRA_BUNDLE_ID);
                    // Empty barcodes and an empty list are ignored. Matching ignores case and does
                    // not stop at the first hit, so each row with that barcode gets its own verify
                    // request.
                    if(!TextUtils.isEmpty(barcode) && adapter.list.size() > 0){
                        for (InventorySpotCheckDetailModel detail :adapter.list) {
                            if(detail.getStoneBarCode().equalsIgnoreCase(barcode)){
                                processVerify(detail);
                            }
                        }
                    }
                }
            }
        };
        // Both filters share one receiver. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
        // out.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(REFRESH),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, receiver,
                new IntentFilter(Resource.RECEIVE_BARCODE),
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    private void unregisterReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here and only logged.
            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the camera request is handled; results for other codes are ignored.
            case Utils.REQUEST_CAMERA_PERMISSION: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.launchActivity(context,activity, FullScreenScannerFragmentActivity.class);

                } else {
                    Toast.makeText(activity, "Please grant camera permission to use the QR/Barcode Scanner", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh calls the same getData. getData skips the progress dialog while the
        // spinner is up, so only one indicator shows.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            try {
                getData();
            } catch (Exception ex) {
                Utils.checkError(getActivity(), ex.getMessage(),
                        Resource.ReturnCode.Unexpected.getValue());
                displayRefreshing(false);
            }
        });
    }

    /**
     * Both branches post the change to the layout's message queue, so it takes effect after the
     * calling code returns rather than at once.
     */
    public void displayRefreshing(boolean refreshing) {
        try {
            if (refreshing) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            } else {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
            }
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }


    public void getData(){
        try {
            if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog.show();
            }
            // The list is emptied before the request. While the request is in flight, and after a
            // failure, the screen shows no rows.
            adapter.updateDataList(new ArrayList<>());
            Map<String, Object> map = new ArrayMap<>();
            map.put("MasterId", masterId);
            final RequestBody requestBody = Utils.getRequestBody(map);
            // The answer arrives in this fragment's onResponse or onFailure, which hide whichever
            // indicator is up.
            new RestService(context).getApiStoneService().InventorySpotCheckEmployeeGetDetail(requestBody).enqueue(this);
        }catch (Exception ex){
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing())
                displayRefreshing(false);
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A null body throws here and is reported as unexpected by the catch. The finally
            // block still hides both indicators.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                List<InventorySpotCheckDetailModel> list = (List<InventorySpotCheckDetailModel>) Utils.
                        Deserialize(response.body().getRetData(),
                                new TypeToken<List<InventorySpotCheckDetailModel>>() {
                                }.getType());
                // A null result from Deserialize leaves the list empty, because updateDataList
                // adds nothing for null.
                adapter.updateDataList(list);
            } else {
                Utils.checkError(activity, response.body().getRetMessage()
                        , response.body().getRetCode());
            }
        }catch (Exception ex){
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }finally {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing())
                displayRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Reported with the general error code, unlike exceptions in onResponse, which use the
        // unexpected code.
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        progressDialog.dismiss();
        displayRefreshing(false);
    }

    /**
     * Sends the same four fields as the adapter's manual verify, with whatever remark the row
     * already holds.
     */
    private void processVerify(InventorySpotCheckDetailModel model) {
        try {
            progressDialog.show();
            Map<String, Object> map = new ArrayMap<>();
            map.put("MasterId", model.MasterId);
            map.put("StoneBarcode", model.StoneBarCode);
            map.put("Remark", model.Remark);
            map.put("IsRealDiamond", model.IsRealDiamond);
            final RequestBody requestBody = Utils.getRequestBody(map);
            new RestService(context).getApiStoneService().InventorySpotCheckEmployeeVerify(requestBody).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        if (response.body().getRetStatus()) {
                            InventorySpotCheckDetailModel verified = (InventorySpotCheckDetailModel) Utils.
                                    Deserialize(response.body().getRetData(),
                                            new TypeToken<InventorySpotCheckDetailModel>() {
                                            }.getType());
                            // Replaces the row by id and may broadcast FINISH once every row is
                            // checked.
                            adapter.updateItem(verified);
                        } else {
                            Utils.checkError(activity, response.body().getRetMessage(),
                                    response.body().getRetCode());
                        }
                        // Dismissed in both branches and in the catch. A transport failure goes
                        // through onFailure instead.
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        Utils.checkError(activity, ex.getMessage(),
                                Resource.ReturnCode.Unexpected.getValue());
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
