/*
 * Declares the stone endpoints the same way. Each method POSTs its JSON body to a path under
 * api/stone/ and returns an unsent Call of the APIResponseModel envelope. Instances come from
 * RestService.getApiStoneService. They share its base URL, OkHttp client, headers and main-thread
 * callbacks with the user and employee services.
 */
package vn.raltetec.clavisnexus.service;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import vn.raltetec.clavisnexus.model.APIResponseModel;

/**
 * Calls of the server's stone (manufacturing) service.
 */
public interface ApiStoneService {

    //region Production receipts
    @POST("api/stone/ProductionGetReceipts")
    Call<APIResponseModel> ProductionGetReceipts(@Body RequestBody body);

    @POST("api/stone/StoneProcessStart")
    Call<APIResponseModel> StoneProcessStart(@Body RequestBody body);

    @POST("api/stone/StoneProcessTransactionReturnPolisher")
    Call<APIResponseModel> StoneProcessTransactionReturnPolisher(@Body RequestBody body);

    /**
     * A failed reply still arrives in this envelope. Callers check its status before reading
     * RetData, as the calls in Utils do, and Utils.Deserialize turns RetData into the expected
     * type.
     */
    @POST("api/stone/ProductionGetDetailByStoneId")
    Call<APIResponseModel> ProductionGetDetailByStoneId(@Body RequestBody body);
    //endregion

    //region Spot check
    @POST("api/stone/InventorySpotCheckEmployeeGetList")
    Call<APIResponseModel> InventorySpotCheckEmployeeGetList(@Body RequestBody body);

    @POST("api/stone/InventorySpotCheckEmployeeGetDetail")
    Call<APIResponseModel> InventorySpotCheckEmployeeGetDetail(@Body RequestBody body);

    @POST("api/stone/InventorySpotCheckEmployeeVerify")
    Call<APIResponseModel> InventorySpotCheckEmployeeVerify(@Body RequestBody body);
    //endregion

    //region Downtime
    @POST("api/stone/PolisherGoOutEmployeeGetList")
    Call<APIResponseModel> PolisherGoOutEmployeeGetList(@Body RequestBody body);

    @POST("api/stone/PolisherGoOutGetTypeList")
    Call<APIResponseModel> PolisherGoOutGetTypeList(@Body RequestBody body);

    @POST("api/stone/PolisherGoOutAddNew")
    Call<APIResponseModel> PolisherGoOutAddNew(@Body RequestBody body);

    /**
     * Nothing is sent until enqueue or execute runs on the returned Call. The enqueue callback
     * arrives on the main thread through RestService's executor.
     */
    @POST("api/stone/PolisherGoOutFinish")
    Call<APIResponseModel> PolisherGoOutFinish(@Body RequestBody body);

    @POST("api/stone/PolisherGoOutGetStoneList")
    Call<APIResponseModel> PolisherGoOutGetStoneList(@Body RequestBody body);

    @POST("api/stone/PolisherGoOutEmployeeVerifyReceiveStone")
    Call<APIResponseModel> PolisherGoOutEmployeeVerifyReceiveStone(@Body RequestBody body);
    //endregion

    //region Powder
    @POST("api/stone/PowderGetForDeliver")
    Call<APIResponseModel> PowderGetForDeliver(@Body RequestBody body);
    //endregion
}
