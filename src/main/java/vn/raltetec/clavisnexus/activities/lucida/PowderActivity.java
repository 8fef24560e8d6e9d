/*
 * Opens a screen that fetches powder-issue figures from the stone service when created and writes
 * five of them into text views. getPowderToDeliver shows a progress dialog, sends an empty
 * parameter map and fills the views in the response callback. Server-side errors, thrown
 * exceptions and transport failures all go to Utils.checkError. The dialog is dismissed on each of
 * these paths, so it does not stay up after the call ends.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.IssuePowderModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class PowderActivity extends BaseActivity {
    private Context mContext;
    private Activity mActivity;

    /**
     * Created in onCreate. getPowderToDeliver shows it, and both callback paths dismiss it.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.tvReceiveDate)
    TextView tvReceiveDate;

    @BindView(R.id.tvCaratLoss)
    TextView tvCaratLoss;

    @BindView(R.id.tvReceivedPowder)
    TextView tvReceivedPowder;

    @BindView(R.id.tvCurrentCaratLoss)
    TextView tvCurrentCaratLoss;

    @BindView(R.id.tvRequiredCaratLoss)
    TextView tvRequiredCaratLoss;

    //region Override Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lucida_powder_activity);

        // Must follow setContentView, because the views are looked up in the content it installs.
        ButterKnife.bind(this);

        mContext = this;
        mActivity = this;
        progressDialog = Utils.createProgressDialog(mContext);
        initToolBar();

        // Runs each time onCreate runs, including when the activity is recreated, so every new
        // instance fetches fresh figures.
        getPowderToDeliver();
    }
    //endregion

    //region Call Service
    public void getPowderToDeliver() {
        // Left empty, so the request body carries no fields.
        ArrayMap<String, Object> dicStonePara = new ArrayMap<>();

        progressDialog.show();

        RequestBody body = Utils.getRequestBody(dicStonePara);
        RestService restService = new RestService(mContext);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may update views.
        restService.getApiStoneService().PowderGetForDeliver(body)
                .enqueue(new Callback<APIResponseModel>() {
                    @Override
                    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> res) {
                        try {
                            // Success
                            if (res.body().getRetStatus()) {
                                // Deserialize returns Object, hence the cast. The TypeToken
                                // supplies the full target type.
                                final IssuePowderModel issuePowderModel = (IssuePowderModel) Utils.Deserialize(res.body().getRetData()
                                        , new TypeToken<IssuePowderModel>() {}.getType());

                                // Returning inside try still runs finally, so the dialog closes
                                // and the views keep their earlier text.
                                if (issuePowderModel == null) {
                                    return;
                                }

                                tvReceiveDate.setText(issuePowderModel.getLastIssueDate());
                                tvCaratLoss.setText(issuePowderModel.getPreCaratLoss());
                                tvReceivedPowder.setText(issuePowderModel.getPreIssuePowder());
                                tvCurrentCaratLoss.setText(issuePowderModel.getCurrentCaratLoss());
                                tvRequiredCaratLoss.setText(issuePowderModel.getRequiredCaratLoss());
                            }
                            // Error
                            else {
                                Utils.checkError(mActivity, res.body().getRetMessage(), res.body().getRetCode());
                            }
                        } catch (Exception ex) {
                            // Any exception raised in the block, whether while reading the body,
                            // deserializing or setting text, is reported with the generic error
                            // code.
                            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                        } finally {
                            // The isShowing check means dismiss is called only on a dialog that is
                            // still up.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<APIResponseModel> call, Throwable t) {
                        // Reached when no HTTP response arrives at all, such as when there is no
                        // connection, instead of onResponse.
                        Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
    //endregion
}
