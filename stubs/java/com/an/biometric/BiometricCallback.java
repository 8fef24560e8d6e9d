/*
 * Stand-in for com.an.biometric.BiometricCallback, which no registry here serves: the outcomes
 * that the stand-in BiometricManager reports for one authenticate() call.
 */
package com.an.biometric;

public interface BiometricCallback {

    /** The Android version has no fingerprint API (before API 23). */
    void onSdkVersionNotSupported();

    /** The device has no fingerprint hardware. */
    void onBiometricAuthenticationNotSupported();

    /** The hardware is there but no fingerprint is enrolled. */
    void onBiometricAuthenticationNotAvailable();

    /** The app does not hold the fingerprint permission. */
    void onBiometricAuthenticationPermissionNotGranted();

    /** The request could not be started; the message says why. */
    void onBiometricAuthenticationInternalError(String error);

    /** A finger was read but not recognised; the sensor keeps listening. */
    void onAuthenticationFailed();

    /** The user closed the prompt with its negative button or back. */
    void onAuthenticationCancelled();

    void onAuthenticationSuccessful();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    /** The sensor gave up (for example too many attempts); the prompt is closed. */
    void onAuthenticationError(int errorCode, CharSequence errString);
}
