/*
 * Declares the employee endpoints as Retrofit calls. Each method POSTs the given JSON body to a
 * path under api/employee/ and returns an unsent Call, whose reply is read into the shared
 * APIResponseModel envelope. Instances come from RestService.getApiEmployeeService, so each
 * request carries that client's headers and its callbacks run on the main thread. The paths have
 * no leading slash, so they resolve against the base URL, which RestService always ends with "/".
 */
package vn.raltetec.clavisnexus.service;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import vn.raltetec.clavisnexus.model.APIResponseModel;

/**
 * Calls of the server's employee service: attendance, requests, payslip, emergency and policy.
 */
public interface ApiEmployeeService {

    //region Attendance
    @POST("api/employee/GetAttendanceTimeLogs")
    Call<APIResponseModel> GetAttendanceTimeLogs(@Body RequestBody body);

    @POST("api/employee/GetIdCardScanTimeLogs")
    Call<APIResponseModel> GetIdCardScanTimeLogs(@Body RequestBody body);

    /**
     * The endpoint is set by the annotation string alone. Renaming the method leaves the request
     * unchanged, while editing the string changes where the request goes.
     */
    @POST("api/employee/SubmitAttendance")
    Call<APIResponseModel> SubmitAttendance(@Body RequestBody body);

    @POST("api/employee/SubmitGoBackToWorkEarly")
    Call<APIResponseModel> SubmitGoBackToWorkEarly(@Body RequestBody body);

    @POST("api/employee/GetLateInReasons")
    Call<APIResponseModel> GetLateInReasons(@Body RequestBody body);

    @POST("api/employee/SubmitRegisterLateIn")
    Call<APIResponseModel> SubmitRegisterLateIn(@Body RequestBody body);
    //endregion

    //region Requests
    @POST("api/employee/GetAbsentTypes")
    Call<APIResponseModel> GetAbsentTypes(@Body RequestBody body);

    @POST("api/employee/RegisterAbsent")
    Call<APIResponseModel> RegisterAbsent(@Body RequestBody body);

    @POST("api/employee/RegisterOT")
    Call<APIResponseModel> RegisterOT(@Body RequestBody body);

    @POST("api/employee/RegisterRemoteWorking")
    Call<APIResponseModel> RegisterRemoteWorking(@Body RequestBody body);

    @POST("api/employee/GetRequestList")
    Call<APIResponseModel> GetRequestList(@Body RequestBody body);

    /**
     * A returned Call can be run only once. Sending the same request again needs clone() or a
     * fresh call from this interface.
     */
    @POST("api/employee/CancelRequest")
    Call<APIResponseModel> CancelRequest(@Body RequestBody body);

    @POST("api/employee/GetRequestListForManager")
    Call<APIResponseModel> GetRequestListForManager(@Body RequestBody body);

    @POST("api/employee/ConfirmRequestForManager")
    Call<APIResponseModel> ConfirmRequestForManager(@Body RequestBody body);
    //endregion

    //region Payslip
    @POST("api/employee/GetPayslip")
    Call<APIResponseModel> GetPayslip(@Body RequestBody body);
    //endregion

    //region Emergency
    @POST("api/employee/StartEmergency")
    Call<APIResponseModel> StartEmergency(@Body RequestBody body);

    /**
     * Bodies are passed through untouched. Utils.getRequestBody builds them as JSON from a map and
     * leaves out null values.
     */
    @POST("api/employee/StopEmergency")
    Call<APIResponseModel> StopEmergency(@Body RequestBody body);

    @POST("api/employee/GetStatusEmergency")
    Call<APIResponseModel> GetStatusEmergency(@Body RequestBody body);
    //endregion

    @POST("api/employee/GetPolicyCompanyURL")
    Call<APIResponseModel> GetPolicyCompanyURL(@Body RequestBody body);
}
