/*
 * Builds the settings screen and handles its actions: a notification label, a language switch, the
 * installed and newer app versions, and turning fingerprint login on or off. onCreateView inflates
 * and binds the layout, stores the context and activity in fields used later by every click
 * handler and callback, then fills each row from DataStatic values. Fingerprint login counts as on
 * exactly when the stored fingerprint username is non-empty, and both the initial label and the
 * toggle handler use that test. The notification label is computed again in onResume, so it shows
 * the system setting each time the screen comes back.
 */
package vn.raltetec.clavisnexus.activities.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.activities.splashscreen.SplashScreenActivity;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.LocaleManager;
import vn.raltetec.clavisnexus.utilities.Utils;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.llToggleNotification)
    LinearLayout llToggleNotification;
    @BindView(R.id.tvToggleNotification)
    TextView tvToggleNotification;
    @BindView(R.id.llChangeLanguage)
    LinearLayout llChangeLanguage;
    @BindView(R.id.tvChangeLanguage)
    TextView tvChangeLanguage;
    @BindView(R.id.llAppVersion)
    LinearLayout llAppVersion;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.llAppNewVersion)
    LinearLayout llAppNewVersion;
    @BindView(R.id.tvNewVersion)
    TextView tvNewVersion;
    @BindView(R.id.tvToggleFingerprint)
    TextView tvToggleFingerprint;

    Context mContext;
    Activity mActivity;

    /**
     * Takes no arguments and sets nothing, so every instance starts the same and gets all its
     * state in onCreateView.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.setting_fragment, container, false);
        ButterKnife.bind(this, view);

        // These two fields must be set before any listener below can run, since each listener
        // reads them rather than calling getContext or getActivity again.
        mContext = view.getContext();
        mActivity = getActivity();

        Utils.getLatestVersion(mActivity, true);

        checkToggleNotification();
        llToggleNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.toggleNotification(mActivity);
            }
        });

        tvChangeLanguage.setText(R.string.change_language);
        llChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentLanguage = LocaleManager.getLanguage(mContext);
                // A missing or empty stored language is treated as English, so the first tap
                // offers Vietnamese.
                if (currentLanguage == null || currentLanguage.isEmpty()) {
                    currentLanguage = "en";
                }

                String nextLanguage = "en";
                String message = "";
                // Only two languages alternate: for example "en" or "en-US" leads to "vi", while
                // "vi" or any other value leads back to "en".
                if (currentLanguage.startsWith("en")) {
                    nextLanguage = "vi";
                    message = getString(R.string.common_change_to_vietnamese);
                } else {
                    message = getString(R.string.common_change_to_english);
                }

                // The anonymous dialog listener can only capture effectively final locals, so the
                // chosen language is copied here.
                final String finalAppLanguage = nextLanguage;
                Utils.showConfirmMessageOKCancel(mContext, R.string.common_question_change_language, message, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        // The new locale is saved before the splash activity starts, and this
                        // activity is finished so the screen built in the old language is not left
                        // on the back stack.
                        LocaleManager.setNewLocale(mContext, finalAppLanguage);
                        // Call SplashScreen
                        Intent intent = new Intent(mActivity, SplashScreenActivity.class);
                        startActivity(intent);
                        mActivity.finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });

        // Formats as label, name, then code in brackets: with a label of "Version", name 1.4.0 and
        // code 27 it reads "Version 1.4.0 (27)". The same final string is reused by the click
        // alert.
        final String currentVersion = String.format("%s %s (%s)", getString(R.string.version), DataStatic.getVersionName(), DataStatic.getVersionCode());
        tvVersion.setText(currentVersion);
        llAppVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAlert(mContext, currentVersion);
            }
        });

        // The row starts hidden and is shown only when the latest known code is strictly greater
        // than the installed one: 28 against 27 shows it, while 27 against 27 keeps it hidden.
        llAppNewVersion.setVisibility(View.GONE);
        if (DataStatic.getLatestVersionCode() > DataStatic.getVersionCode()) {
            String text = getString(R.string.common_new_update_available, String.format("%s (%s)", DataStatic.getLatestVersionName(), DataStatic.getLatestVersionCode()));
            tvNewVersion.setText(text);
            llAppNewVersion.setVisibility(View.VISIBLE);
            llAppNewVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.checkAppNewVersion(mActivity);
                }
            });
        }

        // An empty or null username means fingerprint login is off, so the row offers to enable
        // it; otherwise it offers to disable it.
        String username = DataStatic.getUsernameWithFingerprintID(mContext);
        if (TextUtils.isEmpty(username)) {
            tvToggleFingerprint.setText(R.string.EnableTouchID);
        } else {
            tvToggleFingerprint.setText(R.string.DisableTouchID);
        }

        return view;
    }

    /**
     * Reads the current app-level notification permission and sets the label to the opposite
     * action, so the text says what a tap would do.
     */
    private void checkToggleNotification() {
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            tvToggleNotification.setText(R.string.turn_off_notification);
        } else {
            tvToggleNotification.setText(R.string.turn_on_notification);
        }
    }

    /**
     * Bound through the generated binding rather than a listener set in onCreateView. When no
     * fingerprint username is stored, it runs a biometric prompt and, on success, asks for the
     * password. When a username is stored, it clears both saved values.
     */
    @OnClick(R.id.llToggleFingerprint)
    public void onClickToggleFingerprintID() {
        String username = DataStatic.getUsernameWithFingerprintID(mContext);
        if (TextUtils.isEmpty(username)) {
            // Turn on Fingerprint
            new BiometricManager.BiometricBuilder(mContext)
                    .setTitle(mContext.getResources().getString(R.string.app_name))
                    .setSubtitle(mContext.getResources().getString(R.string.EnableTouchID))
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
                            Utils.showToast(mContext, error);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            Utils.showToast(mContext, R.string.fingerprint_not_match);
                        }

                        // Cancelling leaves the stored values and the label unchanged, so nothing
                        // is shown to the user.
                        @Override
                        public void onAuthenticationCancelled() {
                        }

                        // Success only confirms a fingerprint; the password still has to be typed
                        // before fingerprint login is saved.
                        @Override
                        public void onAuthenticationSuccessful() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            final EditText edittext = new EditText(mActivity);
                            // The password variation masks the typed characters.
                            edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            FrameLayout container = new FrameLayout(mActivity);

                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Layout margins are in raw pixels, so 50 gives a different physical
                            // width on different screen densities.
                            params.leftMargin = 50;
                            params.rightMargin = 50;
                            edittext.setLayoutParams(params);

                            container.addView(edittext);
                            builder.setMessage(R.string.PleaseEnterYourPassword);
                            builder.setTitle(R.string.app_name);
                            builder.setView(container);
                            builder.setPositiveButton(mActivity.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // An empty entry saves nothing and keeps the "enable" label;
                                    // the dialog still closes, because AlertDialog buttons dismiss
                                    // it by default.
                                    if (!TextUtils.isEmpty(edittext.getText().toString())) {
                                        // The username saved is the current user's employee code,
                                        // not anything typed, and it is written before the
                                        // password.
                                        DataStatic.setUsernameWithFingerprintID(DataStatic.getCurrentUser().getEmployeeCode(), mContext);
                                        DataStatic.setPasswordWithFingerprintID(edittext.getText().toString(), mContext);
                                        tvToggleFingerprint.setText(R.string.DisableTouchID);
                                    }
                                }
                            });
                            builder.setNegativeButton(mActivity.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            Utils.showToast(mContext, helpString.toString());
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            Utils.showToast(mContext, errString.toString());
                        }
                    });
        } else {
            // Turn off Fingerprint
            DataStatic.setUsernameWithFingerprintID("", mContext);
            DataStatic.setPasswordWithFingerprintID("", mContext);
            // Both values are now empty, so the next tap takes the enable branch again.
            tvToggleFingerprint.setText(R.string.EnableTouchID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every return to the screen, so the label follows notification changes made
        // while the screen was away.
        checkToggleNotification();
    }

    /**
     * Only delegates; the fragment stores nothing of its own and rebuilds its state from
     * DataStatic in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
