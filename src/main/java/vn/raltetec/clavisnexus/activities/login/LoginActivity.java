/*
 * Signs a user in against the server's user service, using either the typed username and password
 * or the pair stored for fingerprint login. Both paths end in actionLogin, which posts the pair,
 * stores the returned user through DataStatic and replaces this screen with MainActivity.
 * attemptLogin validates the form first, while the fingerprint path skips validation and sends
 * whatever DataStatic holds. The shared progress dialog is created in onCreate, so a login needs
 * onCreate to have run, and each path through actionLogin ends by dismissing it.
 */
package vn.raltetec.clavisnexus.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.UserModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * The view fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
 */
public class LoginActivity extends BaseActivity {

    // UI references.
    @BindView(R.id.login_username)
    EditText mUsernameView;
    @BindView(R.id.login_password)
    EditText mPasswordView;
    @BindView(R.id.email_sign_in_button)
    Button mUsernameSignInButton;
    /**
     * Fingerprint shortcut. It is shown only when DataStatic holds a username saved for
     * fingerprint login, and its clicks reach onClickToggleFingerprintID.
     */
    @BindView(R.id.img_fingerprint)
    CircularImageView img_fingerprint;
    /**
     * Created once in onCreate and shared by every login request. actionLogin shows it and its
     * callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private Context mContext = LoginActivity.this;
    /**
     * Both mContext and mActivity refer to this activity. This one is passed to Utils.checkError,
     * which takes an Activity.
     */
    private Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Must run right after setContentView. It finds the annotated views and wires the
        // fingerprint click, and every listener set below dereferences those fields.
        ButterKnife.bind(this);
        mUsernameView.setTextColor(Color.BLACK);
        mPasswordView.setTextColor(Color.BLACK);
        setTitle(R.string.title_activity_login);

