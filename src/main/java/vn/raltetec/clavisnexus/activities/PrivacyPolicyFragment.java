/*
 * Fetches a URL from the employee service and shows it in a WebView. onCreateView inflates and
 * binds the layout, keeps the context and activity, creates the progress dialog and then calls
 * loadData, which shows the dialog and enqueues the request. The response callback does one of
 * three things: it configures the WebView and loads the URL, it shows an alert for an empty URL,
 * or it reports the error through Utils.checkError. Both callbacks dismiss the dialog on every
 * path.
 */
package vn.raltetec.clavisnexus.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.activities.base.MyWebViewClient;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class PrivacyPolicyFragment extends BaseFragment {
    /**
     * ButterKnife.bind fills this in onCreateView; it is null until then.
     */
    @BindView(R.id.webViewPrivacyPolicy)
    WebView webViewPrivacyPolicy;
    private ProgressDialog progressDialog;
    private Context mContext;
    private Activity mActivity;
    public PrivacyPolicyFragment() {

    }


    public static PrivacyPolicyFragment newInstance() {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_policy_fragment, container, false);
        // Binding must come before loadData, because the response callback writes to
        // webViewPrivacyPolicy.
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        mActivity = getActivity();
        // Created before loadData, which shows it straight away.
        progressDialog= Utils.createProgressDialog(mContext);
        loadData();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void loadData() {
        // The request body is built from an empty map.
        ArrayMap<String, Object> body = new ArrayMap<>();
        progressDialog.show();
        RequestBody requestBody = Utils.getRequestBody(body);
        RestService restService = new RestService(mContext);
        restService.getApiEmployeeService().GetPolicyCompanyURL(requestBody).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                try {
                    // A null body throws here; the catch block reports it with the Error code, and
                    // the finally block still dismisses the dialog.
                    if (response.body().getRetStatus()) {
                        // RetData is read as a single string holding the URL.
                        String url = (String) Utils.Deserialize(response.body().getRetData(), new TypeToken<String>(){}.getType());
                        // A null or an empty URL stops here with an alert; the return still runs
                        // the finally block.
                        if (TextUtils.isEmpty(url)) {
                            Utils.showAlertDialog(mContext, R.string.common_url_empty);
                            return;
                        }
                        // The client receives the same URL that is loaded below.
                        webViewPrivacyPolicy.setWebViewClient(new MyWebViewClient(url));
                        webViewPrivacyPolicy.getSettings().setLoadsImagesAutomatically(true);
                        webViewPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
                        webViewPrivacyPolicy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        // Loading comes last so that the client and the settings above apply to
                        // it.
                        webViewPrivacyPolicy.loadUrl(url);
                    } else {
                        // On a server-side failure, the message and return code go to checkError.
                        Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                    }
                } catch (Exception ex) {
                    Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                } finally {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                // A transport failure, such as no connection or a timeout, is reported with the
                // Error code.
                Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
}
