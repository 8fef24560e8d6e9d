/*
 * Central constants for the app: HTTP header names, image upload limits, UI colors, broadcast and
 * intent extra keys, and the notification channel id that MyApplication registers its channel
 * under. It also holds enums that pair each constant with a fixed int code. Two helpers build
 * localized option lists for request filters from string resources, so they need a Context.
 */
package vn.raltetec.clavisnexus.utilities;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.RequestStatusModel;

public class Resource {
    //region Headers
    public static final String X_API_KEY = "X_API_KEY";
    public static final String X_API_ID = "X_API_ID";
    public static final String X_REQUEST_PLATFORM = "X_REQUEST_PLATFORM";
    public static final String X_MOBILE_SESSION_TOKEN = "X_MOBILE_SESSION_TOKEN";
    public static final String X_MOBILE_PUSH_TOKEN = "X_MOBILE_PUSH_TOKEN";
    public static final String X_MOBILE_LOCATION = "X_MOBILE_LOCATION";
    public static final String X_MOBILE_LOCATION_LATITUDE = "X_MOBILE_LOCATION_LATITUDE";
    public static final String X_MOBILE_LOCATION_LONGITUDE = "X_MOBILE_LOCATION_LONGITUDE";
    public static final String X_API_VERSION = "X_API_VERSION";
    public static final String X_APP_VERSION = "X_APP_VERSION";
    public static final String X_APP_BUILD = "X_APP_BUILD";
    public static final String X_REQUEST_UDID = "X_REQUEST_UDID";
    public static final String X_REQUEST_OS_VERSION = "X_REQUEST_OS_VERSION";
    public static final String X_REQUEST_DEVICE_MODEL = "X_REQUEST_DEVICE_MODEL";
    public static final String X_REQUEST_DEVICE_NAME = "X_REQUEST_DEVICE_NAME";
    public static final String X_APP_REQUEST_NAME = "X_APP_REQUEST_NAME";
    public static final String X_APP_LANGUAGE = "X_APP_LANGUAGE";
    /**
     * Also serves as the TinyDB key for the unread count in DataStatic, so changing its text loses
     * the stored value for existing installs.
     */
    public static final String X_UNREAD_NOTIFICATIONS = "X_UNREAD_NOTIFICATIONS";

    //endregion

    public static final int IMAGE_UPLOAD_MAX_WIDTH = 1600;
    /**
     * The two limits form a 4:3 box of 1600 by 1200 pixels.
     */
    public static final int IMAGE_UPLOAD_MAX_HEIGHT = 1200;

    //region Colors
    public static final int APP_BLUE_COLOR = Color.parseColor("#1976D2");
    public static final int APP_ORANGE_COLOR = Color.parseColor("#F57C00");
    public static final int APP_GREEN_COLOR = Color.parseColor("#388E3C");
    public static final int APP_BLACK_COLOR = Color.parseColor("#000000");
    public static final int APP_RED_COLOR = Color.parseColor("#D32F2F");
    //endregion

    //region Channel Broadcasting Keys
    public static final String RECEIVE_BARCODE = "vn.raltetec.clavisnexusRECEIVE_BARCODE";
    public static final String EXTRA_BUNDLE_NOTIFICATION_ACTION_TYPE = "NOTIFICATION_ACTION_TYPE"; //NotificationActionType
    public static final String EXTRA_BUNDLE_NOTIFICATION_OBJECT_TYPE = "NOTIFICATION_OBJECT_TYPE"; //NotificationObjectType

    public static final String EXTRA_BUNDLE_ID = "EXTRA_BUNDLE_ID";
    public static final String EXTRA_BUNDLE_NOTIFICATION_ID = "NOTIFICATION_ID";
    //endregion

    //region Enums
    public enum RequestStatus {
        /**
         * Each constant carries an explicit code, so getValue does not depend on declaration
         * order; getStringValue returns the constant name, so Approved gives "Approved".
         */
        Pending(0),
        Approved(1),
        Rejected(2),
        Cancelled(3)
        ;

