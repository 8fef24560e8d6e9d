package vn.raltetec.clavisnexus.service;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import vn.raltetec.clavisnexus.model.APIResponseModel;

/**
 * Calls of the server's user service. Every body is the JSON made by Utils.getRequestBody.
 */
public interface ApiUserService {

    @POST("api/user/SignIn")
    Call<APIResponseModel> SignIn(@Body RequestBody body);

    @POST("api/user/RefreshToken")
    Call<APIResponseModel> RefreshToken(@Body RequestBody body);

    @POST("api/user/GetNotifications")
    Call<APIResponseModel> GetNotifications(@Body RequestBody body);

    @POST("api/user/GetLatestVersion")
    Call<APIResponseModel> GetLatestVersion(@Body RequestBody body);
}