        // Set up the login form.
        mUsernameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Next or Go on the username keyboard moves focus to the password field instead of
                // submitting. Returning true consumes the action.
                if (id == EditorInfo.IME_ACTION_NEXT || id == EditorInfo.IME_ACTION_GO) {
                    mPasswordView.requestFocus();
                    return true;
                }
                return false;
            }
        });

        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Done, or IME_NULL as sent for a hardware Enter key, submits the form the same
                // way as the sign-in button.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        mUsernameSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        // Built before any login can start, because actionLogin and its callbacks call show and
        // dismiss on this dialog.
        progressDialog = Utils.createProgressDialog(mContext);

        // Visibility is decided only once, here. Saving or clearing fingerprint credentials later
        // is not reflected until the activity is created again.
        if (TextUtils.isEmpty(DataStatic.getUsernameWithFingerprintID(mContext))) {
            img_fingerprint.setVisibility(View.GONE);
        } else {
            img_fingerprint.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_fingerprint)
    public void onClickToggleFingerprintID() {
        // Rechecks the stored username, so a click when nothing is stored does nothing.
        if (!TextUtils.isEmpty(DataStatic.getUsernameWithFingerprintID(mContext))) {
            // Shows the system biometric prompt with the app name, the screen title, the reason
            // text and a cancel button. The outcome arrives through the callbacks below.
            new BiometricManager.BiometricBuilder(LoginActivity.this)
                    .setTitle(mContext.getResources().getString(R.string.app_name))
                    .setSubtitle(mContext.getResources().getString(R.string.title_activity_login))
                    .setDescription(mContext.getResources().getString(R.string.loginReason))
                    .setNegativeButtonText(mContext.getResources().getString(R.string.common_cancel))
                    .build()
                    .authenticate(new BiometricCallback() {
                        @Override
                        public void onSdkVersionNotSupported() {
                            Utils.showToast(mContext, R.string.fingerprint_your_android_os_not_support);
                        }

                        @Override
                        public void onBiometricAuthenticationNotSupported() {
                            Utils.showToast(mContext, R.string.fingerprint_your_device_not_support);
                        }

                        @Override
                        public void onBiometricAuthenticationNotAvailable() {
                            Utils.showToast(mContext, R.string.fingerprint_your_device_not_register_any_finger);
                        }

                        @Override
                        public void onBiometricAuthenticationPermissionNotGranted() {
                            Utils.showToast(mContext, R.string.fingerprint_not_allow_permission);
                        }

                        @Override
                        public void onBiometricAuthenticationInternalError(String error) {
                            // Internal errors show the library's own message text rather than a
                            // string resource.
                            Utils.showToast(mContext, error);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            Utils.showToast(mContext, R.string.fingerprint_not_match);
                        }

                        // Cancelling leaves the screen as it is, with no message.
                        @Override
                        public void onAuthenticationCancelled() {

                        }

                        @Override
                        public void onAuthenticationSuccessful() {
                            // Uses the stored pair directly, so the form fields and attemptLogin's
                            // checks are bypassed. A stored password shorter than three characters
                            // is still sent.
                            String savedUsername = DataStatic.getUsernameWithFingerprintID(mContext);
                            String savedPassword = DataStatic.getPasswordWithFingerprintID(mContext);
                            actionLogin(savedUsername, savedPassword);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            // Help and error texts from the prompt are shown as toasts as they
                            // arrive.
                            Utils.showToast(mContext, helpString.toString());
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            Utils.showToast(mContext, errString.toString());
                        }
                    });
        }
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (missing username, invalid password), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {

        try {
            // Reset errors.
            mUsernameView.setError(null);
            mPasswordView.setError(null);

            // Store values at the time of the login attempt.
            String username = mUsernameView.getText().toString();
            String password = mPasswordView.getText().toString();

            // cancel records any validation failure, and focusView ends on the last field that
            // failed. With an empty username and the password "ab", both errors show and focus
            // goes to the password field.
            boolean cancel = false;
            View focusView = null;

            // Check for a username, then for a valid password if the user entered one.
            if (TextUtils.isEmpty(username)) {
                mUsernameView.setError(getString(R.string.error_field_required));
                focusView = mUsernameView;
                cancel = true;
            }
            // An empty password is not an error here. Only a non-empty password shorter than three
            // characters is rejected, so "" passes and is sent as is.
            if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
                mPasswordView.setError(getString(R.string.error_invalid_password));
                focusView = mPasswordView;
                cancel = true;
            }

            if (cancel) {
                // There was an error; don't attempt login and focus the
                // form field with an error.
                focusView.requestFocus();
            } else {
                // The keyboard is hidden from whichever view holds focus. getCurrentFocus returns
                // null when no view has focus, hence the check.
                View target = getCurrentFocus();
                if (target != null) {
                    // Get the InputMethodManager
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    // From activity
                    imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
                }
                actionLogin(username, password);
            }
        } catch (Exception ex) {
            // Any exception during validation is reported with the Unexpected return code instead
            // of escaping the click handler.
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    /**
     * Posts the pair to SignIn and handles the reply in the callback. The call is asynchronous, so
     * this method returns while the dialog is still showing.
     */
    private void actionLogin(String username, String password) {
        try {
            progressDialog.show();
            // Username and Password are the field names of the JSON body built by
            // Utils.getRequestBody.
            Map<String, Object> map = new ArrayMap<>();
            map.put("Username", username);
            map.put("Password", password);
            RequestBody requestBody = Utils.getRequestBody(map);
            Call<APIResponseModel> call = new RestService(mContext).getApiUserService().SignIn(requestBody);
            call.enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        // Retrofit gives a null body for a non-success HTTP status. That null
                        // throws a NullPointerException here, which the catch below reports as
                        // Unexpected.
                        if (response.body().getRetStatus()) {
                            // The anonymous TypeToken subclass captures UserModel as a Type for
                            // Utils.Deserialize to convert RetData into.
                            Type userType = new TypeToken<UserModel>() {
                            }.getType();
                            UserModel user = (UserModel) Utils.Deserialize(response.body().getRetData(), userType);
                            // The user is stored before MainActivity is started.
                            DataStatic.setCurrentUser(user, mContext);
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            progressDialog.dismiss();
                            // finish removes the login screen, so Back from MainActivity does not
                            // return here.
                            finish();
                        } else {
                            // A rejection from the server passes its message and return code to
                            // Utils.checkError. The screen stays open for another try.
                            Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    // Transport failures use the Error code, unlike the Unexpected code used for
                    // exceptions. Focus returns to the password field.
                    Utils.checkError(mActivity, t.getMessage(), Resource.ReturnCode.Error.getValue());
                    mPasswordView.requestFocus();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
            progressDialog.dismiss();
        }
    }

    /**
     * Checks only the minimum length: "abc" passes and "ab" fails, and the characters themselves
     * are not checked.
     */
    private boolean isPasswordValid(String password) {
        return password.length() >= 3;
    }
}
