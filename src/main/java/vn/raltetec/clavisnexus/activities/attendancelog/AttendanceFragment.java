/*
 * Shows one day's attendance logs and ID-card scan logs in two lists, puts the device's last known
 * location on a map, and lets the user submit an attendance check from that location. onCreateView
 * wires the views, starts loading the map, requests location permissions, builds the location API
 * client and loads logs for the chosen date; the date picker, the REFRESH broadcast and successful
 * submits reload the logs through refreshData. A fix from getLastLocation is stored in mLocation,
 * and getCurrentAddressLocation turns it into the CurrentAddress, Latitude and Longitude strings
 * that submitAttendance and confirmGoBackToWorkEarly send. One progress dialog is shared by the
 * network and location paths, which dismiss it when they finish. onStart, onResume after the first
 * time, onMapReady and onConnected each start a new location lookup.
 */
package vn.raltetec.clavisnexus.activities.attendancelog;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.reflect.TypeToken;
import com.takisoft.datetimepicker.DatePickerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.AttendanceLogModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.Resource.ReturnCode;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * Acts as its own map-ready callback, Google API client connection listener and location listener.
 * Those callbacks feed mMap and mLocation, which the check-in flow reads.
 */
public class AttendanceFragment extends BaseFragment implements OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationListener {

    @BindView(R.id.recyclerViewAttendance)
    RecyclerView recyclerViewAttendance;
    @BindView(R.id.recyclerViewIDCardInOut)
    RecyclerView recyclerViewIDCardInOut;
    @BindView(R.id.imgRefresh)
    ImageView imgRefresh;
    @BindView(R.id.imgHideShowMap)
    ImageView imgHideShowMap;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.llCurrentTime)
    LinearLayout llCurrentTime;
    @BindView(R.id.layout_maps)
    LinearLayout llLayoutMaps;
    @BindView(R.id.btn_CheckInCheckOut)
    Button btn_CheckInCheckOut;
    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private GoogleMap mMap;
    /**
     * Request code for the location permission request, used both in connectGoogleMapClient and in
     * the re-request from the rationale dialog, and matched in onRequestPermissionsResult.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Latest fix, written by the getLastLocation success path and by onLocationChanged. It stays
     * null until the first fix, and getCurrentAddressLocation returns an empty address while it is
     * null.
     */
    private Location mLocation;
    /**
     * Recreated on every getLastLocation call that passes its internet, GPS and permission checks.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Lists the attendance time logs; idCardInOutAdapter below uses the same adapter class for
     * ID-card scan logs.
     */
    private AttendanceLogAdapter attendanceAdapter;
    private AttendanceLogAdapter idCardInOutAdapter;
    private BroadcastReceiver receiver;

    private Context mContext;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    /**
     * Filled in onRequestPermissionsResult with the permissions that are still ungranted; the
     * rationale dialog requests every entry in it again.
     */
    private ArrayList<String> permissionsRejected = new ArrayList<String>();
    private ArrayList<String> permissions = new ArrayList<String>();
    /**
     * The subset of permissions that were not granted when the client was set up;
     * onRequestPermissionsResult checks this list again rather than reading the grant results it
     * receives.
     */
    private ArrayList<String> permissionsToRequest;
    /**
     * Lets onResume skip a location lookup on its first run, because onStart has just asked for
     * one; later resumes fetch a new fix.
     */
    private boolean isFirstLoaded = false;
    /**
     * Toggled by each geocoding failure and cleared by a success, so a failed address lookup
     * triggers at most one extra location request.
     */
    private boolean isAddressRetried = false;
    
    /**
     * Holds the selected day. The date picker changes only its year, month and day, so the time of
     * day from when the fragment was created is kept.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * The instant the log requests are built from; onCreateView resets it to the calendar's
     * current value.
     */
    private Date fromDate = mCalendar.getTime();
    // Broadcast action that makes this fragment reload its logs
    public final static String REFRESH = "vn.raltetec.clavisnexusREFRESH" + AttendanceFragment.class.getSimpleName();
    /**
     * Address sent with a check-in. It is empty until geocoding succeeds and is cleared in
     * onStart, onResume and onDestroy so that the next fix is geocoded again.
     */
    private String CurrentAddress = "";
    /**
     * Set from the fix before the address lookup runs, so it can hold a value while CurrentAddress
     * is still empty. It is not cleared with CurrentAddress.
     */
    private String Latitude = "";
    private String Longitude = "";
    
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.attendance_fragment, container, false);
        ButterKnife.bind(this, root);
        // The view's context is kept for dialogs, REST calls and the broadcast receiver, which is
        // registered and unregistered on this same context.
        mContext = root.getContext();
        mActivity=getActivity();
        progressDialog = Utils.createProgressDialog(mContext);
        
        // The map is a child fragment of this layout. getMapAsync later calls onMapReady, and the
        // location success path needs the map from there before it can draw anything.
        SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Requests permissions before the client is built; the client is connected later, in
        // onStart.
        connectGoogleMapClient();
        fromDate = mCalendar.getTime();

        initSwipeRefreshLayout();
        
        attendanceAdapter = new AttendanceLogAdapter(new ArrayList<>(), mContext);
        recyclerViewAttendance.setAdapter(attendanceAdapter);

        idCardInOutAdapter = new AttendanceLogAdapter(new ArrayList<>(), mContext);
        recyclerViewIDCardInOut.setAdapter(idCardInOutAdapter);
        
        // Loads the logs for fromDate and shows the shared progress dialog until one of the two
        // requests returns.
        refreshData();

        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shown here is closed by getLastLocation on each of its paths.
                progressDialog.show();
                getLastLocation();
            }
        });

        llCurrentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the day, month and year of fromDate as numbers through formatting
                // patterns.
                int mDay = Utils.getCalendarByFormat(fromDate, "dd");
                // The formatted month is 1-based and DatePickerDialog expects 0-based months, so
                // for example "03" gives 3 and then 2.
                int mMonth = Utils.getCalendarByFormat(fromDate, "MM") - 1;
                int mYear= Utils.getCalendarByFormat(fromDate, "yyyy");
                // A picked date moves mCalendar to that day, takes the new fromDate and reloads
                // both lists.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, (view, year, monthOfYear, dayOfMonth) -> {
                    mCalendar.set(Calendar.YEAR, year);
                    mCalendar.set(Calendar.MONTH, monthOfYear);
                    mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    fromDate = mCalendar.getTime();
                    refreshData();
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        imgHideShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMap();
            }
        });

        // toggleMap flips the visibility the layout starts with. For users without mobile
        // attendance it runs once here, so the map and the check-in button end up opposite to
        // their layout default.
        if(!DataStatic.getCurrentUser().AllowAttendanceOnMobile) {
            toggleMap();
        }

        registerReceiver();
        return root;
    }

    /**
     * The map container and the check-in button are shown and hidden together, and the icon image
     * follows them. setIconColorLocation changes only the tint and alpha of this same icon.
     */
    private void toggleMap(){
        if(llLayoutMaps.getVisibility() == View.VISIBLE){
            llLayoutMaps.setVisibility(View.GONE);
            imgHideShowMap.setImageResource(R.drawable.ic_location_hide);
            btn_CheckInCheckOut.setVisibility(View.GONE);
        } else {
            llLayoutMaps.setVisibility(View.VISIBLE);
            imgHideShowMap.setImageResource(R.drawable.ic_location);
            btn_CheckInCheckOut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both requests share one dialog. Whichever callback returns first dismisses it, so the dialog
     * can close while the other list is still loading.
     */
    public void refreshData(){
        progressDialog.show();
        getAttendanceLogs();
        getIDCardInOutLogs();
    }

    public void getAttendanceLogs(){
        // The server receives seconds, so the milliseconds are divided by 1000 and truncated; for
        // example 90,500 ms becomes 90.
        long fromTime = fromDate.getTime()/1000;
        String currentDate = Utils.getDateFormat(fromDate, "EEEE, dd-MM-yyyy");
        // The date label is set here and again in getIDCardInOutLogs with the same text.
        tvCurrentTime.setText(currentDate);

        Map<String, Object> map = new ArrayMap<>();
        // FromTime and ToTime carry the same instant, so the request names a single point in time
        // rather than a range.
        map.put("FromTime", fromTime);
        map.put("ToTime", fromTime);
        RequestBody body = Utils.getRequestBody(map);

        RestService service = new RestService(mContext);
        service.getApiEmployeeService().GetAttendanceTimeLogs(body).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                try{
                    // Retrofit leaves the body null for a non-2xx response. The call on it then
                    // throws, and the catch reports that through checkError.
                    APIResponseModel res = response.body();
                    if(res.getRetStatus()){
                        // A TypeToken keeps the generic List element type that erasure would drop,
                        // so Deserialize can build AttendanceLogModel items.
                        Type type = new TypeToken<List<AttendanceLogModel>>(){}.getType();
                        List<AttendanceLogModel> listAttendance = (List<AttendanceLogModel>) Utils.Deserialize(res.getRetData(),type);
                        attendanceAdapter.updateDataList(listAttendance);
                    } else {
                        Utils.checkError(getActivity(), res.getRetMessage(), res.getRetCode());
                    }
                } catch (Exception ex){
                    Utils.checkError(getActivity(), ex.getMessage(), ReturnCode.Error.getValue());
                } finally {
                    // The other log request may already have closed the dialog, so it is dismissed
                    // only while it is still showing.
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Utils.checkError(mActivity, t.getMessage(), ReturnCode.Error.getValue());
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Works like getAttendanceLogs with the same date and body, but calls the ID-card scan
     * endpoint and fills idCardInOutAdapter.
     */
    public void getIDCardInOutLogs(){
        long fromTime = fromDate.getTime()/1000;
        String currentDate = Utils.getDateFormat(fromDate, "EEEE, dd-MM-yyyy");
        tvCurrentTime.setText(currentDate);

        Map<String, Object> map = new ArrayMap<>();
        map.put("FromTime", fromTime);
        map.put("ToTime", fromTime);
        RequestBody body = Utils.getRequestBody(map);

        RestService service = new RestService(mContext);
        // Same FromTime and ToTime body as the attendance request, sent to the scan-log endpoint.
        service.getApiEmployeeService().GetIdCardScanTimeLogs(body).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                try{
                    APIResponseModel res = response.body();
                    if(res.getRetStatus()){
                        Type type = new TypeToken<List<AttendanceLogModel>>(){}.getType();
                        List<AttendanceLogModel> listAttendance = (List<AttendanceLogModel>) Utils.Deserialize(res.getRetData(),type);
                        idCardInOutAdapter.updateDataList(listAttendance);
                    } else {
                        Utils.checkError(getActivity(), res.getRetMessage(), res.getRetCode());
                    }
                } catch (Exception ex){
                    Utils.checkError(getActivity(), ex.getMessage(), ReturnCode.Error.getValue());
                } finally {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Utils.checkError(mActivity, t.getMessage(), ReturnCode.Error.getValue());
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void registerReceiver(){
        // Any component on the app that broadcasts REFRESH reloads both lists while this view
        // exists.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(REFRESH)){
                    progressDialog.show();
                    refreshData();
                }
            }
        };
        // The receiver is registered on the view's context when the view is created, and released
        // in onDestroyView on the same context.
        mContext.registerReceiver(receiver, new IntentFilter(REFRESH));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try{
           // mMap is stored before the lookup because the location success path draws only when
           // mMap is non-null. Any exception here is swallowed.
           mMap = googleMap;
            getLastLocation();
        }catch (Exception ex){
            
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    public void connectGoogleMapClient() {
        // Both fine and coarse location are wanted; getLastLocation proceeds if either one is
        // granted.
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionsToRequest = findUngrantedPermissions(permissions);
        // Runtime requests exist only from API 23; below that findUngrantedPermissions returns an
        // empty list anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            }
        }
        // The client is only built here. onStart connects it, and onConnected then triggers
        // another location lookup.
        mGoogleApiClient = new GoogleApiClient.Builder(mContext).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    }

    /**
     * Returns the wanted permissions that are not granted yet, including ones the user has
     * already refused. On devices before API 23 the result is always empty.
     */
    private ArrayList<String> findUngrantedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the address makes the next successful fix geocode again instead of reusing a
        // stale address.
        CurrentAddress = "";
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
            // Runs without waiting for the client connection, because getLastLocation uses
            // FusedLocationProviderClient directly. onConnected asks again once the client
            // connects.
            getLastLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CurrentAddress = "";
        // Without usable Play services no lookup is made, and an alert is shown on top of any
        // resolution dialog that checkPlayServices opened.
        if(!checkPlayServices()){
            Utils.showAlertDialog(mContext, R.string.common_google_play_services_install_text);
        } else {
            if(isFirstLoaded){
                getLastLocation();
            }
            isFirstLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView, so a recreated view registers a new
        // receiver after the old one is released.
        if (receiver != null && mContext != null) mContext.unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CurrentAddress = "";
        // Disconnects the API client; stopLocationUpdates catches and logs any exception.
        stopLocationUpdates();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Shows the connection result's own error message.
        Utils.showAlertDialog(mContext, connectionResult.getErrorMessage());
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        getLastLocation();
    }

    /**
     * The checks run in order: internet, then the GPS provider, then location permission. Each
     * failing check shows its prompt and closes the progress dialog. A fix is stored, marked and
     * zoomed to, and then geocoded into the address fields.
     */
    private void getLastLocation() {
        try {
            if (!Utils.checkInternetConnection(mContext)) {
                Utils.showAlertNoInternet(mContext);
                progressDialog.dismiss();
            } else {
                final LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                // Only the GPS provider is checked, so a device with just network location enabled
                // is sent to the enable-GPS prompt.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps();
                    progressDialog.dismiss();
                } else {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        buildAlertMessageNoPermissionGPS();
                        progressDialog.dismiss();
                    } else {
                        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(new OnSuccessListener<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        // A null last location, for example with no recent fix,
                                        // only greys the icon and closes the progress dialog. So
                                        // does a fix that comes before the map is ready;
                                        // onMapReady asks for the location again.
                                        if (location != null && mMap != null) {
                                            mLocation = location;
                                            // Permission is checked again inside the async
                                            // callback, because it can change between the request
                                            // and the result, and setMyLocationEnabled needs it.
                                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                buildAlertMessageNoPermissionGPS();
                                                progressDialog.dismiss();
                                            } else {
                                                mMap.setMyLocationEnabled(true);
                                                LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                                                // Zoom level 15 centres the camera close in on the
                                                // fix.
                                                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 15);

                                                mMap.addMarker(new MarkerOptions()
                                                        .position(latLng)
                                                        .title(getResources().getString(R.string.i_am_here)));

                                                mMap.animateCamera(center);

                                                // Geocoding here also sets Latitude and Longitude
                                                // and recolours the map icon to show whether an
                                                // address was found.
                                                CurrentAddress = getCurrentAddressLocation();
                                                if(progressDialog.isShowing()){
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        } else {
                                            setIconColorLocation(false);
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                    }
                }
            }
        }catch (Exception e){
            // Any exception in the checks or the request setup becomes a toast, and the dialog is
            // closed if it is still open.
            Utils.showToast(mContext, e.getMessage());
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns the first address line for mLocation, or an empty string when there is no fix or the
     * lookup fails. As side effects it sets Latitude and Longitude and recolours the map icon.
     */
    public String getCurrentAddressLocation() {
        try{
            if(mLocation == null){
                return "";
            }
            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            Double longitude = mLocation.getLongitude();
            Double latitude = mLocation.getLatitude();

            // Double.toString gives the text sent to the server, for example 10.5 becomes "10.5".
            Latitude = latitude == null ? "" : latitude.toString();
            Longitude = longitude == null ? "" : longitude.toString();

            // At most one result is asked for. An empty list makes get(0) throw, and the catch
            // turns that into an empty address, a grey icon and, once, a new location request.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String address = addresses.get(0).getAddressLine(0);
            // A success resets the retry flag, so a later failure may again ask for one new fix.
            isAddressRetried = false;
            // An empty address line is treated like a failed lookup for the icon, but it is still
            // returned as the address.
            if(address == null || address.length() <= 0){
                setIconColorLocation(false);
            } else {
                setIconColorLocation(true);
            }
            return address;
        }catch (Exception ex){
            ex.printStackTrace();
            setIconColorLocation(false);
            // getLastLocation calls this method again when it gets a fix. A lookup that fails
            // again for that fix asks for no further one.
            isAddressRetried = !isAddressRetried;
            if (isAddressRetried) {
                getLastLocation();
            }
            return "";
        }
    }

    private void buildAlertMessageNoPermissionGPS() {
        // Only informs the user; it does not request permission again.
        Utils.showAlertDialog(mContext, R.string.no_permission_use_gps);
    }

    private void buildAlertMessageNoGps() {
        // Yes opens the system location settings and finishes the host activity, so the user comes
        // back to a newly created screen. No only closes the prompt.
        Utils.showConfirmMessageOKCancel(mContext, mActivity.getString(R.string.enable_gps), mActivity.getString(R.string.common_yes),  mActivity.getString(R.string.common_no),
                new DialogInterface.OnClickListener(){
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                        mActivity.finish();
                    }
                },
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Green at full opacity means an address was resolved; grey at half opacity means it was not.
     */
    private void setIconColorLocation(boolean isActive){
        if(isActive){
            imgHideShowMap.setColorFilter(mContext.getResources().getColor(R.color.green_700));
            imgHideShowMap.setAlpha(1f);
        } else {
            imgHideShowMap.setColorFilter(mContext.getResources().getColor(R.color.grey_700));
            imgHideShowMap.setAlpha(0.5f);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            mLocation = location;
            CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            mMap.animateCamera(center);
        }catch (Exception ex){

        }
    }

    /**
     * Returns false when Play services are not usable: a resolvable problem shows the library's
     * error dialog, and anything else pops the activity's framework back stack. An exception
     * during the check counts as available.
     */
    private boolean checkPlayServices() {
        try{
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(mContext);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    apiAvailability.getErrorDialog(mActivity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    getActivity().getFragmentManager().popBackStack();
                }
                return false;
            }
            return true;
        } catch (Exception ex){
            return true;
        }
    }

    private boolean hasPermission(String permission) {
        // usesRuntimePermissions is true only from API 23, the same bound as the inner check.
        // Below that, permissions are granted at install, so true is returned.
        if (usesRuntimePermissions()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                return (mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    private boolean usesRuntimePermissions() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled, and grantResults is ignored in favour of
        // checking each permission again.
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                for (String permission : permissionsToRequest) {
                    if (!hasPermission(permission)) {
                        permissionsRejected.add(permission);
                    }
                }
                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only the first rejected permission decides whether the rationale dialog
                        // is shown. If the system advises against a rationale for it, nothing more
                        // happens.
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            Utils.showConfirmMessageOKCancel(mContext, R.string.common_require_allow_location, "", "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // The same request code is used again, so the answer
                                                // comes back into this method.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                            dialog.dismiss();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            // This break leaves the switch; every other path leaves it by reaching
                            // the end of the case.
                            break;
                        }
                    }
                }
        }
    }

    public void stopLocationUpdates() {
        try{
            // Disconnects only a connected client; an exception, for example from a null client,
            // is only logged.
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        } catch(Exception e){
            Utils.log(e.getMessage());
        }
    }

    @OnClick(R.id.btn_CheckInCheckOut)
    public void OnClickCheckIn(View v) {
        // A confirmation comes first; confirming submits with the location check turned on.
        Utils.showConfirmMessageOKCancel(mContext, R.string.common_confirm_submit_attendance, getString(R.string.common_ok),"",
                new DialogInterface.OnClickListener(){
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        submitAttendance(v, true);
                    }
                },
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.dismiss();
                    }
                });
    }

    /**
     * With isCheckLocation set, a missing address is looked up once more. If the address is still
     * empty, the user is asked whether to continue, and continuing re-enters this method with the
     * check turned off, sending an empty Location.
     */
    private void submitAttendance(View v, boolean isCheckLocation){
        try {
            if(isCheckLocation) {
                if (CurrentAddress.isEmpty()) {
                    CurrentAddress = getCurrentAddressLocation();
                }
                if (CurrentAddress.isEmpty()) {
                    Utils.showConfirmMessageOKCancel(mContext, R.string.common_no_get_location_confirm_continue, "", "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submitAttendance(v,false);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
            }

            progressDialog.show();

            Map<String, Object> map = new ArrayMap<>();
            // Mode is sent as the string "0" rather than as a number.
            map.put("Mode", String.valueOf(0));
            map.put("Location", CurrentAddress);
            map.put("Latitude", Latitude);
            map.put("Longitude", Longitude);

            RequestBody body = Utils.getRequestBody(map);
            RestService service = new RestService(getContext());

            // Final copies are made so the late-in screen receives the exact values that were
            // submitted, even if a new fix changes the fields before the response arrives.
            String finalCurrentAddress = CurrentAddress;
            String finalLatitude = Latitude;
            String finalLongitude = Longitude;
            service.getApiEmployeeService().SubmitAttendance(body).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        APIResponseModel res = response.body();
                        if (res.getRetStatus()) {
                            // With a successful status, the return code picks the follow-up:
                            // success, late arrival, early return to work, early leave, or any
                            // other code whose message is shown.
                            if(res.getRetCode() == ReturnCode.Success.getValue()){
                                Toast.makeText(getContext(), getString(R.string.common_save_successfully), Toast.LENGTH_LONG).show();
                                refreshData();
                            }
                            else if (res.getRetCode() == ReturnCode.LateIn.getValue()) {
                                // A late arrival opens the late-in registration screen with the
                                // submitted location; the lists are not reloaded here.
                                Intent intent = new Intent(getActivity(), RegisterLateInActivity.class);
                                intent.putExtra("X_MOBILE_LOCATION", finalCurrentAddress);
                                intent.putExtra("X_MOBILE_LOCATION_LATITUDE", finalLatitude);
                                intent.putExtra("X_MOBILE_LOCATION_LONGITUDE", finalLongitude);
                                startActivity(intent);
                            } else if (res.getRetCode() == ReturnCode.GoBackToWorkEarly.getValue()) {
                                // An early return to work needs a second confirmation, which sends
                                // a separate request through confirmGoBackToWorkEarly.
                                Utils.showConfirmMessageOKCancel(mContext,  R.string.go_back_to_work_early,"", "",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                confirmGoBackToWorkEarly();
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else if (res.getRetCode() == ReturnCode.EarlyOut.getValue()) {
                                Toast.makeText(getContext(), getString(R.string.check_out_early), Toast.LENGTH_LONG).show();
                                refreshData();
                            } else {
                                Toast.makeText(getContext(), res.getRetMessage(), Toast.LENGTH_LONG).show();
                                refreshData();
                            }
                        } else {
                            Utils.checkError(getActivity(), res.getRetMessage(), res.getRetCode());
                        }

                        // refreshData reopens the dialog in the success branches, and this dismiss
                        // closes it again, so the log reloads finish without a visible dialog.
                        progressDialog.dismiss();

                    } catch (Exception ex) {
                        Utils.checkError(getActivity(), ex.getMessage(), ReturnCode.Unexpected.getValue());
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            // An exception while building or sending the request shows only a toast.
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the current address fields without a Mode, reading them when it is called rather than
     * using the copies taken in submitAttendance. A success shows a toast and reloads both lists.
     */
    private void confirmGoBackToWorkEarly() {
        try {
            progressDialog.show();

            Map<String, Object> map = new ArrayMap<>();
            map.put("Location", CurrentAddress);
            map.put("Latitude", Latitude);
            map.put("Longitude", Longitude);

            RequestBody body = Utils.getRequestBody(map);
            RestService service = new RestService(getContext());

            service.getApiEmployeeService().SubmitGoBackToWorkEarly(body).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        APIResponseModel res = response.body();
                        if (res.getRetStatus()) {
                            Toast.makeText(getContext(), getString(R.string.common_save_successfully), Toast.LENGTH_LONG).show();
                            refreshData();
                        } else {
                            Utils.checkError(getActivity(), res.getRetMessage(), res.getRetCode());
                        }

                        progressDialog.dismiss();

                    } catch (Exception ex) {
                        Utils.checkError(getActivity(), ex.getMessage(), ReturnCode.Unexpected.getValue());
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    private void initSwipeRefreshLayout() {
    }

    public void displayRefreshing(boolean display){
    }
}
