/*
 * An Android screen for filing a leave request. It loads the leave types from the server into a
 * spinner, lets the user pick start and end dates and times and an optional image, then posts the
 * request. The four date and time fields are the shared state: getDate parses them into a
 * Calendar, which is used both to keep start before end and to compute the epoch seconds sent.
 * onActivityResult stores the picked image path and onSubmit reads it. The activity itself is the
 * Retrofit callback for the submit call, so onResponse and onFailure finish that flow.
 */
package vn.raltetec.clavisnexus.activities.request.leave;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.takisoft.datetimepicker.DatePickerDialog;
import com.takisoft.datetimepicker.TimePickerDialog;
import com.takisoft.datetimepicker.widget.DatePicker;
import com.takisoft.datetimepicker.widget.TimePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.activities.request.employee.RequestPendingFragment;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.AbsentType;
import vn.raltetec.clavisnexus.model.UserModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * Acts as the spinner's selection listener and as the callback of the RegisterAbsent call, so both
 * roles share the fields below.
 */
public class LeaveRequestActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, Callback<APIResponseModel> {
    /**
     * One request code serves both the first permission request and any re-request, so
     * onRequestPermissionsResult handles both the same way.
     */
    private static final int ALL_PERMISSIONS_RESULT = 107;
    /**
     * Bundle keys for the four field texts, used by onSaveInstanceState, onCreate and
     * onRestoreInstanceState.
     */
    private static final String FromDateKeySavedInBundle = "FromDateKeySavedInBundle";
    private static final String FromTimeKeySavedInBundle = "FromTimeKeySavedInBundle";
    /**
     * Request code of the image chooser; onActivityResult accepts a result only when it carries
     * this code.
     */
    private static final int IMAGE_RESULT = 200;
    private static final String ToDateKeySavedInBundle = "ToDateKeySavedInBundle";
    private static final String ToTimeKeySavedInBundle = "ToTimeKeySavedInBundle";
    /**
     * Null means no attachment. onActivityResult sets it, and a successful submit clears it.
     */
    private String AttachmentFilePath;
    @BindView(R.id.from_Date)
    EditText from_Date;
    @BindView(R.id.from_Time)
    EditText from_Time;
    /**
     * True only while the selected leave type has code "O". onItemSelected resets it on each
     * selection, and ExpandToTimeForOutOfStone reads it.
     */
    private boolean isOutOfStone;
    private Activity mActivity;
    private Context mContext;
    private ProgressDialog progressDialog;
    @BindView(R.id.remarks)
    EditText remarks;
    @BindView(R.id.spinner_leave_type)
    Spinner spinner;
    @BindView(R.id.to_Date)
    EditText to_Date;
    @BindView(R.id.to_Time)
    EditText to_Time;
    @BindView(R.id.tv_remaining_days)
    TextView tvRemainingDays;
    /**
     * Permissions the screen wants at startup.
     */
    private ArrayList<String> permissionList = new ArrayList<>();
    /**
     * The subset of permissionList not yet granted when onCreate ran; it is the list that gets
     * requested.
     */
    private ArrayList<String> permissionToRequest = new ArrayList<>();
    /**
     * Rebuilt on each permission result from permissionToRequest, holding those still not granted.
     */
    private ArrayList<String> permissionToReject = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_leave_fragment);
        // Binding must come after setContentView, because the annotated views are looked up in
        // that layout.
        ButterKnife.bind(this);
        this.mContext = this;
        this.mActivity = this;
        initToolBar();
        this.spinner.setOnItemSelectedListener(this);
        // The dialog must exist before loadLeaveRequestTypes, which shows it at once.
        this.progressDialog = Utils.createProgressDialog(this.mContext);
        loadLeaveRequestTypes();
        // After recreation the saved texts replace the defaults, so a start or end the user
        // already chose survives rotation.
        if (savedInstanceState != null) {
            this.from_Date.setText(savedInstanceState.getString(FromDateKeySavedInBundle));
            this.from_Time.setText(savedInstanceState.getString(FromTimeKeySavedInBundle));
            this.to_Date.setText(savedInstanceState.getString(ToDateKeySavedInBundle));
            this.to_Time.setText(savedInstanceState.getString(ToTimeKeySavedInBundle));
        } else {
            Calendar now = Calendar.getInstance();
            // Start and end both begin at the current minute.
            this.from_Date.setText(Utils.getDateFormat(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
            this.to_Date.setText(Utils.getDateFormat(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
            this.from_Time.setText(Utils.getTimeFormat(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
            this.to_Time.setText(Utils.getTimeFormat(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
        }
        // Reads the user held by DataStatic and shows their available annual leave days in the
        // request_remaining_day format.
        UserModel currentUser = DataStatic.getCurrentUser();
        this.tvRemainingDays.setText(String.format(getString(R.string.request_remaining_day), currentUser.AvailableAnnualLeaveDay));
        this.permissionList.add(Manifest.permission.CAMERA);
        this.permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        this.permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        this.permissionToRequest = findUngrantedPermissions(this.permissionList);
        // Runtime requests exist only from API 23, and an empty list needs no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.permissionToRequest.size() > 0) {
            requestPermissions(this.permissionToRequest.toArray(new String[this.permissionToRequest.size()]), ALL_PERMISSIONS_RESULT);
        }
    }

    /**
     * Posts an empty JSON map. On success it deserializes RetData into a list of AbsentType and
     * shows it in the spinner through a plain ArrayAdapter, so each item's label comes from
     * AbsentType's toString.
     */
    private void loadLeaveRequestTypes() {
        this.progressDialog.show();
        RequestBody requestBody = Utils.getRequestBody(new ArrayMap<>());
        new RestService(this.mContext).getApiEmployeeService().GetAbsentTypes(requestBody).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                try {
                    // A null body throws here, which the catch reports with the Unexpected return
                    // code.
                    if (response.body().getRetStatus()) {
                        List<AbsentType> list = (List<AbsentType>) Utils.Deserialize(response.body().getRetData(), new TypeToken<List<AbsentType>>() {
                        }.getType());
                        ArrayAdapter<AbsentType> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(arrayAdapter);
                    } else {
                        // A server-side failure is passed to Utils.checkError with the server's
                        // own message and code.
                        Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                    }
                } catch (Exception e) {
                    Utils.checkError(mActivity, e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                } finally {
                    // The finally block dismisses the dialog on every outcome: success, server
                    // error or exception.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                // A transport failure, such as no network, is reported with the Error return code.
                Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the visible texts so the pickers' choices survive activity recreation.
        super.onSaveInstanceState(outState);
        outState.putString(FromDateKeySavedInBundle, this.from_Date.getText().toString());
        outState.putString(FromTimeKeySavedInBundle, this.from_Time.getText().toString());
        outState.putString(ToDateKeySavedInBundle, this.to_Date.getText().toString());
        outState.putString(ToTimeKeySavedInBundle, this.to_Time.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate and writes the same saved values again, so the fields end up
        // the same either way.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.from_Date.setText(savedInstanceState.getString(FromDateKeySavedInBundle));
            this.from_Time.setText(savedInstanceState.getString(FromTimeKeySavedInBundle));
            this.to_Date.setText(savedInstanceState.getString(ToDateKeySavedInBundle));
            this.to_Time.setText(savedInstanceState.getString(ToTimeKeySavedInBundle));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the live permission state of each requested permission rather than reading
        // grantResults.
        if (requestCode == ALL_PERMISSIONS_RESULT) {
            this.permissionToReject.clear();
            for (String permission : this.permissionToRequest) {
                if (!hasPermission(permission)) {
                    this.permissionToReject.add(permission);
                }
            }
            // The rationale dialog appears only when the system says one is warranted for the
            // first rejected permission. Otherwise nothing more is asked.
            if (this.permissionToReject.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(this.permissionToReject.get(0))) {
                showMessageOKCancel("These permissions are mandatory for the application. Please allow access.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestRejectedPermissions(dialog, which);
                    }
                });
            }
        }
    }

    /**
     * The re-request uses the same code, so its result comes back through
     * onRequestPermissionsResult and the dialog can repeat for as long as the user taps OK.
     */
    private void requestRejectedPermissions(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(this.permissionToReject.toArray(new String[this.permissionToReject.size()]), ALL_PERMISSIONS_RESULT);
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so it only closes the dialog and the permissions stay ungranted.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Returns a new list holding only the entries of wanted that hasPermission rejects, in their
     * original order. An empty input gives an empty list.
     */
    private ArrayList<String> findUngrantedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();
        for (String permission : wanted) {
            if (!hasPermission(permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    private boolean hasPermission(String permission) {
        // Below API 23 every permission counts as granted. usesRuntimePermissions, which tests
        // above 22, and the second test, below 23, check the same boundary.
        return !usesRuntimePermissions() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean usesRuntimePermissions() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Validates the selection, builds the request map, adds an optional Base64 image, then
     * enqueues RegisterAbsent with this activity as the callback.
     */
    @OnClick({R.id.btn_submit_request})
    public void onSubmit() {
        try {
            String error = "";
            // With no types loaded, or after a failed load, there is no selected item, so the
            // submit is refused.
            if (this.spinner.getSelectedItem() == null) {
                error = getString(R.string.request_required_type);
            }
            if (!error.equals("")) {
                // The submit stops here until a leave type is selected.
                Toast.makeText(this.mContext, error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Converts to whole seconds since the epoch. getDate leaves the milliseconds of the
            // moment it ran, so for example 1,700,000,000,456 ms becomes 1,700,000,000.
            long fromTime = getDate(this.from_Date, this.from_Time).getTime().getTime() / 1000;
            long toTime = getDate(this.to_Date, this.to_Time).getTime().getTime() / 1000;
            int id = ((AbsentType) this.spinner.getSelectedItem()).getId();
            Map<String, Object> map = new ArrayMap<>();
            map.put("FromTime", fromTime);
            map.put("ToTime", toTime);
            map.put("AbsentTypeId", id);
            map.put("Reason", this.remarks.getText().toString());
            // The dialog is shown before the attachment work, so each early return below must
            // dismiss it, and the catch does the same for exceptions.
            this.progressDialog.show();
            RestService restService = new RestService(this.mContext);
            if (this.AttachmentFilePath != null) {
                File file = new File(this.AttachmentFilePath);
                // A stale path, for example a deleted capture file, throws here and ends up as a
                // toast in the catch.
                if (!file.exists()) {
                    throw new Exception(getString(R.string.leave_file_not_exist));
                }
                // Decodes the file through Utils, passing 1600 and 1200 as the size arguments. A
                // null result ends the submit with only the dialog dismissed.
                Bitmap bitmapFromFile = Utils.getBitmapFromFile(this.mActivity, this.AttachmentFilePath, 1600, 1200);
                if (bitmapFromFile == null) {
                    this.progressDialog.dismiss();
                    return;
                }
                byte[] bytesFromBitmapFile = Utils.getBytesFromBitmapFile(this.mActivity, bitmapFromFile);
                if (bytesFromBitmapFile == null) {
                    this.progressDialog.dismiss();
                    Utils.checkError(this.mActivity, getString(R.string.common_file_path_not_found), Resource.ReturnCode.DataNotFound.getValue());
                    return;
                }
                // The image goes in as a Base64 string, paired with the file's own name.
                String stringBase64FromBytes = Utils.getStringBase64FromBytes(bytesFromBitmapFile);
                map.put("FileName", file.getName());
                map.put("FileContent", stringBase64FromBytes);
            } else {
                // Without an attachment both keys are still put into the map, with null values.
                map.put("FileName", null);
                map.put("FileContent", null);
            }
            RequestBody requestBody = Utils.getRequestBody(map);
            // The result arrives in this activity's onResponse or onFailure.
            restService.getApiEmployeeService().RegisterAbsent(requestBody).enqueue(this);
        } catch (Exception e) {
            Toast.makeText(this.mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();
        }
    }

    @OnClick({R.id.from_Date, R.id.to_Date})
    public void onDateClicked(View view) {
        // Opens the picker on the field's current value. If the text does not split into exactly
        // three dash-separated parts, no dialog is shown.
        if (view instanceof EditText) {
            final EditText editText = (EditText) view;
            String[] parts = editText.getText().toString().split("-");
            if (parts.length == 3) {
                int currentYear = Integer.parseInt(parts[0]);
                // The text holds a 1-based month, while the picker and Calendar use 0-based
                // months, so a month part of 03 becomes 2.
                int currentMonth = Integer.parseInt(parts[1]) - 1;
                int currentDay = Integer.parseInt(parts[2]);
                new DatePickerDialog(this.mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Passes the tapped field along, so one handler serves both the start and
                        // end date fields.
                        LeaveRequestActivity.this.onDateSet(editText, datePicker, year, month, dayOfMonth);
                    }
                }, currentYear, currentMonth, currentDay).show();
            }
        }
    }

    @OnClick({R.id.from_Time, R.id.to_Time})
    public void onTimeClick(View view) {
        // Opens the picker on the field's hour and minute. Text without exactly one colon shows no
        // dialog.
        if (view instanceof EditText) {
            final EditText editText = (EditText) view;
            String[] parts = editText.getText().toString().split(":");
            if (parts.length == 2) {
                int currentHour = Integer.parseInt(parts[0]);
                int currentMinute = Integer.parseInt(parts[1]);
                new TimePickerDialog(this.mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        LeaveRequestActivity.this.onTimeSet(editText, timePicker, hourOfDay, minute);
                    }
                }, currentHour, currentMinute, true).show();
            }
        }
    }

    // Keeps the start no later than the end after a date was picked.
    private void onDateSet(EditText editText, DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The new text is written first, so the getDate calls below already see the picked date.
        editText.setText(Utils.getDateFormat(year, month, dayOfMonth));
        Calendar fromDate = getDate(this.from_Date, this.from_Time);
        Calendar toDate = getDate(this.to_Date, this.to_Time);
        if (editText.getId() == R.id.from_Date) {
            // If the start moves past the end, the end fields copy both the start date and the
            // start time.
            if (fromDate.getTime().getTime() > toDate.getTime().getTime()) {
                this.to_Date.setText(this.from_Date.getText());
                this.to_Time.setText(this.from_Time.getText());
            }
            // For type "O" the end is then recomputed as seven days after the start, which
            // replaces the copy made above.
            ExpandToTimeForOutOfStone();
        } else if (editText.getId() == R.id.to_Date && fromDate.getTime().getTime() > toDate.getTime().getTime()) {
            this.from_Date.setText(this.to_Date.getText());
            this.from_Time.setText(this.to_Time.getText());
        }
    }

    private void onTimeSet(EditText editText, TimePicker timePicker, int hourOfDay, int minute) {
        // Only writes the text. No start-before-end check runs after a time change.
        editText.setText(Utils.getTimeFormat(hourOfDay, minute));
    }

    /**
     * Builds a Calendar from a date field and a time field. A missing or malformed time gives
     * midnight. A date that does not split into three parts gives the current moment. Seconds are
     * set to zero, but milliseconds stay from getInstance.
     */
    private Calendar getDate(EditText dateField, EditText timeField) {
        String[] dateParts = dateField.getText().toString().split("-");
        if (dateParts.length == 3) {
            int year = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]) - 1;
            int day = Integer.parseInt(dateParts[2]);
            int hour = 0;
            int minute = 0;
            int second = 0;
            if (!timeField.getText().toString().isEmpty()) {
                String[] timeParts = timeField.getText().toString().split(":");
                if (timeParts.length == 2) {
                    hour = Integer.parseInt(timeParts[0]);
                    minute = Integer.parseInt(timeParts[1]);
                }
            }
            Calendar calendar = Calendar.getInstance();
            // Calendar.set is lenient by default, so out-of-range parts roll over into the next
            // unit instead of failing.
            calendar.set(year, month, day, hour, minute, second);
            return calendar;
        }
        return Calendar.getInstance();
    }

    @Override
    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
        try {
            // A null body throws and is reported by the catch with the Unexpected code.
            if (response.body().getRetStatus()) {
                this.progressDialog.dismiss();
                Toast.makeText(this.mContext, getString(R.string.common_save_successfully), Toast.LENGTH_SHORT).show();
                // Clears the attachment so it is not reused. The broadcast of the
                // RequestPendingFragment.REFRESH action notifies any receiver registered for it
                // before the screen closes.
                this.AttachmentFilePath = null;
                sendBroadcast(new Intent(RequestPendingFragment.REFRESH));
                finish();
                return;
            }
            // On a server rejection the screen stays open with its inputs intact, so the user can
            // try again.
            Utils.checkError(this.mActivity, response.body().getRetMessage(), response.body().getRetCode());
            this.progressDialog.dismiss();
        } catch (Exception e) {
            Utils.checkError(this.mActivity, e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<APIResponseModel> call, Throwable t) {
        // Dismisses the dialog first so a failed network call never leaves it showing, then shows
        // the error as a long toast.
        try {
            this.progressDialog.dismiss();
            // Any exception here is ignored, for example if the activity is already gone.
            Toast.makeText(this.mContext, t.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }

    @OnClick({R.id.image_view_attach})
    public void onAttachFileClicked() {
        // The chosen image or capture comes back in onActivityResult under IMAGE_RESULT.
        startActivityForResult(getPickImageChooserIntent(), IMAGE_RESULT);
    }

    /**
     * Builds one explicit intent per camera app and one per image-picking app. It uses the system
     * documents activity as the chooser's main entry when one is listed, and otherwise the last
     * intent. The rest become extra initial entries.
     */
    public Intent getPickImageChooserIntent() {
        Uri captureImageOutputUri = getCaptureImageOutputUri();
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each handler gets its own copy of the capture intent, aimed at that handler's component.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(captureIntent, 0)) {
            Intent cameraIntent = new Intent(captureIntent);
            cameraIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            cameraIntent.setPackage(resolveInfo.activityInfo.packageName);
            if (captureImageOutputUri != null) {
                // The camera writes the full image to this file instead of returning it in the
                // result.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageOutputUri);
            }
            allIntents.add(cameraIntent);
        }
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(galleryIntent, 0)) {
            Intent pickIntent = new Intent(galleryIntent);
            pickIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            pickIntent.setPackage(resolveInfo.activityInfo.packageName);
            allIntents.add(pickIntent);
        }
        // With no documents activity among the handlers, the last intent added becomes the main
        // entry; when any gallery handler is found, that is the last one.
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is removed so it is not offered twice in the chooser.
        allIntents.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }

    private Uri getCaptureImageOutputUri() {
        // All captures go to one fixed file in the app's external files directory, so each capture
        // overwrites the last. The method returns null when that directory is unavailable.
        File externalFilesDir = getExternalFilesDir("");
        if (externalFilesDir != null) {
            return Uri.fromFile(new File(externalFilesDir.getPath(), "profile_fragment.png"));
        }
        return null;
    }

    @OnClick({R.id.imgButtonInfo})
    public void onViewInformationClicked() {
        try {
            if ((this.spinner.getSelectedItem() instanceof AbsentType) && this.spinner.getSelectedItem() != null) {
                AbsentType absentType = (AbsentType) this.spinner.getSelectedItem();
                if (!TextUtils.isEmpty(absentType.getDescription())) {
                    Utils.showAlertDialog(this.mContext, absentType.getName() + "\n\n" + absentType.getDescription());
                }
            }
        } catch (Exception e) {
            Utils.checkError(this.mActivity, e.getMessage(), Resource.ReturnCode.Error.getValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick leaves any earlier attachment in place.
        if (resultCode == RESULT_OK && requestCode == IMAGE_RESULT) {
            // The path replaces any earlier attachment; only one image is kept.
            this.AttachmentFilePath = getImageFilePath(intent);
        }
    }

    public String getImageFilePath(Intent intent) {
        // Delegates to getImageFromFilePath.
        return getImageFromFilePath(intent);
    }

    private String getImageFromFilePath(Intent intent) {
        // A result without a data Uri is taken as a camera capture, so the fixed capture file is
        // used. Otherwise the Uri is resolved through the content resolver.
        return (intent == null || intent.getData() == null) ? getCaptureImageOutputUri().getPath() : getPathFromURI(intent.getData());
    }

    private String getPathFromURI(Uri uri) {
        // Reads the DATA column of the first row to get a file-system path for the picked
        // content Uri.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // A null cursor gives a null path, which onSubmit treats as no attachment.
            if (cursor == null) return null;
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The flag is reset first, so switching away from type "O" turns off the seven-day end
            // date.
            this.isOutOfStone = false;
            if (this.spinner.getSelectedItem() instanceof AbsentType) {
                AbsentType absentType = (AbsentType) this.spinner.getSelectedItem();
                Log.d("LeaveRequestActivity", "spinner name: " + absentType.getName() + ", id: " + absentType.getId());
                // The code is matched without regard to case, so both "o" and "O" set the flag. A
                // null code throws and is reported by the catch.
                if (absentType.getCode().equalsIgnoreCase("O")) {
                    this.isOutOfStone = true;
                    ExpandToTimeForOutOfStone();
                }
            }
        } catch (Exception e) {
            Utils.checkError(this.mActivity, e.getMessage(), Resource.ReturnCode.Error.getValue());
        }
    }

    // For the "O" leave type the end is set to seven days after the start.
    private void ExpandToTimeForOutOfStone() {
        // Does nothing unless the flag is set. It is called both on selecting the type and after
        // the start date changes.
        try {
            if (this.isOutOfStone) {
                Calendar date = getDate(this.from_Date, this.from_Time);
                // Adding to DAY_OF_MONTH rolls over the month and year. For example, day 28 of a
                // 30-day month becomes day 5 of the next month. The end time is copied from the
                // start.
                date.add(Calendar.DAY_OF_MONTH, 7);
                // The fields are read back after the add, so they reflect any month or year
                // rollover.
                int year = date.get(Calendar.YEAR);
                int month = date.get(Calendar.MONTH);
                int day = date.get(Calendar.DAY_OF_MONTH);
                // The end date is overwritten even if the user had set it by hand.
                this.to_Date.setText(Utils.getDateFormat(year, month, day));
                this.to_Time.setText(this.from_Time.getText());
            }
        } catch (Exception e) {
            Utils.checkError(this.mActivity, e.getMessage(), Resource.ReturnCode.Error.getValue());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