        private final int value;

        private RequestStatus(int value) {
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        public String getStringValue() {
            return this.toString();
        }
    }

    public enum RequestType{
        All(0),
        Absent(1),
        Overtime(2),
        Remote(3)
        ;

        private final int value;

        private RequestType(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getStringValue() {
            return this.toString();
        }
    }

    /**
     * Labels are in index order; positions 0 to 3 line up with the RequestType values All to
     * Remote, and the fifth label has no RequestType constant.
     */
    public static String[] GetRequestTypeList(Context context){
        return new String[]{
                context.getString(R.string.request_type_all),
                context.getString(R.string.request_type_leave),
                context.getString(R.string.request_type_overtime),
                context.getString(R.string.request_type_remote),
                context.getString(R.string.request_type_stop_working)
        };
    }

    public static ArrayList<RequestStatusModel> GetRequestStatusList(Context context){
        ArrayList<RequestStatusModel> list = new ArrayList<>();
        // Each entry pairs a label with a status code string, and the all-statuses label carries
        // an empty code. These codes are their own set: pending is "-1" here while
        // RequestStatus.Pending.getValue() is 0, so don't convert between them through the enum.
        list.add(new RequestStatusModel(context.getString(R.string.request_status_all),""));
        list.add(new RequestStatusModel(context.getString(R.string.request_status_pending),"-1"));
        list.add(new RequestStatusModel(context.getString(R.string.request_status_approved),"1"));
        list.add(new RequestStatusModel(context.getString(R.string.request_status_cancelled),"0"));
        return list;
    }

    public enum NotificationStatus {
        New(0),
        Delivered(1),
        Read(2),
        Deleted(3);



        private final int value;

        private NotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getStringValue() {
            return this.toString();
        }
    }

    /**
     * Codes 0 to 4 follow declaration order, so here getValue equals ordinal(), which does not
     * hold for ActivityUI or ReturnCode.
     */
    public enum NotificationActionType {
        None(0),
        Attendance(1),
        Notification(2),
        Request(3),
        Payslip(4)

        ;

        private final int value;

        private NotificationActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getStringValue() {
            return this.toString();
        }
    }

    //region UI Activity Type
    public enum ActivityUI {
        /**
         * Codes start at 6 and skip 10, so they cannot be used as array indexes or in place of
         * ordinal().
         */
        LeaveRequest(6),
        OvertimeRequest(7),
        RemoteRequest(8),
        StopWorkingRequest(9),
        Trips(11),
        Expenses(12),
        ExpenseReport(13),
        TravelExpenseApproval(14),
        ;

        private final int value;

        private ActivityUI(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    //endregion

    //region Emergency Type
    public enum EmergencyType {

        /**
         * Codes start at 1, so no constant has the value 0.
         */
        Fire(1), BombThreat(2), LostStone(3);

        private final int value;

        private EmergencyType(int value) {
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        public String getStringValue() {
            return this.toString();
        }
    }
    //endregion

    //region Return Code
    public enum ReturnCode {
        /**
         * Codes are neither ordered nor contiguous: service results sit in the thousands while
         * LateIn, EarlyOut and GoBackToWorkEarly use 1 to 3. Finding a constant from a code needs
         * a scan over values() comparing getValue().
         */
        Success(1000),
        Error(9999),
        Unexpected(9998),
        AccessDenied(9994),
        DataNotFound(1007),
        TokenExpired(9000),
        RefreshTokenExpired(9009),
        RequiredUpdateNewVersion(9992),
        LateIn(1),
        EarlyOut(2),
        GoBackToWorkEarly(3)
        ;

        private final int value;

        private ReturnCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getStringValue() {
            return this.toString();
        }
    }
    //endregion

    public static final String CHANNEL_ID = "CLAVIS_NEXUS_CHANNEL_ID";
}
