/*
 * Shows a server-fetched list of go-out entries in a RecyclerView, with pull-to-refresh, an add
 * action in the options menu, and a broadcast that reloads the list. onCreateView binds the views,
 * creates the progress dialog and adapter, sets up swipe refresh and registers the REFRESH
 * receiver. onStart, a swipe, or a REFRESH broadcast each call getData. getData clears the adapter
 * and posts a request with this fragment as the callback, and onResponse or onFailure then fill
 * the list and clear the indicators. DowntimeRegistrationActivity is opened from the menu and
 * sends REFRESH after a successful save.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.PolisherGoOutModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class DowntimeMainFragment extends BaseFragment implements Callback<APIResponseModel> {
    /**
     * The action string is a fixed prefix plus this class's simple name. It serves both as the
     * receiver's filter here and as the action DowntimeRegistrationActivity broadcasts, so both
     * sides read the same constant.
     */
    public static final String REFRESH = "vn.raltetec.clavisnexusREFRESH"
            + DowntimeMainFragment.class.getSimpleName();
    /**
     * Created empty in onCreateView. getData empties it before each request, and onResponse
     * replaces its contents with the deserialized list.
     */
    DowntimeMainAdapter adapter;
    @BindView(R.id.linear_title_list_view)
    LinearLayout linear_title_list_view;
    @BindView(R.id.rvStoneList)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.title_list_view)
    TextView title_list_view;
    /**
     * The inflated view's context, captured in onCreateView. It is used for the progress dialog,
     * the RestService, and both registering and unregistering the receiver, so registration and
     * removal happen on the same context.
     */
    private Context context;
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Created in registerReceiver during onCreateView and unregistered in onDestroyView, so it
     * lives exactly as long as the fragment's view.
     */
    private BroadcastReceiver receiver;

    public static DowntimeMainFragment newInstance() {
        return new DowntimeMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading in onStart means the list is also refreshed whenever the host activity comes
        // back to the foreground, not only on a broadcast or swipe.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the same context that registerReceiver used; these calls pair
        // one-to-one with onCreateView.
        context.unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lucida_production_receipt_list,
                container, false);
        ButterKnife.bind(this, view);
        this.context = view.getContext();
        this.activity = getActivity();
        progressDialog = Utils.createProgressDialog(context);
        adapter = new DowntimeMainAdapter(new ArrayList<>(), context);
        adapter.mActivity = activity;
        recyclerView.setAdapter(adapter);
        initSwipeRefreshLayout();
        // The receiver is registered on the view's context, so REFRESH broadcasts trigger getData
        // while this fragment's view exists.
        registerReceiver();

        linear_title_list_view.setVisibility(View.GONE);
        // Without this flag, onCreateOptionsMenu is never called and the add action does not
        // appear.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already contributed by the host or by other fragments, so only the actions
        // from menu_action are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_action, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_item:
                // The registration screen reports a successful save back only through the REFRESH
                // broadcast; nothing is returned as an activity result.
                Intent intent = new Intent(getActivity(), DowntimeRegistrationActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
    }

    private void initSwipeRefreshLayout() {
        // SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A swipe calls getData while isRefreshing is already true, so getData skips the modal
        // dialog and only the swipe spinner shows. If getData throws, the error is reported and
        // the spinner is stopped so it does not spin forever.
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
     * Posts setRefreshing to the layout's message queue instead of calling it directly, so the
     * change runs on the UI thread after any pending work on that view.
     */
    public void displayRefreshing(boolean isRefreshing) {
        try {
            if (isRefreshing) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            } else {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
            }
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    public void getData() {
        try {
            // Shows the modal dialog only when the load was not started by a swipe, so two
            // progress indicators never appear together.
            if (!swipeRefreshLayout.isRefreshing())
                progressDialog.show();
            // Empties the list first, so stale rows are not shown while the new request is pending
            // or after it fails.
            adapter.updateDataList(new ArrayList<>());
            // The list request takes no filters, so the body is built from an empty map.
            Map<String, Object> params = new ArrayMap<>();
            RequestBody request = Utils.getRequestBody(params);

            RestService restService = new RestService(context);
            Call<APIResponseModel> call = restService.getApiStoneService().PolisherGoOutEmployeeGetList(request);
            // The call is asynchronous, and its result arrives in this fragment's onResponse or
            // onFailure.
            call.enqueue(this);
        } catch (Exception e) {
            // Reached only if building or enqueuing the request fails. Both indicators are reset
            // because no callback will follow.
            Utils.checkError(activity, e.getMessage(), Resource.ReturnCode.Error.getValue());
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (swipeRefreshLayout.isRefreshing())
                displayRefreshing(false);
        }
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A true status means the payload is in getRetData. A false status means the server's
            // message and code are reported instead, and the list stays empty.
            if (response.body().getRetStatus()) {
                progressDialog.dismiss();
                // The anonymous TypeToken subclass keeps the element type List<PolisherGoOutModel>
                // at runtime, which plain List.class would lose, so the deserializer can build
                // typed items.
                Type listType = new TypeToken<List<PolisherGoOutModel>>() {
                }.getType();
                List<PolisherGoOutModel> goOuts = (List<PolisherGoOutModel>) Utils.Deserialize(response.body().getRetData(), listType);
                this.adapter.updateDataList(goOuts);

            } else {
                Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
            }
        } catch (Exception ex) {
            Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        } finally {
            // Runs on success, on server error and on an exception such as a null body, so both
            // indicators are cleared in every case.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (swipeRefreshLayout.isRefreshing())
                displayRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Transport-level failure. The list stays empty because getData already cleared it.
        Utils.checkError(activity, t.getMessage(), Resource.ReturnCode.Error.getValue());
        progressDialog.dismiss();
        displayRefreshing(false);
    }

    private void registerReceiver() {

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(REFRESH)) {
                    // Shows the dialog explicitly because getData skips it while a swipe is in
                    // progress, so a broadcast-triggered load always shows the dialog.
                    progressDialog.show();
                    getData();
                }
            }
        };
        IntentFilter filter = new IntentFilter(REFRESH);
        context.registerReceiver(receiver, filter);
    }

}
