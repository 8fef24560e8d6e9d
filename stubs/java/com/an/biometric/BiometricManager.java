/*
 * Stand-in for com.an.biometric.BiometricManager, which no registry here serves.
 * Built with BiometricBuilder(Context).setTitle/setSubtitle/setDescription/setNegativeButtonText
 * and build(); authenticate(BiometricCallback) checks the API level, the USE_FINGERPRINT (or
 * USE_BIOMETRIC) permission, the hardware and the enrolled fingerprints, then listens through the
 * platform's android.hardware.fingerprint.FingerprintManager while a dialog (title, subtitle,
 * description and the negative button) is shown. Under Robolectric its ShadowFingerprintManager
 * plays the sensor (setIsHardwareDetected, setDefaultFingerprints, authenticationSucceeds,
 * authenticationFails).
 */
package com.an.biometric;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Runs one fingerprint request. authenticate checks the API level, then USE_FINGERPRINT or (from
 * API 28) USE_BIOMETRIC, then the hardware, then the enrolled fingerprints; the first check that
 * fails is reported to the callback and nothing else happens. Once all checks pass, it shows an
 * AlertDialog and listens through the platform FingerprintManager on every supported API level,
 * with no BiometricPrompt path. The CancellationSignal kept in the shared field marks the request
 * as over: cancel and finish both cancel it, and every platform callback that arrives after that
 * is dropped, so the caller gets only one closing outcome. A RuntimeException while showing the
 * dialog or starting to listen closes the prompt and is reported as an internal error.
 */
@SuppressWarnings("deprecation")
public class BiometricManager {

    private final Context context;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String negativeButtonText;

    private CancellationSignal cancellationSignal;
    private AlertDialog dialog;
    private TextView statusView;

    private BiometricManager(BiometricBuilder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.negativeButtonText = builder.negativeButtonText;
    }

    public void authenticate(final BiometricCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSdkVersionNotSupported();
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || context.checkSelfPermission(Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED)) {
            callback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        FingerprintManager fingerprintManager;
        try {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        } catch (RuntimeException e) {
            fingerprintManager = null;
        }
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            callback.onBiometricAuthenticationNotSupported();
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            callback.onBiometricAuthenticationNotAvailable();
            return;
        }

        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        try {
            showDialog(callback);
            fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // The error that follows our own cancel is not the user's business.
                    if (signal.isCanceled()) {
                        return;
                    }
                    finish();
                    callback.onAuthenticationError(errorCode, errString == null ? "" : errString);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    if (signal.isCanceled()) {
                        return;
                    }
                    showStatus(helpString);
                    callback.onAuthenticationHelp(helpCode, helpString == null ? "" : helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (signal.isCanceled()) {
                        return;
                    }
                    finish();
                    callback.onAuthenticationSuccessful();
                }

                @Override
                public void onAuthenticationFailed() {
                    if (signal.isCanceled()) {
                        return;
                    }
                    callback.onAuthenticationFailed();
                }
            }, null);
        } catch (RuntimeException e) {
            finish();
            callback.onBiometricAuthenticationInternalError(
                    e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    /**
     * The prompt: title, then subtitle and description, and a status line for help messages.
     * The negative button, back and a tap outside all cancel the request.
     */
    private void showDialog(final BiometricCallback callback) {
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, 0);
        if (!TextUtils.isEmpty(subtitle)) {
            TextView subtitleView = new TextView(context);
            subtitleView.setText(subtitle);
            subtitleView.setTypeface(Typeface.DEFAULT_BOLD);
            layout.addView(subtitleView);
        }
        if (!TextUtils.isEmpty(description)) {
            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            layout.addView(descriptionView);
        }
        statusView = new TextView(context);
        statusView.setPadding(0, padding / 2, 0, 0);
        layout.addView(statusView);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(layout)
                .setOnCancelListener(d -> cancel(callback));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setNegativeButton(TextUtils.isEmpty(negativeButtonText)
                        ? context.getString(android.R.string.cancel) : negativeButtonText,
                (DialogInterface d, int which) -> cancel(callback));
        dialog = builder.show();
    }

    private void showStatus(CharSequence text) {
        if (statusView != null) {
            statusView.setText(text);
        }
    }

    private void cancel(BiometricCallback callback) {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
            finish();
            callback.onAuthenticationCancelled();
        }
    }

    /**
     * Stops listening and closes the prompt.
     */
    private void finish() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static class BiometricBuilder {

        private final Context context;
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;

        public BiometricBuilder(Context context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
